/*
 * Derives a Java project and package from a single selected workbench object, then either writes
 * them into a DataBindingPropertyGroup or returns them directly. Each public entry point first
 * unwraps a Java element to its resource. It then finds the owning project through
 * getProjectFromObject. When a package is wanted, it finds the enclosing folder through
 * getFolderFromObject and accepts it only if isFolderValid passes. All methods are static and keep
 * no state.
 */
package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * This class takes information from the supplied context and gives it to the 
 * DataBindingPropertyGroup in the form of JavaPackageProperty and JavaProjectProperty values.
 *
 */
public class PropertyPopulator
{
	public static void populateDataBindingPropertyGroupFromContext(DataBindingPropertyGroup pg, Object[] context)
	{
		// Only a single-element context is used; a null, empty or multi-element selection leaves
		// the group untouched.
		if (context == null || context.length != 1 || pg == null)
			return;

		Object obj = context[0];
		if (obj instanceof IJavaElement)
		{
			IJavaElement el = (IJavaElement) obj;
			// A Java element is replaced by its workspace resource; if that is null, every
			// instanceof check below fails and nothing is set.
			obj = el.getResource();
		}

		// First, obtain the project.
		IProject project = getProjectFromObject(obj);

		if (project != null)
		{
			try
			{
				IJavaProject javaProject = JavaCore.create(project);
				
				// Set the java project
				JavaProjectProperty jpp = pg.getProjectProperty();
				// The project is stored before the package is looked up, so a CoreException raised
				// later still leaves the project set.
				jpp.setValue(javaProject);
				
				IFolder folder = getFolderFromObject(obj);
				
				// For example, a file at /P/src/com/x/A.java yields folder /P/src/com/x; if that
				// folder is accepted, the package fragment found at that full path is stored.
				if (isFolderValid(javaProject, folder))
				{
					// Set the java package
					JavaPackageProperty pkgProp = pg.getPackageProperty();
					IPackageFragment pkgFrag = javaProject.findPackageFragment(folder.getFullPath());
					pkgProp.setValue(pkgFrag);
				}
			}
			catch (CoreException e)
			{
				
			}
		}
	}

	/**
	 * Resolves the project only one level deep: a project itself, a folder's project, or the
	 * project of a resource's direct parent; anything else, including null, gives null.
	 */
	private static IProject getProjectFromObject(Object obj)
	{
		if (obj instanceof IProject)
		{
			IProject project = (IProject)obj;
			return project;
		}
		else if (obj instanceof IFolder)
		{
			IFolder folder = (IFolder)obj;
			return folder.getProject();
		}
		else if (obj instanceof IResource)
		{
			IResource resource = (IResource)obj;
			IContainer parent = resource.getParent();
			if(parent instanceof IProject)
			{
				IProject project = (IProject)parent;
				return project;
			}
			else if (parent instanceof IFolder)
			{
				IFolder folder = (IFolder)parent;
				return folder.getProject();
			}
		}
		return null;
	}
	
	/**
	 * Follows the same cases as getProjectFromObject but returns the folder itself or a resource's
	 * parent folder; a project or a resource directly under a project gives null.
	 */
	private static IFolder getFolderFromObject(Object obj)
	{
		IFolder folder = null;

		if (obj instanceof IProject)
		{
			// No folder - nothing to do
		}
		else if (obj instanceof IFolder)
		{
			folder = (IFolder)obj;
		}
		else if (obj instanceof IResource)
		{
			IResource resource = (IResource)obj;
			IContainer parent = resource.getParent();
			if(parent instanceof IProject)
			{
				// No folder - nothing to do
			}
			else if (parent instanceof IFolder)
			{
				folder = (IFolder)parent;
			}
		}
		
		return folder;
	}

	/**
	 * Rejects a folder whose first project-relative segment is gen in any case, or whose name
	 * equals the last segment of the project output location or of any source root's own output
	 * location. A failure reading the Java model also rejects it. With output location /P/bin, a
	 * folder named bin is rejected.
	 */
	private static boolean isFolderValid(IJavaProject javaProject, IFolder folder)
	{
		if (javaProject != null && folder != null)
		{
			// If folder is "gen" folder then return false
			if ("gen".equalsIgnoreCase(folder.getProjectRelativePath().segment(0)))
			{
				return false;
			}
			
			// Output folders are not valid
			try
			{
				IPath outputLocation =  javaProject.getOutputLocation();
				if (outputLocation.lastSegment().equals(folder.getName()))
				{
					return false;
				}

				IPackageFragmentRoot[] fragmentRoots = javaProject.getPackageFragmentRoots();
				for (int j = 0; j < fragmentRoots.length; j++)
				{
					if (fragmentRoots[j].getKind() == IPackageFragmentRoot.K_SOURCE)
					{
						// Source entries without their own output location give null here and are
						// skipped.
						IPath outputPath = fragmentRoots[j].getRawClasspathEntry().getOutputLocation();
						if (outputPath != null && outputPath.lastSegment().equals(folder.getName()))
						{
							return false;
						}
					}
				}
			}
			catch (JavaModelException e)
			{
				return false;
			}
			
			return true;
		}

		return false;
	}

	/*
	 * Get the IJavaProject from the supplied context arg
	 */
	public static IJavaProject getProjectFromContext(Object[] context) throws CoreException
	{
		IJavaProject javaProject = null;

		// Same single-element rule as the populate method; a Java project handle is created only
		// when a project is found.
		if (context == null || context.length != 1)
		{
			return null;
		}

		Object obj = context[0];
		if (obj instanceof IJavaElement)
		{
			IJavaElement el = (IJavaElement) obj;
			obj = el.getResource();
		}
		
		// First, obtain the project
		IProject project = getProjectFromObject(obj);
		if (project != null)
		{
			javaProject = JavaCore.create(project);
		}

		return javaProject;
	}

	/*
	 * Get the IPackageFragment from the supplied context arg
	 */
	public static IPackageFragment getPackageFromContext(Object[] context) throws CoreException
	{
		IPackageFragment pkgFrag = null;

		if (context == null || context.length != 1)
		{
			return null;
		}

		Object obj = context[0];
		if (obj instanceof IJavaElement)
		{
			IJavaElement el = (IJavaElement) obj;
			obj = el.getResource();
		}
		
		// First, obtain the project
		IProject project = getProjectFromObject(obj);
		if (project != null)
		{
			IJavaProject javaProject = JavaCore.create(project);
			IFolder folder = getFolderFromObject(obj);
			// Returns null unless the folder passes the same checks used when populating the
			// property group.
			if (isFolderValid(javaProject, folder))
			{
				pkgFrag = javaProject.findPackageFragment(folder.getFullPath());
			}
		}

		return pkgFrag;
	}
}
