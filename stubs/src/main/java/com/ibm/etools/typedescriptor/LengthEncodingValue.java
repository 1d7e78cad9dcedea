/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration LengthEncodingValue.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum LengthEncodingValue implements Enumerator {
	FIXED_LENGTH_LITERAL("fixedLength"),
	LENGTH_PREFIX_LITERAL("lengthPrefix"),
	NULL_TERMINATED_LITERAL("nullTerminated");

	public static final List<LengthEncodingValue> VALUES = List.of(values());

	private final String name_;

	private LengthEncodingValue(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static LengthEncodingValue get(String name) {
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
