package com.ibm.record.ctypes;

import com.ibm.record.IAnyType;
import com.ibm.record.ITypeSetInfo;
import com.ibm.record.SimpleTypeInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * JavaBeans descriptive information for the C programming language padded string.
 */
public class CPadStringBeanInfo extends SimpleTypeInfo
{
	static Class beanClass;

	/**
	 * Built inside the constructors of the C type sets, so it must not ask for their instance().
	 */
	public CPadStringBeanInfo()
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
				c = Class.forName("com.ibm.record.ctypes.CPadString");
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
		return "com.ibm.record.ctypes.CPadString";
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
			aDescriptor.setDisplayName(CTypesResource.instance().getString("CTCPSDN"));
			aDescriptor.setShortDescription(CTypesResource.instance().getString("CTCPSSD"));
		}
		catch (Throwable t)
		{
		}
		return aDescriptor;
	}

	public PropertyEditor getConstantValueEditor(IAnyType type)
	{
		return PropertyEditorManager.findEditor(String.class);
	}

	public PropertyEditor getInitialValueEditor(IAnyType type)
	{
		return PropertyEditorManager.findEditor(String.class);
	}

	/**
	 * @return the bound properties stringLength and paddingCharacter; CString and CWideString
	 *   get them through getAdditionalBeanInfo
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return stringPropertyDescriptors(getBeanClass());
	}

	/**
	 * @return the bound properties stringLength and paddingCharacter of a padded string class, or
	 *   null, which lets the Introspector analyse the class
	 */
	static PropertyDescriptor[] stringPropertyDescriptors(Class beanClass)
	{
		try
		{
			PropertyDescriptor length = new PropertyDescriptor("stringLength", beanClass);
			length.setBound(true);
			length.setDisplayName(CTypesResource.instance().getString("CTSLDN"));
			length.setShortDescription(CTypesResource.instance().getString("CTSLSD"));
			PropertyDescriptor padding = new PropertyDescriptor("paddingCharacter", beanClass);
			padding.setBound(true);
			padding.setDisplayName(CTypesResource.instance().getString("CTPCDN"));
			padding.setShortDescription(CTypesResource.instance().getString("CTPCSD"));
			return new PropertyDescriptor[] {length, padding};
		}
		catch (IntrospectionException e)
		{
			return null;
		}
	}

	public ITypeSetInfo[] getTypeSet()
	{
		return new ITypeSetInfo[] {CLanguageBaseTypeSetInfo.instance()};
	}
}
