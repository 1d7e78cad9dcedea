// Stand-in for the property group framework's ISingleValuedProperty (IDE property group framework, not available here).
package com.ibm.propertygroup;

public interface ISingleValuedProperty extends IPropertyDescriptor
{
	Object getValue();
}
