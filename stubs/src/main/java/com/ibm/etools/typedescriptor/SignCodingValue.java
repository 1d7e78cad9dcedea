/*
 * Stand-in for the IDE host's type-descriptor model: the enumeration SignCodingValue.
 * Its names are the literals written into type-descriptor tags.
 */
package com.ibm.etools.typedescriptor;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum SignCodingValue implements Enumerator {
	TWOS_COMPLEMENT_LITERAL("twosComplement"),
	ONES_COMPLEMENT_LITERAL("onesComplement"),
	SIGN_MAGNITUDE_LITERAL("signMagnitude");

	public static final List<SignCodingValue> VALUES = List.of(values());

	private final String name_;

	private SignCodingValue(String name) {
		name_ = name;
	}

	/** @return the value whose name is the given one, or null when there is none. */
	public static SignCodingValue get(String name) {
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
