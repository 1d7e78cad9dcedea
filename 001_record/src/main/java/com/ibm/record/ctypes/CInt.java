package com.ibm.record.ctypes;

import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

/**
 * JavaBean version of the C type int: a 4-byte integer held as a Java int,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 4
 * alignment hint = 4
 */
public class CInt extends CInteger
{
	static final long serialVersionUID = -2470581367429871312L;

	public boolean canConvertFromInt()
	{
		return true;
	}
	public boolean canConvertToInt()
	{
		return true;
	}

	public int getInt(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return (int) read(record, fieldBytes, 0);
	}
	public int getInt(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return (int) read(record, record.getRawBytes(), fieldOffset);
	}
	public int getSize()
	{
		return 4;
	}
	public byte[] setInt(IRecord record, int value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return write(record, value);
	}
	public void setInt(IRecord record, int fieldOffset, int value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		write(record, fieldOffset, value);
	}
}
