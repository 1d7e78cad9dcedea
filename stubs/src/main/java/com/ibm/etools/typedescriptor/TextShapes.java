/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration TextShapes.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum TextShapes implements Enumerator {
	NOMINAL_LITERAL("Nominal"),
	SHAPED_LITERAL("Shaped"),
	INITIAL_LITERAL("Initial"),
	MIDDLE_LITERAL("Middle"),
	FINAL_LITERAL("Final"),
	ISOLATED_LITERAL("Isolated");

	public static final List<TextShapes> VALUES = List.of(values());

	private final String name_;

	private TextShapes(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static TextShapes get(String name) {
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
