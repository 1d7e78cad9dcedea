package com.ibm.record;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyEditor;
import java.beans.SimpleBeanInfo;

/**
 * The base of the type infos: no type set and no value editors until a subclass gives them.
 * Its constructor must not ask for the type set, because the type sets build their type infos in
 * their own constructors.
 */
public class SimpleTypeInfo extends SimpleBeanInfo implements ITypeInfo
{
	/**
	 * True when a tool may offer only the types of getTypeSet().
	 */
	private boolean typeSetConstrained_ = false;

	public ITypeSetInfo[] getTypeSet()
	{
		return new ITypeSetInfo[0];
	}

	public boolean isTypeSetConstrained()
	{
		return typeSetConstrained_;
	}

	public void setTypeSetConstrained(boolean constrained)
	{
		typeSetConstrained_ = constrained;
	}

	/**
	 * @return the bean info of the superclass of the bean class, or null
	 */
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return new BeanInfo[] {Introspector.getBeanInfo(getBeanDescriptor().getBeanClass().getSuperclass())};
		}
		catch (Throwable t)
		{
			return null;
		}
	}

	public PropertyEditor getConstantValueEditor(IAnyType type)
	{
		return null;
	}

	public PropertyEditor getInitialValueEditor(IAnyType type)
	{
		return null;
	}
}
