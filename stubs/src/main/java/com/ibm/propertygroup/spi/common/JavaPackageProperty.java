// Stand-in for the property group framework's JavaPackageProperty (IDE property group framework, not available here).
package com.ibm.propertygroup.spi.common;

import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;

import java.util.Objects;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;

/**
 * A property whose value is a package of the Java project that a project property holds.
 */
public class JavaPackageProperty extends BaseSingleValuedProperty
{
	private JavaProjectProperty projectProperty_;
	/**
	 * The name last given while no package of a project could be made from it.
	 */
	private String packageName_;

	public JavaPackageProperty(String name, String displayName, String description, BasePropertyGroup parentGroup) throws CoreException
	{
		super(name, displayName, description, IPackageFragment.class, parentGroup);
	}

	/**
	 * @param projectProperty the property whose project setValueAsString looks in
	 */
	void setProjectProperty(JavaProjectProperty projectProperty)
	{
		projectProperty_ = projectProperty;
	}

	public void setValue(Object value) throws CoreException
	{
		setValue(value, null);
	}

	private void setValue(Object value, String packageName) throws CoreException
	{
		if (!isEnabled() || Objects.equals(value, getValue()) && Objects.equals(packageName, packageName_))
			return;
		String oldName = packageName_;
		packageName_ = packageName;
		try
		{
			changeValue(value);
		}
		catch (CoreException exc)
		{
			packageName_ = oldName;
			throw exc;
		}
	}

	/**
	 * Sets the package of that name in the first source folder of the linked project. Without a
	 * project or source folder the name is kept and the value is cleared.
	 */
	public void setValueAsString(String packageName) throws CoreException
	{
		IJavaProject project = projectProperty_ == null ? null : (IJavaProject) projectProperty_.getValue();
		if (packageName != null && project != null)
		{
			for (IPackageFragmentRoot root : project.getPackageFragmentRoots())
			{
				if (root.getKind() == IPackageFragmentRoot.K_SOURCE)
				{
					setValue(root.getPackageFragment(packageName), null);
					return;
				}
			}
		}
		setValue(null, packageName);
	}

	/**
	 * @return the package name, or null when unset
	 */
	public String getValueAsString()
	{
		IPackageFragment fragment = (IPackageFragment) getValue();
		return fragment == null ? packageName_ : fragment.getElementName();
	}
}
