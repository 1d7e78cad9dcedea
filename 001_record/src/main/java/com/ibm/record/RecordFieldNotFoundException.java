package com.ibm.record;

/**
 * Thrown when a record type has no field of the given name.
 */
public class RecordFieldNotFoundException extends RecordException
{
	/**
	 * @param name the name of the field that was not found
	 */
	public RecordFieldNotFoundException(String name)
	{
		super(name);
	}
}
