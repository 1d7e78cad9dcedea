package com.ibm.record.examples;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

/**
 * StringByte is responsible for partitioning bytes and converting between bytes and the primitive
 * data type byte.  StringByte is used to partition the EmployeeAge and SpouseAge portions of the
 * person-record.
 */
public class StringByte extends FixedLengthType
{
    /**
     * Fixed width of 4 characters: any byte's decimal text fits, the longest being "-128".
     */
    static final int length_ = 4;

    public StringByte()
    {
    }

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

    /**
     * Writes the value as right-aligned decimal text, e.g. 29 becomes "  29".
     */
    public static void fromByte(IRecord record, int fieldOffset, byte aValue)
        throws RecordConversionFailureException
    {
        byte[] theBytes = record.getBytes();
        byte[] value = Byte.toString(aValue).getBytes();
        int valueLength = value.length;

        // Byte.toString gives at most 4 characters, so with one byte per digit in the default
        // charset this never throws.
        if (valueLength > length_)
        {
            throw new RecordConversionFailureException();
        }

        // The space byte comes from the same default charset as the digits, so toByte's trim can
        // strip it.
        String spaceString = new String(" ");
        byte[] spaceArray = spaceString.getBytes();
        byte spaceByte = spaceArray[0];

        int i;

        // Blanking all 4 bytes first stops stale digits surviving a shorter value, e.g. 8 written
        // over "  69" gives "   8".
        for (i = 0; i < length_; ++i)
        {
            theBytes[fieldOffset + i] = spaceByte;
        }

        // Copies from the end: i = 1 places the last digit in the last slot.
        for (i = 1; i <= valueLength; ++i)
        {
            theBytes[fieldOffset + length_ - i] = value[valueLength - i];
        }
    }

    /**
     * Alignment 1, since the field is text and needs no alignment.
     */
    public int getAlignmentHint()
    {
        return 1;
    }

    public byte getByte(IRecord aRecord, int fieldOffset)
        throws RecordConversionFailureException
    {
        return toByte(aRecord, fieldOffset);
    }

    /**
     * Get object converts from byte[] to and object of type Byte.  This will hold a primitive byte
     * in object form.
     */
    public Object getObject(IRecord aRecord, int fieldOffset)
        throws RecordConversionFailureException
    {
        return new Byte(getByte(aRecord, fieldOffset));
    }

    public int getSize()
    {
        return length_;
    }

    public String getString(IRecord aRecord, int fieldOffset)
        throws RecordConversionFailureException
    {
        byte value = getByte(aRecord, fieldOffset);

        return Byte.toString(value);
    }

    public void setByte(IRecord aRecord, int fieldOffset, byte aValue)
        throws RecordConversionFailureException
    {
        fromByte(aRecord, fieldOffset, aValue);
    }

    public void setInitialValue(IRecord record, int fieldOffset, Object initialValue)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        setObject(record, fieldOffset, initialValue);
    }

    public void setObject(IRecord aRecord, int fieldOffset, Object aValue)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // Only Byte is accepted; an Integer such as 5 is rejected, not narrowed.
        if (!(aValue instanceof Byte))
        {
            throw new RecordConversionUnsupportedException();
        }

        setByte(aRecord, fieldOffset, ((Byte)aValue).byteValue());
    }

    public void setString(IRecord aRecord, int fieldOffset, String aValue)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        try
        {
            Byte byteValue = Byte.valueOf(aValue);

            setByte(aRecord, fieldOffset, byteValue.byteValue());
        }
        catch (NumberFormatException exc)
        {
            throw new RecordConversionFailureException(exc.getMessage());
        }
    }

    /**
     * For retrieving bytes from records.
     *
     * @param record The record that bytes are contained in.
     * @param fieldOffset Starting byte of a value to be converted to a byte
     * @return byte. This will be the returned value.
     * @exception RecordConversionFailureException If the conversion failed for some reason.
     */
    public static byte toByte(IRecord record, int fieldOffset)
        throws RecordConversionFailureException
    {
        // Leading pad spaces are trimmed. A blank, non-numeric or out-of-range field such as "
        // 200" makes Byte.valueOf throw NumberFormatException, which is not wrapped here as it is
        // in setString.
        String value = new String(record.getBytes(), fieldOffset, length_).trim();

        return Byte.valueOf(value).byteValue();
    }
}
