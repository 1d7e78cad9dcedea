/*
 * Stand-in for the IDE host's COBOL type model: one data item of a copybook (a level 01 record, a
 * group, an elementary item or a level 88 condition), as the copybook reader found it.
 */
package com.ibm.etools.cobol;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class COBOLElementImpl extends MinimalEObjectImpl.Container implements COBOLElement {
	public int level;
	public String name;
	/** Line of the copybook where the item starts. */
	public int line;
	/** The PICTURE string as written; null for groups, COMP-1 and COMP-2. */
	public String picture;
	/** True for a PICTURE of 9s, false for one of X or A. */
	public boolean numeric;
	public boolean signed;
	/** Digits of a numeric PICTURE (scale included), characters of an alphanumeric one. */
	public int length;
	/** Digits after the V. */
	public int scale;
	/** DISPLAY, COMP, COMP-3, COMP-1 or COMP-2 as written on the item; null when it takes its group's. */
	public String usage;
	/** Occurrences of an OCCURS clause; maxOccurs is 0 without one. */
	public int minOccurs;
	public int maxOccurs;
	/** The DEPENDING ON data name, or null. */
	public String dependingOn;
	/** The VALUE of an elementary item: a kind of SPACE, ZERO, quotes, ALL or string_value and its text. */
	public String initialKind;
	public String initialValue;
	/** The VALUE text of a level 88 condition as written, for example 'A' 'B' or 1 THRU 5. */
	public String conditionValue;
	public final List<COBOLElementImpl> children = new ArrayList<COBOLElementImpl>();
	/** The level 88 conditions of this item. */
	public final List<COBOLElementImpl> conditions = new ArrayList<COBOLElementImpl>();

	public String getName() {
		return name;
	}
}
