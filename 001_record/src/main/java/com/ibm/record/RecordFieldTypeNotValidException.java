package com.ibm.record;

/**
 * Thrown when a record type cannot hold a field of the given type.
 */
public class RecordFieldTypeNotValidException extends RecordException
{
	public RecordFieldTypeNotValidException()
	{
		super();
	}

	/**
	 * @param message the detail message
	 */
	public RecordFieldTypeNotValidException(String message)
	{
		super(message);
	}
}
