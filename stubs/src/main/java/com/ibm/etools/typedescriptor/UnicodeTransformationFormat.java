/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration UnicodeTransformationFormat.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum UnicodeTransformationFormat implements Enumerator {
	UTF8_LITERAL("UTF-8"),
	UTF16_LITERAL("UTF-16"),
	UTF32_LITERAL("UTF-32");

	public static final List<UnicodeTransformationFormat> VALUES = List.of(values());

	private final String name_;

	private UnicodeTransformationFormat(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static UnicodeTransformationFormat get(String name) {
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
