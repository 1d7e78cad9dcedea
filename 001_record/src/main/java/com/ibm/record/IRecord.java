package com.ibm.record;

/**
 * A record: bytes described by a record type, with the attributes its types convert them by.
 */
public interface IRecord
{
	/**
	 * @return the bytes of the record; for a fixed length record the live array the record works on
	 */
	public byte[] getBytes() throws RecordConversionFailureException;

	/**
	 * @return the array the record works on, as set, without any assembly
	 */
	public byte[] getRawBytes();

	/**
	 * @return the attributes of the record
	 */
	public IRecordAttributes getRecordAttributes();

	/**
	 * Sets the bytes of the record. The array is used as given, not copied.
	 */
	public void setBytes(byte[] bytes) throws RecordException;

	/**
	 * Sets the array the record works on, as given, without any parsing.
	 */
	public void setRawBytes(byte[] bytes);

	/**
	 * @param attributes the attributes of the record
	 */
	public void setRecordAttributes(IRecordAttributes attributes);

	/**
	 * Writes the initial value of each field that has one.
	 */
	public void setInitialValues() throws RecordException;
}
