/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration FloatValue.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum FloatValue implements Enumerator {
	IEEE_NON_EXTENDED_LITERAL("IEEENonExtended"),
	IBM390_HEX_LITERAL("IBM390Hex");

	public static final List<FloatValue> VALUES = List.of(values());

	private final String name_;

	private FloatValue(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static FloatValue get(String name) {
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
