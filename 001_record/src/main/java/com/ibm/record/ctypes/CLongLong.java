package com.ibm.record.ctypes;

import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

/**
 * JavaBean version of the C type long long: a 8-byte integer held as a Java long,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 8
 * alignment hint = 8
 */
public class CLongLong extends CInteger
{
	static final long serialVersionUID = 3893104226180347715L;

	public boolean canConvertFromLong()
	{
		return true;
	}
	public boolean canConvertToLong()
	{
		return true;
	}

	public long getLong(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return read(record, fieldBytes, 0);
	}
	public long getLong(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return read(record, record.getRawBytes(), fieldOffset);
	}
	public int getSize()
	{
		return 8;
	}
	public byte[] setLong(IRecord record, long value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return write(record, value);
	}
	public void setLong(IRecord record, int fieldOffset, long value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		write(record, fieldOffset, value);
	}
}
