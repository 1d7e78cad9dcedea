/*
 * Describes VariableLengthRecordType to JavaBeans introspection: a bean descriptor whose display
 * name and short description come from RecordResource, two properties, size and alignmentHint, and
 * the superclass's BeanInfo as additional info so inherited properties are merged in. Each
 * property descriptor is built by finding its getter and setter through reflection, with a
 * name-based fallback at each step. The bean class is looked up by name on first use and cached in
 * the static beanClass. Failures are caught throughout and end in null or partly set results.
 */
package com.ibm.record;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class VariableLengthRecordTypeBeanInfo extends SimpleBeanInfo {
private static String copyright = "(c) Copyright Acme Software 1998.";
/**
 * Cached bean class, filled on first use by getBeanClass or getBeanDescriptor.
 */
static Class beanClass;
	/**
	 * Looks up getAlignmentHint() and setAlignmentHint(int) exactly, falls back to findMethod by
	 * name and parameter count, and if building from those methods throws, lets PropertyDescriptor
	 * derive the accessors from the property name.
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
		// Bound and expert, like the same property in the composed type's BeanInfo; a failure here
		// returns the descriptor as far as it got, or null.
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
	 * count, or null when none matches or reflection throws.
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
		// If getBeanDescriptor gave null this throws, and the catch returns null.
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
                   c = Class.forName("com.ibm.record.VariableLengthRecordType");
               }
               catch(ClassNotFoundException e) {
                   throw new NoClassDefFoundError(e.getMessage());
               }
               beanClass = c;
            }
            return c;
	}
	public static String getBeanClassName() {
            return "com.ibm.record.VariableLengthRecordType";
	}
	public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	try {
            // Same lazy lookup as getBeanClass, but the NoClassDefFoundError is caught below, so a
            // missing class makes this return null.
            Class c = beanClass;
            if (c == null) {
              try {
                  c = Class.forName("com.ibm.record.VariableLengthRecordType");
              }
              catch(ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
              }
              beanClass = c;
            }
        	aDescriptor = new BeanDescriptor( c );
        	aDescriptor.setDisplayName(RecordResource.instance().getString("RECVLRTDN"));
        	aDescriptor.setShortDescription(RecordResource.instance().getString("RECVLRTSD"));
	} catch (Throwable anyException) {
	};
	return aDescriptor;
}
/**
 * Lists size before alignmentHint; if building the array throws, null is returned, which
 * SimpleBeanInfo's contract treats as no explicit property list, leaving properties to reflection.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	PropertyDescriptor[] aDescriptorList = {
		sizePropertyDescriptor(),
		alignmentHintPropertyDescriptor()

		};
	return aDescriptorList;
	} catch (Throwable exception) {		handleException(exception);
	};
	return null;
}
/**
 * The empty body means every failure handed here is dropped without a trace.
 */
private void handleException(Throwable exception) {
}
/**
 * Same lookup chain as alignmentHintPropertyDescriptor, for getSize() and setSize(int).
 */
public PropertyDescriptor sizePropertyDescriptor() {
	PropertyDescriptor aDescriptor = null;
	try {
		try {
			Method aGetMethod = null;
			try {
				Class[] aGetMethodParameterTypes = new Class[]{
				};
				aGetMethod = getBeanClass().getMethod("getSize", aGetMethodParameterTypes);
			} catch (Throwable exception) {				handleException(exception);
				aGetMethod = findMethod(getBeanClass(), "getSize", 0);
			}
			Method aSetMethod = null;
			try {
				Class[] aSetMethodParameterTypes = new Class[]{
					Integer.TYPE
				};
				aSetMethod = getBeanClass().getMethod("setSize", aSetMethodParameterTypes);
			} catch (Throwable exception) {				handleException(exception);
				aSetMethod = findMethod(getBeanClass(), "setSize", 1);
			}
			aDescriptor = new PropertyDescriptor( "size",
						aGetMethod,
						aSetMethod);
		} catch (Throwable exception) {			handleException(exception);
			aDescriptor = new PropertyDescriptor( "size",
						getBeanClass() );
		};
		// Size is bound but, unlike alignmentHint, left non-expert, so it appears in ordinary
		// property views.
		aDescriptor.setBound(true);
		aDescriptor.setDisplayName(RecordResource.instance().getString("RECRTSZDN"));
		aDescriptor.setShortDescription(RecordResource.instance().getString("RECRTSZSD"));

	} catch (Throwable exception) {		handleException(exception);
	};
	return aDescriptor;
}
}
