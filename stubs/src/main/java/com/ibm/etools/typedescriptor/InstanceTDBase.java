/*
 * Stand-in for the IDE host's type-descriptor model: the class InstanceTDBase.
 * Plain class; unsettable attributes are kept by TDObject.
 * What the importer stand-ins (the Types2XSD commands) set, all in bytes, as decimal strings or as
 * formulas in the syntax of the generated evaluateFormula (add(x,y), mpy(x,y), val(NAME)):
 * offset is that of the first occurrence from the start of the enclosing aggregate (the record for
 * its direct fields, else the group or struct that holds the item); contentSize is the size of one
 * occurrence (a C struct with its trailing padding); size is that of all occurrences. The
 * array descriptors, outermost dimension first, have lowerBound "1", upperBound the number of
 * occurrences or, for COBOL OCCURS DEPENDING ON, "val(NAME)" with NAME the schema element name of
 * the object of the ODO, and stride the distance between two occurrences of that dimension.
 */
package com.ibm.etools.typedescriptor;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public abstract class InstanceTDBase extends TDObject {
	public Boolean getAttributeInBit() {
		return get("attributeInBit", null);
	}

	public void setAttributeInBit(Boolean value) {
		set("attributeInBit", value);
	}

	public boolean isSetAttributeInBit() {
		return isSet("attributeInBit");
	}

	public void unsetAttributeInBit() {
		unset("attributeInBit");
	}

	public AccessorValue getAccessor() {
		return get("accessor", null);
	}

	public void setAccessor(AccessorValue value) {
		set("accessor", value);
	}

	public boolean isSetAccessor() {
		return isSet("accessor");
	}

	public String getContentSize() {
		return get("contentSize", null);
	}

	public void setContentSize(String value) {
		set("contentSize", value);
	}

	public boolean isSetContentSize() {
		return isSet("contentSize");
	}

	public String getOffset() {
		return get("offset", null);
	}

	public void setOffset(String value) {
		set("offset", value);
	}

	public boolean isSetOffset() {
		return isSet("offset");
	}

	public String getSize() {
		return get("size", null);
	}

	public void setSize(String value) {
		set("size", value);
	}

	public boolean isSetSize() {
		return isSet("size");
	}

	public PlatformCompilerInfo getPlatformInfo() {
		return get("platformInfo", null);
	}

	public void setPlatformInfo(PlatformCompilerInfo value) {
		set("platformInfo", value);
	}

	public boolean isSetPlatformInfo() {
		return isSet("platformInfo");
	}

	private final EList<ArrayTD> arrayDescr_ = new BasicEList<ArrayTD>();

	/** @return the array descriptors, one per dimension, outermost first. */
	public EList<ArrayTD> getArrayDescr() {
		return arrayDescr_;
	}
}
