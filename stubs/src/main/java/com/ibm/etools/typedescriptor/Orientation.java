/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration Orientation.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum Orientation implements Enumerator {
	LTR_LITERAL("LTR"),
	RTL_LITERAL("RTL"),
	CONTEXTUAL_LTR_LITERAL("ContextualLTR"),
	CONTEXTUAL_RTL_LITERAL("ContextualRTL");

	public static final List<Orientation> VALUES = List.of(values());

	private final String name_;

	private Orientation(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static Orientation get(String name) {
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
