// Stand-in for the property group framework's BasePropertyGroup (IDE property group framework, not available here).
package com.ibm.propertygroup.spi;

import com.ibm.propertygroup.IPropertyChangeListener;
import com.ibm.propertygroup.IPropertyDescriptor;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.PropertyChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

public class BasePropertyGroup extends BasePropertyDescriptor implements IPropertyGroup, IPropertyChangeListener, IVetoableChangeListener
{
	private List<IPropertyDescriptor> properties_ = new ArrayList<IPropertyDescriptor>();

	public BasePropertyGroup(String name, String displayName, String description) throws CoreException
	{
		super(name, displayName, description);
	}

	/**
	 * Appends the property and makes this group its parent.
	 */
	public void addProperty(IPropertyDescriptor property) throws CoreException
	{
		properties_.add(adopt(property, this));
	}

	public IPropertyDescriptor getProperty(String name)
	{
		for (IPropertyDescriptor property : properties_)
		{
			if (property.getName().equals(name))
				return property;
		}
		return null;
	}

	public IPropertyDescriptor[] getProperties()
	{
		return properties_.toArray(new IPropertyDescriptor[properties_.size()]);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
	}

	public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
	{
	}

	/**
	 * The copy holds copies of every property, each without listeners.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		BasePropertyGroup copy = (BasePropertyGroup) super.clone();
		copy.properties_ = new ArrayList<IPropertyDescriptor>();
		for (IPropertyDescriptor property : properties_)
			copy.properties_.add(copy(property, copy));
		return copy;
	}
}
