package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

import java.io.Serializable;

/**
 * JavaBean version of the C type int: a 4-byte integer held as a Java int,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 4
 * alignment hint = 4
 */
public class CInt extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = -2470581367429871312L;

	/**
	 * Field width in bytes, also returned as the alignment hint.
	 */
	private static final int size_ = 4;

	public boolean canConvertFromInt()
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
	public boolean canConvertToInt()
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
	public static byte[] fromInt(IRecord record, int value)
	{
		return CTypeUtil.toRecordBytes(record, value, size_);
	}
	public static void fromInt(IRecord record, int fieldOffset, int value)
	{
		System.arraycopy(fromInt(record, value), 0, record.getRawBytes(), fieldOffset, size_);
	}

	/**
	 * Only an Integer is accepted; any other object, or null, is unsupported.
	 */
	public static byte[] fromInitialValue(IRecord record, Object value) throws RecordConversionUnsupportedException
	{
		return fromInt(record, valueOf(value));
	}
	public static void fromInitialValue(IRecord record, int fieldOffset, Object value) throws RecordConversionUnsupportedException
	{
		fromInt(record, fieldOffset, valueOf(value));
	}

	public int getAlignmentHint()
	{
		return size_;
	}
	public int getInt(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toInt(record, fieldBytes);
	}
	public int getInt(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toInt(record, fieldOffset);
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Integer.valueOf(toInt(record, fieldBytes));
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Integer.valueOf(toInt(record, fieldOffset));
	}
	public int getSize()
	{
		return size_;
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Integer.toString(toInt(record, fieldBytes));
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Integer.toString(toInt(record, fieldOffset));
	}

	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInitialValue(record, initialValue);
	}
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInitialValue(record, fieldOffset, initialValue);
	}
	public byte[] setInt(IRecord record, int value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInt(record, value);
	}
	public void setInt(IRecord record, int fieldOffset, int value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInt(record, fieldOffset, value);
	}
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInt(record, valueOf(value));
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInt(record, fieldOffset, valueOf(value));
	}

	/**
	 * The text is decimal; text that is no int fails.
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInt(record, (int) CTypeUtil.parse(value, Integer.MIN_VALUE, Integer.MAX_VALUE));
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInt(record, fieldOffset, (int) CTypeUtil.parse(value, Integer.MIN_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * Never throws: a constant that is no Integer is a mismatch.
	 */
	public static boolean testConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		return constantValue instanceof Integer && ((Integer) constantValue).intValue() == toInt(record, fieldBytes);
	}
	public static boolean testConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		return constantValue instanceof Integer && ((Integer) constantValue).intValue() == toInt(record, fieldOffset);
	}

	/**
	 * Reads the first size_ bytes of the array, which is left as it is.
	 */
	public static int toInt(IRecord record, byte[] fieldBytes)
	{
		return (int) CTypeUtil.fromRecordBytes(record, fieldBytes, 0, size_);
	}
	public static int toInt(IRecord record, int fieldOffset)
	{
		return (int) CTypeUtil.fromRecordBytes(record, record.getRawBytes(), fieldOffset, size_);
	}

	private static int valueOf(Object value) throws RecordConversionUnsupportedException
	{
		if (!(value instanceof Integer))
			throw new RecordConversionUnsupportedException();
		return ((Integer) value).intValue();
	}
}
