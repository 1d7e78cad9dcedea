// Stand-in for Eclipse JST's RARFile, an opened resource adapter archive (Eclipse JST is not on Maven Central; no J2EE tooling here).
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.jst.j2ee.jca.Connector;

public interface RARFile
{
	Connector getDeploymentDescriptor();

	String getName();

	String getURI();

	void close();
}
