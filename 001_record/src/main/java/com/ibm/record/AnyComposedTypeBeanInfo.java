package com.ibm.record;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class AnyComposedTypeBeanInfo extends SimpleBeanInfo
{
	private static String copyright = "(c) Copyright Sample Works 1998.";

	/**
	 * Class object for AnyComposedType, loaded on first use by getBeanClass or getBeanDescriptor
	 * and kept afterwards. Access is not synchronized, so two threads may both load it; both get
	 * the same class.
	 */
	static Class anyComposedTypeClass;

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
			// getMethods lists only public methods, including inherited ones. The first one
			// matching both name and parameter count wins, so with overloads of equal arity the
			// choice depends on array order.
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
			// getBeanDescriptor returns null if it fails; the resulting NullPointerException lands
			// here and yields null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable exception)
		{
			return null;
		}

		try
		{
			// An IntrospectionException leaves superBeanInfo null, so the method returns null
			// rather than an empty array.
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
		Class c = anyComposedTypeClass;
		if (c == null)
		{
			try
			{
				c = Class.forName("com.ibm.record.AnyComposedType");
			}
			catch (ClassNotFoundException ex)
			{
				// The checked ClassNotFoundException becomes an Error, so callers need no throws
				// clause.
				throw new NoClassDefFoundError(ex.getMessage());
			};
			anyComposedTypeClass = c;
		};
		return c;
	}

	public static String getBeanClassName()
	{
		return "com.ibm.record.AnyComposedType";
	}

	/**
	 * getBeanDescriptor - Describes the AnyComposedType bean.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor aDescriptor;

		aDescriptor = null;

		try
		{
			Class c = anyComposedTypeClass;
			if (c == null)
			{
				try
				{
					c = Class.forName("com.ibm.record.AnyComposedType");
				}
				catch (ClassNotFoundException ex)
				{ throw new NoClassDefFoundError(ex.getMessage()); };
				anyComposedTypeClass = c;
			};
			aDescriptor = new BeanDescriptor(c);
			aDescriptor.setDisplayName(RecordResource.instance().getString("RECACTDN"));
			aDescriptor.setShortDescription(RecordResource.instance().getString("RECACTSD"));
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

			// If packingHintPropertyDescriptor failed, this array holds a null element instead of
			// being empty.
			aDescriptorList = new PropertyDescriptor[] {
				packingHintPropertyDescriptor(),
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
	 * packingHint - Hint to indicate the approach to be used with alignment when creating records.
	 */
	public PropertyDescriptor packingHintPropertyDescriptor()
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
					aGetMethod = getBeanClass().getMethod("getPackingHint", aGetMethodParameterTypes);
				}
				catch (Throwable exception)
				{
					handleException(exception);
					// Fallback when no exact signature matches: match by name and arity only.
					aGetMethod = findMethod(getBeanClass(), "getPackingHint", 0);
				};
				Method aSetMethod = null;
				try
				{
					Class[] aSetMethodParameterTypes = new Class[]
					{
						int.class,
					};
					aSetMethod = getBeanClass().getMethod("setPackingHint", aSetMethodParameterTypes);
				}
				catch (Throwable exception)
				{
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setPackingHint", 1);
				};
				aDescriptor = new PropertyDescriptor("packingHint", aGetMethod, aSetMethod);
			}
			catch (Throwable exception)
			{
				handleException(exception);
				// This form looks up the getter and setter by naming convention. If that also
				// fails, the outer catch leaves aDescriptor null, and null is returned.
				aDescriptor = new PropertyDescriptor("packingHint", getBeanClass());
			};
			/*
			 * Set the various flags for the feature
			 */
			aDescriptor.setBound(true);
			aDescriptor.setDisplayName(RecordResource.instance().getString("RECACTPHDN"));
			aDescriptor.setShortDescription(RecordResource.instance().getString("RECACTPHSD"));
			aDescriptor.setExpert(true);
		}
		catch (Throwable exception)
		{
			handleException(exception);
		};
		return aDescriptor;
	}

};
