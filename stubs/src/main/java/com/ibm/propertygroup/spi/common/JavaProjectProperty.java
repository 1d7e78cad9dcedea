// Stand-in for the property group framework's JavaProjectProperty (IDE property group framework, not available here).
package com.ibm.propertygroup.spi.common;

import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * A property whose value is a Java project of the workspace.
 */
public class JavaProjectProperty extends BaseSingleValuedProperty
{
	public JavaProjectProperty(String name, String displayName, String description, BasePropertyGroup parentGroup) throws CoreException
	{
		super(name, displayName, description, IJavaProject.class, parentGroup);
	}

	/**
	 * Sets the Java project of the workspace project with the given name.
	 */
	public void setValueAsString(String projectName) throws CoreException
	{
		setValue(projectName == null ? null : JavaCore.create(ResourcesPlugin.getWorkspace().getRoot().getProject(projectName)));
	}

	/**
	 * @return the project name, or null when unset
	 */
	public String getValueAsString()
	{
		IJavaProject project = (IJavaProject) getValue();
		return project == null ? null : project.getElementName();
	}

	/**
	 * @return the names of the open Java projects; none when there is no workspace
	 */
	public String[] getValidValuesAsStrings()
	{
		try
		{
			IJavaProject[] projects = JavaCore.create(ResourcesPlugin.getWorkspace().getRoot()).getJavaProjects();
			String[] names = new String[projects.length];
			for (int i = 0; i < names.length; i++)
				names[i] = projects[i].getElementName();
			return names;
		}
		catch (IllegalStateException | CoreException exc)
		{
			return new String[0];
		}
	}
}
