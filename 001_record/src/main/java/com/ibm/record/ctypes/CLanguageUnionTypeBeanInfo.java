/*
 * Describes the CLanguageUnionType bean as a type entry. It gives a localized name and
 * description, no properties of its own and the superclass's BeanInfo as additional info. Its only
 * type set is the shared full C language set. The bean class is loaded by name once and cached in
 * beanClass, and getAdditionalBeanInfo reaches it through getBeanDescriptor, so a null descriptor
 * there yields a null result.
 */
package com.ibm.record.ctypes;

import com.ibm.record.ITypeSetInfo;
import com.ibm.record.SimpleTypeInfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class CLanguageUnionTypeBeanInfo extends SimpleTypeInfo
{

private static String copyright = "(c) Copyright Example Vendor 1998.";

static Class beanClass = null;

public CLanguageUnionTypeBeanInfo() 
 {
  super();
  // Sets the type-set-constrained flag inherited from SimpleTypeInfo; getTypeSet below supplies
  // the one set.
  this.setTypeSetConstrained(true);
 }

public BeanInfo[] getAdditionalBeanInfo()
 {
  Class superClass;
  BeanInfo superBeanInfo = null;
  BeanInfo[] ret;

  try {
    superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
  }
  catch (Throwable t) {
    return null;
  }

  // An IntrospectionException leaves superBeanInfo null, giving a null result.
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
           c = Class.forName("com.ibm.record.ctypes.CLanguageUnionType");
          }  
      catch (ClassNotFoundException e) { 
       throw new NoClassDefFoundError (e.getMessage());
      }
     beanClass = c;
    }
  
   return c;
  }

public static String getBeanClassName()
  {
   return "com.ibm.record.ctypes.CLanguageUnionType";
  }

public BeanDescriptor getBeanDescriptor()
  {
   BeanDescriptor aDescriptor = null;
   // Any failure, including a class that cannot be loaded, is swallowed and leaves the descriptor
   // null.
   try{
   Class c = beanClass;
   if (c == null) {
        try {
             c = Class.forName("com.ibm.record.ctypes.CLanguageUnionType");
            }  
        catch (ClassNotFoundException e) { 
         throw new NoClassDefFoundError (e.getMessage());
        }
       beanClass = c;
     }
    aDescriptor = new  BeanDescriptor(c);
    aDescriptor.setDisplayName(CTypesResource.instance().getString("CTUNDN")); 
    aDescriptor.setShortDescription(CTypesResource.instance().getString("CTUNSD")); 
   } catch (Throwable t) {
     /* suppress exceptions */
   }
   return aDescriptor;
  }

public PropertyDescriptor[] getPropertyDescriptors()
  {
   PropertyDescriptor[] aDescriptorList = {
    
   };
   return aDescriptorList;
  }
public ITypeSetInfo[] getTypeSet()
 { 
  ITypeSetInfo[] info = new ITypeSetInfo[1];
   // The shared sixteen-entry set, whose entries include this union descriptor class along with
   // the base, record and array descriptors.
   info[0] = CLanguageTypeSetInfo.instance();
  return info; 
 }

}
