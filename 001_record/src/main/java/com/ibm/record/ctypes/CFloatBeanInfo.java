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

/**
 * JavaBeans descriptive information for the C programming language float scalar.
 */
public class CFloatBeanInfo extends SimpleTypeInfo
{
    private static String copyright = "(c) Copyright Example Vendor 1998.";

    public CFloatBeanInfo()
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
        // Reports the bean info of CFloat's superclass so that builder tools also see inherited
        // descriptors. Returns null when the descriptor is null, because its getBeanClass call
        // then throws and is caught, or when introspection fails.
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
        // The cache is a plain static field; loading the class twice stores the same Class object
        // again.
        Class c = beanClass;

        if (c == null)
        {
            try
            {
                c = Class.forName("com.ibm.record.ctypes.CFloat");
            }

            catch (ClassNotFoundException e)
            {
                // A missing class is rethrown as an error rather than returned as null.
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
        // Must name the same class that getBeanClass loads.
        return "com.ibm.record.ctypes.CFloat";
    }

    /**
     * Returns the bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor()
    {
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
                    c = Class.forName("com.ibm.record.ctypes.CFloat");
                }

                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                beanClass = c;
            }

            // Set the human-readable name for the type.
            aDescriptor = new BeanDescriptor(c);
            // Any failure here, including the NoClassDefFoundError above or a missing resource
            // key, leaves the descriptor null instead of propagating.
            aDescriptor.setDisplayName(CTypesResource.instance().getString("CTCFDN"));
            aDescriptor.setShortDescription(CTypesResource.instance().getString("CTCFSD"));
        }

        catch (Throwable e)
        {
        }

        return aDescriptor;
    }

    /**
     * Returns the property editor to be used for the constant value property.
     */
    public PropertyEditor getConstantValueEditor(IAnyType type)
    {
        // findEditor returns null when no editor is registered for float, and callers must allow
        // for that.
        PropertyEditor editor = PropertyEditorManager.findEditor(float.class);
        return editor;
    }

    /**
     * Returns the property editor to be used for the initial value property.
     */
    public PropertyEditor getInitialValueEditor(IAnyType type)
    {
        PropertyEditor editor = PropertyEditorManager.findEditor(float.class);
        return editor;
    }

    /**
     * Retrieves a list of details about the bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // An empty array, not null: null would tell the introspector to analyse the class itself,
        // while an empty array exposes no properties.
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
        // The only entry is the shared base type set; since the set is constrained, this is the
        // whole list a tool may offer.
        info[0] = CLanguageBaseTypeSetInfo.instance();
        return info;
    }
}
