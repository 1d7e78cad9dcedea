// Stand-in for Eclipse WTP's IDataModelProvider (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.frameworks.datamodel;

public interface IDataModelProvider
{
}
