package com.ibm.record.ctypes;

import com.ibm.record.IAnyType;
import com.ibm.record.ITypeSetInfo;
import com.ibm.record.SimpleTypeInfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * JavaBeans descriptive information for the C programming language short.
 */
public class CShortBeanInfo extends SimpleTypeInfo
{
	static Class beanClass;

	/**
	 * Built inside the constructors of the C type sets, so it must not ask for their instance().
	 */
	public CShortBeanInfo()
	{
		super();
		setTypeSetConstrained(true);
	}

	/**
	 * @return the bean info of the bean class's superclass, or null
	 */
	public BeanInfo[] getAdditionalBeanInfo()
	{
		BeanInfo superBeanInfo = null;
		Class superClass;
		try
		{
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable t)
		{
			return null;
		}
		try
		{
			superBeanInfo = Introspector.getBeanInfo(superClass);
		}
		catch (IntrospectionException e)
		{
		}
		if (superBeanInfo != null)
			return new BeanInfo[] {superBeanInfo};
		return null;
	}

	/**
	 * Returns the bean class, loading and caching it on first use.
	 */
	public static Class getBeanClass()
	{
		Class c = beanClass;
		if (c == null)
		{
			try
			{
				c = Class.forName("com.ibm.record.ctypes.CShort");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			beanClass = c;
		}
		return c;
	}

	public static String getBeanClassName()
	{
		return "com.ibm.record.ctypes.CShort";
	}

	/**
	 * @return the bean descriptor, or null when it cannot be built
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor aDescriptor = null;
		try
		{
			aDescriptor = new BeanDescriptor(getBeanClass());
			aDescriptor.setDisplayName(CTypesResource.instance().getString("CTCSDN"));
			aDescriptor.setShortDescription(CTypesResource.instance().getString("CTCSSD"));
		}
		catch (Throwable t)
		{
		}
		return aDescriptor;
	}

	public PropertyEditor getConstantValueEditor(IAnyType type)
	{
		return PropertyEditorManager.findEditor(short.class);
	}

	public PropertyEditor getInitialValueEditor(IAnyType type)
	{
		return PropertyEditorManager.findEditor(short.class);
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return new PropertyDescriptor[0];
	}

	public ITypeSetInfo[] getTypeSet()
	{
		return new ITypeSetInfo[] {CLanguageBaseTypeSetInfo.instance()};
	}
}
