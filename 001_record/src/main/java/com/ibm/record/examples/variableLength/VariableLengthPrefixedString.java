/*
 * Handles a string field that is framed by a length prefix. setString, setObject and
 * setInitialValue encode text into bytes using the record's code page. packageBytes puts the
 * CInt-encoded byte count in front of those bytes. retrieveBytes undoes this: it reads 4 bytes at
 * the offset as the length, then copies that many payload bytes. getString and getObject decode
 * the payload back to text, and getSize returns 0 because the length differs per value.
 */
package com.ibm.record.examples.variableLength;

import com.ibm.record.BasicRecordAttributes;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.RecordException;
import com.ibm.record.TypeData;
import com.ibm.record.VariableLengthType;
import com.ibm.record.ctypes.CInt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * An example variable length type uses a pre-pended length
 * field (4 bytes in size) to determine the subsequent length
 * of the field.
 */
public class VariableLengthPrefixedString
	extends VariableLengthType
{
	/**
	 * Turns the length into bytes and back, using the record passed to each call.
	 */
	private CInt cInt_;
	/**
	 * Default constructor for the variable string.
	 */
	public VariableLengthPrefixedString()
	{
		super();
		cInt_ = new CInt();
	}

	//------------------------------------------------------------

	/**
	 * @see com.ibm.record.Type#canConvertFromObject()
	 */
	public boolean canConvertFromObject()
	{
		return true;
	}

	/**
	 * @see com.ibm.record.Type#canConvertFromString()
	 */
	public boolean canConvertFromString()
	{
		return true;
	}

	/**
	 * @see com.ibm.record.Type#canConvertToObject()
	 */
	public boolean canConvertToObject()
	{
		// For the base String types, this is true
		return true;
	}

	/**
	 * @see com.ibm.record.Type#canConvertToString()
	 */
	public boolean canConvertToString()
	{
		// For the base String types, this is true
		return true;
	}

	/**
	 * @see com.ibm.record.Type#getAlignmentHint()
	 */
	public int getAlignmentHint()
	{
		// Default used for string types
		return 1;
	}

	/**
	 * @see com.ibm.record.Type#getObject(IRecord, byte[])
	 */
	public Object getObject(IRecord record, byte[] byteArray) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		return getString(record, byteArray);
	}

	/**
	 * @see com.ibm.record.Type#getSize()
	 */
	public int getSize()
	{
		// Variable length means that the size is zero.
		return 0;
	}

	/**
	 * @see com.ibm.record.Type#getString(IRecord, byte[])
	 */
	public String getString(IRecord record, byte[] byteArray) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		try
		{
			ByteArrayInputStream    inBuffer;
			InputStreamReader       inReader;
			BasicRecordAttributes      recAttr;

			inBuffer = new ByteArrayInputStream(byteArray, 0, byteArray.length);


			recAttr = (BasicRecordAttributes)record.getRecordAttributes();
			inReader = new InputStreamReader(inBuffer, recAttr.getCodePage());

			// The buffer is sized to the byte count, and the bytes are decoded in a single read.
			char []     charBuf = new char[byteArray.length];
			int         i;
			i = inReader.read(charBuf, 0, byteArray.length);
		    // A -1 result means no characters could be read; it is turned into a conversion
		    // failure.
		    if (i == -1)
		    	throw new RecordConversionFailureException();
			return new String(charBuf, 0, i);
		}
		catch (UnsupportedEncodingException ex)
		{
			// An unknown code page name becomes an unsupported conversion; other I/O errors become
			// conversion failures.
			throw new RecordConversionUnsupportedException(ex.getMessage());
		}
		catch (IOException ex)
		{
			throw new RecordConversionFailureException(ex.getMessage());
		}
	}

	/**
	 * @see com.ibm.record.VariableLengthType#packageBytes(IRecord, byte[])
	 */
	public byte[] packageBytes(IRecord record, byte[] byteArray)
	{
		byte [] tb = null;
		try {
			// The prefix holds the byte count of the encoded payload, not its character count. For
			// example, "One" in a single-byte code page gives 3.
			tb = cInt_.setInt(record,byteArray.length);
		} catch (RecordException e) {
			// A conversion failure gives null instead of an exception, so callers must check for
			// null.
			return null;
		}

		byte [] retBytes = new byte[byteArray.length + tb.length];
		System.arraycopy(tb, 0, retBytes, 0, tb.length);
		System.arraycopy(byteArray, 0, retBytes, tb.length, byteArray.length);

		return retBytes;
	}

	/**
	 * @see com.ibm.record.VariableLengthType#retrieveBytes(IRecord, byte[], int)
	 */
	public TypeData retrieveBytes(IRecord record, byte[] byteArray, int offset)
	{
		// offset must point at the start of the prefix, with at least 4 bytes after it, or
		// arraycopy throws.
		byte [] intBytes = new byte[4];
		System.arraycopy(byteArray, offset, intBytes, 0, 4);
		int length = 0;
		try {
			length = cInt_.getInt(record,intBytes);
		} catch (RecordException e) {
			// If the length can't be converted, an empty TypeData is returned instead of an
			// exception.
			return new TypeData();
		}
		byte[] fieldBytes = new byte[length];
		System.arraycopy(byteArray, offset+4, fieldBytes, 0, length);

		// The bytes consumed include the 4-byte prefix. For "One" at offset 0 the length is 3 and
		// 7 is returned, so the next field's prefix starts at index 7.
		return new TypeData(fieldBytes, length+4);
	}

	/**
	 * @see com.ibm.record.Type#setInitialValue(IRecord, Object)
	 */
	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// An initial value follows the same String-only path as setObject.
		return setObject(record, initialValue);
	}

	/**
	 * @see com.ibm.record.Type#setObject(IRecord, Object)
	 */
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// Only Strings are accepted; null also fails the instanceof test and is reported as
		// unsupported.
		if (!(value instanceof String))
		    throw new RecordConversionUnsupportedException();

		return (setString(record, (String)value));
	}

	/**
	 * @see com.ibm.record.Type#setString(IRecord, String)
	 */
	public byte[] setString(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		try
		{
			char []                 charBuf = value.toCharArray();
			ByteArrayOutputStream   outBuffer;
			OutputStreamWriter      outWriter;

			outBuffer = new ByteArrayOutputStream();
			BasicRecordAttributes recAttr;
			recAttr = (BasicRecordAttributes)record.getRecordAttributes();
			outWriter = new OutputStreamWriter(outBuffer, recAttr.getCodePage());

			outWriter.write(charBuf, 0, charBuf.length);
		    // Without flush, characters still held in the writer would be missing from
		    // toByteArray.
		    outWriter.flush();
		    byte [] tb = outBuffer.toByteArray();
		    return tb;
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new RecordConversionUnsupportedException(ex.getMessage());
		}
		catch (IOException ex)
		{
			throw new RecordConversionFailureException(ex.getMessage());
		}
	}
}
