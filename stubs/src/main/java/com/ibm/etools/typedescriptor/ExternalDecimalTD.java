/*
 * Stand-in for the IDE host's type-descriptor model: the class ExternalDecimalTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

/**
 * Three more attributes than NumberTD, each kept through TDObject helpers by name, none
 * unsettable.
 */
public class ExternalDecimalTD extends NumberTD {
	public ExternalDecimalSignValue getExternalDecimalSign() {
		return get("externalDecimalSign", null);
	}

	public void setExternalDecimalSign(ExternalDecimalSignValue value) {
		set("externalDecimalSign", value);
	}

	public boolean isSetExternalDecimalSign() {
		return isSet("externalDecimalSign");
	}

	public SignFormatValue getSignFormat() {
		return get("signFormat", null);
	}

	public void setSignFormat(SignFormatValue value) {
		set("signFormat", value);
	}

	public boolean isSetSignFormat() {
		return isSet("signFormat");
	}

	public String getHostCodepage() {
		return get("hostCodepage", null);
	}

	public void setHostCodepage(String value) {
		set("hostCodepage", value);
	}

	public boolean isSetHostCodepage() {
		return isSet("hostCodepage");
	}
}
