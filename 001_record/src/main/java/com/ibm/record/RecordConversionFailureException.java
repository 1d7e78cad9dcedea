package com.ibm.record;

/**
 * Thrown when a value cannot be represented in, or parsed from, the bytes of a field.
 */
public class RecordConversionFailureException extends RecordException
{
	public RecordConversionFailureException()
	{
		super();
	}

	/**
	 * @param message the detail message
	 */
	public RecordConversionFailureException(String message)
	{
		super(message);
	}
}
