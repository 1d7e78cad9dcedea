// Stand-in for the property group framework's INodeProperty (IDE property group framework, not available here).
package com.ibm.propertygroup;

public interface INodeProperty extends IPropertyDescriptor
{
	/**
	 * @return the child nodes in the order they were added
	 */
	INodeProperty[] getChildren();
}
