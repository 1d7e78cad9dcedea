package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;
import com.ibm.record.writer.MessageResource;

import org.eclipse.core.runtime.CoreException;

/**
 * The property that can be used to obtain the name of a binding channel during code generation.
 *
 */
public class ChannelNameProperty extends BaseSingleValuedProperty {

	public final static String CHANNEL_NAME_PROPERTY_NAME = "CHANNEL_NAME";

	/**
	 * The default constructor required for initialization
	 */
	public ChannelNameProperty() throws CoreException {
		// With no arguments the property has no parent group and is named CHANNEL_NAME, so lookups
		// by CHANNEL_NAME_PROPERTY_NAME find it.
		this(CHANNEL_NAME_PROPERTY_NAME, 
			 MessageResource.DISP_MSG_CHANNEL_NAME_PROPERTY_DISPLAY_NAME,
			 MessageResource.DISP_MSG_CHANNEL_NAME_PROPERTY_DESC, 
			 String.class, 
			 null);
	}

	/**
	 * The main constructor, the property is required
	 *
	 */
	public ChannelNameProperty(String propertyName, String displayName, String propertyDescription, Class<?> propertyType, BasePropertyGroup parentGroup) throws CoreException {
		super(propertyName, displayName, propertyDescription, propertyType, parentGroup);
		// Required whichever constructor is used.
		setRequired(true);
	}

}
