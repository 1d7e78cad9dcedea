package com.ibm.record;

/**
 * A type of records.
 */
public interface IRecordType
{
	/**
	 * @return a new record of this type
	 */
	public IRecord newRecord() throws RecordException;
}
