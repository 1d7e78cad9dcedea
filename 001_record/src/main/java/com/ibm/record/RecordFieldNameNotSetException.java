package com.ibm.record;

/**
 * Thrown when a field without a name is added to a record type.
 */
public class RecordFieldNameNotSetException extends RecordException
{
	public RecordFieldNameNotSetException()
	{
		super();
	}
}
