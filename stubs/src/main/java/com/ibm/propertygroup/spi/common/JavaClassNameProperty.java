// Stand-in for the property group framework's JavaClassNameProperty (IDE property group framework, not available here).
package com.ibm.propertygroup.spi.common;

import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;

import org.eclipse.core.runtime.CoreException;

/**
 * A property whose value is a simple Java class name.
 */
public class JavaClassNameProperty extends BaseSingleValuedProperty
{
	public JavaClassNameProperty(String name, String displayName, String description, BasePropertyGroup parentGroup) throws CoreException
	{
		super(name, displayName, description, String.class, parentGroup);
	}
}
