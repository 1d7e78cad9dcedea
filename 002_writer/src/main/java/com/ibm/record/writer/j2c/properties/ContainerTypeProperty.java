package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;
import com.ibm.record.writer.MessageResource;

import org.eclipse.core.runtime.CoreException;

/**
 * The property that can be used to obtain the type of a binding container during code generation,
 * either BIT or CHAR.
 *
 */
public class ContainerTypeProperty extends BaseSingleValuedProperty {

	public final static String CONTAINER_TYPE_PROPERTY_NAME = "CONTAINER_TYPE";

	/**
	 * The default constructor required for initialization
	 */
	public ContainerTypeProperty() throws CoreException {
		// With no arguments the property has no parent group, is of type String and is named
		// CONTAINER_TYPE.
		this(CONTAINER_TYPE_PROPERTY_NAME, 
			 MessageResource.DISP_MSG_CONTAINER_TYPE_PROPERTY_DISPLAY_NAME,
			 MessageResource.DISP_MSG_CONTAINER_TYPE_PROPERTY_DESC, 
			 String.class, 
			 null);
	}

	/**
	 * The main constructor, the property is required and defaults to BIT
	 *
	 */
	public ContainerTypeProperty(String propertyName, String displayName, String propertyDescription, Class<?> propertyType, BasePropertyGroup parentGroup) throws CoreException {
		super(propertyName, displayName, propertyDescription, propertyType, parentGroup);

		// set up the valid values
		String[] validValues = {"BIT", "CHAR"};
		// BIT and CHAR are the only allowed values. The list is set before the default and value,
		// so both name an entry already in it.
		setValidValues(validValues);
		setDefaultValue(validValues[0]);
		// BIT, the first entry, is both the default and the starting value.
		setValue(validValues[0]);
		setRequired(true);
	}

}
