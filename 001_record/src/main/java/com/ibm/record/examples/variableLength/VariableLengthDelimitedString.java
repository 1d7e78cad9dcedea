package com.ibm.record.examples.variableLength;

import com.ibm.record.BasicRecordAttributes;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.TypeData;
import com.ibm.record.VariableLengthType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * An example variable length type uses a delimiter character to
 * separate out the string in each of the fields.  Assumes a single
 * character delimiter trailing each field.
 */
public class VariableLengthDelimitedString
	extends VariableLengthType
{
	/**
	 * Reading compares each raw byte with this char, so the delimiter must encode to one byte of
	 * the same value.
	 */
	private char delimiter_;
	/**
	 * When false, packageBytes adds nothing and retrieveBytes counts no delimiter byte.
	 */
	private boolean fieldHasDelimiter_;

	//------------------------------------------------------------

	/**
	 * Default constructor for the variable string.
	 */
	public VariableLengthDelimitedString()
	{
		super();
		// '/' is the default delimiter.
		delimiter_ = '/';
		fieldHasDelimiter_ = true;
	}

	/**
	 * Constructor for the string.
	 * @param delimiter Character delimiter
	 */
	public VariableLengthDelimitedString(char delimiter)
	{
		super();
		delimiter_ = delimiter;
		fieldHasDelimiter_ = true;
	}

	/**
	 * Constructor for the string.
	 * @param delimiter Character delimiter
	 * @param hasDelimiter defines use of delimiter
	 */
	public VariableLengthDelimitedString(char delimiter, boolean hasDelimiter)
	{
		super();
		delimiter_ = delimiter;
		fieldHasDelimiter_ = hasDelimiter;
	}

	/**
	 * Constructor for the string.
	 * @param hasDelimiter defines use of delimiter
	 */
	public VariableLengthDelimitedString(boolean hasDelimiter)
	{
		super();
		delimiter_ = '/';
		fieldHasDelimiter_ = hasDelimiter;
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
			// Bytes are decoded in the record's code page; an unknown code page name raises
			// RecordConversionUnsupportedException.
			inReader = new InputStreamReader(inBuffer, recAttr.getCodePage());

			// One char per byte is enough room for any encoding that uses at least one byte per
			// char.
			char []     charBuf = new char[byteArray.length];
			int         i;
			i = inReader.read(charBuf, 0, byteArray.length);
		    if (i == -1)
		    	throw new RecordConversionFailureException();
			return new String(charBuf, 0, i);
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

	/**
	 * @see com.ibm.record.VariableLengthType#packageBytes(IRecord, byte[])
	 */
	public byte[] packageBytes(IRecord record, byte[] byteArray)
	{
		// When no delimiter is added, the same array is returned, not a copy.
		if (!fieldHasDelimiter_) return byteArray;

		byte [] tb = null;
		try
		{
			ByteArrayOutputStream   outBuffer;
			OutputStreamWriter      outWriter;
			BasicRecordAttributes      recAttr;

			outBuffer = new ByteArrayOutputStream();

			recAttr = (BasicRecordAttributes)record.getRecordAttributes();
			outWriter = new OutputStreamWriter(outBuffer, recAttr.getCodePage());

			// The delimiter is encoded in the same code page as the field text.
			outWriter.write(delimiter_);
		    // Without the flush, the encoded delimiter can stay in the writer's buffer and tb
		    // would be empty.
		    outWriter.flush();
		    // The temporary buffer will be copied in to a per-field bytes instance below:
		    tb = outBuffer.toByteArray();
		}
		catch (UnsupportedEncodingException e)
		{
			return null;
		}
		catch (IOException e)
		{
			return null;
		}

		// For example, "One" plus '/' gives 4 bytes.
		byte [] retBytes = new byte[byteArray.length + tb.length];
		System.arraycopy(byteArray, 0, retBytes, 0, byteArray.length);
		System.arraycopy(tb, 0, retBytes, byteArray.length, tb.length);

		return retBytes;
	}

	/**
	 * @see com.ibm.record.VariableLengthType#retrieveBytes(IRecord, byte[], int)
	 */
	public TypeData retrieveBytes(IRecord record, byte[] byteArray, int offset)
	{
		// Stop reading only when character is found or end of bytes reached
		int	end = offset,i=0;
		boolean hasDelimiter = fieldHasDelimiter_;
		// In "One/Two/Three" from offset 0 the scan stops at index 3, giving field "One" with 4
		// bytes consumed.
		for (i=offset;i<byteArray.length;i++) {
			if (byteArray[i] == delimiter_) {
				end = i;
				break;
			}
		}
		// With no delimiter before the end, the field runs to the end of the array and no
		// delimiter byte is counted: from offset 8 this gives "Three" and 5 bytes.
		if (i == byteArray.length) {
			// if we reached the end of the bytes, this can only be the last
			// field of a record, an this field has no delimiter appended
			hasDelimiter = false;
			end = i;
		}

		// A delimiter right at offset gives an empty field consuming 1 byte; an offset at the end
		// gives an empty field consuming nothing.
		byte[] fieldBytes = new byte[end-offset];
		System.arraycopy(byteArray, offset, fieldBytes, 0, fieldBytes.length);
		int bytesRead = fieldBytes.length;

		if (hasDelimiter) {
			// Exactly one byte is counted for the delimiter, matching the single-byte rule on
			// delimiter_.
			bytesRead++;
		}

		return new TypeData(fieldBytes, bytesRead);
	}

	/**
	 * @see com.ibm.record.Type#setInitialValue(IRecord, Object)
	 */
	public byte[] setInitialValue(IRecord record, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// Initial values go through setObject, so they must be Strings too.
		return setObject(record, initialValue);
	}

	/**
	 * @see com.ibm.record.Type#setObject(IRecord, Object)
	 */
	public byte[] setObject(IRecord record, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// Null is not a String, so it is rejected here as unsupported.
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
			// If this is called directly with null, toCharArray throws NullPointerException.
			char []                 charBuf = value.toCharArray();
			ByteArrayOutputStream   outBuffer;
			OutputStreamWriter      outWriter;

			outBuffer = new ByteArrayOutputStream();
			BasicRecordAttributes recAttr;
			recAttr = (BasicRecordAttributes)record.getRecordAttributes();
			outWriter = new OutputStreamWriter(outBuffer, recAttr.getCodePage());

			outWriter.write(charBuf, 0, charBuf.length);
		    // Flush before toByteArray, or encoded bytes may still sit in the writer.
		    outWriter.flush();
		    // No delimiter is added here; packageBytes appends it.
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
