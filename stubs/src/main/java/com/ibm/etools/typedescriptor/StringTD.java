/*
 * Stand-in for the IDE host's type-descriptor model: the class StringTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

/**
 * Attributes here can be set and tested with isSet but have no unset method, unlike an
 * EMF-generated model, where each unsettable attribute gets an unset method beside its isSet
 * method.
 */
public class StringTD extends BaseTDType {
	public int getCharacterSize() {
		return get("characterSize", 0);
	}

	public void setCharacterSize(int value) {
		set("characterSize", value);
	}

	public boolean isSetCharacterSize() {
		return isSet("characterSize");
	}

	public String getCodepage() {
		return get("codepage", null);
	}

	public void setCodepage(String value) {
		set("codepage", value);
	}

	public boolean isSetCodepage() {
		return isSet("codepage");
	}

	public Boolean getDBCSOnly() {
		return get("dBCSOnly", null);
	}

	public void setDBCSOnly(Boolean value) {
		set("dBCSOnly", value);
	}

	public boolean isSetDBCSOnly() {
		return isSet("dBCSOnly");
	}

	public LengthEncodingValue getLengthEncoding() {
		return get("lengthEncoding", null);
	}

	public void setLengthEncoding(LengthEncodingValue value) {
		set("lengthEncoding", value);
	}

	public boolean isSetLengthEncoding() {
		return isSet("lengthEncoding");
	}

	public String getPaddingCharacter() {
		return get("paddingCharacter", null);
	}

	public void setPaddingCharacter(String value) {
		set("paddingCharacter", value);
	}

	public boolean isSetPaddingCharacter() {
		return isSet("paddingCharacter");
	}

	public int getPrefixLength() {
		return get("prefixLength", 0);
	}

	public void setPrefixLength(int value) {
		set("prefixLength", value);
	}

	public boolean isSetPrefixLength() {
		return isSet("prefixLength");
	}

	public StringJustificationKind getStringJustification() {
		return get("stringJustification", null);
	}

	public void setStringJustification(StringJustificationKind value) {
		set("stringJustification", value);
	}

	public boolean isSetStringJustification() {
		return isSet("stringJustification");
	}

	public Bi_DirectionStringTD getBidiAttributes() {
		return get("bidiAttributes", null);
	}

	public void setBidiAttributes(Bi_DirectionStringTD value) {
		set("bidiAttributes", value);
	}

	public boolean isSetBidiAttributes() {
		return isSet("bidiAttributes");
	}
}
