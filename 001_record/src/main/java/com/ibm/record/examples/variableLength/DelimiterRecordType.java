package com.ibm.record.examples.variableLength;

import com.ibm.record.IRecord;
import com.ibm.record.TypeData;
import com.ibm.record.VariableLengthRecordType;

/**
 * An option of the <code>VariableLengthRecordType</code> use a
 * delimiter to separate out the string in each of the fields.
 * Assumes a single character delimiter trailing each field.
 * 
 * @see com.ibm.record.VariableLengthRecordType
 */
public class DelimiterRecordType
	extends VariableLengthRecordType
{
	/**
	 * The field-level type is reused to append or find the delimiter for the whole record.
	 */
	private VariableLengthDelimitedString
		delimStr_;

	//------------------------------------------------------------

	/**
	 * Class definitions for lazy initialization
	 */
	static private Class basicRecordAttributesClass = null;

	//------------------------------------------------------------
	/**
	 * Constructor.
	 */
	public DelimiterRecordType()
	{
		super();
		// The default delimiter is '/', written after the record's bytes.
		delimStr_ = new VariableLengthDelimitedString();
	}

	//------------------------------------------------------------
	/**
	 * Constructor.
	 * @param delimiter Character delimiter
	 */
	public DelimiterRecordType(char delimiter)
	{
		super();
		delimStr_ = new VariableLengthDelimitedString(delimiter);
	}

	//------------------------------------------------------------
	/**
	 * Constructor.
	 * @param delimiter Character delimiter
	 * @param hasDelimiter defines use of delimiter
	 */
	public DelimiterRecordType(char delimiter, boolean hasDelimiter)
	{
		super();
		delimStr_ = new VariableLengthDelimitedString(delimiter, hasDelimiter);
	}

	//------------------------------------------------------------
	/**
	 * Constructor.
	 * @param hasDelimiter defines use of delimiter
	 */
	public DelimiterRecordType(boolean hasDelimiter)
	{
		super();
		delimStr_ = new VariableLengthDelimitedString(hasDelimiter);
	}

	//------------------------------------------------------------

	/**
	 * @see com.ibm.record.VariableLengthRecordType#getRecordAttributesClass()
	 */
	public Class getRecordAttributesClass()
	{
	    // The cache is not synchronized, so concurrent first calls may each look the class up, but
	    // they all get the same Class.
	    Class   attrClass = basicRecordAttributesClass;

        if (attrClass == null) {
        	try {
	            // The delimited string types cast getRecordAttributes() to BasicRecordAttributes,
	            // so the class named here must satisfy that cast.
	            attrClass = Class.forName("com.ibm.record.BasicRecordAttributes");
            } catch (ClassNotFoundException e) {
                // A missing class becomes an Error, since this method declares no checked
                // exceptions.
                throw new NoClassDefFoundError(e.getMessage());
            }
        	basicRecordAttributesClass = attrClass;
        }

        return attrClass;

	}

	/**
	 * @see com.ibm.record.VariableLengthRecordType#packageBytes(IRecord, byte[])
	 */
	public byte[] packageBytes(IRecord record, byte[] byteArray)
	{
		// Appends the delimiter in the record's code page; with hasDelimiter false the array comes
		// back unchanged.
		return delimStr_.packageBytes(record, byteArray);
	}

	/**
	 * @see com.ibm.record.VariableLengthRecordType#retrieveBytes(IRecord, byte[], int)
	 */
	public TypeData retrieveBytes(IRecord record, byte[] byteArray, int offset)
	{
		// Scans from offset for the delimiter byte; if there is none, the rest of the array is
		// taken.
		return delimStr_.retrieveBytes(record, byteArray, offset);
	}
}
