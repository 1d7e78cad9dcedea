package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.PropertyChangeEvent;
import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.IVetoableChangeListener;
import com.ibm.propertygroup.spi.PropertyVetoException;
import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;
import com.ibm.record.writer.LogFacility;
import com.ibm.record.writer.MessageResource;

import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;

/**
 *	Property group containing the required properties to create an MPO
 */
public class MPOPropertyGroup extends BasePropertyGroup {

	public static final String MPO_PROP_NAME = "MPO_PG";
	public static final String MPO_PROP_DISPLAY_NAME = "MPO_PG";
	public static final String MPO_PROP_DESCRIPTION = "";

	/**
	 * The project property to store the selected project
	 */
	private JavaProjectProperty projectProperty_ = null;
	
	/**
	 * Tree property used to store the objects within the MPO
	 */
	private MPOTreeProperty treeProperty_ = null;

	/**
	 * List of existing names
	 */
	private HashSet<String> existingNameList_ = null;


	/**
	 * The default constructor
	 */
	public MPOPropertyGroup() throws CoreException
	{
		this(MPO_PROP_NAME,MPO_PROP_DISPLAY_NAME,MPO_PROP_DESCRIPTION);
	}

	/**
	 * Main constructor
	 * @param groupName the name of the group
	 * @param displayName the display name of the group
	 * @param groupDescription the group description
	 */
	public MPOPropertyGroup(String groupName, String displayName, String groupDescription) throws CoreException
	{
		super(groupName,displayName,groupDescription);
		// The project property is named DataBindingPropertyGroup.PROJECT_NAME, and clone relies on
		// that name to find it again.
		projectProperty_ = new JavaProjectProperty(DataBindingPropertyGroup.PROJECT_NAME,
												   DataBindingPropertyGroup.PROJECT_NAME,
												   DataBindingPropertyGroup.DEFAULT_PROJECT_DESCRIPTION,
												   this);
		projectProperty_.setRequired(true);
		// The group listens to its own project property so propertyChange can enable the tree. The
		// tree is not created here, so setTreeProperty must be called before any project change or
		// veto check.
		projectProperty_.addPropertyChangeListener(this);
		projectProperty_.addVetoablePropertyChangeListener(new JavaProjectVetoableChangeListener());

		// Starts empty. addExistingName fills it, and vetoableChange treats every entry as a name
		// that is already taken.
		existingNameList_ = new HashSet<String>();
	}

	/**
	 * Clones the property group and re-attaches its listeners
	 * @return the cloned object
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Clone the super class
		MPOPropertyGroup clonedProperty = (MPOPropertyGroup)super.clone();

		// The clone is re-wired by looking properties up by name, so the tree property must be
		// registered under "MPO_TP".
		JavaProjectProperty newProjectProperty = (JavaProjectProperty)clonedProperty.getProperty(DataBindingPropertyGroup.PROJECT_NAME);
		MPOTreeProperty newTreeProperty = (MPOTreeProperty)clonedProperty.getProperty("MPO_TP");

		clonedProperty.projectProperty_ = newProjectProperty;
		clonedProperty.treeProperty_ = newTreeProperty;
		// The clone's existing names are its own
		clonedProperty.existingNameList_ = new HashSet<String>(existingNameList_);

		// Ensure the cloned property listens to itself
		newProjectProperty.addPropertyChangeListener(clonedProperty);
		// Add a new project veto listener
		newProjectProperty.addVetoablePropertyChangeListener(new JavaProjectVetoableChangeListener());
		
		MPOTreeNodeProperty mpoTNP = (MPOTreeNodeProperty) newTreeProperty.getRoot();
		// Add the top level data binding property as a veto listener		
		newProjectProperty.addVetoablePropertyChangeListener((IVetoableChangeListener) mpoTNP.getActiveConfigurationProperties());

		DataBindingPropertyGroup dbpg = (DataBindingPropertyGroup) mpoTNP.getActiveConfigurationProperties();
		// Need to reset the package listener to get the newly cloned tree property
		dbpg.getPackageProperty().addPropertyChangeListener(newTreeProperty);
		// The cloned group vetoes duplicate names among the cloned parts, as the original does
		addNameVetoListeners(dbpg, clonedProperty);

		// Only direct children of the root get a veto listener; deeper nodes are not visited.
		INodeProperty[] nodes = mpoTNP.getChildren();
		// Cycle through all the child nodes
		for (int i = 0; i < nodes.length; i++)
		{
			MPOTreeNodeProperty tnp = (MPOTreeNodeProperty)nodes[i];
			// Add the child data binding property as a veto listener
			newProjectProperty.addVetoablePropertyChangeListener((IVetoableChangeListener)tnp.getActiveConfigurationProperties());
			addNameVetoListeners((DataBindingPropertyGroup)tnp.getActiveConfigurationProperties().getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME), clonedProperty);
		}		
		return clonedProperty;	
	}

	/**
	 * Makes the group veto the class and package names of a part; a part without data binding group has none
	 */
	private static void addNameVetoListeners(DataBindingPropertyGroup dbpg, MPOPropertyGroup listener)
	{
		if (dbpg != null)
		{
			dbpg.getClassProperty().addVetoablePropertyChangeListener(listener);
			dbpg.getPackageProperty().addVetoablePropertyChangeListener(listener);
		}
	}

