/*
 * Extends the data binding group with a required string property for the generation style, limited
 * to three valid values with the first as its default. Each constructor lets the superclass set up
 * its properties first, then calls initPropertyGroup to add the style property, passing this group
 * as its parent. The clone and the getter both look the property up by name, so each group works
 * with the property its own group holds.
 */
package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.ISingleValuedProperty;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;
import com.ibm.record.writer.MessageResource;

import org.eclipse.core.runtime.CoreException;

/**
 * Property group to represent the options required to 
 * generate a data binding.
 *
 */
public class COBOLDataBindingPropertyGroup extends DataBindingPropertyGroup {

	private static String GENERATION_STYLE_PROP_NAME = MessageResource.DISP_MSG_GENERATION_STYLE_PROP_NAME;
	private static String GENERATION_STYLE_PROP_DISPLAY_NAME = MessageResource.DISP_MSG_GENERATION_STYLE_PROP_DISPLAY_NAME;
	private static String GENERATION_STYLE_PROP_DESC = MessageResource.DISP_MSG_GENERATION_STYLE_PROP_DESC;

	/**
	 * The generation style property.
	 */
	private BaseSingleValuedProperty generationStyleProperty_ = null;

	/**
	 * The valid values the generation style property can have
	 */
	public static String[] VAJGenStyleValidValues = {MessageResource.DISP_MSG_DEFAULT, MessageResource.DISP_MSG_PRESERVE_CASE, MessageResource.DISP_MSG_SHORTEN_NAMES};

	/**
	 * Default constructor is required for property initialization
	 */
	public COBOLDataBindingPropertyGroup() throws CoreException {
		super();
		initPropertyGroup();
	}

	/**
	 * For standalone usage
	 */
	public COBOLDataBindingPropertyGroup(String groupName, String displayName,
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
		initPropertyGroup();
	}

	/**
	 * Can only run after the superclass constructor, because the new property takes this group as
	 * its parent.
	 */
	private void initPropertyGroup() throws CoreException {
			
		generationStyleProperty_ = new BaseSingleValuedProperty(GENERATION_STYLE_PROP_NAME, 
				GENERATION_STYLE_PROP_DISPLAY_NAME,
				GENERATION_STYLE_PROP_DESC,
				String.class,
				this);

		generationStyleProperty_.setValidValues(VAJGenStyleValidValues);
		// The first entry of the valid values array becomes the default, so reordering that array
		// changes the default style.
		generationStyleProperty_.setDefaultValue(VAJGenStyleValidValues[0]);
		generationStyleProperty_.setValue(generationStyleProperty_.getPropertyType().getDefaultValue());
		generationStyleProperty_.setRequired(true);
	}

	public Object clone() throws CloneNotSupportedException
	{
		COBOLDataBindingPropertyGroup clonedBindingPropertyGroup = (COBOLDataBindingPropertyGroup)super.clone();

		// A field copied by clone may still refer to the original group's property, so the clone
		// fetches the property by name from its own group.
		clonedBindingPropertyGroup.generationStyleProperty_ = (BaseSingleValuedProperty) clonedBindingPropertyGroup.getProperty(GENERATION_STYLE_PROP_NAME);

		return clonedBindingPropertyGroup;
	};

	/**
	 * @return the generation style property
	 */
	public ISingleValuedProperty getGenerationStyleProperty() {
		// Reads by name rather than through the field, so it returns the property this group
		// holds.
		return (ISingleValuedProperty) this.getProperty(GENERATION_STYLE_PROP_NAME);
	}

}
