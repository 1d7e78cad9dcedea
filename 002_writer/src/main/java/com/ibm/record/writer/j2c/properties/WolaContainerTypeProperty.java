package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyDescriptor;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.PropertyChangeEvent;

import org.eclipse.core.runtime.CoreException;

/**
 * WOLA Container Type property - kept the same for all children of the tree
 */
public class WolaContainerTypeProperty extends ContainerTypeProperty 
{

	/**
	 * Listening to itself makes its own change spread to the other children.
	 */
	public WolaContainerTypeProperty()
		throws CoreException 
	{
		// Set itself as listener to changes to its property - when it is
		// changed, it updates the other children to be the same.
		addPropertyChangeListener(this);
	}

	/**
	 * Called when property gets changed. When the Container Type is changed,
	 * then the Container Type for all others should also be changed to the
	 * same value.
	 */
	public void propertyChange(PropertyChangeEvent evt) 
	{
		if (evt.getPropertyChangeType() == PropertyChangeEvent.PROPERTY_VALUE_CHANGE)
		{
			// Walks up to the nearest MPOTreeProperty. Without one, the change stays local.
			IPropertyDescriptor parent = getParent();
			while (parent != null && !(parent instanceof MPOTreeProperty))
				parent = parent.getParent();
			if (parent != null)
			{
				INodeProperty[] nodeProps = ((MPOTreeProperty)parent).getRoot().getChildren();
				for (int i = 0; i < nodeProps.length; i++)
				{
					IPropertyGroup configProps = ((MPOTreeNodeProperty)nodeProps[i]).getActiveConfigurationProperties();
					DataBindingPropertyGroup pg = (DataBindingPropertyGroup)configProps.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
					if (pg != null)
					{
						try
						{
							IPropertyDescriptor property = pg.getProperty("CONTAINER_TYPE"); //$NON-NLS-1$
							// Only a property under "CONTAINER_TYPE" that is a
							// ContainerTypeProperty is updated.
							if (property != null && property instanceof ContainerTypeProperty)
							{
								ContainerTypeProperty ctp = (ContainerTypeProperty)property;
								// The event's new value must be a String.
								ctp.setValueAsString((String)evt.getNewValue());
							}
						}
						catch (CoreException e)
						{
						}
					}
				}
			}	
		}
	}

	public Object clone() throws CloneNotSupportedException 
	{
		// The copy registers itself so that it also spreads its own changes.
		WolaContainerTypeProperty prop = (WolaContainerTypeProperty)super.clone();
		prop.addPropertyChangeListener(prop);
		return prop;
	}
}
