/*
 * Stand-in for the IDE host's type-descriptor model: the class IntegerTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

public class IntegerTD extends NumberTD {
	public SignCodingValue getSignCoding() {
		return get("signCoding", null);
	}

	public void setSignCoding(SignCodingValue value) {
		set("signCoding", value);
	}

	public boolean isSetSignCoding() {
		return isSet("signCoding");
	}
}
