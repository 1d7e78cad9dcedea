// Stand-in for Eclipse WTP's IProjectFacetVersion (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.project.facet.core;

public interface IProjectFacetVersion
{
	String getVersionString();
}
