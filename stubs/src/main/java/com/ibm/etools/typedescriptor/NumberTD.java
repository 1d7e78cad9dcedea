/*
 * Stand-in for the IDE host's type-descriptor model: the class NumberTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

public abstract class NumberTD extends BaseTDType {
	public Boolean getSigned() {
		return get("signed", null);
	}

	public void setSigned(Boolean value) {
		set("signed", value);
	}

	public boolean isSetSigned() {
		return isSet("signed");
	}

	public int getVirtualDecimalPoint() {
		return get("virtualDecimalPoint", 0);
	}

	public void setVirtualDecimalPoint(int value) {
		set("virtualDecimalPoint", value);
	}

	public boolean isSetVirtualDecimalPoint() {
		return isSet("virtualDecimalPoint");
	}
}
