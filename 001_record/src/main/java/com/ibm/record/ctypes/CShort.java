package com.ibm.record.ctypes;

import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

/**
 * JavaBean version of the C type short: a 2-byte integer held as a Java short,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 2
 * alignment hint = 2
 */
public class CShort extends CInteger
{
	static final long serialVersionUID = 6123457390841726345L;

	public boolean canConvertFromShort()
	{
		return true;
	}
	public boolean canConvertToShort()
	{
		return true;
	}

	public short getShort(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return (short) read(record, fieldBytes, 0);
	}
	public short getShort(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return (short) read(record, record.getRawBytes(), fieldOffset);
	}
	public int getSize()
	{
		return 2;
	}
	public byte[] setShort(IRecord record, short value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return write(record, value);
	}
	public void setShort(IRecord record, int fieldOffset, short value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		write(record, fieldOffset, value);
	}
}
