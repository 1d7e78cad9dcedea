// Stand-in for the J2C tooling's IResourceAdapterDescriptor (IDE resource adapter registry, not available here).
package com.ibm.adapter.j2ca;

import org.eclipse.core.resources.IProject;
import org.eclipse.jst.j2ee.jca.Connector;

public interface IResourceAdapterDescriptor
{
	Connector getConnector();

	/**
	 * @return the workspace project that holds the resource adapter
	 */
	IProject getConnectorProject();
}
