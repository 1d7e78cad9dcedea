/*
 * Stand-in for the IDE host's type-descriptor model: the class SimpleInstanceTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

public class SimpleInstanceTD extends InstanceTDBase {
	public String getFormat() {
		return get("format", null);
	}

	public void setFormat(String value) {
		set("format", value);
	}

	public boolean isSetFormat() {
		return isSet("format");
	}

	public BaseTDType getSharedType() {
		return get("sharedType", null);
	}

	public void setSharedType(BaseTDType value) {
		set("sharedType", value);
	}

	public boolean isSetSharedType() {
		return isSet("sharedType");
	}
}
