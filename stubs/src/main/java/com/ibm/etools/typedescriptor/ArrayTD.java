/*
 * Stand-in for the IDE host's type-descriptor model: the class ArrayTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

/**
 * Array descriptor attributes read and written through TDObject helpers by name; only strideInBit
 * has an unset method.
 */
public class ArrayTD extends TDObject {
	public String getLowerBound() {
		return get("lowerBound", null);
	}

	public void setLowerBound(String value) {
		set("lowerBound", value);
	}

	public boolean isSetLowerBound() {
		return isSet("lowerBound");
	}

	public String getStride() {
		return get("stride", null);
	}

	public void setStride(String value) {
		set("stride", value);
	}

	public boolean isSetStride() {
		return isSet("stride");
	}

	public Boolean getStrideInBit() {
		return get("strideInBit", null);
	}

	public void setStrideInBit(Boolean value) {
		set("strideInBit", value);
	}

	public boolean isSetStrideInBit() {
		return isSet("strideInBit");
	}

	public void unsetStrideInBit() {
		unset("strideInBit");
	}

	public String getUpperBound() {
		return get("upperBound", null);
	}

	public void setUpperBound(String value) {
		set("upperBound", value);
	}

	public boolean isSetUpperBound() {
		return isSet("upperBound");
	}
}
