/*
 * Describes the CLong bean as a type entry. It gives a localized name and description, no
 * properties of its own and the superclass's BeanInfo as additional info, and its only type set is
 * the shared base C type set. Constant and initial values are both edited with the editor
 * registered for Java int, and neither method reads its type argument. The bean class is loaded by
 * name once and cached in beanClass.
 */
package com.ibm.record.ctypes;

import com.ibm.record.IAnyType;
import com.ibm.record.ITypeSetInfo;
import com.ibm.record.SimpleTypeInfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

public class CLongBeanInfo extends SimpleTypeInfo
{
private static String copyright = "(c) Copyright Example Vendor 1998.";

/**
 * Shared cache for the loaded bean class, filled by whichever of getBeanClass or getBeanDescriptor
 * runs first.
 */
static Class beanClass = null;

public CLongBeanInfo() 
 {
  super();
  this.setTypeSetConstrained(true);
 }

public BeanInfo[] getAdditionalBeanInfo()
 {
  Class superClass;
  BeanInfo superBeanInfo = null;
  BeanInfo[] ret;

  // A null descriptor, left by an error swallowed in getBeanDescriptor, throws here and becomes a
  // null result.
  try {
    superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
  }
  catch (Throwable t) {
    return null;
  }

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
           c = Class.forName("com.ibm.record.ctypes.CLong");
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
   return "com.ibm.record.ctypes.CLong";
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
             c = Class.forName("com.ibm.record.ctypes.CLong");
            }  
        catch (ClassNotFoundException e) { 
         throw new NoClassDefFoundError (e.getMessage());
        }
       beanClass = c;
     }
    aDescriptor = new  BeanDescriptor(c);
    aDescriptor.setDisplayName(CTypesResource.instance().getString("CTCLDN")); 
    aDescriptor.setShortDescription(CTypesResource.instance().getString("CTCLSD")); 
   } catch (Throwable t) {
     /* suppress exceptions */
   }
   return aDescriptor;
  }
public PropertyEditor getConstantValueEditor(IAnyType type)
 {
  // findEditor returns null when no editor is registered for int, and that null is passed straight
  // back.
  PropertyEditor editor = PropertyEditorManager.findEditor(int.class);
  return editor;
 }
public PropertyEditor getInitialValueEditor(IAnyType type)
 {
  PropertyEditor editor = PropertyEditorManager.findEditor(int.class);
  return editor;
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
   // The thirteen-entry base set, which itself holds a CLongBeanInfo; record, array and union
   // descriptors are not in it.
   info[0] = CLanguageBaseTypeSetInfo.instance();
  return info; 
 }
}
