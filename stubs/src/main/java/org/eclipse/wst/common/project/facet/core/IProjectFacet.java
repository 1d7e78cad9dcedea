// Stand-in for Eclipse WTP's IProjectFacet (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.project.facet.core;

import java.util.List;

public interface IProjectFacet
{
	List<IProjectFacetVersion> getSortedVersions(boolean ascending);
}
