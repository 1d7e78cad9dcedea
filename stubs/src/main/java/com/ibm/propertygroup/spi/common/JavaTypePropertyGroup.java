// Stand-in for the property group framework's JavaTypePropertyGroup (IDE property group framework, not available here).
package com.ibm.propertygroup.spi.common;

import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;

import org.eclipse.core.runtime.CoreException;

/**
 * A group that names a Java type to generate: its project, its package, its class name, and whether
 * an existing type is overwritten.
 */
public class JavaTypePropertyGroup extends BasePropertyGroup
{
	public static final String GROUP_NAME = "JAVA_TYPE"; //$NON-NLS-1$
	public static final String DEFAULT_GROUP_DESCRIPTION = "The Java type to generate"; //$NON-NLS-1$
	public static final String DEFAULT_PROJECT_DESCRIPTION = "The Java project of the type"; //$NON-NLS-1$
	public static final String DEFAULT_PACKAGE_DESCRIPTION = "The package of the type"; //$NON-NLS-1$
	public static final String DEFAULT_CLASS_DESCRIPTION = "The class name of the type"; //$NON-NLS-1$
	public static final String DEFAULT_OVERWRITE_NAME = "OVERWRITE"; //$NON-NLS-1$
	public static final String DEFAULT_OVERWRITE_DESCRIPTION = "Overwrite an existing type"; //$NON-NLS-1$

	protected JavaProjectProperty projectProperty;
	protected JavaPackageProperty packageProperty;
	protected JavaClassNameProperty classProperty;

	public JavaTypePropertyGroup(String groupName, String displayName,
			String groupDescription, String projectPropertyName,
			String projectPropertyDescription, String packagePropertyName,
			String packagePropertyDescription, String classPropertyName,
			String classPropertyDescription, String overwritePropertyName,
			String overwritePropertyDescription) throws CoreException
	{
		super(groupName, displayName, groupDescription);
		projectProperty = new JavaProjectProperty(projectPropertyName, projectPropertyName, projectPropertyDescription, this);
		packageProperty = new JavaPackageProperty(packagePropertyName, packagePropertyName, packagePropertyDescription, this);
		packageProperty.setProjectProperty(projectProperty);
		classProperty = new JavaClassNameProperty(classPropertyName, classPropertyName, classPropertyDescription, this);
		new BaseSingleValuedProperty(overwritePropertyName, overwritePropertyName, overwritePropertyDescription, Boolean.class, this);
	}

	/**
	 * The copy's fields point at its own copies of the properties.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		JavaTypePropertyGroup copy = (JavaTypePropertyGroup) super.clone();
		copy.projectProperty = (JavaProjectProperty) copy.getProperty(projectProperty.getName());
		copy.packageProperty = (JavaPackageProperty) copy.getProperty(packageProperty.getName());
		copy.packageProperty.setProjectProperty(copy.projectProperty);
		copy.classProperty = (JavaClassNameProperty) copy.getProperty(classProperty.getName());
		return copy;
	}
}
