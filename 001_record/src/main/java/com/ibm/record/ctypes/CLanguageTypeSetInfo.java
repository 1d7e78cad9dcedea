/*
 * Builds the full C language type set: the thirteen base type descriptors followed by record,
 * array and union descriptors, named with localized strings. instance() creates one shared set on
 * first use with double-checked locking on resourceLock_, and the volatile global_ makes the
 * finished set visible to other threads.
 */
package com.ibm.record.ctypes;

import com.ibm.record.ITypeInfo;
import com.ibm.record.SimpleTypeSetInfo;

public class CLanguageTypeSetInfo
extends SimpleTypeSetInfo
{

private static String copyright = "(c) Copyright Example Vendor 1998, 2000.";

static volatile CLanguageTypeSetInfo global_ = null; 
  
private static byte[] resourceLock_ = new byte[1];
public CLanguageTypeSetInfo() 
 {
  super();
  this.setDisplayName(CTypesResource.instance().getString("CTTSIDN")); 
  this.setShortDescription(CTypesResource.instance().getString("CTTSISD")); 
  // All sixteen slots are filled in a local array before setTypeInfo receives it, so the set is
  // handed complete contents.
  ITypeInfo[] theTypes = new ITypeInfo[16];
  theTypes[0] = new CByteBeanInfo();
  theTypes[1] = new CPadStringBeanInfo();
  theTypes[2] = new CPadWideStringBeanInfo();
  theTypes[3] = new CCharBeanInfo();
  theTypes[4] = new CDoubleBeanInfo();
  theTypes[5] = new CFloatBeanInfo();
  theTypes[6] = new CIntBeanInfo();
  theTypes[7] = new CLongBeanInfo();
  theTypes[8] = new CLongLongBeanInfo();
  theTypes[9] = new CShortBeanInfo();
  theTypes[10] = new CStringBeanInfo();  
  theTypes[11] = new CWCharBeanInfo();  
  theTypes[12] = new CWideStringBeanInfo();  
  theTypes[13] = new CLanguageRecordTypeBeanInfo();
  theTypes[14] = new CLanguageArrayTypeBeanInfo();
  theTypes[15] = new CLanguageUnionTypeBeanInfo();  
  this.setTypeInfo(theTypes); 
 }

public static CLanguageTypeSetInfo instance()
 {
  // The outer check avoids locking after creation; the inner check keeps racing threads to a
  // single instance.
  if (global_ == null)
           {
           synchronized (resourceLock_) {
                if (global_ == null) {
                    global_ = new CLanguageTypeSetInfo();
                  }
              }
         }  
  return global_ ;
 }
}
