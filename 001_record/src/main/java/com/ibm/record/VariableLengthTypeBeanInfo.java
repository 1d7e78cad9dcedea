/*
 * Describes VariableLengthType to JavaBeans introspection: a bean descriptor whose display name
 * and short description come from RecordResource, no properties of its own, and the superclass's
 * BeanInfo as additional info. The bean class is looked up by name on first use and cached in the
 * static beanClass, and a failed lookup makes getBeanDescriptor return null.
 */
package com.ibm.record;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class VariableLengthTypeBeanInfo extends SimpleBeanInfo {
private static String copyright = "(c) Copyright Acme Software 1998.";
static Class beanClass;
public BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo superBeanInfo = null;
	Class superClass = null;
	try {
		// A null bean descriptor makes this throw, so the method returns null and no superclass
		// info is added.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable ex) {
		return null;
	};
	try {
		superBeanInfo = Introspector.getBeanInfo(superClass);
	} catch (IntrospectionException ex) {
	};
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
                   c = Class.forName("com.ibm.record.VariableLengthType");
               }
               catch(ClassNotFoundException e) {
                   throw new NoClassDefFoundError(e.getMessage());
               }
               beanClass = c;
            }
            return c;
	}
	public static String getBeanClassName() {
            return "com.ibm.record.VariableLengthType";
	}
	public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	try {
            Class c = beanClass;
            if (c == null) {
              try {
                  c = Class.forName("com.ibm.record.VariableLengthType");
              }
              catch(ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
              }
              beanClass = c;
            }
        	aDescriptor = new BeanDescriptor( c );
        	aDescriptor.setDisplayName(RecordResource.instance().getString("RECVLTDN"));
        	aDescriptor.setShortDescription(RecordResource.instance().getString("RECVLTSD"));
	} catch (Throwable anyException) {
	};
	return aDescriptor;
}
/**
 * An empty array, unlike null, tells the Introspector the class declares no properties itself, so
 * properties reach it only through getAdditionalBeanInfo.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] aDescriptorList = {


		};
    return aDescriptorList;
}
}
