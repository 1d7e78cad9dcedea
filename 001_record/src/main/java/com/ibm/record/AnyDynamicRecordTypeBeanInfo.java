package com.ibm.record;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class AnyDynamicRecordTypeBeanInfo extends SimpleBeanInfo
{
	private static String copyright = "(c) Copyright Sample Works 1998.";

	/**
	 * These Class objects are loaded on first use and then cached; access is not synchronized.
	 */
	static Class bidiAttributesObjectClass;
	static Class bidiAttributesObjectEditorClass;
	static Class anyDynamicRecordTypeClass;

	/**
	 * bidiAttributes - a place to put additional attribute-driven processing for conversions
	 */
	public PropertyDescriptor bidiAttributesPropertyDescriptor()
	{
		PropertyDescriptor aDescriptor;

		aDescriptor = null;

		try
		{
			try
			{
				Method aGetMethod = null;
				try 
				{
					Class[] aGetMethodParameterTypes = new Class[]
					{ 
						// No parameters
					};
					aGetMethod = getBeanClass().getMethod("getBidiAttributes", aGetMethodParameterTypes);
				}
				catch (Throwable exception)
				{
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getBidiAttributes", 0);
				};
				Method aSetMethod = null;
				try 
				{
					Class[] aSetMethodParameterTypes = new Class[]
					{ 
						bidiAttributesObjectClass != null ? bidiAttributesObjectClass :
							(bidiAttributesObjectClass = loadClass("com.ibm.record.IBidiAttributesObject")),
					};
					aSetMethod = getBeanClass().getMethod("setBidiAttributes", aSetMethodParameterTypes);
				}
				catch (Throwable exception)
				{
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setBidiAttributes", 1);
				};
				aDescriptor = new PropertyDescriptor("bidiAttributes", aGetMethod, aSetMethod);
			}
			catch (Throwable exception)
			{ 
				handleException(exception);
				// Fallback by naming convention. If it fails too, the outer catch returns null.
				aDescriptor = new PropertyDescriptor("bidiAttributes", getBeanClass());
			};
			// assign display name and short description
			aDescriptor.setDisplayName(RecordResource.instance().getString("RECBADN"));
			aDescriptor.setShortDescription(RecordResource.instance().getString("RECBASD"));
			// assign custom property editor
			aDescriptor.setPropertyEditorClass(bidiAttributesObjectEditorClass != null ? bidiAttributesObjectEditorClass :
				(bidiAttributesObjectEditorClass = loadClass("com.ibm.record.BidiAttributesObjectEditor")));
		}
		catch (Throwable exception)
		{
			handleException(exception);
		};
		return aDescriptor;
	}

	/**
	 * findMethod - Finds the named method.  If there are multiple
	 * methods with the same name, find the one with the matching 
	 * number of parameters.
	 */
	public static Method findMethod(Class aClass, String methodName, 
		int parameterCount)
	{
		try
		{
			Method[] methods = aClass.getMethods();
			for (int index = 0; index < methods.length; index++)
			{
				Method method = methods[index];
				if ((method.getParameterTypes().length == parameterCount) &&
					(method.getName().equals(methodName)))
				{
					return method;
				};
			};
			return null;
		}
		catch (Throwable exception)
		{
			return null;
		}
		/* notreached */
	}

	/**
	 * getAdditionalBeanInfo - Gets the information on the super
	 * classes of this bean, so that we do not have to specify them.
	 */
	public BeanInfo[] getAdditionalBeanInfo()
	{
		BeanInfo superBeanInfo;
		Class superClass;

		superBeanInfo = null;
		try
		{
			// A null descriptor makes this throw, and the method returns null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable exception)
		{
			return null;
		}

		try
		{
			superBeanInfo = Introspector.getBeanInfo(superClass);
		}
		catch (IntrospectionException exception)
		{ };
		if (superBeanInfo != null)
		{
			BeanInfo[] ret;

			ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		}
		else
		{
			return null;
		}
		/* notreached */
	}

	public static Class getBeanClass()
	{
		Class c = anyDynamicRecordTypeClass;
		if (c == null)
		{
			try
			{
				c = Class.forName("com.ibm.record.AnyDynamicRecordType");
			}
			catch (ClassNotFoundException ex)
			{ throw new NoClassDefFoundError(ex.getMessage()); };
			anyDynamicRecordTypeClass = c;
		};
		return c;
	}

	public static String getBeanClassName()
	{
		return "com.ibm.record.AnyDynamicRecordType";
	}

	/**
	 * getBeanDescriptor - Describes the AnyDynamicRecordType bean.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor aDescriptor;

		aDescriptor = null;

		try
		{
			Class c = anyDynamicRecordTypeClass;
			if (c == null)
			{
				try
				{
					c = Class.forName("com.ibm.record.AnyDynamicRecordType");
				}
				catch (ClassNotFoundException ex)
				{ throw new NoClassDefFoundError(ex.getMessage()); };
				anyDynamicRecordTypeClass = c;
			};
			aDescriptor = new BeanDescriptor(c);
			aDescriptor.setDisplayName(RecordResource.instance().getString("RECADRTDN"));
			aDescriptor.setShortDescription(RecordResource.instance().getString("RECADRTSD"));
		}
		catch (Throwable exception)
		{ };
		return aDescriptor;
	}

	/**
	 * getPropertyDescriptors - Defines each of the properties 
	 * for this JavaBean.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			PropertyDescriptor[] aDescriptorList;

			// If either builder failed, its slot holds null.
			aDescriptorList = new PropertyDescriptor[] {
				recordAttributesClassPropertyDescriptor(),
				bidiAttributesPropertyDescriptor(),
			};
			return aDescriptorList;
		}
		catch (Throwable exception)
		{
			handleException(exception);
			return null;
		}
		/* notreached */
	}

	/**
	 * handleException - This method handles an exception that is
	 * thrown during the execution of the BeanInfo methods.  Exceptions
	 * are ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception)
	{
	}

	/**
	 * Loads the named class, turning a missing class into a NoClassDefFoundError.
	 */
	static Class loadClass(String className)
	{
		try
		{
			// A missing class becomes NoClassDefFoundError, so the ternary initializers above need
			// no checked-exception handling.
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * recordAttributesClass - The Class object of a class implementing IRecordAttributes.
	 */
	public PropertyDescriptor recordAttributesClassPropertyDescriptor()
	{
		PropertyDescriptor aDescriptor;

		aDescriptor = null;

		try
		{
			try
			{
				Method aGetMethod = null;
				try 
				{
					Class[] aGetMethodParameterTypes = new Class[]
					{ 
						// No parameters
					};
					aGetMethod = getBeanClass().getMethod("getRecordAttributesClass", aGetMethodParameterTypes);
				}
				catch (Throwable exception)
				{
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getRecordAttributesClass", 0);
				};
				// No setter, so the property is read-only.
				Method aSetMethod = null;
				aDescriptor = new PropertyDescriptor("recordAttributesClass", aGetMethod, aSetMethod);
			}
			catch (Throwable exception)
			{ 
				handleException(exception);
				aDescriptor = new PropertyDescriptor("recordAttributesClass", getBeanClass());
			};
			/*
			 * Set the various flags for the feature
			 */
			aDescriptor.setDisplayName(RecordResource.instance().getString("RECADRTRACDN"));
			aDescriptor.setShortDescription(RecordResource.instance().getString("RECADRTRACSD"));
			aDescriptor.setExpert(true);
			// Hidden from ordinary property sheets as well as marked expert.
			aDescriptor.setHidden(true);
		}
		catch (Throwable exception)
		{
			handleException(exception);
		};
		return aDescriptor;
	}

};
