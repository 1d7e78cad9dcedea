/*
 * Describes the set of thirteen C base types, each entry a type descriptor bean, and names the set
 * with localized strings from CTypesResource. One shared set is created on the first instance()
 * call and handed to every later caller; each direct call to the public constructor still builds a
 * separate set.
 */
package com.ibm.record.ctypes;

import com.ibm.record.ITypeInfo;
import com.ibm.record.SimpleTypeSetInfo;

public class CLanguageBaseTypeSetInfo
extends SimpleTypeSetInfo
{

private static String copyright = "(c) Copyright Example Vendor 1999,2000.";

/**
 * Volatile, so a thread that reads a non-null value also sees the fully built set.
 */
static volatile CLanguageBaseTypeSetInfo global_ = null; 
  
private static byte[] resourceLock_ = new byte[1];

public CLanguageBaseTypeSetInfo() 
 {
  super();
  this.setDisplayName(CTypesResource.instance().getString("CTBTSIDN")); 
  this.setShortDescription(CTypesResource.instance().getString("CTBTSISD")); 
  // Each index fixes where its descriptor sits in the set.
  theTypes_ = new ITypeInfo[13]; 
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
 }

public static CLanguageBaseTypeSetInfo instance() 
 {
  // The outer check skips locking once the set exists; the inner check stops two racing threads
  // from each building one.
  if (global_ == null)
           {
           synchronized (resourceLock_) {
                if (global_ == null) {
                    global_ = new CLanguageBaseTypeSetInfo();
                  }
              }
         }          
  return global_; 
 }
}
