/*
 * Stand-in for the IDE host's type-descriptor model: the class PlatformCompilerInfo.
 * Plain class; unsettable attributes are kept by TDObject.
 * The importer stand-ins describe COBOL for a z/OS host (code page IBM-037, big-endian, EBCDIC
 * zoned signs, hexadecimal floats: IBM390Hex) and C for an LP64 little-endian platform (code page
 * ISO-8859-1, IEEE floats: IEEENonExtended), and set the same values on each type descriptor.
 */
package com.ibm.etools.typedescriptor;

public class PlatformCompilerInfo extends TDObject {
	public String getLanguage() {
		return get("language", null);
	}

	public void setLanguage(String value) {
		set("language", value);
	}

	public boolean isSetLanguage() {
		return isSet("language");
	}

	public Boolean getDefaultBigEndian() {
		return get("defaultBigEndian", null);
	}

	public void setDefaultBigEndian(Boolean value) {
		set("defaultBigEndian", value);
	}

	public boolean isSetDefaultBigEndian() {
		return isSet("defaultBigEndian");
	}

	public String getDefaultCodepage() {
		return get("defaultCodepage", null);
	}

	public void setDefaultCodepage(String value) {
		set("defaultCodepage", value);
	}

	public boolean isSetDefaultCodepage() {
		return isSet("defaultCodepage");
	}

	public ExternalDecimalSignValue getDefaultExternalDecimalSign() {
		return get("defaultExternalDecimalSign", null);
	}

	public void setDefaultExternalDecimalSign(ExternalDecimalSignValue value) {
		set("defaultExternalDecimalSign", value);
	}

	public boolean isSetDefaultExternalDecimalSign() {
		return isSet("defaultExternalDecimalSign");
	}

	public FloatValue getDefaultFloatType() {
		return get("defaultFloatType", null);
	}

	public void setDefaultFloatType(FloatValue value) {
		set("defaultFloatType", value);
	}

	public boolean isSetDefaultFloatType() {
		return isSet("defaultFloatType");
	}

	public String getDefaultHostCodepage() {
		return get("defaultHostCodepage", null);
	}

	public void setDefaultHostCodepage(String value) {
		set("defaultHostCodepage", value);
	}

	public boolean isSetDefaultHostCodepage() {
		return isSet("defaultHostCodepage");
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
