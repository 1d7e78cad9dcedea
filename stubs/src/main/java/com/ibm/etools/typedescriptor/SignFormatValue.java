/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration SignFormatValue.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum SignFormatValue implements Enumerator {
	LEADING_LITERAL("Leading"),
	TRAILING_LITERAL("Trailing"),
	LEADING_SEPARATE_LITERAL("LeadingSeparate"),
	TRAILING_SEPARATE_LITERAL("TrailingSeparate");

	public static final List<SignFormatValue> VALUES = List.of(values());

	private final String name_;

	private SignFormatValue(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static SignFormatValue get(String name) {
		return TDObject.find(VALUES, name);
	}

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name_;
	}

	public String getLiteral() {
		return name_;
	}
}
