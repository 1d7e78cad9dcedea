// Stand-in for the property group framework's IPropertyGroup (IDE property group framework, not available here).
package com.ibm.propertygroup;

public interface IPropertyGroup extends IPropertyDescriptor
{
	/**
	 * @return the direct child of this group with the given name, or null
	 */
	IPropertyDescriptor getProperty(String name);

	/**
	 * @return the direct children of this group in the order they were added
	 */
	IPropertyDescriptor[] getProperties();
}
