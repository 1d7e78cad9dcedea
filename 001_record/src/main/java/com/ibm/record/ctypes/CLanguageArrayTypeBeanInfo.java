package com.ibm.record.ctypes;

import com.ibm.record.ITypeSetInfo;
import com.ibm.record.SimpleTypeInfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * JavaBeans descriptive information for the standard type CLanguageArrayType
 */
public class CLanguageArrayTypeBeanInfo extends SimpleTypeInfo
{
    private static String copyright = "(c) Copyright Example Vendor 1998.";

    public CLanguageArrayTypeBeanInfo()
    {

        // Indicate that the type set returned by getTypeSet() should be treated as
        // a strict set.
        setTypeSetConstrained(true);
    }

    /**
     * Returns a list of beans containing additional Beanbox descriptors.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        // Returns the bean info of CLanguageArrayType's superclass as the only additional entry,
        // or null if the descriptor or introspection fails.
        BeanInfo superBeanInfo = null;

        // Get the superclass of the bean class.
        Class superClass;

        try
        {
            superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
        }

        catch (Throwable e)
        {
            return null;
        }

        // Retrieve the bean info of the superclass.
        try
        {
            superBeanInfo = Introspector.getBeanInfo(superClass);
        }

        catch (IntrospectionException e)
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

    // Cache the bean class.
    static Class beanClass;

    /**
     * Returns the bean class, loading and caching it on first use.
     */
    public static Class getBeanClass()
    {
        // Loads the class on the first call and reuses it afterwards; a missing class surfaces as
        // NoClassDefFoundError.
        Class c = beanClass;

        if (c == null)
        {
            try
            {
                c = Class.forName("com.ibm.record.ctypes.CLanguageArrayType");
            }

            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }

            beanClass = c;
        }

        return c;
    }

    /**
     * Get the classname of the bean.
     */
    public static String getBeanClassName()
    {
        return "com.ibm.record.ctypes.CLanguageArrayType";
    }

    /**
     * Returns the bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Unlike in getBeanClass, failures here are swallowed and give a null descriptor.
        BeanDescriptor aDescriptor = null;

        // Get the class that describes the bean.
        // Catch exceptions and return null.

        try
        {
            Class c = beanClass;

            if (c == null)
            {
                try
                {
                    c = Class.forName("com.ibm.record.ctypes.CLanguageArrayType");
                }

                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                beanClass = c;
            }

            // Set the human-readable name for the type.
            aDescriptor = new BeanDescriptor(c);
            aDescriptor.setDisplayName(CTypesResource.instance().getString("CTATDN"));
            aDescriptor.setShortDescription(CTypesResource.instance().getString("CTATSD"));
        }

        catch (Throwable e)
        {
        }

        return aDescriptor;
    }

    /**
     * Retrieves a list of details about the bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Empty rather than null, so no properties are introspected from the class.
        PropertyDescriptor[] aDescriptorList = new PropertyDescriptor[0];
        return aDescriptorList;
    }

    /**
     * Gets a set of TypeSetInfo objects representing details about the Type Set that
     * correspond to the same TypeSet as this object was constructed with.
     */
    public ITypeSetInfo[] getTypeSet()
    {
        ITypeSetInfo[] info = new ITypeSetInfo[1];
        // Array types offer the array element type set, not the base scalar set used by CFloat and
        // CInt.
        info[0] = CLanguageArrayTypeSetInfo.instance();
        return info;
    }
}
