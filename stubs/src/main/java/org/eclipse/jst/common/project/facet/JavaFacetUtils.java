// Stand-in for Eclipse JST's JavaFacetUtils (Eclipse JST is not on Maven Central; no J2EE tooling here).
package org.eclipse.jst.common.project.facet;

import java.util.Collections;
import java.util.List;

import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class JavaFacetUtils
{
	/**
	 * The Java facet; no facet versions are installed here.
	 */
	public static final IProjectFacet JAVA_FACET = new IProjectFacet()
	{
		public List<IProjectFacetVersion> getSortedVersions(boolean ascending)
		{
			return Collections.emptyList();
		}
	};
}
