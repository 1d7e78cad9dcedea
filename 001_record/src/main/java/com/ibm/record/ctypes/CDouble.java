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
 * size = 8
 * alignment hint = 8
 * See {@link Float390} for more information.
 */
public class CDouble extends FixedLengthType implements Serializable
{
  private static String copyright = "(c) Copyright Example Vendor 1998, 1999.";

  static final long serialVersionUID = 8745376712963984063L;

  /**
   * Field width in bytes; getSize and getAlignmentHint both return it, and the offset forms copy
   * exactly this many bytes to or from the record.
   */
  private static final int size_               = 8;

  /**
   * Each canConvert method here answers true unconditionally; the setters below serve the From
   * side, and getBigDecimal, getDouble, getObject and getString serve the To side.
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
  public boolean canConvertFromDouble()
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
  public boolean canConvertToObject()
  {
	return true;
  }
  public boolean canConvertToString()
  {
	return true;
  }

  /**
   * Delegates to the static testConstantValue, so a conversion failure yields false rather than an
   * exception.
   */
  public boolean checkConstantValue(IRecord anIRecord, byte[] aByteSequence, Object aConstantValue)
  {
	return testConstantValue(anIRecord, aByteSequence, aConstantValue);
  }
  public boolean checkConstantValue(IRecord anIRecord, int fieldOffset, Object aConstantValue)
  {
	return testConstantValue(anIRecord, fieldOffset, aConstantValue);
  }

