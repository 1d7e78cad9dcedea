// Stand-in: common base of the property group framework's properties (IDE property group framework, not available here).
package com.ibm.propertygroup.spi;

import com.ibm.propertygroup.IPropertyDescriptor;

public abstract class BasePropertyDescriptor implements IPropertyDescriptor
{
	private final String name_;
	private String displayName_;
	private final String description_;
	private IPropertyDescriptor parent_;
	private boolean enabled_ = true;
	private boolean hidden_;
	protected boolean isDisplayNameSet;

	protected BasePropertyDescriptor(String name, String displayName, String description)
	{
		name_ = name;
		displayName_ = displayName;
		description_ = description;
	}

	public String getName()
	{
		return name_;
	}

	public IPropertyDescriptor getParent()
	{
		return parent_;
	}

	public void setDisplayName(String displayName)
	{
		displayName_ = displayName;
		isDisplayNameSet = true;
	}

	public boolean isEnabled()
	{
		return enabled_;
	}

	public void setEnabled(boolean enabled)
	{
		enabled_ = enabled;
	}

	public void setHidden(boolean hidden)
	{
		hidden_ = hidden;
	}

	/**
	 * Copies the fields; subclasses copy what they hold and drop their listeners. The copy has no
	 * parent until it is added somewhere.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		BasePropertyDescriptor copy = (BasePropertyDescriptor) super.clone();
		copy.parent_ = null;
		return copy;
	}

	/**
	 * Makes the given group, node or tree the parent of the descriptor.
	 */
	protected static <T extends IPropertyDescriptor> T adopt(T descriptor, IPropertyDescriptor parent)
	{
		if (descriptor != null)
			((BasePropertyDescriptor) descriptor).parent_ = parent;
		return descriptor;
	}

	/**
	 * @return a deep copy of the descriptor, held by the given parent; null for null
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends IPropertyDescriptor> T copy(T descriptor, IPropertyDescriptor parent) throws CloneNotSupportedException
	{
		return descriptor == null ? null : adopt((T) descriptor.clone(), parent);
	}
}
