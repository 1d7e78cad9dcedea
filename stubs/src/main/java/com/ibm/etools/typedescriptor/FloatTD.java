/*
 * Stand-in for the IDE host's type-descriptor model: the class FloatTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

public class FloatTD extends BaseTDType {
	public FloatValue getFloatType() {
		return get("floatType", null);
	}

	public void setFloatType(FloatValue value) {
		set("floatType", value);
	}

	public boolean isSetFloatType() {
		return isSet("floatType");
	}
}
