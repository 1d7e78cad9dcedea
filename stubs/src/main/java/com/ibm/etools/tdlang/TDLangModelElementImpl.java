/*
 * Stand-in for the IDE host's C type model: a struct or a struct member, as the header reader
 * found it.
 */
package com.ibm.etools.tdlang;

import java.util.List;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class TDLangModelElementImpl extends MinimalEObjectImpl.Container implements TDLangModelElement {
	public String name;
	/** Line of the header where the element is declared. */
	public int line;
	/**
	 * The struct's name for a struct or a member of struct type, else the scalar type: char,
	 * short, int, long, long long (each also unsigned), float or double.
	 */
	public String type;
	/** The array dimensions of a member, outermost first; for char the last one is a string's length. */
	public int[] dims = new int[0];
	/** The members of a struct, shared by every member of that struct type; null for a scalar. */
	public List<TDLangModelElementImpl> members;

	public String getName() {
		return name;
	}
}
