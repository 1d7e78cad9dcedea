package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;
import com.ibm.propertygroup.spi.common.JavaTypePropertyGroup;
import com.ibm.record.writer.MessageResource;

import org.eclipse.core.runtime.CoreException;

/**
 * Property group to represent the options required to 
 * generate a data binding.
 *
 */
public class DataBindingPropertyGroup extends JavaTypePropertyGroup {

	public static final String GROUP_DISPLAY_NAME = MessageResource.DISP_MSG_DATA_BINDING_NAME; 
	public static final String PROJECT_NAME = MessageResource.DISP_MSG_PROJECT_NAME; 
	public static final String PACKAGE_NAME = MessageResource.DISP_MSG_PACKAGE_NAME; 
	public static final String CLASS_NAME =  MessageResource.DISP_MSG_CLASS_NAME; 
	public static final String DEFAULT_GROUP_NAME = JavaTypePropertyGroup.GROUP_NAME;

	/**
	 * Default constructor is required for property initialization
	 */
	public DataBindingPropertyGroup() throws CoreException {
		// Uses the data binding display names with the default descriptions and the default
		// overwrite name from JavaTypePropertyGroup.
		this(DataBindingPropertyGroup.DEFAULT_GROUP_NAME, 
			 DataBindingPropertyGroup.GROUP_DISPLAY_NAME,
			 JavaTypePropertyGroup.DEFAULT_GROUP_DESCRIPTION,
			 DataBindingPropertyGroup.PROJECT_NAME,
			 JavaTypePropertyGroup.DEFAULT_PROJECT_DESCRIPTION,
			 DataBindingPropertyGroup.PACKAGE_NAME,
			 JavaTypePropertyGroup.DEFAULT_PACKAGE_DESCRIPTION,
			 DataBindingPropertyGroup.CLASS_NAME,
			 JavaTypePropertyGroup.DEFAULT_CLASS_DESCRIPTION,
			 JavaTypePropertyGroup.DEFAULT_OVERWRITE_NAME,
			 JavaTypePropertyGroup.DEFAULT_OVERWRITE_DESCRIPTION);
	}



	/**
	 * For standalone usage
	 */
	public DataBindingPropertyGroup(String groupName, String displayName,
			String groupDescription, String projectPropertyName,
			String projectPropertyDescription, String packagePropertyName,
			String packagePropertyDescription, String classPropertyName,
			String classPropertyDescription, String overwritePropertyName,
			String overwritePropertyDescription) throws CoreException {
		super(groupName, displayName, groupDescription, projectPropertyName,
				projectPropertyDescription, packagePropertyName,
				packagePropertyDescription, classPropertyName,
				classPropertyDescription, overwritePropertyName,
				overwritePropertyDescription);
		// Must come after the super call, because it uses the inherited project, package and class
		// properties.
		initialize();
	}

	private void initialize() {
		projectProperty.setRequired(true);
		// The listener vetoes a null project or one that does not exist.
		projectProperty.addVetoablePropertyChangeListener(new JavaProjectVetoableChangeListener());
		packageProperty.setRequired(true);
		classProperty.setRequired(true);		
	}



	/**
	 * Set the class name, used as a default if the field is blank
	 * @param defaultClassName the default class name
	 */
	public void setDefaultClassName(String defaultClassName)
	{
		// The default is marked as derived. If setValue throws a CoreException, the exception is
		// dropped: the default is still recorded and the current value stays as it was.
		classProperty.setDefaultValue(defaultClassName);
		classProperty.setDefaultValueDerived(true);
		try {
			classProperty.setValue(defaultClassName);		
		} catch (CoreException e) {

		}
	}

	/**
	 * Return the project property
	 * @return JavaProjectProperty
	 */
	public JavaProjectProperty getProjectProperty()
	{
		return projectProperty;
	}
	
	/**
	 * Return the package property
	 * @return JavaPackageProperty
	 */
	public JavaPackageProperty getPackageProperty()
	{
		return packageProperty;
	}

	/**
	 * Return the class property
	 * @return JavaClassNameProperty
	 */
	public JavaClassNameProperty getClassProperty()
	{
		return classProperty;
	}

	/**
	 * Override clone to ensure the java project property gets a new veto listener
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The cloned project property needs its own veto listener so project checks keep running
		// on the clone.
		DataBindingPropertyGroup clonedBindingPropertyGroup = (DataBindingPropertyGroup)super.clone();
		// Ensure another instance of the listener exists
		clonedBindingPropertyGroup.projectProperty.addVetoablePropertyChangeListener(new JavaProjectVetoableChangeListener());
		return clonedBindingPropertyGroup;
	}

	/**
	 * Ensure the field does not persist.
	 */
	public void setDisplayName(String displayName) {
		// Cleared before the superclass runs, so the superclass always sees the flag as false on
		// entry.
		isDisplayNameSet = false;
		super.setDisplayName(displayName);
	}	

}
