package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

import java.io.Serializable;

/**
 * JavaBean version of the C type long long: a 8-byte integer held as a Java long,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 8
 * alignment hint = 8
 */
public class CLongLong extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = 3893104226180347715L;

	/**
	 * Field width in bytes, also returned as the alignment hint.
	 */
	private static final int size_ = 8;

	public boolean canConvertFromLong()
	{
		return true;
	}
	public boolean canConvertFromObject()
	{
		return true;
	}
	public boolean canConvertFromString()
	{
		return true;
	}
	public boolean canConvertToLong()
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

	public boolean checkConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		return testConstantValue(record, fieldBytes, constantValue);
	}
	public boolean checkConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		return testConstantValue(record, fieldOffset, constantValue);
	}

	/**
	 * The returned array is always size_ bytes and is never written into the record.
	 */
	public static byte[] fromLong(IRecord record, long value)
	{
		return CTypeUtil.toRecordBytes(record, value, size_);
	}
	public static void fromLong(IRecord record, int fieldOffset, long value)
	{
		System.arraycopy(fromLong(record, value), 0, record.getRawBytes(), fieldOffset, size_);
	}

	/**
	 * Only a Long is accepted; any other object, or null, is unsupported.
	 */
	public static byte[] fromInitialValue(IRecord record, Object value) throws RecordConversionUnsupportedException
	{
		return fromLong(record, valueOf(value));
	}
	public static void fromInitialValue(IRecord record, int fieldOffset, Object value) throws RecordConversionUnsupportedException
	{
		fromLong(record, fieldOffset, valueOf(value));
	}

	public int getAlignmentHint()
	{
		return size_;
	}
	public long getLong(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toLong(record, fieldBytes);
	}
	public long getLong(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toLong(record, fieldOffset);
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Long.valueOf(toLong(record, fieldBytes));
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Long.valueOf(toLong(record, fieldOffset));
	}
	public int getSize()
	{
		return size_;
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Long.toString(toLong(record, fieldBytes));
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Long.toString(toLong(record, fieldOffset));
	}

	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInitialValue(record, initialValue);
	}
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInitialValue(record, fieldOffset, initialValue);
	}
	public byte[] setLong(IRecord record, long value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromLong(record, value);
	}
	public void setLong(IRecord record, int fieldOffset, long value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromLong(record, fieldOffset, value);
	}
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromLong(record, valueOf(value));
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromLong(record, fieldOffset, valueOf(value));
	}

	/**
	 * The text is decimal; text that is no long fails.
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromLong(record, (long) CTypeUtil.parse(value, Long.MIN_VALUE, Long.MAX_VALUE));
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromLong(record, fieldOffset, (long) CTypeUtil.parse(value, Long.MIN_VALUE, Long.MAX_VALUE));
	}

	/**
	 * Never throws: a constant that is no Long is a mismatch.
	 */
	public static boolean testConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		return constantValue instanceof Long && ((Long) constantValue).longValue() == toLong(record, fieldBytes);
	}
	public static boolean testConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		return constantValue instanceof Long && ((Long) constantValue).longValue() == toLong(record, fieldOffset);
	}

	/**
	 * Reads the first size_ bytes of the array, which is left as it is.
	 */
	public static long toLong(IRecord record, byte[] fieldBytes)
	{
		return (long) CTypeUtil.fromRecordBytes(record, fieldBytes, 0, size_);
	}
	public static long toLong(IRecord record, int fieldOffset)
	{
		return (long) CTypeUtil.fromRecordBytes(record, record.getRawBytes(), fieldOffset, size_);
	}

	private static long valueOf(Object value) throws RecordConversionUnsupportedException
	{
		if (!(value instanceof Long))
			throw new RecordConversionUnsupportedException();
		return ((Long) value).longValue();
	}
}
