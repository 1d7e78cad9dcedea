/*
 * Supplies JavaBeans introspection data for CLanguageRecordAttributes, a class loaded by name and
 * cached in beanClass. getBeanDescriptor gives it a localized display name and short description,
 * getPropertyDescriptors declares no properties at this level, and getAdditionalBeanInfo adds the
 * introspected BeanInfo of the bean's superclass. getAdditionalBeanInfo reaches the bean class
 * through getBeanDescriptor.
 */
package com.ibm.record.ctypes;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CLanguageRecordAttributesBeanInfo extends SimpleBeanInfo
{

private static String copyright = "(c) Copyright Example Vendor 1998.";

/**
 * Shared cache for the loaded bean class, filled by whichever of getBeanClass or getBeanDescriptor
 * runs first.
 */
static Class beanClass = null;
         	
public BeanInfo[] getAdditionalBeanInfo()
 {
  Class superClass;
  BeanInfo superBeanInfo = null;
  BeanInfo[] ret;

  // If getBeanDescriptor returned null after swallowing an error, this line throws; the catch
  // turns that into a null result, meaning no additional BeanInfo.
  try {
    superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
  }
  catch (Throwable t) {
    return null;
  }

  // An IntrospectionException leaves superBeanInfo null, so the method returns null rather than an
  // empty array.
  try {
    superBeanInfo = Introspector.getBeanInfo(superClass);
  }
  catch (IntrospectionException e) { }

  if (superBeanInfo != null) {
    ret = new BeanInfo[1];
    ret[0] = superBeanInfo;
    return ret;
  }
  return null;
 }

public static Class getBeanClass()
  {
   Class c = beanClass;
   if (c == null) {
      try {
           c = Class.forName("com.ibm.record.ctypes.CLanguageRecordAttributes");
          }  
      catch (ClassNotFoundException e) { 
       // A class that cannot be loaded surfaces as an error, not as a null Class.
       throw new NoClassDefFoundError (e.getMessage());
      }
     beanClass = c;
    }
  
   return c;
  }

public static String getBeanClassName()
  {
   return "com.ibm.record.ctypes.CLanguageRecordAttributes";
  }

public BeanDescriptor getBeanDescriptor()
  {
   BeanDescriptor aDescriptor = null;
   // Every failure, including the NoClassDefFoundError below, is caught here, so callers get a
   // null descriptor instead of an exception.
   try{
   Class c = beanClass;
   if (c == null) {
        try {
             c = Class.forName("com.ibm.record.ctypes.CLanguageRecordAttributes");
            }  
        catch (ClassNotFoundException e) { 
         throw new NoClassDefFoundError (e.getMessage());
        }
       beanClass = c;
     }
    aDescriptor = new  BeanDescriptor(c);
    aDescriptor.setDisplayName(CTypesResource.instance().getString("CTRADN")); 
    aDescriptor.setShortDescription(CTypesResource.instance().getString("CTRASD")); 
   } catch (Throwable t) {
     /* suppress exceptions */
   }
   return aDescriptor;
  }

public PropertyDescriptor[] getPropertyDescriptors()
  {
   // A non-null empty array reports that this level adds no properties.
   PropertyDescriptor[] aDescriptorList = {
    
   };
   return aDescriptorList;
  }

}
