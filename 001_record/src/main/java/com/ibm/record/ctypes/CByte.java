package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

import java.io.Serializable;

/**
 * JavaBean version of the C type signed char: a 1-byte integer held as a Java byte,
 * in the byte order of the record's CLanguageRecordAttributes.
 * size = 1
 * alignment hint = 1
 */
public class CByte extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = -5819226413470338926L;

	/**
	 * Field width in bytes, also returned as the alignment hint.
	 */
	private static final int size_ = 1;

	public boolean canConvertFromByte()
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
	public boolean canConvertToByte()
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
	public static byte[] fromByte(IRecord record, byte value)
	{
		return CTypeUtil.toRecordBytes(record, value, size_);
	}
	public static void fromByte(IRecord record, int fieldOffset, byte value)
	{
		System.arraycopy(fromByte(record, value), 0, record.getRawBytes(), fieldOffset, size_);
	}

	/**
	 * Only a Byte is accepted; any other object, or null, is unsupported.
	 */
	public static byte[] fromInitialValue(IRecord record, Object value) throws RecordConversionUnsupportedException
	{
		return fromByte(record, valueOf(value));
	}
	public static void fromInitialValue(IRecord record, int fieldOffset, Object value) throws RecordConversionUnsupportedException
	{
		fromByte(record, fieldOffset, valueOf(value));
	}

	public int getAlignmentHint()
	{
		return size_;
	}
	public byte getByte(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toByte(record, fieldBytes);
	}
	public byte getByte(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toByte(record, fieldOffset);
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Byte.valueOf(toByte(record, fieldBytes));
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Byte.valueOf(toByte(record, fieldOffset));
	}
	public int getSize()
	{
		return size_;
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Byte.toString(toByte(record, fieldBytes));
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Byte.toString(toByte(record, fieldOffset));
	}

	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInitialValue(record, initialValue);
	}
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInitialValue(record, fieldOffset, initialValue);
	}
	public byte[] setByte(IRecord record, byte value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromByte(record, value);
	}
	public void setByte(IRecord record, int fieldOffset, byte value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromByte(record, fieldOffset, value);
	}
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromByte(record, valueOf(value));
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromByte(record, fieldOffset, valueOf(value));
	}

	/**
	 * The text is decimal; text that is no byte fails.
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromByte(record, (byte) CTypeUtil.parse(value, Byte.MIN_VALUE, Byte.MAX_VALUE));
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromByte(record, fieldOffset, (byte) CTypeUtil.parse(value, Byte.MIN_VALUE, Byte.MAX_VALUE));
	}

	/**
	 * Never throws: a constant that is no Byte is a mismatch.
	 */
	public static boolean testConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		return constantValue instanceof Byte && ((Byte) constantValue).byteValue() == toByte(record, fieldBytes);
	}
	public static boolean testConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		return constantValue instanceof Byte && ((Byte) constantValue).byteValue() == toByte(record, fieldOffset);
	}

	/**
	 * Reads the first size_ bytes of the array, which is left as it is.
	 */
	public static byte toByte(IRecord record, byte[] fieldBytes)
	{
		return (byte) CTypeUtil.fromRecordBytes(record, fieldBytes, 0, size_);
	}
	public static byte toByte(IRecord record, int fieldOffset)
	{
		return (byte) CTypeUtil.fromRecordBytes(record, record.getRawBytes(), fieldOffset, size_);
	}

	private static byte valueOf(Object value) throws RecordConversionUnsupportedException
	{
		if (!(value instanceof Byte))
			throw new RecordConversionUnsupportedException();
		return ((Byte) value).byteValue();
	}
}
