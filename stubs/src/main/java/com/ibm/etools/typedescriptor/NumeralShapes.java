/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration NumeralShapes.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum NumeralShapes implements Enumerator {
	NOMINAL_LITERAL("Nominal"),
	NATIONAL_LITERAL("National"),
	CONTEXTUAL_LITERAL("Contextual");

	public static final List<NumeralShapes> VALUES = List.of(values());

	private final String name_;

	private NumeralShapes(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static NumeralShapes get(String name) {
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
