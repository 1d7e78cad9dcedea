/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration AccessorValue.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum AccessorValue implements Enumerator {
	READ_WRITE_LITERAL("ReadWrite"),
	READ_ONLY_LITERAL("ReadOnly"),
	WRITE_ONLY_LITERAL("WriteOnly");

	public static final List<AccessorValue> VALUES = List.of(values());

	private final String name_;

	private AccessorValue(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static AccessorValue get(String name) {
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
