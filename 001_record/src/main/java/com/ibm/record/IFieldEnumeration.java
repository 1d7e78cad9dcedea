package com.ibm.record;

/**
 * A cursor over the fields of a record type in their physical order.
 */
public interface IFieldEnumeration
{
	/**
	 * @return the field at the cursor
	 */
	public IAnyField field();

	/**
	 * @return true while the cursor is at a field; the same as isValid
	 */
	public boolean hasMoreFields();

	/**
	 * @return true while the cursor is at a field
	 */
	public boolean isValid();

	/**
	 * Puts the cursor at the field of the name.
	 * @return the field, or null if there is none; the cursor is then past the end
	 */
	public IAnyField locate(String fieldName);

	/**
	 * @return the field at the cursor, after which the cursor moves to the next one
	 */
	public IAnyField nextField();

	/**
	 * Moves the cursor to the next field.
	 */
	public void setToNext();
}
