package com.ibm.record;

/**
 * The base of the exceptions thrown by the record framework.
 */
public class RecordException extends Exception
{
	public RecordException()
	{
		super();
	}

	/**
	 * @param message the detail message
	 */
	public RecordException(String message)
	{
		super(message);
	}
}
