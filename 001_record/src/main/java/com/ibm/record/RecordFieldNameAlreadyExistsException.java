package com.ibm.record;

/**
 * Thrown when a field is added under a name that the record type already holds.
 */
public class RecordFieldNameAlreadyExistsException extends RecordException
{
	/**
	 * @param name the name that is already taken
	 */
	public RecordFieldNameAlreadyExistsException(String name)
	{
		super(name);
	}
}
