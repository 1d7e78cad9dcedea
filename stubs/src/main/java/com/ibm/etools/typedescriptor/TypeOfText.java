/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration TypeOfText.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum TypeOfText implements Enumerator {
	IMPLICIT_LITERAL("Implicit"),
	VISUAL_LITERAL("Visual");

	public static final List<TypeOfText> VALUES = List.of(values());

	private final String name_;

	private TypeOfText(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static TypeOfText get(String name) {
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
