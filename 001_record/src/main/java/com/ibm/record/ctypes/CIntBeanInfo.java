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
 * JavaBeans descriptive information for the C programming language int scalar.
 */
public class CIntBeanInfo extends SimpleTypeInfo
{
    private static String copyright = "(c) Copyright Example Vendor 1998.";

    public CIntBeanInfo()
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
        // Wraps the bean info of CInt's superclass in a one-element array. A null descriptor makes
        // getBeanClass throw, and the Throwable catch turns that into a null result; an
        // IntrospectionException also yields null.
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
        // Loads CInt by name on first use and keeps it in the static field shared with
        // getBeanDescriptor.
        Class c = beanClass;

        if (c == null)
        {
            try
            {
                c = Class.forName("com.ibm.record.ctypes.CInt");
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
        // Kept in step with the name passed to Class.forName.
        return "com.ibm.record.ctypes.CInt";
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
                    c = Class.forName("com.ibm.record.ctypes.CInt");
                }

                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                beanClass = c;
            }

            // Set the human-readable name for the type.
            aDescriptor = new BeanDescriptor(c);
            // Resource keys CTCIDN and CTCISD supply the display name and short description. Any
            // exception or error in this block yields a null descriptor.
            aDescriptor.setDisplayName(CTypesResource.instance().getString("CTCIDN"));
            aDescriptor.setShortDescription(CTypesResource.instance().getString("CTCISD"));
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
        // Both value editors use the editor registered for the primitive int, or null if none is
        // registered.
        PropertyEditor editor = PropertyEditorManager.findEditor(int.class);
        return editor;
    }

    /**
     * Returns the property editor to be used for the initial value property.
     */
    public PropertyEditor getInitialValueEditor(IAnyType type)
    {
        PropertyEditor editor = PropertyEditorManager.findEditor(int.class);
        return editor;
    }

    /**
     * Retrieves a list of details about the bean properties.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Returning an empty array rather than null stops the introspector from deriving
        // properties from CInt's own methods.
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
        // Same shared base type set as the other scalar types.
        info[0] = CLanguageBaseTypeSetInfo.instance();
        return info;
    }
}