  public static byte [] fromDouble(IRecord anIRecord, double aDouble) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	byte [] tb = null;
	// The cast throws ClassCastException if the record's attributes are not
	// CLanguageRecordAttributes.
	CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes)anIRecord.getRecordAttributes();

	// floating point format 0: S/390 hexadecimal floating point
	if (recAttr.getFloatingPointFormat() == 0)
	{
	  try {
	    long s390Value = Float390.doubleToS390LongBits(aDouble);
	    tb             = CTypeUtil.convertToByte(s390Value);
          }
	  catch(IOException exc)
          {
            throw new RecordConversionFailureException(exc.getMessage());
          }
	}
	else
	  tb = CTypeUtil.convertToByte(aDouble);

	// endian 1: bytes must be swapped
	if (recAttr.getEndian() == 1)
		CTypeUtil.endianSwap(tb);
	return tb;
  }

  /**
   * Same encoding as the array form, but the result is written into the record's raw bytes at
   * aOffSet; System.arraycopy throws IndexOutOfBoundsException when aOffSet + 8 runs past the end,
   * for example offset 20 in a 24-byte record.
   */
  public static void fromDouble(IRecord anIRecord, int aOffSet, double aDouble) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
        byte [] tb = null;
        CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes)anIRecord.getRecordAttributes();

        if (recAttr.getFloatingPointFormat() == 0)
        {
          try{
            long s390Value = Float390.doubleToS390LongBits(aDouble);
            tb             = CTypeUtil.convertToByte(s390Value);
          }
          catch(IOException exc)
          {
            throw new RecordConversionFailureException(exc.getMessage());
          }
        }
        else
          tb = CTypeUtil.convertToByte(aDouble);

        if (recAttr.getEndian() == 1)
                CTypeUtil.endianSwap(tb);

	System.arraycopy(tb, 0, anIRecord.getRawBytes(), aOffSet, size_);
  }

  /**
   * Only a Double initial value is accepted; an Integer 5 or a null, for example, raises
   * RecordConversionUnsupportedException rather than being widened.
   */
  public static void fromInitialValue(IRecord anIRecord, int aOffSet, Object aValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	if (!(aValue instanceof Double))
		throw new RecordConversionUnsupportedException();

	double i = ((Double)aValue).doubleValue();

	fromDouble(anIRecord, aOffSet, i);
  }

  public static byte [] fromInitialValue(IRecord anIRecord, Object aValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	if (!(aValue instanceof Double))
		throw new RecordConversionUnsupportedException();

	double i = ((Double)aValue).doubleValue();

	return fromDouble(anIRecord, i);
  }
  /**
   * The alignment hint equals the width, so the field aligns on an 8-byte boundary.
   */
  public int getAlignmentHint()
  {
	return size_;
  }
  /**
   * new BigDecimal(double) keeps the exact binary value, so a stored 0.1 comes back as
   * 0.1000000000000000055511151231257827021181583404541015625, not 0.1.
   */
  public BigDecimal getBigDecimal(IRecord anIRecord, byte[] aByteSequence) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	double doubleValue = toDouble(anIRecord, aByteSequence);
	return new BigDecimal(doubleValue);
  }
  public BigDecimal getBigDecimal(IRecord anIRecord, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	double doubleValue = toDouble(anIRecord, fieldOffset);
	return new BigDecimal(doubleValue);
  }
  public double getDouble(IRecord anIRecord, byte[] aByteSequence) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return toDouble(anIRecord, aByteSequence);
  }
  public double getDouble(IRecord anIRecord, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return toDouble(anIRecord, fieldOffset);
  }

  /**
   * Boxes the decoded value; setObject accepts the same Double type back.
   */
  public Object getObject(IRecord anIRecord, byte[] aByteSequence) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	double i = toDouble(anIRecord, aByteSequence);

	return new Double(i);
  }
  public Object getObject(IRecord anIRecord, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
        double i = toDouble(anIRecord, fieldOffset);

        return new Double(i);
  }

  public int getSize()
  {
	return size_;
  }
  /**
   * Double.toString switches to scientific notation from 10^7 upward, so 12345678.0 reads back as
   * "1.2345678E7".
   */
  public String getString(IRecord anIRecord, byte[] aByteSequence) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	double value = toDouble(anIRecord, aByteSequence);
	return Double.toString(value);
  }
  public String getString(IRecord anIRecord, int fieldOffset) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	double value = toDouble(anIRecord, fieldOffset);
	return Double.toString(value);
  }

  /**
   * BigDecimal.doubleValue rounds to the nearest double, so digits beyond double precision are
   * lost, and a magnitude too large for double becomes an infinity before encoding.
   */
  public void setBigDecimal(IRecord anIRecord, int fieldOffset, BigDecimal aBigDecimal) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	double doubleVal = aBigDecimal.doubleValue();
	fromDouble(anIRecord, fieldOffset, doubleVal);
  }
  public byte [] setBigDecimal(IRecord anIRecord, BigDecimal aBigDecimal) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	double doubleVal = aBigDecimal.doubleValue();
	return fromDouble(anIRecord, doubleVal);
  }

  /**
   * All primitive setters rely on Java's implicit widening to double when calling fromDouble;
   * byte, short, char, int and float widen exactly.
   */
  public byte [] setByte(IRecord anIRecord, byte aByte) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromDouble(anIRecord, aByte);
  }
  public void setByte(IRecord anIRecord, int fieldOffset, byte aByte) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromDouble(anIRecord, fieldOffset, aByte);
  }

  public byte [] setChar(IRecord anIRecord, char aChar) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromDouble(anIRecord, aChar);
  }
  public void setChar(IRecord anIRecord, int fieldOffset, char aChar) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromDouble(anIRecord, fieldOffset, aChar);
  }

  public byte [] setDouble(IRecord anIRecord, double aDouble) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromDouble(anIRecord, aDouble);
  }
  public void setDouble(IRecord anIRecord, int fieldOffset, double aDouble) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromDouble(anIRecord, fieldOffset, aDouble);
  }

  public byte [] setFloat(IRecord anIRecord, float aFloat) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromDouble(anIRecord, aFloat);
  }
  public void setFloat(IRecord anIRecord, int fieldOffset, float aFloat) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromDouble(anIRecord, fieldOffset, aFloat);
  }

  public void setInitialValue(IRecord anIRecord, int fieldOffset, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromInitialValue(anIRecord, fieldOffset, initialValue);
  }
  public byte [] setInitialValue(IRecord anIRecord, Object initialValue) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromInitialValue(anIRecord, initialValue);
  }
  
  public byte [] setInt(IRecord anIRecord, int anInt) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromDouble(anIRecord, anInt);
  }
  public void setInt(IRecord anIRecord, int fieldOffset, int anInt) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromDouble(anIRecord, fieldOffset, anInt);
  }

  /**
   * A long widens to double with rounding above 2^53: 9007199254740993 is stored as
   * 9007199254740992.
   */
  public void setLong(IRecord anIRecord, int fieldOffset, long aLong) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromDouble(anIRecord, fieldOffset, aLong);
  }
  public byte [] setLong(IRecord anIRecord, long aLong) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromDouble(anIRecord, aLong);
  }

  /**
   * Only a Double is written; any other object, including a Float, an Integer or null, raises
   * RecordConversionUnsupportedException.
   */
  public void setObject(IRecord anIRecord, int fieldOffset, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	if (value instanceof Double)
	{
		double i = ((Double)value).doubleValue();
	    fromDouble(anIRecord, fieldOffset, i);
	}
	else
	{
		throw new RecordConversionUnsupportedException();			
	}
  }
  public byte [] setObject(IRecord anIRecord, Object value) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	if (value instanceof Double)
	{
		double i = ((Double)value).doubleValue();

		return fromDouble(anIRecord, i);
	}
	else
	{
		throw new RecordConversionUnsupportedException();			
	}
  }

  public void setShort(IRecord anIRecord, int fieldOffset, short aShort) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	fromDouble(anIRecord, fieldOffset, aShort);
  }
  public byte [] setShort(IRecord anIRecord, short aShort) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	return fromDouble(anIRecord, aShort);
  }

  /**
   * Double.valueOf accepts forms such as " 1.5 ", "1e3", "NaN" and "Infinity"; only
   * NumberFormatException is turned into RecordConversionFailureException.
   */
  public void setString(IRecord anIRecord, int fieldOffset, String aString) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	try
	{
		Double doubleValue = Double.valueOf(aString);
		fromDouble(anIRecord, fieldOffset, doubleValue.doubleValue());
	}
	catch(NumberFormatException exc)
	{
		throw new RecordConversionFailureException(exc.getMessage());
	}
  }
  public byte [] setString(IRecord anIRecord, String aString) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	try
	{
		Double doubleValue = Double.valueOf(aString);
		return fromDouble(anIRecord, doubleValue.doubleValue());
	}
	catch(NumberFormatException exc)
	{
		throw new RecordConversionFailureException(exc.getMessage());
	}
  }

  public static boolean testConstantValue(IRecord anIRecord, byte[] aByteSequence, Object aConstantValue)
  {
	if (!(aConstantValue instanceof Double))
		return false;

	double d,cv;

	cv	= ((Double)aConstantValue).doubleValue();

	try
	{
		d =  toDouble(anIRecord, aByteSequence);
	}
	catch (RecordException e)
	{
		return false;
	}

	if ( cv == d)
		return true;
	else
		return false;
  }

  /**
   * Same test as the byte-array form, decoding the field at aOffSet in the record's raw bytes.
   */
  public static boolean testConstantValue(IRecord anIRecord, int aOffSet, Object aConstantValue)
  {
        if (!(aConstantValue instanceof Double))
                return false;

        double d,cv;

        cv      = ((Double)aConstantValue).doubleValue();

        try
        {
                d =  toDouble(anIRecord, aOffSet);
        }
        catch (RecordException e)
        {
                return false;
        }

        if ( cv == d)
                return true;
        else
                return false;
  }

  /**
   * Decodes a standalone byte sequence. When endian is 1, the swap comes before decoding, so the
   * bytes reach the converter in the order fromDouble produced before its own swap.
   */
  public static double toDouble(IRecord anIRecord, byte[] aByteSequence) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
	// sb is a copy, so the swap below leaves the caller's bytes as they are.
	byte [] sb = aByteSequence.clone();
	double i;
	
	CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes)anIRecord.getRecordAttributes();
	if (recAttr.getEndian() == 1)
        	CTypeUtil.endianSwap(sb);

	// This starting value is overwritten on both branches; the S/390 branch either assigns or
	// throws.
	i = 0.0;
	if (recAttr.getFloatingPointFormat() ==  0)
	{
          try{
	    i = Float390.longS390BitsToDouble(CTypeUtil.convertFromByteToLong(sb));
          }
          catch(IOException exc)
          {
            throw new RecordConversionFailureException(exc.getMessage());
          }
	}	
	else
	  i = CTypeUtil.convertFromByteToDouble(sb);

	return i;
  }
  /**
   * Copies the 8 bytes at aOffSet out of the record before swapping, so a read never alters the
   * record's raw bytes; an offset whose 8 bytes overrun the array raises IndexOutOfBoundsException
   * from System.arraycopy.
   */
  public static double toDouble(IRecord anIRecord, int aOffSet) throws RecordConversionFailureException, RecordConversionUnsupportedException
  {
        byte [] sb = new byte[size_];

        System.arraycopy(anIRecord.getRawBytes(), aOffSet, sb, 0, size_);

        CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes)anIRecord.getRecordAttributes();
        if (recAttr.getEndian() == 1)
                CTypeUtil.endianSwap(sb);

	double i = 0.0;
	
	if (recAttr.getFloatingPointFormat() ==  0)
	{
          try{
	    i = Float390.longS390BitsToDouble(CTypeUtil.convertFromByteToLong(sb));
	  }
          catch(IOException exc)
          {
            throw new RecordConversionFailureException(exc.getMessage());
          }
	}	
	else
	  i = CTypeUtil.convertFromByteToDouble(sb);

        return i;
  }

}
