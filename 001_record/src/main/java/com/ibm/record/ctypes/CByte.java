package com.ibm.record.ctypes;

import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

/**
 * JavaBean version of the C type signed char: a 1-byte integer held as a Java byte,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 1
 * alignment hint = 1
 */
public class CByte extends CInteger
{
	static final long serialVersionUID = -5819226413470338926L;

	public boolean canConvertFromByte()
	{
		return true;
	}
	public boolean canConvertToByte()
	{
		return true;
	}

	public byte getByte(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return (byte) read(record, fieldBytes, 0);
	}
	public byte getByte(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return (byte) read(record, record.getRawBytes(), fieldOffset);
	}
	public int getSize()
	{
		return 1;
	}
	public byte[] setByte(IRecord record, byte value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return write(record, value);
	}
	public void setByte(IRecord record, int fieldOffset, byte value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		write(record, fieldOffset, value);
	}
}
