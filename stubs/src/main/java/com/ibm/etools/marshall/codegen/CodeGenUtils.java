/*
 * Stand-in for the IDE host's marshalling code generator helpers
 * (com.ibm.etools.marshall.codegen.CodeGenUtils).
 */
package com.ibm.etools.marshall.codegen;

public class CodeGenUtils {
	/**
	 * @return false for a plain decimal integer literal such as "12", true for anything else, a
	 * formula such as "val(COUNT)*4+2" or null, so that a caller parses only plain literals.
	 */
	public static boolean isFormula(String value) {
		return value == null || !value.trim().matches("[-+]?[0-9]+");
	}
}
