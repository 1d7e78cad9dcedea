/*
 * Supplies one shared list of descriptors for the element types allowed in C language arrays. The
 * constructor takes the display name and description from resource strings, then fills theTypes_
 * with fifteen bean-info objects. Callers obtain the shared object through instance(), which
 * creates it lazily.
 */
package com.ibm.record.ctypes;

import com.ibm.record.ITypeInfo;
import com.ibm.record.SimpleTypeSetInfo;

/**
 * The TypeSetInfo for the element types of C language arrays.
 */
public class CLanguageArrayTypeSetInfo extends SimpleTypeSetInfo
{
    private static String copyright = "(c) Copyright Example Vendor 1998, 2000.";

    public CLanguageArrayTypeSetInfo()
    {
        // Set the human-readable name for the type set.
        setDisplayName(CTypesResource.instance().getString("CTATSIDN"));
        setShortDescription(CTypesResource.instance().getString("CTATSISD"));

        // The size 15 must match the assignments below, so adding a type means enlarging the array
        // first.
        theTypes_ = new ITypeInfo[15];
        theTypes_[0] = new CByteBeanInfo();
        theTypes_[1] = new CPadStringBeanInfo();
        theTypes_[2] = new CPadWideStringBeanInfo();
        theTypes_[3] = new CCharBeanInfo();
        theTypes_[4] = new CDoubleBeanInfo();
        theTypes_[5] = new CFloatBeanInfo();
        theTypes_[6] = new CIntBeanInfo();
        theTypes_[7] = new CLongBeanInfo();
        theTypes_[8] = new CLongLongBeanInfo();
        theTypes_[9] = new CShortBeanInfo();
        theTypes_[10] = new CStringBeanInfo();
        theTypes_[11] = new CWCharBeanInfo();
        theTypes_[12] = new CWideStringBeanInfo();
        theTypes_[13] = new CLanguageRecordTypeBeanInfo();
        theTypes_[14] = new CLanguageUnionTypeBeanInfo();
    }

    // Cache it.
    static volatile CLanguageArrayTypeSetInfo global_ = null;

    // Lock guarding creation of the shared instance.
    private static byte[] resourceLock_ = new byte[1];

    /**
     * Get the instance of it.
     */
    public static CLanguageArrayTypeSetInfo instance()
    {
        // Checking without the lock lets later calls skip synchronization, and the volatile field
        // makes the finished object visible to other threads.
        if (global_ == null)
        {
            synchronized (resourceLock_)
            {
                // Checking again under the lock means two threads racing past the first check
                // still create only one instance.
                if (global_ == null)
                    global_ = new CLanguageArrayTypeSetInfo();
            }
        }

        return global_;
    }
}
