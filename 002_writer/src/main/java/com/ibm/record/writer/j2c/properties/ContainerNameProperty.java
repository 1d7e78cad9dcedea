package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;
import com.ibm.record.writer.MessageResource;

import org.eclipse.core.runtime.CoreException;

/**
 * The property that can be used to obtain the name of a binding container during code generation.
 *
 */
public class ContainerNameProperty extends BaseSingleValuedProperty {

	public final static String CONTAINER_NAME_PROPERTY_NAME = "CONTAINER_NAME";

	/**
	 * The default constructor required for initialization
	 */
	public ContainerNameProperty() throws CoreException {
		// With no arguments the property has no parent group and is named CONTAINER_NAME, so
		// lookups by CONTAINER_NAME_PROPERTY_NAME find it.
		this(CONTAINER_NAME_PROPERTY_NAME, 
			 MessageResource.DISP_MSG_CONTAINER_NAME_PROPERTY_DISPLAY_NAME,
			 MessageResource.DISP_MSG_CONTAINER_NAME_PROPERTY_DESC, 
			 String.class, 
			 null);		
	}

	/**
	 * The main constructor, the property is required
	 *
	 */
	public ContainerNameProperty(String propertyName, String displayName, String propertyDescription, Class<?> propertyType, BasePropertyGroup parentGroup) throws CoreException {
		super(propertyName, displayName, propertyDescription, propertyType, parentGroup);
		// Required whichever constructor is used.
		setRequired(true);
	}

}
