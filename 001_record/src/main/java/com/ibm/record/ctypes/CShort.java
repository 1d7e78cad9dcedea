package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

import java.io.Serializable;

/**
 * JavaBean version of the C type short: a 2-byte integer held as a Java short,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 2
 * alignment hint = 2
 */
public class CShort extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = 6123457390841726345L;

	/**
	 * Field width in bytes, also returned as the alignment hint.
	 */
	private static final int size_ = 2;

	public boolean canConvertFromShort()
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
	public boolean canConvertToShort()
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
	public static byte[] fromShort(IRecord record, short value)
	{
		return CTypeUtil.toRecordBytes(record, value, size_);
	}
	public static void fromShort(IRecord record, int fieldOffset, short value)
	{
		System.arraycopy(fromShort(record, value), 0, record.getRawBytes(), fieldOffset, size_);
	}

	/**
	 * Only a Short is accepted; any other object, or null, is unsupported.
	 */
	public static byte[] fromInitialValue(IRecord record, Object value) throws RecordConversionUnsupportedException
	{
		return fromShort(record, valueOf(value));
	}
	public static void fromInitialValue(IRecord record, int fieldOffset, Object value) throws RecordConversionUnsupportedException
	{
		fromShort(record, fieldOffset, valueOf(value));
	}

	public int getAlignmentHint()
	{
		return size_;
	}
	public short getShort(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toShort(record, fieldBytes);
	}
	public short getShort(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toShort(record, fieldOffset);
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Short.valueOf(toShort(record, fieldBytes));
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Short.valueOf(toShort(record, fieldOffset));
	}
	public int getSize()
	{
		return size_;
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Short.toString(toShort(record, fieldBytes));
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Short.toString(toShort(record, fieldOffset));
	}

	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInitialValue(record, initialValue);
	}
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInitialValue(record, fieldOffset, initialValue);
	}
	public byte[] setShort(IRecord record, short value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromShort(record, value);
	}
	public void setShort(IRecord record, int fieldOffset, short value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromShort(record, fieldOffset, value);
	}
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromShort(record, valueOf(value));
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromShort(record, fieldOffset, valueOf(value));
	}

	/**
	 * The text is decimal; text that is no short fails.
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromShort(record, (short) CTypeUtil.parse(value, Short.MIN_VALUE, Short.MAX_VALUE));
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromShort(record, fieldOffset, (short) CTypeUtil.parse(value, Short.MIN_VALUE, Short.MAX_VALUE));
	}

	/**
	 * Never throws: a constant that is no Short is a mismatch.
	 */
	public static boolean testConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		return constantValue instanceof Short && ((Short) constantValue).shortValue() == toShort(record, fieldBytes);
	}
	public static boolean testConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		return constantValue instanceof Short && ((Short) constantValue).shortValue() == toShort(record, fieldOffset);
	}

	/**
	 * Reads the first size_ bytes of the array, which is left as it is.
	 */
	public static short toShort(IRecord record, byte[] fieldBytes)
	{
		return (short) CTypeUtil.fromRecordBytes(record, fieldBytes, 0, size_);
	}
	public static short toShort(IRecord record, int fieldOffset)
	{
		return (short) CTypeUtil.fromRecordBytes(record, record.getRawBytes(), fieldOffset, size_);
	}

	private static short valueOf(Object value) throws RecordConversionUnsupportedException
	{
		if (!(value instanceof Short))
			throw new RecordConversionUnsupportedException();
		return ((Short) value).shortValue();
	}
}
