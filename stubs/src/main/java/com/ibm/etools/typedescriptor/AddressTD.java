/*
 * Stand-in for the IDE host's type-descriptor model: the class AddressTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

public class AddressTD extends BaseTDType {
}
