// Stand-in for the J2C tooling's RegistryFactory (IDE resource adapter registry, not available here).
package com.ibm.adapter.j2ca;

/**
 * No resource adapter (RAR) is installed on this machine, so the registry it hands out is empty.
 */
public class RegistryFactory
{
	private static final RegistryFactory factory_ = new RegistryFactory();

	private final IResourceAdapterRegistry registry_ = new IResourceAdapterRegistry()
	{
		public void waitForRegistryProcessing()
		{
		}

		public IResourceAdapterDescriptor[] getAllResourceAdapters()
		{
			return new IResourceAdapterDescriptor[0];
		}
	};

	public static RegistryFactory getFactory()
	{
		return factory_;
	}

	public IResourceAdapterRegistry getAPIResourceAdapterRegistry()
	{
		return registry_;
	}
}
