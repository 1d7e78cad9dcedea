package com.ibm.record.examples.variableLength;

import com.ibm.record.IRecord;
import com.ibm.record.RecordException;
import com.ibm.record.TypeData;
import com.ibm.record.VariableLengthRecordType;
import com.ibm.record.ctypes.CInt;

/**
 * An implementation of an option for variable length records.
 * This assumes that the each of the fields (each of which is
 * just some variable length bytes) are pre-fixed with their
 * length value in the form of a 4-byte binary integer.
 */
public class LengthPrefixRecordType
	extends VariableLengthRecordType
{
	/**
	 * Encodes and decodes the 4-byte length prefix.
	 */
	private CInt cInt_;

	//------------------------------------------------------------

	/**
	 * Class definitions for lazy initialization
	 */
	static private Class cLanguageRecordAttributesClass = null;

	//------------------------------------------------------------
	/**
	 * Constructor.
	 */
	public LengthPrefixRecordType()
	{
		super();
		cInt_ = new CInt();
	}

	//------------------------------------------------------------

	/**
	 * @see com.ibm.record.VariableLengthRecordType#getRecordAttributesClass()
	 */
	public Class getRecordAttributesClass()
	{
	    Class   attrClass = cLanguageRecordAttributesClass;

        if (attrClass == null) {
        	try {
	            attrClass = Class.forName("com.ibm.record.ctypes.CLanguageRecordAttributes");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        	cLanguageRecordAttributesClass = attrClass;
        }

        return attrClass;

	}

	/**
	 * @see com.ibm.record.VariableLengthRecordType#packageBytes(IRecord, byte[])
	 */
	public byte[] packageBytes(IRecord record, byte[] byteArray)
	{
		byte [] tb = null;
		try {
			// The prefix counts bytes, not characters: 12 bytes of record become a 16-byte result.
			tb = cInt_.setInt(record,byteArray.length);
		} catch (RecordException e) {
			// Null signals that the length could not be encoded.
			return null;
		}

		byte [] retBytes = new byte[byteArray.length + tb.length];
		System.arraycopy(tb, 0, retBytes, 0, tb.length);
		System.arraycopy(byteArray, 0, retBytes, tb.length, byteArray.length);

		return retBytes;
	}

	/**
	 * @see com.ibm.record.VariableLengthRecordType#retrieveBytes(IRecord, byte[], int)
	 */
	public TypeData retrieveBytes(IRecord record, byte[] byteArray, int offset)
	{
		byte [] intBytes = new byte[4];
		// At least offset+4 bytes must be present, else arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(byteArray, offset, intBytes, 0, 4);
		int length = 0;
		try {
			length = cInt_.getInt(record,intBytes);
		} catch (RecordException e) {
			// An unreadable prefix yields an empty TypeData instead of an exception.
			return new TypeData();
		}

		// A negative length throws NegativeArraySizeException here, and a length past the end of
		// byteArray makes the copy below throw.
		byte[] fieldBytes = new byte[length];
		System.arraycopy(byteArray, offset+4, fieldBytes, 0, length);

		// The consumed size includes the prefix, so a length of 3 consumes 7 bytes.
		return new TypeData(fieldBytes, length+4);
	}
}
