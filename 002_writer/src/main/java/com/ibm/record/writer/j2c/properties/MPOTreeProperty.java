package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.PropertyChangeEvent;
import com.ibm.propertygroup.spi.BaseNodeProperty;
import com.ibm.propertygroup.spi.BaseTreeProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;

/**
 * This is a "multiparent object" tree of properties - a root node and
 * its child nodes, each carrying a data binding property group.
 */
public class MPOTreeProperty extends BaseTreeProperty
{
	// Tree properties constants
	public static final String TREE_PROP_NAME = "MPO_TP"; //$NON-NLS-1$
	public static final String TREE_PROP_DISPLAY_NAME = "MPO_TP"; //$NON-NLS-1$
	public static final String TREE_PROP_DESCRIPTION = ""; //$NON-NLS-1$

	/**
	 * Uses the class's own name and display name with an empty description.
	 */
	public MPOTreeProperty(
		INodeProperty rootProperty) throws CoreException
	{
		this(TREE_PROP_NAME, TREE_PROP_DISPLAY_NAME, TREE_PROP_DESCRIPTION, rootProperty);
	}

	public MPOTreeProperty(
		String propertyName,
		String displayName,
		String propertyDescription,
		INodeProperty root) throws CoreException
	{
		// The root node is shown, but no node in the tree can be selected.
		super(propertyName, displayName, propertyDescription, root);
		setShowRoot(true);
		setSelectableTree(false);
	}

	// Sets the project for the root and all of its children
	public void setProject(IJavaProject project) throws CoreException
	{
		// The root must be a BaseNodeProperty whose active configuration is itself a
		// DataBindingPropertyGroup, or the casts throw ClassCastException.
		BaseNodeProperty root = (BaseNodeProperty)getRoot();
		DataBindingPropertyGroup props = (DataBindingPropertyGroup)root.getActiveConfigurationProperties();

		//Set the parent's project property
		try
		{
			JavaProjectProperty jpp = props.getProjectProperty();
			jpp.setValue(project);
		}
		catch (CoreException e)
		{
		}

		//Set all the children's project property
		INodeProperty[] children = root.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			try
			{
				// Unlike the root, a child holds its data binding group under DEFAULT_GROUP_NAME;
				// a child without that group is skipped.
				DataBindingPropertyGroup dbpg = (DataBindingPropertyGroup)((BaseNodeProperty)children[i]).getActiveConfigurationProperties().getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
				if (dbpg != null)
				{
					JavaProjectProperty jpp = dbpg.getProjectProperty();
					jpp.setValue(project);
				}
			}
			catch(CoreException e)
			{
			}
		}
	}

	// Makes sure the tree's java package properties are in line with the parent's
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only value change events are handled; all others are ignored.
		if (evt.getPropertyChangeType() == PropertyChangeEvent.PROPERTY_VALUE_CHANGE)
		{
			// Only package changes spread, and as a string, so every child ends up with the same
			// package name as the changed property.
			if (evt.getSource() instanceof JavaPackageProperty)
			{
				// Set the children's value of the java package property to be the same as the parent's
				JavaPackageProperty src = (JavaPackageProperty)evt.getSource();
				INodeProperty[] nodeProps = getRoot().getChildren();
				for (int i = 0; i < nodeProps.length; i++)
				{
					// Every child must be an MPOTreeNodeProperty, or the cast throws
					// ClassCastException.
					IPropertyGroup configProps = ((MPOTreeNodeProperty)nodeProps[i]).getActiveConfigurationProperties();
					DataBindingPropertyGroup pg = (DataBindingPropertyGroup)configProps.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
					if (pg != null)
					{
						try
						{
							JavaPackageProperty jpp = pg.getPackageProperty();
							jpp.setValueAsString(src.getValueAsString());
						}
						catch (CoreException e)
						{
						}
					}
				}
			}
		}
	}
}
