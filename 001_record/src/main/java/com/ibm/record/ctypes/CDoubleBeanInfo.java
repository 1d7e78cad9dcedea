/*
 * Supplies JavaBeans metadata for CDouble to builder tools: a bean descriptor with a localized
 * display name and description, an empty property list, the double property editor for constant
 * and initial values, and membership in the C language base type set. The bean class is resolved
 * by name on first use and cached in beanClass, which getBeanClass and getBeanDescriptor share.
 * getAdditionalBeanInfo builds on getBeanDescriptor to introspect CDouble's superclass.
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

public class CDoubleBeanInfo extends SimpleTypeInfo
{

  private static String copyright = "(c) Copyright Example Vendor 1998.";

  /**
   * Lazily filled cache of the CDouble Class; it stays null until getBeanClass or
   * getBeanDescriptor first resolves it.
   */
  static Class beanClass;

   public CDoubleBeanInfo()
   {
	   super();
	   setTypeSetConstrained( true );
   }

   /**
    * Obtain additional BeanInfo for superclasses.
    *
    * @return  An array of BeanInfo objects
    */
   public BeanInfo[] getAdditionalBeanInfo()
   {
           BeanInfo superBeanInfo = null;
           Class superClass;
           // If getBeanDescriptor returned null after a failure, the call chain throws here; the
           // Throwable catch turns that into a null result.
           try
           {
                  superClass =
                       getBeanDescriptor().getBeanClass().getSuperclass();
           }
           catch(Throwable t)
           {
                  return null;
           }

           // An introspection failure leaves superBeanInfo null, so the method returns null
           // instead of an empty array.
           try
           {
                  superBeanInfo = Introspector.getBeanInfo(superClass);
           }
           catch(IntrospectionException e)
           {
           }
           if (superBeanInfo != null)
           {
                  BeanInfo[] ret = new BeanInfo[1];
                  ret[0] = superBeanInfo;
                  return ret;
           }

           return null;
   }

  /* Return a Class object that represents the component class
   */
  public static Class getBeanClass()
  {
	   Class c = beanClass;
           if (c == null) {
                try {
                  c = Class.forName("com.ibm.record.ctypes.CDouble");
                } catch (ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
                }
                beanClass = c;
           }
	   
	   return c;
  }

  /* Return the Class Name for the component
  */
  public static String getBeanClassName()
  {
		return "com.ibm.record.ctypes.CDouble";
  }

  /*
   * Return a BeanDescriptor that describes the bean
   */
  public BeanDescriptor getBeanDescriptor()
  {
        BeanDescriptor aDescriptor = null;

        try {
	  // Same lazy lookup as getBeanClass; a NoClassDefFoundError or a failed resource lookup is
	  // swallowed by the Throwable catch below.
	  Class c = beanClass;
          if (c == null) {
                try {
                  c = Class.forName("com.ibm.record.ctypes.CDouble");
                } catch (ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
                }
                beanClass = c;
	  }
          aDescriptor = new BeanDescriptor(c);
          // aDescriptor is already assigned at this point, so if a resource lookup throws, the
          // descriptor is returned without the remaining names rather than as null.
          aDescriptor.setDisplayName(CTypesResource.instance().getString("CTCDDN"));
          aDescriptor.setShortDescription(CTypesResource.instance().getString("CTCDSD"));
        }
        catch(Throwable t)
        {
        }

        return aDescriptor;
  }

  public PropertyEditor getConstantValueEditor(IAnyType newAnyType)
  {
		// PropertyEditorManager.findEditor returns null when no editor is registered for double,
		// and that null is passed on.
		PropertyEditor editor = PropertyEditorManager.findEditor( double.class );
		return editor;
  }

  public PropertyEditor getInitialValueEditor(IAnyType newAnyType)
  {
		PropertyEditor editor = PropertyEditorManager.findEditor( double.class );
		return editor;
  }


  /**
   * Return an array of PropertyDescriptor objects that the describes the bean
   *
   * @return    array of PropertyDescriptor objects
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
        // An empty array reports that the bean exposes no properties.
        PropertyDescriptor[] aDescriptorList = new PropertyDescriptor[0];

        return aDescriptorList;
  }

  public ITypeSetInfo[] getTypeSet()
  {
         ITypeSetInfo[] info = new ITypeSetInfo[1];
         info[0] = CLanguageBaseTypeSetInfo.instance();
         return info;
  }
}
