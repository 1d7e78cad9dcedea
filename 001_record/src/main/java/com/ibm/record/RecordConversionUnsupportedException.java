package com.ibm.record;

/**
 * Thrown when a type does not offer a conversion, or when the code page of the record is unknown.
 */
public class RecordConversionUnsupportedException extends RecordConversionFailureException
{
	public RecordConversionUnsupportedException()
	{
		super();
	}

	/**
	 * @param message the detail message
	 */
	public RecordConversionUnsupportedException(String message)
	{
		super(message);
	}
}
