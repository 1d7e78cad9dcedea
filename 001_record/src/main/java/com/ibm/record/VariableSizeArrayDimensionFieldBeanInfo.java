/*
 * Supplies JavaBeans introspection metadata for VariableSizeArrayDimensionField: a bean descriptor
 * with localized name and description, and two bound property descriptors, arrayFieldNames and
 * maximumArraySize. Each property builder first looks up accessors by exact signature with
 * getMethod. If that fails, it falls back to findMethod, which matches on name and parameter
 * count. If building the descriptor from those methods throws, it lets PropertyDescriptor derive
 * the accessors from the bean class by naming convention. getAdditionalBeanInfo gives the
 * introspector the superclass's BeanInfo, so inherited properties are merged in. Every caught
 * exception goes to handleException, which does nothing, so a failed step leaves a null or partly
 * configured result.
 */
package com.ibm.record;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class VariableSizeArrayDimensionFieldBeanInfo extends java.beans.SimpleBeanInfo {

		private static String copyright = "(c) Copyright IBM Corporation 1999.";

/**
 * Builds the arrayFieldNames descriptor from getArrayFieldNames() and setArrayFieldNames(Vector),
 * using the three-level fallback. If even the class-based constructor fails, the later setBound
 * call throws on null and the method returns null.
 */
public PropertyDescriptor arrayFieldNamesPropertyDescriptor() {
	PropertyDescriptor aDescriptor = null;
	
	try {
	
		try {
			Method aGetMethod = null;
			
			try {
				Class[] aGetMethodParameterTypes = {
				};
				aGetMethod = getBeanClass().getMethod("getArrayFieldNames", aGetMethodParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aGetMethod = findMethod(getBeanClass(),
										"getArrayFieldNames",
										0);
			}
			
			Method aSetMethod = null;
			try {
				Class[] aSetMethodParameterTypes = {java.util.Vector.class};
				aSetMethod = getBeanClass().getMethod("setArrayFieldNames", aSetMethodParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aSetMethod = findMethod(getBeanClass(),
										"setArrayFieldNames",
										1);
			}
			
			aDescriptor = new PropertyDescriptor("arrayFieldNames", aGetMethod, aSetMethod);
		} catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new PropertyDescriptor("arrayFieldNames", getBeanClass());
		}
		
		// A bound property tells builder tools to expect a property change event whenever the
		// value is set.
		aDescriptor.setBound(true);
	
	
		aDescriptor.setDisplayName(RecordResource.instance().getString("RECVSADFAFNDN"));
		
		aDescriptor.setShortDescription(RecordResource.instance().getString("RECVSADFAFNSD"));
		
		// Ties the property to VectorOfStringArrayEditor, which shows and edits the value as a
		// Vector of String arrays.
		aDescriptor.setPropertyEditorClass(VectorOfStringArrayEditor.class);
			
	} catch (Throwable exception) {
		handleException(exception);
	}
	
	return aDescriptor;
}/**
 * This method finds a method with the name and parameter count specified
 * @return java.lang.reflect.Method, return null if method cannot be found
 * @param aClass java.lang.Class
 * @param methodName java.lang.String
 * @param parameterCount int
 */
public static java.lang.reflect.Method findMethod(java.lang.Class aClass, String methodName, int parameterCount) {
	try {
		// getMethods covers public methods only, including inherited ones. The first method whose
		// name and parameter count match is returned, and parameter types are ignored, so with
		// several same-arity overloads the pick depends on array order.
		java.lang.reflect.Method methods[] = aClass.getMethods();
		
		for (int index = 0; index < methods.length; index++) {
			java.lang.reflect.Method method = methods[index];
		
			if ((method.getParameterTypes().length == parameterCount) &&
				(method.getName().equals(methodName)))
				return method;
		}		
	}
	catch (Throwable e) {
	}
	// Reached when nothing matches or the scan threw.
	return null;
}/**
 * This method returns additional BeanInfo objects to be used by the 
 * VariableSizeArrayDimensionField BeanInfo object. If there are no additional BeanInfo
 * objects this method returns null.
 * @return java.beans.BeanInfo[]
 */
public java.beans.BeanInfo[] getAdditionalBeanInfo() {
	java.beans.BeanInfo superBeanInfo = null;
	Class superClass;
	
	try {
		// The superclass comes from getBeanDescriptor; if that returned null, the resulting
		// exception is caught here and no additional info is reported.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable e) {
		return null;
	}
	try
		{
		// An IntrospectionException leaves superBeanInfo null, which falls through to return null.
		superBeanInfo = Introspector.getBeanInfo(superClass);
		}
	catch (IntrospectionException e)
	{};
	
	if (superBeanInfo!=null) {
		// A one-element array makes the introspector merge the superclass's properties with those
		// declared here.
		BeanInfo[] ret = new BeanInfo[1];
		ret[0] = superBeanInfo;
		return ret;
	}
	
	return null;
}/**
 * This method returns the bean's class, VariableSizeArrayDimensionField.
 * @return java.lang.Class
 */
public static java.lang.Class getBeanClass() {
	return VariableSizeArrayDimensionField.class;
}/**
 * Returns the bean's class name -- here to simplify user customization.
 * @return java.lang.String
 */
public static java.lang.String getBeanClassName() {
	return "com.ibm.record.VariableSizeArrayDimensionField";
}/**
 * This method returns a BeanDescriptor for use with VariableSizeArrayDimensionField.
 */
public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	
	try {
		// Any failure while building or labelling returns null or a descriptor without its display
		// strings.
		aDescriptor = 
			new BeanDescriptor(VariableSizeArrayDimensionField.class);
	
		aDescriptor.setDisplayName(RecordResource.instance().getString("RECVSADFDN"));
		
		aDescriptor.setShortDescription(RecordResource.instance().getString("RECVSADFSD"));
	
	} catch (Throwable e) {
	}
	
	return aDescriptor;
}/**
 * Return a PropertyDescriptor array which can be used to customize VariableSizeArrayDimensionField.
 */
public PropertyDescriptor [] getPropertyDescriptors() {
	try {
		// Fixed order: arrayFieldNames first, then maximumArraySize.
		PropertyDescriptor aDescriptorList [] = {
				arrayFieldNamesPropertyDescriptor(),
				maximumArraySizePropertyDescriptor()};
	
		return aDescriptorList;
		
	}  catch (Throwable exception) {
		handleException(exception);
	}
	return null;
}private void handleException(Throwable exception) {}

/**
 * Same lookup chain as arrayFieldNames, except the setter is looked up with an int parameter.
 */
public PropertyDescriptor maximumArraySizePropertyDescriptor() {
	PropertyDescriptor aDescriptor = null;
	
	try {
	
		try {
			Method aGetMethod = null;
			
			try {
				Class[] aGetMethodParameterTypes = {
				};
				aGetMethod = getBeanClass().getMethod("getMaximumArraySize", aGetMethodParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aGetMethod = findMethod(getBeanClass(),
										"getMaximumArraySize",
										0);
			}
			
			Method aSetMethod = null;
			try {
				Class[] aSetMethodParameterTypes = {
					int.class
				};
				aSetMethod = getBeanClass().getMethod("setMaximumArraySize", aSetMethodParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);
				aSetMethod = findMethod(getBeanClass(),
										"setMaximumArraySize",
										1);
			}
			
			aDescriptor = new PropertyDescriptor("maximumArraySize", aGetMethod, aSetMethod);
		} catch (Throwable exception) {
			handleException(exception);
			aDescriptor = new PropertyDescriptor("maximumArraySize", getBeanClass());
		}
		
		aDescriptor.setBound(true);
	
	
		aDescriptor.setDisplayName(RecordResource.instance().getString("RECVSADFMASDN"));
		
		aDescriptor.setShortDescription(RecordResource.instance().getString("RECVSADFMASSD"));
		
		// Hidden keeps it off property sheets, while it stays a bound property with localized
		// labels.
		aDescriptor.setHidden(true);
			
	} catch (Throwable exception) {
		handleException(exception);
	}
	
	return aDescriptor;
}}
