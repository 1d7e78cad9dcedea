package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.RecordException;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Representation of the C programming language float scalar.
 */
public class CFloat extends FixedLengthType implements Serializable
{
    static final long serialVersionUID = 5858199007264639286L;
    private static String copyright = "(c) Copyright Example Vendor 1998, 1999.";

    /**
     * The size of the scalar.
     */
    private static final int size_ = 4;

    /**
     * Every conversion this class offers answers true here; the matching setters and getters below
     * are the ones that back each flag.
     */
    public boolean canConvertFromBigDecimal()
    {
        return true;
    }

    public boolean canConvertFromByte()
    {
        return true;
    }

    public boolean canConvertFromChar()
    {
        return true;
    }

    public boolean canConvertFromFloat()
    {
        return true;
    }

    public boolean canConvertFromInt()
    {
        return true;
    }

    public boolean canConvertFromLong()
    {
        return true;
    }

    public boolean canConvertFromObject()
    {
        return true;
    }

    public boolean canConvertFromShort()
    {
        return true;
    }

    public boolean canConvertFromString()
    {
        return true;
    }

    public boolean canConvertToBigDecimal()
    {
        return true;
    }

    public boolean canConvertToDouble()
    {
        return true;
    }

    public boolean canConvertToFloat()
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
        // Delegates to the static test so that callers holding no CFloat instance apply the same
        // equality rule.
        return testConstantValue(record, fieldBytes, constantValue);
    }

    public boolean checkConstantValue(IRecord record, int fieldOffset, Object constantValue)
    {
        return testConstantValue(record, fieldOffset, constantValue);
    }

    /**
     * Calculates the bytes of the float in the specified record.
     *
     * @return The bytes. These are returned in the byte order of the record.
     */
    public static byte[] fromFloat(IRecord record, float value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // Format 0 selects S/390 hex and anything else IEEE; endian 1 reverses the four bytes
        // after encoding. Each fromFloat and toFloat variant repeats these two tests, so a new
        // format or byte order must be added to all four.
        byte[] tb = null;

        // Get the record attributes.
        CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();

        // Retrieve the bytes of the float according to the floating point format in the record.
        if (recAttr.getFloatingPointFormat() == 0)
        {
            try
            {
                // S/390 hex format.
                int s390Value = Float390.floatToS390IntBits(value);
                tb = CTypeUtil.convertToByte(s390Value);
            }

            catch (IOException exc)
            {
                // This shouldn't happen - but nonetheless it was received so reflect it.
                throw new RecordConversionFailureException(exc.getMessage());
            }
        }

        else
        {
            // IEEE format.
            tb = CTypeUtil.convertToByte(value);
        }

        // Finally, if the record is for Intel then swap the result.
        if (recAttr.getEndian() == 1)
            CTypeUtil.endianSwap(tb);

        // The returned array already has the record's byte order, so callers can place it in the
        // record unchanged.
        return tb;
    }

    /**
     * Calculates the bytes of the float in the specified record and copies them into the contents of the record.
     */
    public static void fromFloat(IRecord record, int fieldOffset, float value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        byte[] tb = null;

        // Get the record attributes.
        CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();

        // Retrieve the bytes of the float according to the floating point format in the record.
        if (recAttr.getFloatingPointFormat() == 0)
        {
            try
            {
                // S/390 hex format.
                int s390Value = Float390.floatToS390IntBits(value);
                tb = CTypeUtil.convertToByte(s390Value);
            }

            catch (IOException exc)
            {
                // This shouldn't happen - but nonetheless it was received so reflect it.
                throw new RecordConversionFailureException(exc.getMessage());
            }
        }

        else
        {
            // IEEE format.
            tb = CTypeUtil.convertToByte(value);
        }

        // Finally, if the record is for Intel then swap the result.
        if (recAttr.getEndian() == 1)
            CTypeUtil.endianSwap(tb);

        // Exactly four bytes are written starting at fieldOffset; if fewer than four bytes follow
        // that offset, arraycopy throws IndexOutOfBoundsException before copying anything.
        System.arraycopy(tb,                    // Source byte array
                         0,                     // Start index
                         record.getRawBytes(),  // Destination array
                         fieldOffset,           // Start index
                         size_);                // Number of bytes to copy
    }

    /**
     * Calculates the bytes of the initial value in the specified record and copies it into the contents of the record.
     *
     * @param  fieldOffset The calculated offset of the element.
     * @param  initialValue The initial value of the the specified record.
     */
    public static void fromInitialValue(IRecord record,
                                        int fieldOffset,
                                        Object initialValue)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // A null initial value also fails this test and is reported as unsupported. A Double or
        // other Number is rejected rather than narrowed.
        if (!(initialValue instanceof Float))
            throw new RecordConversionUnsupportedException();

        float f = (Float) initialValue;
        fromFloat(record, fieldOffset, f);
    }

    /**
     * Calculates the bytes of the initial value in the specified record.
     *
     * @return The calculated bytes.
     */
    public static byte[] fromInitialValue(IRecord record, Object initialValue)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // Same rule as the offset variant: only a Float is accepted, and null is rejected.
        if (!(initialValue instanceof Float))
            throw new RecordConversionUnsupportedException();

        float f = (Float) initialValue;
        return fromFloat(record, f);
    }

    public int getAlignmentHint()
    {
        // Four-byte alignment, matching the size returned by getSize.
        return size_;
    }

    public BigDecimal getBigDecimal(IRecord record, byte[] byteArray)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        float floatValue = toFloat(record, byteArray);
        // new BigDecimal(float) widens to double and keeps the exact binary value, so a stored
        // 0.1f comes back as 0.100000001490116119384765625, not 0.1.
        return new BigDecimal(floatValue);
    }

    public BigDecimal getBigDecimal(IRecord record, int fieldOffset)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        float floatValue = toFloat(record, fieldOffset);
        // Same exact widening as the byte-array variant.
        return new BigDecimal(floatValue);
    }

    public double getDouble(IRecord record, byte[] byteArray)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // Widening to double is exact but shows the float's rounding: 0.1f reads as
        // 0.10000000149011612.
        return toFloat(record, byteArray);
    }

    public double getDouble(IRecord record, int fieldOffset)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return toFloat(record, fieldOffset);
    }

    public float getFloat(IRecord record, byte[] byteArray)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return toFloat(record, byteArray);
    }

    public float getFloat(IRecord record, int fieldOffset)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return toFloat(record, fieldOffset);
    }

    public Object getObject(IRecord record, byte[] byteArray)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        float f = toFloat(record, byteArray);
        // Always a Float, the only type setObject accepts, so a value read here can be written
        // back through setObject.
        return new Float(f);
    }

    public Object getObject(IRecord record, int fieldOffset)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        float f = toFloat(record, fieldOffset);
        return new Float(f);
    }

    public int getSize()
    {
        return size_;
    }

    public String getString(IRecord record, byte[] byteArray)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        float value = toFloat(record, byteArray);
        // Float.toString prints the shortest digits that identify the float, so 0.1f gives "0.1",
        // and setString parses that text back to the same float.
        return Float.toString(value);
    }

    public String getString(IRecord record, int fieldOffset)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        float value = toFloat(record, fieldOffset);
        return Float.toString(value);
    }

    public void setBigDecimal(IRecord record, int fieldOffset, BigDecimal value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // floatValue rounds to the nearest float, and magnitudes beyond Float.MAX_VALUE become
        // infinity. A null value throws NullPointerException before any bytes are written.
        float floatVal = value.floatValue();
        fromFloat(record, fieldOffset, floatVal);
    }

    public byte[] setBigDecimal(IRecord record, BigDecimal value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        float floatVal = value.floatValue();
        return fromFloat(record, floatVal);
    }

    public byte[] setByte(IRecord record, byte value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return fromFloat(record, value);
    }

    public void setByte(IRecord record, int fieldOffset, byte value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        fromFloat(record, fieldOffset, value);
    }

    public byte[] setChar(IRecord record, char value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // A char is stored by its numeric code, so 'A' becomes 65.0.
        return fromFloat(record, value);
    }

    public void setChar(IRecord record, int fieldOffset, char value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        fromFloat(record, fieldOffset, value);
    }

    public byte[] setFloat(IRecord record, float value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return fromFloat(record, value);
    }

    public void setFloat(IRecord record, int fieldOffset, float value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        fromFloat(record, fieldOffset, value);
    }

    public void setInitialValue(IRecord record, int fieldOffset, Object initialValue)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        fromInitialValue(record, fieldOffset, initialValue);
    }

    public byte[] setInitialValue(IRecord record, Object initialValue)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return fromInitialValue(record, initialValue);
    }

    public byte[] setInt(IRecord record, int value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // Ints above 2^24 in magnitude lose low bits, so 16777217 is stored as 16777216.
        return fromFloat(record, value);
    }

    public void setInt(IRecord record, int fieldOffset, int value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        fromFloat(record, fieldOffset, value);
    }

    public void setLong(IRecord record, int fieldOffset, long value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // Longs narrow the same way with more loss; Long.MAX_VALUE becomes 9.223372E18.
        fromFloat(record, fieldOffset, value);
    }

    public byte[] setLong(IRecord record, long value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return fromFloat(record, value);
    }

    public void setObject(IRecord record, int fieldOffset, Object value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // Only a Float is accepted. Null, Double and String values raise
        // RecordConversionUnsupportedException instead of being converted, unlike in setString.
        if (!(value instanceof Float))
            throw new RecordConversionUnsupportedException();

        float f = (Float) value;
        fromFloat(record, fieldOffset, f);
    }

    public byte[] setObject(IRecord record, Object value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        if (!(value instanceof Float))
            throw new RecordConversionUnsupportedException();

        float f = (Float) value;
        return fromFloat(record, f);
    }

    public void setShort(IRecord record, int fieldOffset, short value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        fromFloat(record, fieldOffset, value);
    }

    public byte[] setShort(IRecord record, short value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        return fromFloat(record, value);
    }

    public void setString(IRecord record, int fieldOffset, String value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        try
        {
            // Float.valueOf trims surrounding whitespace and accepts forms such as "1e3", "2.5f",
            // "NaN" and "Infinity". Only NumberFormatException is mapped; a null string throws
            // NullPointerException.
            Float floatValue = Float.valueOf(value);
            fromFloat(record, fieldOffset, floatValue.floatValue());
        }

        catch (NumberFormatException exc)
        {
            throw new RecordConversionFailureException(exc.getMessage());
        }
    }

    public byte[] setString(IRecord record, String value)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        try
        {
            // Same parsing and error mapping as the offset variant.
            Float floatValue = Float.valueOf(value);
            return fromFloat(record, floatValue.floatValue());
        }

        catch (NumberFormatException exc)
        {
            throw new RecordConversionFailureException(exc.getMessage());
        }
    }

    /**
     * Tests whether the floats constant value equals the float in the specified bytes.
     * This avoids boxing the value stored in the record before comparing it.
     *
     * @return true if the values are equal, false otherwise or if the value cannot be read.
     */
    public static boolean testConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
    {
        // The comparison below uses float ==, so a NaN constant never matches, and 0.0 matches
        // -0.0.
        if (!(constantValue instanceof Float))
            return false;

        float cv = ((Float) constantValue).floatValue();
        float f;

        try
        {
            // Any conversion failure counts as a mismatch, not as an error.
            f = toFloat(record, fieldBytes);
        }

        catch (RecordException e)
        {
            return false;
        }

        if (cv == f)
            return true;

        return false;
    }

    /**
     * Tests whether the floats constant value equals the float in the contents of the specified record.
     * This avoids boxing the value stored in the record before comparing it.
     *
     * @return true if the values are equal, false otherwise or if the value cannot be read.
     */
    public static boolean testConstantValue(IRecord record, int fieldOffset, Object constantValue)
    {
        if (!(constantValue instanceof Float))
            return false;

        float cv = ((Float) constantValue).floatValue();
        float f;

        try
        {
            // As in the byte-array variant, a read failure, including a bad offset, is reported as
            // a mismatch.
            f = toFloat(record, fieldOffset);
        }

        catch (RecordException e)
        {
            return false;
        }

        if (cv == f)
            return true;

        return false;
    }

    /**
     * Gets the value of the bytes into a float.
     */
    public static float toFloat(IRecord record, byte[] byteArray)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        byte[] sb = byteArray.clone();

        // Get the record attributes.
        CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();

        // Swap the bytes if this is an Intel record.
        if (recAttr.getEndian() == 1)
            CTypeUtil.endianSwap(sb);

        float i = 0F;

        // Retrieve the float according to the floating point format in the record.
        if (recAttr.getFloatingPointFormat() == 0)
        {
            try
            {
                // S/390 hex format.
                i = Float390.intS390BitsToFloat(CTypeUtil.convertFromByteToInt(sb));
            }

            catch (IOException exc)
            {
                // This shouldn't happen - but nonetheless it was received so reflect it.
                throw new RecordConversionFailureException(exc.getMessage());
            }
        }

        else
        {
            // IEEE format.
            i = CTypeUtil.convertFromByteToFloat(sb);
        }

        return i;
    }

    /**
     * Gets the value of the bytes in the contents of the record into a float.
     */
    public static float toFloat(IRecord record, int fieldOffset)
        throws RecordConversionFailureException,
               RecordConversionUnsupportedException
    {
        // The four field bytes are copied first so that the endian swap below works on a scratch
        // array and leaves the record contents unchanged. The copy throws
        // IndexOutOfBoundsException when fewer than four bytes follow fieldOffset.
        byte[] sb = new byte[size_];
        System.arraycopy(record.getRawBytes(),  // Source array
                         fieldOffset,           // Start index
                         sb,                    // Destination array
                         0,                     // Start index
                         size_);                // Number of bytes to copy

        // Get the record attributes.
        CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();

        // Swap the bytes if this is an Intel record.
        if (recAttr.getEndian() == 1)
            CTypeUtil.endianSwap(sb);

        float i = 0F;

        // Retrieve the float according to the floating point format in the record.
        if (recAttr.getFloatingPointFormat() == 0)
        {
            try
            {
                // S/390 hex format.
                i = Float390.intS390BitsToFloat(CTypeUtil.convertFromByteToInt(sb));
            }

            catch (IOException exc)
            {
                // This shouldn't happen - but nonetheless it was received so reflect it.
                throw new RecordConversionFailureException(exc.getMessage());
            }
        }

        else
        {
            // IEEE format.
            i = CTypeUtil.convertFromByteToFloat(sb);
        }

        return i;
    }
}