	/**
	 * First we look if the value of the project property changed. If it has
	 * then we enable/disable the tree property. If a project was selected, we pass it into
	 * the enabled tree property.
	 */
	public void propertyChange(PropertyChangeEvent evt) {	
		// Only changing the value of the value changes this.
		if(evt.getPropertyChangeType() == PropertyChangeEvent.PROPERTY_VALUE_CHANGE && evt.getSource() == projectProperty_)	
		{
			// Clearing the project disables the tree. Any other value enables it first; if
			// setProject throws a CoreException, the error is logged and the tree disabled.
			if(evt.getNewValue() == null)
			{
				treeProperty_.setEnabled(false);
			}
			else
			{
				treeProperty_.setEnabled(true);

				try {
					// Set the project for the tree
					treeProperty_.setProject((IJavaProject)projectProperty_.getValue());
				} catch (CoreException e) {
					LogFacility.logErrorMessage(e.getStatus());
					treeProperty_.setEnabled(false);
				}
			}
		}
	}

	// Called to determine if an exception gets thrown or not
	public void vetoableChange(PropertyChangeEvent evt)
	throws PropertyVetoException {
		// Check for changes to the class names
		if(evt.getSource() instanceof JavaClassNameProperty)
		{
			// We only want to check for values changing
			if(evt.getPropertyChangeType() == PropertyChangeEvent.PROPERTY_VALUE_CHANGE)
			{
				// Check for null values
				if(evt.getNewValue() == null)
				{
					return;
				}
				// Builds the set of every other "package.Class" name: the existing names, the root
				// group and the direct children. The group that owns the changed property is left
				// out so a name never collides with itself.
				MPOTreeNodeProperty rootProp = (MPOTreeNodeProperty)treeProperty_.getRoot();
				DataBindingPropertyGroup dbpg = (DataBindingPropertyGroup)rootProp.getActiveConfigurationProperties();
				// We don't have a project so we can't create class names
				if(dbpg.getProjectProperty() == null)
				{
					return;
				}
				JavaClassNameProperty nameProp = (JavaClassNameProperty)evt.getSource();

				// Need to generate a list of existing names
				HashSet<String> nameSet = new HashSet<String>();

				// Set our existing names to be populated
				nameSet.addAll(existingNameList_);

				// We need to record the current class group so that we know what class name we are validating
				DataBindingPropertyGroup currentGroup = null;
				if(dbpg.getClassProperty() == nameProp)
				{
					currentGroup = dbpg;
				}
				else
				{
					// A null package gives the bare class name, e.g. package "com.x" with class
					// "A" gives "com.x.A", and a null package gives "A".
					String pkgName = (dbpg.getPackageProperty().getValueAsString() == null ? "" : dbpg.getPackageProperty().getValueAsString() + ".");
					nameSet.add(pkgName + dbpg.getClassProperty().getValueAsString());
				}
				// Get the children of the top node
				INodeProperty[] nodes = rootProp.getChildren();
				for (int i = 0; i < nodes.length; i++)
				{
					// Everyone in the tree property will be of type MPOTreeNodeProperty
					MPOTreeNodeProperty childNode = (MPOTreeNodeProperty)nodes[i];
					IPropertyGroup pg = childNode.getActiveConfigurationProperties();
					// A child's configuration holds its DataBindingPropertyGroup under
					// DEFAULT_GROUP_NAME, while the root's configuration is itself that group.
					DataBindingPropertyGroup childDbpg = (DataBindingPropertyGroup)pg.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
					// A part passed through (a channel's existing class) has no group; its name is an existing one
					if(childDbpg == null)
						continue;
					if(childDbpg.getClassProperty() == nameProp)
					{
						currentGroup = childDbpg;
					}
					else
					{					
						String pkgName = (childDbpg.getPackageProperty().getValueAsString() == null ? "" : childDbpg.getPackageProperty().getValueAsString() + ".");
						nameSet.add(pkgName + childDbpg.getClassProperty().getValueAsString());					
					}
				}
				String name = (String)evt.getNewValue();
				// The changed property must belong to the root or a direct child; otherwise
				// currentGroup is still null here.
				String pkgName = (currentGroup.getPackageProperty().getValueAsString() == null ? "" : currentGroup.getPackageProperty().getValueAsString() + ".");
				String newClassName = pkgName + name;
				for (Iterator iterator = nameSet.iterator(); iterator.hasNext();)
				{
					// Compare the existing names in the list with the new class name. If there is an equal match
					// this means the name already exists.
					String element = (String)iterator.next();
					// The match ignores case, so "com.x.Order" collides with "com.x.ORDER".
					if(element.equalsIgnoreCase(newClassName))
					{
						throw new PropertyVetoException(MessageResource.ERR_CLASS_NAME_ALREADY_SPECIFIED,evt);	
					}
				}
			}
		}		
		// Check for changes to the package names
		else if(evt.getSource() instanceof JavaPackageProperty)
		{
			// We only want to check for values changing
			if(evt.getPropertyChangeType() == PropertyChangeEvent.PROPERTY_VALUE_CHANGE)
			{
				// Check for null values
				if(evt.getNewValue() == null)
				{
					return;
				}
				// Same collection as in the class-name branch, but the owning group is found by
				// its package property.
				MPOTreeNodeProperty rootProp = (MPOTreeNodeProperty)treeProperty_.getRoot();
				DataBindingPropertyGroup dbpg = (DataBindingPropertyGroup)rootProp.getActiveConfigurationProperties();
				// We don't have a project so we can't create class names
				if(dbpg.getProjectProperty() == null)
				{
					return;
				}
				JavaPackageProperty pkgProp = (JavaPackageProperty)evt.getSource();

				// Need to generate a list of existing names
				HashSet<String> nameSet = new HashSet<String>();

				// Set our existing names to be populated
				nameSet.addAll(existingNameList_);

				DataBindingPropertyGroup currentGroup = null;
				if(dbpg.getPackageProperty() == pkgProp)
				{
					currentGroup = dbpg;
				}
				else
				{
					String pkgName = (dbpg.getPackageProperty().getValueAsString() == null ? "" : dbpg.getPackageProperty().getValueAsString() + ".");
					nameSet.add(pkgName + dbpg.getClassProperty().getValueAsString());
				}
				// Get the children of the top node
				INodeProperty[] nodes = rootProp.getChildren();
				for (int i = 0; i < nodes.length; i++)
				{
					// Everyone in the tree property will be of type MPOTreeNodeProperty
					MPOTreeNodeProperty childNode = (MPOTreeNodeProperty)nodes[i];
					IPropertyGroup pg = childNode.getActiveConfigurationProperties();
					DataBindingPropertyGroup childDbpg = (DataBindingPropertyGroup)pg.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
					// A part passed through (a channel's existing class) has no group; its name is an existing one
					if(childDbpg == null)
						continue;
					if(childDbpg.getPackageProperty() == pkgProp)
					{
						currentGroup = childDbpg;
					}
					else
					{
						String pkgName = (childDbpg.getPackageProperty().getValueAsString() == null ? "" : childDbpg.getPackageProperty().getValueAsString() + ".");
						nameSet.add(pkgName + childDbpg.getClassProperty().getValueAsString());					
					}
				}

				// The new value is expected to be an IPackageFragment. Unlike the class-name
				// branch, a dot is always placed between the package and class name.
				IPackageFragment pkg = (IPackageFragment)evt.getNewValue();				
				String newClassName = pkg.getElementName() + "." + currentGroup.getClassProperty().getValueAsString();
				for (Iterator iterator = nameSet.iterator(); iterator.hasNext();)
				{
					// Compare the existing names in the list with the new class name. If there is an equal match
					// this means the name already exists.
					String element = (String)iterator.next();
					if(element.equalsIgnoreCase(newClassName))
					{
						throw new PropertyVetoException(MessageResource.ERR_CLASS_NAME_ALREADY_SPECIFIED,evt);	
					}
				}				
			}
		}				
	}

	/**
	 * Get the tree property 
	 * @return MPOTreeProperty
	 */
	public MPOTreeProperty getTreeProperty() {
		return treeProperty_;
	}
	
	/**
	 * Set the tree property
	 * @param treeProperty
	 */
	public void setTreeProperty(MPOTreeProperty treeProperty) {
		this.treeProperty_ = treeProperty;
	}
	
	/**
	 * Get the java project property
	 * @return JavaProjectProperty
	 */
	public JavaProjectProperty getJavaProjectProperty() {
		return projectProperty_;
	}
	
	/**
	 * Add an existing java class name
	 * @param name
	 */
	public void addExistingName(String name)
	{
		// Names need the same "package.Class" form as the built names to match. Adding a name
		// twice has no further effect.
		existingNameList_.add(name);
	}
}
