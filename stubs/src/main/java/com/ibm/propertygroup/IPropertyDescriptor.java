// Stand-in for the property group framework's IPropertyDescriptor (IDE property group framework, not available here).
package com.ibm.propertygroup;

public interface IPropertyDescriptor extends Cloneable
{
	String getName();

	/**
	 * @return the group, node or tree that holds this property, or null
	 */
	IPropertyDescriptor getParent();

	/**
	 * @return a deep copy, without the listeners of this property
	 */
	Object clone() throws CloneNotSupportedException;
}
