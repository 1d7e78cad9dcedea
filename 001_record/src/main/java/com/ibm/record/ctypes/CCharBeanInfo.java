package com.ibm.record.ctypes;

import com.ibm.record.IAnyType;
import com.ibm.record.ITypeSetInfo;
import com.ibm.record.SimpleTypeInfo;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * JavaBeans descriptive information for the C programming language char.
 */
public class CCharBeanInfo extends SimpleTypeInfo
{
	static Class beanClass;

	/**
	 * Built inside the constructors of the C type sets, so it must not ask for their instance().
	 */
	public CCharBeanInfo()
	{
		super();
		setTypeSetConstrained(true);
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
				c = Class.forName("com.ibm.record.ctypes.CChar");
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
		return "com.ibm.record.ctypes.CChar";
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
			aDescriptor.setDisplayName(CTypesResource.instance().getString("CTCCDN"));
			aDescriptor.setShortDescription(CTypesResource.instance().getString("CTCCSD"));
		}
		catch (Throwable t)
		{
		}
		return aDescriptor;
	}

	public PropertyEditor getConstantValueEditor(IAnyType type)
	{
		return PropertyEditorManager.findEditor(char.class);
	}

	public PropertyEditor getInitialValueEditor(IAnyType type)
	{
		return PropertyEditorManager.findEditor(char.class);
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
