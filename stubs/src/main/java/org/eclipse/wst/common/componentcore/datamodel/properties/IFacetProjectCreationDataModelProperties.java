// Stand-in for Eclipse WTP's IFacetProjectCreationDataModelProperties (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.componentcore.datamodel.properties;

import java.util.HashMap;

public interface IFacetProjectCreationDataModelProperties
{
	/**
	 * The data models of a project's facets, by facet id.
	 */
	class FacetDataModelMap extends HashMap<String, Object>
	{
		private static final long serialVersionUID = 1L;
	}
}
