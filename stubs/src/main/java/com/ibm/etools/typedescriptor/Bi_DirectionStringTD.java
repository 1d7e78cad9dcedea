/*
 * Stand-in for the IDE host's type-descriptor model: the class Bi_DirectionStringTD.
 * Plain class; unsettable attributes are kept by TDObject.
 */
package com.ibm.etools.typedescriptor;

/**
 * Five attributes, each read, written and tested through TDObject helpers under its own name; none
 * has an unset method.
 */
public class Bi_DirectionStringTD extends TDObject {
	public NumeralShapes getNumeralShapes() {
		return get("numeralShapes", null);
	}

	public void setNumeralShapes(NumeralShapes value) {
		set("numeralShapes", value);
	}

	public boolean isSetNumeralShapes() {
		return isSet("numeralShapes");
	}

	public Orientation getOrientation() {
		return get("orientation", null);
	}

	public void setOrientation(Orientation value) {
		set("orientation", value);
	}

	public boolean isSetOrientation() {
		return isSet("orientation");
	}

	public Boolean getSymmetric() {
		return get("symmetric", null);
	}

	public void setSymmetric(Boolean value) {
		set("symmetric", value);
	}

	public boolean isSetSymmetric() {
		return isSet("symmetric");
	}

	public TextShapes getTextShape() {
		return get("textShape", null);
	}

	public void setTextShape(TextShapes value) {
		set("textShape", value);
	}

	public boolean isSetTextShape() {
		return isSet("textShape");
	}

	public TypeOfText getTextType() {
		return get("textType", null);
	}

	public void setTextType(TypeOfText value) {
		set("textType", value);
	}

	public boolean isSetTextType() {
		return isSet("textType");
	}
}
