// Stand-in for the J2C tooling's IResourceAdapterRegistry (IDE resource adapter registry, not available here).
package com.ibm.adapter.j2ca;

public interface IResourceAdapterRegistry
{
	/**
	 * Returns once the registry has read every resource adapter it knows.
	 */
	void waitForRegistryProcessing();

	IResourceAdapterDescriptor[] getAllResourceAdapters();
}
