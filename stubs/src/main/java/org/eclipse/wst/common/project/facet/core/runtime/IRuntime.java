// Stand-in for Eclipse WTP's IRuntime, a server runtime (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.project.facet.core.runtime;

import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public interface IRuntime
{
	boolean supports(IProjectFacetVersion facetVersion);
}
