package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

import java.io.Serializable;

/**
 * The base of the C integer types: a signed integer of getSize() bytes, in the
 * byte order of the record's CLanguageRecordAttributes, aligned to its size.
 * Its object is the Java wrapper of that size (Byte, Short, Integer or Long),
 * its text is decimal; each subclass adds the conversions of its primitive.
 */
abstract class CInteger extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = 8815206253361738102L;

	public boolean canConvertFromObject()
	{
		return true;
	}
	public boolean canConvertFromString()
	{
		return true;
	}
	public boolean canConvertToObject()
	{
		return true;
	}
	public boolean canConvertToString()
	{
		return true;
	}

	/**
	 * Never throws: a constant that is not the type's wrapper is a mismatch.
	 */
	public boolean checkConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		return wrap(read(record, fieldBytes, 0)).equals(constantValue);
	}
	public boolean checkConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		return wrap(read(record, record.getRawBytes(), fieldOffset)).equals(constantValue);
	}

	public int getAlignmentHint()
	{
		return getSize();
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return wrap(read(record, fieldBytes, 0));
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return wrap(read(record, record.getRawBytes(), fieldOffset));
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Long.toString(read(record, fieldBytes, 0));
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Long.toString(read(record, record.getRawBytes(), fieldOffset));
	}

	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return setObject(record, initialValue);
	}
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		setObject(record, fieldOffset, initialValue);
	}

	/**
	 * Only the type's wrapper is accepted; any other object, or null, is unsupported.
	 */
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return write(record, unwrap(value));
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		write(record, fieldOffset, unwrap(value));
	}

	/**
	 * Decimal text that gives no integer of the type's range fails.
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return write(record, parse(value));
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		write(record, fieldOffset, parse(value));
	}

	/**
	 * @return the integer at offset of the bytes; the array is left as it is
	 */
	long read(IRecord record, byte[] bytes, int offset)
	{
		return CTypeUtil.fromRecordBytes(record, bytes, offset, getSize());
	}

	/**
	 * @return the getSize() bytes of the integer; the array is never written into the record
	 */
	byte[] write(IRecord record, long value)
	{
		return CTypeUtil.toRecordBytes(record, value, getSize());
	}

	void write(IRecord record, int fieldOffset, long value)
	{
		System.arraycopy(write(record, value), 0, record.getRawBytes(), fieldOffset, getSize());
	}

	/**
	 * @return the integer that the decimal text gives, such as -12 for "-12"
	 * @exception RecordConversionFailureException if the text gives no integer of the type's range
	 */
	private long parse(String value) throws RecordConversionFailureException
	{
		long min = -1L << (8 * getSize() - 1);
		try
		{
			long result = Long.parseLong(value);
			if (result >= min && result <= ~min)
				return result;
		}
		catch (NumberFormatException exc)
		{
		}
		throw new RecordConversionFailureException(value);
	}

	private Object wrap(long value)
	{
		switch (getSize())
		{
			case 1:
				return Byte.valueOf((byte) value);
			case 2:
				return Short.valueOf((short) value);
			case 4:
				return Integer.valueOf((int) value);
			default:
				return Long.valueOf(value);
		}
	}

	private long unwrap(Object value) throws RecordConversionUnsupportedException
	{
		if (value == null || value.getClass() != wrap(0).getClass())
			throw new RecordConversionUnsupportedException();
		return ((Number) value).longValue();
	}
}
