/*
 * Describes VariableLengthComposedType to JavaBeans introspection: a bean descriptor whose display
 * name and short description come from RecordResource, one bound, expert property named
 * alignmentHint, and the superclass's BeanInfo as additional info so inherited properties are
 * merged in. The bean class is looked up by name on first use and cached in the static beanClass.
 * Failures inside each method are caught and end in a null or partly set result, since
 * handleException does nothing.
 */
package com.ibm.record;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class VariableLengthComposedTypeBeanInfo extends SimpleBeanInfo {
private static String copyright = "(c) Copyright Acme Software 1998.";
/**
 * Cached bean class, filled on first use by getBeanClass or getBeanDescriptor.
 */
static Class beanClass;
	/**
	 * Looks up getAlignmentHint() and setAlignmentHint(int) exactly, falls back to findMethod by
	 * name and parameter count, and if building the descriptor from those methods throws, lets
	 * PropertyDescriptor find the accessors from the property name on the bean class.
	 */
	public PropertyDescriptor alignmentHintPropertyDescriptor() {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			Method aGetMethod = null;
			try {
				Class[] aGetMethodParameterTypes = new Class[]{
				};
				aGetMethod = getBeanClass().getMethod("getAlignmentHint", aGetMethodParameterTypes);
			} catch (Throwable exception) {				handleException(exception);
				aGetMethod = findMethod(getBeanClass(), "getAlignmentHint", 0);
			}
			Method aSetMethod = null;
			try {
				Class[] aSetMethodParameterTypes = new Class[]{
					Integer.TYPE
				};
				aSetMethod = getBeanClass().getMethod("setAlignmentHint", aSetMethodParameterTypes);
			} catch (Throwable exception) {				handleException(exception);
				aSetMethod = findMethod(getBeanClass(), "setAlignmentHint", 1);
			}
			aDescriptor = new PropertyDescriptor( "alignmentHint",
						aGetMethod,
						aSetMethod);
		} catch (Throwable exception) {			handleException(exception);
			aDescriptor = new PropertyDescriptor( "alignmentHint",
						getBeanClass() );
		};
		// Bound marks the property as firing change events and expert marks it for advanced
		// property views; if anything here throws, the descriptor is returned as far as it got, or
		// null.
		aDescriptor.setBound(true);
		aDescriptor.setDisplayName(RecordResource.instance().getString("RECATAHDN"));
		aDescriptor.setShortDescription(RecordResource.instance().getString("RECATAHSD"));
		aDescriptor.setExpert(true);
		aDescriptor.setHidden(false);
	} catch (Throwable exception) {		handleException(exception);
	};
	return aDescriptor;
}
	/**
	 * Returns the first public method, inherited ones included, with the given name and parameter
	 * count, or null when none matches or reflection throws; among overloads with the same count,
	 * the one getMethods lists first wins.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
	try {
		Method[] methods = aClass.getMethods();
		for ( int index=0 ;index<methods.length;index++) {
			Method method = methods[index];
			if ((method.getParameterTypes()).length == parameterCount) {
				if (method.getName().equals(methodName) == true) {
					return method;
				};
			};
		};
	} catch (Throwable anyException) {
	};
		return null;
	}
public BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo superBeanInfo = null;
	Class superClass = null;
	try {
		// A null bean descriptor makes this throw, which is caught and gives null, so no
		// superclass info is added.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable ex) {
		return null;
	};
	try {
		superBeanInfo = Introspector.getBeanInfo(superClass);
	} catch (IntrospectionException ex) {
	};
	// The one-element array has the Introspector merge the superclass's BeanInfo into this one.
	if (superBeanInfo != null) {
	BeanInfo[] ret = new BeanInfo[1];
	ret[0]=superBeanInfo;
	return ret;
	};
	return null;
}
	public static Class getBeanClass() {
            Class c = beanClass;
            if (c == null) {
               try {
                   c = Class.forName("com.ibm.record.VariableLengthComposedType");
               }
               catch(ClassNotFoundException e) {
                   // A missing bean class surfaces as NoClassDefFoundError, an unchecked error, to
                   // every caller of getBeanClass.
                   throw new NoClassDefFoundError(e.getMessage());
               }
               beanClass = c;
            }
            return c;
	}
	public static String getBeanClassName() {
            return "com.ibm.record.VariableLengthComposedType";
	}
	public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	try {
            // Same lazy lookup as getBeanClass, but the error is caught below, so a missing class
            // makes this return null.
            Class c = beanClass;
            if (c == null) {
              try {
                  c = Class.forName("com.ibm.record.VariableLengthComposedType");
              }
              catch(ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
              }
              beanClass = c;
            }
        	aDescriptor = new BeanDescriptor( c );
        	aDescriptor.setDisplayName(RecordResource.instance().getString("RECVLCTDN"));
        	aDescriptor.setShortDescription(RecordResource.instance().getString("RECVLCTSD"));
	} catch (Throwable anyException) {
	};
	return aDescriptor;
}
/**
 * The element is null when alignmentHintPropertyDescriptor could not build its descriptor.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	PropertyDescriptor[] aDescriptorList = {
		alignmentHintPropertyDescriptor()

		};
	return aDescriptorList;
}
private void handleException(Throwable exception) {
}
}
