package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.RecordException;

import java.io.Serializable;
import java.util.Arrays;

/**
 * JavaBean version of the C type char: one character in one byte of the record's code page.
 * size = 1
 * alignment hint = 1
 */
public class CChar extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = -1417405837764215519L;

	/**
	 * Field width in bytes, also returned as the alignment hint.
	 */
	private static final int size_ = 1;

	public boolean canConvertFromChar()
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
	public boolean canConvertToChar()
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
	 * Encodes the character in the record's code page; one that does not give
	 * exactly one byte fails. The returned array is never written into the record.
	 */
	public static byte[] fromChar(IRecord record, char value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		byte[] tb = CTypeUtil.encode(record, String.valueOf(value));
		if (tb.length != size_)
			throw new RecordConversionFailureException(String.valueOf(value));
		return tb;
	}
	public static void fromChar(IRecord record, int fieldOffset, char value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		System.arraycopy(fromChar(record, value), 0, record.getRawBytes(), fieldOffset, size_);
	}

	/**
	 * Only a Character is accepted; any other object, or null, is unsupported.
	 */
	public static byte[] fromInitialValue(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromChar(record, valueOf(value));
	}
	public static void fromInitialValue(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromChar(record, fieldOffset, valueOf(value));
	}

	public int getAlignmentHint()
	{
		return size_;
	}
	public char getChar(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toChar(record, fieldBytes);
	}
	public char getChar(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toChar(record, fieldOffset);
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Character.valueOf(toChar(record, fieldBytes));
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Character.valueOf(toChar(record, fieldOffset));
	}
	public int getSize()
	{
		return size_;
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return String.valueOf(toChar(record, fieldBytes));
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return String.valueOf(toChar(record, fieldOffset));
	}

	public byte[] setChar(IRecord record, char value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromChar(record, value);
	}
	public void setChar(IRecord record, int fieldOffset, char value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromChar(record, fieldOffset, value);
	}
	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromInitialValue(record, initialValue);
	}
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromInitialValue(record, fieldOffset, initialValue);
	}
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromChar(record, valueOf(value));
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromChar(record, fieldOffset, valueOf(value));
	}

	/**
	 * The text must be one character long.
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromChar(record, charOf(value));
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		fromChar(record, fieldOffset, charOf(value));
	}

	/**
	 * Never throws: a constant that is no Character, or bytes that fail to decode, are a mismatch.
	 */
	public static boolean testConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		try
		{
			return constantValue instanceof Character && ((Character) constantValue).charValue() == toChar(record, fieldBytes);
		}
		catch (RecordException exc)
		{
			return false;
		}
	}
	public static boolean testConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		try
		{
			return constantValue instanceof Character && ((Character) constantValue).charValue() == toChar(record, fieldOffset);
		}
		catch (RecordException exc)
		{
			return false;
		}
	}

	/**
	 * Decodes the first byte of the array in the record's code page.
	 */
	public static char toChar(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		String s = CTypeUtil.decode(record, fieldBytes, 0, size_);
		if (s.length() != 1)
			throw new RecordConversionFailureException(s);
		return s.charAt(0);
	}
	public static char toChar(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toChar(record, Arrays.copyOfRange(record.getRawBytes(), fieldOffset, fieldOffset + size_));
	}

	private static char charOf(String value) throws RecordConversionFailureException
	{
		if (value.length() != 1)
			throw new RecordConversionFailureException(value);
		return value.charAt(0);
	}

	private static char valueOf(Object value) throws RecordConversionUnsupportedException
	{
		if (!(value instanceof Character))
			throw new RecordConversionUnsupportedException();
		return ((Character) value).charValue();
	}
}
