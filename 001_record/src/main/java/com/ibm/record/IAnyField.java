package com.ibm.record;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A named field of a record type: its type, its offset in the record, its initial value and its
 * possible values. Possible values are kept under keys, each key holding an array of values or
 * ranges (IRangeObject).
 */
public interface IAnyField extends Cloneable, Serializable
{
	public Object clone();

	/**
	 * @return the initial value, or null
	 */
	public Object getInitialValue();

	public String getName();

	/**
	 * @return the offset of the field from the start of its record, as set by packing
	 */
	public int getOffset();

	/**
	 * @return the possible values under the key, or null
	 */
	public Object[] getPossibleValue(String key);

	public IAnyType getType();

	/**
	 * @return the keys of the possible values, or null if there are none
	 */
	public Enumeration possibleValueKeys();

	public void putPossibleValue(String key, Object[] values);

	public void removePossibleValue(String key);

	public void setInitialValue(Object initialValue);

	public void setName(String name);

	public void setOffset(int offset);
}
