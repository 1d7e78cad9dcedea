package com.ibm.record.examples;

import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.ctypes.CPadString;

/**
 * FixedString partitions fixed-width text such as the names of the person-record: writes pad
 * the text with blanks up to the field length, and reads return it without trailing blanks.
 */
public class FixedString extends CPadString
{
    public FixedString(int length)
    {
        super(length);
    }

    /**
     * Writes the value blank-padded to length bytes at fieldOffset.
     *
     * @exception RecordConversionFailureException If the value is longer than the field.
     */
    public static void fromString(IRecord record, int fieldOffset, String value, int length)
        throws RecordConversionFailureException, RecordConversionUnsupportedException
    {
        fromString(record, fieldOffset, value, length, ' ');
    }

    /**
     * @return the text of the length bytes at fieldOffset, without trailing blanks.
     */
    public static String toString(IRecord record, int fieldOffset, int length)
        throws RecordConversionUnsupportedException
    {
        return toString(record, record.getRawBytes(), fieldOffset, length).replaceAll(" +$", "");
    }

    protected String decode(IRecord record, byte[] bytes, int offset)
        throws RecordConversionFailureException, RecordConversionUnsupportedException
    {
        return super.decode(record, bytes, offset).replaceAll(" +$", "");
    }
}
