package com.ibm.record;

/**
 * A field that may be padding, filler that a record type keeps in place when fields are added
 * after the field before it.
 */
public interface IField extends IAnyField
{
	/**
	 * @return true if the field is padding
	 */
	public boolean isPadding();
}
