/*
 * Stand-in for the IDE host's type-descriptor model: the class UnicodeExternalDecimalTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

public class UnicodeExternalDecimalTD extends NumberTD {
	public SignFormatValue getSignFormat() {
		return get("signFormat", null);
	}

	public void setSignFormat(SignFormatValue value) {
		set("signFormat", value);
	}

	public boolean isSetSignFormat() {
		return isSet("signFormat");
	}

	public UnicodeTransformationFormat getEncoding() {
		return get("encoding", null);
	}

	public void setEncoding(UnicodeTransformationFormat value) {
		set("encoding", value);
	}

	public boolean isSetEncoding() {
		return isSet("encoding");
	}
}
