// Stand-in for Eclipse WTP's DataModelFactory (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.frameworks.datamodel;

public class DataModelFactory
{
	/**
	 * Builds no model: the operations that data models drive are not installed here.
	 */
	public static IDataModel createDataModel(IDataModelProvider provider)
	{
		throw new UnsupportedOperationException("No data model operations are installed here"); //$NON-NLS-1$
	}
}
