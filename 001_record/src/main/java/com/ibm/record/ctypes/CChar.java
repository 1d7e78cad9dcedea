/*
 * Maps a C char field onto one byte of a record. Every read decodes the single byte at the field's
 * position through CTypeUtil, and every write encodes one Java char through CTypeUtil, insisting
 * on exactly one byte back. The Object and String conversions all go through getChar or setChar,
 * with charOf first narrowing a Character or one-character String to a char. Each conversion comes
 * in two forms: one uses the field's own bytes and returns a new array, the other works in place
 * on the record's raw bytes at fieldOffset.
 */
package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.RecordException;

import java.io.Serializable;

/**
 * JavaBean version of the C type char: one character in one byte of the
 * record's code page. A character that does not encode to exactly one byte fails.
 * size = 1
 * alignment hint = 1
 */
public class CChar extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = -1417405837764215519L;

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

	/**
	 * Never throws: a constant that is no Character, or bytes that fail to decode, are a mismatch.
	 */
	public boolean checkConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		try
		{
			// getObject yields a Character, so only a Character constant can be equal; a String
			// such as "A" is a mismatch even when the byte decodes to 'A'.
			return getObject(record, fieldBytes).equals(constantValue);
		}
		catch (RecordException exc)
		{
			return false;
		}
	}
	public boolean checkConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		try
		{
			return getObject(record, fieldOffset).equals(constantValue);
		}
		catch (RecordException exc)
		{
			return false;
		}
	}

	/**
	 * The alignment follows the size, so a char field aligns to 1 byte.
	 */
	public int getAlignmentHint()
	{
		return getSize();
	}
	public char getChar(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// The fieldBytes form holds only this field, so the character sits at offset 0.
		return decode(record, fieldBytes, 0);
	}
	public char getChar(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// Here fieldOffset is the field's absolute position in the record's raw bytes.
		return decode(record, record.getRawBytes(), fieldOffset);
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Character.valueOf(getChar(record, fieldBytes));
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return Character.valueOf(getChar(record, fieldOffset));
	}
	public int getSize()
	{
		return 1;
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return String.valueOf(getChar(record, fieldBytes));
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return String.valueOf(getChar(record, fieldOffset));
	}

	public byte[] setChar(IRecord record, char value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return encode(record, value);
	}
	public void setChar(IRecord record, int fieldOffset, char value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// encode runs before the copy, so a failed encoding leaves the record untouched.
		// fieldOffset + 1 must lie within the raw bytes, or arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(encode(record, value), 0, record.getRawBytes(), fieldOffset, getSize());
	}
	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// Initial values go through setObject, so they too must be Character objects.
		return setObject(record, initialValue);
	}
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		setObject(record, fieldOffset, initialValue);
	}

	/**
	 * Only a Character is accepted; any other object, or null, is unsupported.
	 */
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return setChar(record, charOf(value));
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		setChar(record, fieldOffset, charOf(value));
	}

	/**
	 * The text must be one character long.
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return setChar(record, charOf(value));
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		setChar(record, fieldOffset, charOf(value));
	}

	/**
	 * @return the getSize() bytes of the character; the array is never written into the record
	 */
	protected byte[] encode(IRecord record, char value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		byte[] tb = CTypeUtil.encode(record, String.valueOf(value));
		// If the code page gives two bytes for the character, or none, the length differs from 1.
		// The conversion then fails, naming the character.
		if (tb.length != 1)
			throw new RecordConversionFailureException(String.valueOf(value));
		return tb;
	}

	/**
	 * @return the character at offset of the bytes; the array is left as it is
	 */
	protected char decode(IRecord record, byte[] bytes, int offset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		String s = CTypeUtil.decode(record, bytes, offset, 1);
		// Exactly one byte was decoded; if that does not yield exactly one char, the conversion
		// fails with the decoded text.
		if (s.length() != 1)
			throw new RecordConversionFailureException(s);
		return s.charAt(0);
	}

	private static char charOf(Object value) throws RecordConversionUnsupportedException
	{
		// The instanceof test is also false for null, which is how null becomes unsupported
		// without a separate check.
		if (!(value instanceof Character))
			throw new RecordConversionUnsupportedException();
		return ((Character) value).charValue();
	}

	private static char charOf(String value) throws RecordConversionFailureException
	{
		// Empty text and text such as "AB" fail here, before any encoding. So does a character
		// outside the Basic Multilingual Plane, since it takes two UTF-16 chars.
		if (value.length() != 1)
			throw new RecordConversionFailureException(value);
		return value.charAt(0);
	}
}
