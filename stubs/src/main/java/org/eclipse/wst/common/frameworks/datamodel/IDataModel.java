// Stand-in for Eclipse WTP's IDataModel (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.frameworks.datamodel;

public interface IDataModel
{
	void setBooleanProperty(String name, boolean value);

	void setStringProperty(String name, String value);

	void setProperty(String name, Object value);

	Object getProperty(String name);

	IDataModelOperation getDefaultOperation();

	void dispose();
}
