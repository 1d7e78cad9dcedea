package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.spi.BaseNodeProperty;

import org.eclipse.core.runtime.CoreException;

/**
 * \brief	A node of the MPO tree property, selected by default
 * 
 */
public class MPOTreeNodeProperty extends BaseNodeProperty 
{
	public static final String MPO_PROP_NAME = "MPO_TREE_NODE";

	/**
	 * The default public constructor
	 */
	public MPOTreeNodeProperty() throws CoreException
	{
		// No display name and no description.
		this(null,null);
	}

	/**
	 * The main constructor
	 * @param displayName the name of the property
	 * @param propertyDescription the property description
	 */
	public MPOTreeNodeProperty(String displayName, String propertyDescription) throws CoreException
	{
		this(MPO_PROP_NAME,displayName,propertyDescription);
		this.setSelected(true);
	}


	public MPOTreeNodeProperty(String propertyName, String displayName, String propertyDescription) throws CoreException
	{
		super(propertyName,displayName,propertyDescription);
		// Every node starts selected, whichever constructor is used.
		this.setSelected(true);
	}

	/**
	 * Returns the current configuration properties if set, otherwise creates them
	 */
	@Override
	public IPropertyGroup createConfigurationProperties()
	{
		// Once configuration parameters exist, the same group is returned on every call. Only when
		// none are set yet does the superclass build a new one.
		if(currrentConfigurationParameters != null)
		{
			return currrentConfigurationParameters;
		}
		return super.createConfigurationProperties();
	}
} // end of class
