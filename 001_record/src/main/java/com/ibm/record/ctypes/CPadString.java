package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.RecordException;

import java.io.Serializable;
import java.util.Arrays;

/**
 * JavaBean version of the C type padded %STRING data: a fixed-length
 * sequence of single-byte characters in the record's code page, padded with
 * the padding character. Reads return the whole field, padding included.
 * size = length
 * alignment hint = 1
 */
public class CPadString extends FixedLengthType implements Serializable
{
	static final long serialVersionUID = -1840733956020197432L;

	/**
	 * default pad character : space.
	 */
	public static final char defaultPaddingChar = ' ';

	/**
	 * the length of the string, in characters
	 */
	protected int length_;

	/**
	 * the padding character
	 */
	protected char paddingCharacter_;

	public CPadString()
	{
		this(1);
	}

	public CPadString(int stringLength) throws IllegalArgumentException
	{
		setStringLength(stringLength);
		setPaddingCharacter(defaultPaddingChar);
	}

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
	 * Never throws: a constant that is no String, or bytes that fail to decode, are a mismatch.
	 */
	public boolean checkConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		try
		{
			return constantValue instanceof String && constantValue.equals(getString(record, fieldBytes));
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
			return constantValue instanceof String && constantValue.equals(getString(record, fieldOffset));
		}
		catch (RecordException exc)
		{
			return false;
		}
	}

	/**
	 * @return the bytes of the field for the value: the text in the record's code page,
	 * filled up to length bytes with the first byte of the padding character
	 * @exception RecordConversionFailureException if the text takes more than length bytes
	 * @exception RecordConversionUnsupportedException if the code page is unknown
	 */
	public static byte[] fromString(IRecord record, String value, int length, char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		byte[] tb = CTypeUtil.encode(record, value);
		if (tb.length > length)
			throw new RecordConversionFailureException(Integer.toString(tb.length));
		byte[] fieldBytes = Arrays.copyOf(tb, length);
		CTypeUtil.fillBytes(CTypeUtil.encode(record, String.valueOf(paddingCharacter))[0], fieldBytes, tb.length, length - tb.length);
		return fieldBytes;
	}
	/**
	 * Writes the bytes of the field for the value at fieldOffset; a value too long
	 * throws before any byte of the record changes.
	 */
	public static void fromString(IRecord record, int fieldOffset, String value, int length, char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		System.arraycopy(fromString(record, value, length, paddingCharacter), 0, record.getRawBytes(), fieldOffset, length);
	}

	public int getAlignmentHint()
	{
		return 1;
	}
	public Object getObject(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return getString(record, fieldBytes);
	}
	public Object getObject(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return getString(record, fieldOffset);
	}
	public char getPaddingCharacter()
	{
		return paddingCharacter_;
	}
	public int getSize()
	{
		return length_;
	}
	public String getString(IRecord record, byte[] fieldBytes) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return decode(record, fieldBytes, 0);
	}
	public String getString(IRecord record, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return decode(record, record.getRawBytes(), fieldOffset);
	}
	public int getStringLength()
	{
		return length_;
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
	 * Only a String is stored; any other object, or null, is unsupported.
	 */
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		if (!(value instanceof String))
			throw new RecordConversionUnsupportedException();
		return encode(record, (String) value);
	}
	public void setObject(IRecord record, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		System.arraycopy(setObject(record, value), 0, record.getRawBytes(), fieldOffset, getSize());
	}

	/**
	 * Set the padding character used to fill the unused part of the field.
	 */
	public void setPaddingCharacter(char paddingCharacter)
	{
		Character oldPad = Character.valueOf(paddingCharacter_);
		paddingCharacter_ = paddingCharacter;
		if (changes_ != null)
			changes_.firePropertyChange("paddingCharacter", oldPad, Character.valueOf(paddingCharacter_));
	}

	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return encode(record, value);
	}
	public void setString(IRecord record, int fieldOffset, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		System.arraycopy(encode(record, value), 0, record.getRawBytes(), fieldOffset, getSize());
	}

	/**
	 * Set the string length, in characters.
	 * @exception IllegalArgumentException thrown when length is not greater than zero.
	 */
	public void setStringLength(int length) throws IllegalArgumentException
	{
		if (length < 1)
			throw new IllegalArgumentException(Integer.toString(length));
		Integer oldLength = Integer.valueOf(length_);
		length_ = length;
		if (changes_ != null)
			changes_.firePropertyChange("stringLength", oldLength, Integer.valueOf(length_));
	}

	/**
	 * @return the text of length bytes at offset, decoded in the record's code page
	 */
	public static String toString(IRecord record, byte[] bytes, int offset, int length) throws RecordConversionUnsupportedException
	{
		return CTypeUtil.decode(record, bytes, offset, length);
	}

	/**
	 * @return the getSize() bytes of the field for the value
	 */
	protected byte[] encode(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return fromString(record, value, length_, paddingCharacter_);
	}

	/**
	 * @return the value of the field whose bytes start at offset
	 */
	protected String decode(IRecord record, byte[] bytes, int offset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return toString(record, bytes, offset, length_);
	}
}
