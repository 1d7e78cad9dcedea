// Stand-in for the property group framework's property type (IDE property group framework, not available here).
package com.ibm.propertygroup;

public interface IPropertyType
{
	Object getDefaultValue();

	boolean isReadOnly();
}
