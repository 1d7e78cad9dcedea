/*
 * Stand-in for the IDE host's type-descriptor model: the class BaseTDType.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

public abstract class BaseTDType extends TDObject {
	public Boolean getBigEndian() {
		return get("bigEndian", null);
	}

	public void setBigEndian(Boolean value) {
		set("bigEndian", value);
	}

	public boolean isSetBigEndian() {
		return isSet("bigEndian");
	}
}
