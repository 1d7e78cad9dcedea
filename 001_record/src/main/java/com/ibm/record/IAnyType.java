/*
 * Declares what the record framework asks of a field type: getSize and getAlignmentHint feed the
 * layout of a record, and the conversion methods move one Java value between a field and its
 * bytes. Every conversion takes the IRecord, so an implementation can reach both the record's
 * bytes and the IRecordAttributes it converts by. For each value kind X the interface pairs
 * canConvertFromX and canConvertToX with four methods: getX and setX against an offset into the
 * record, and getX and setX against a separate byte array. Testing the matching canConvert query
 * first lets a caller avoid the exception path.
 */
package com.ibm.record;

import java.math.BigDecimal;

/**
 * The contract of every field type: its size and alignment, and the conversions between Java
 * values and the bytes of a field. Each conversion comes in two forms: one reads or writes the
 * record's raw bytes at an absolute offset (fixed length types), the other reads the given bytes of
 * the field or returns new ones (variable length types). A type that does not offer a conversion
 * answers false to canConvertFromX/canConvertToX and throws RecordConversionUnsupportedException.
 * @see com.ibm.record.Type
 */
public interface IAnyType
{
	/**
	 * @return the size in bytes; 0 for a variable length type
	 */
	public int getSize();

	/**
	 * @return the natural alignment in bytes
	 */
	public int getAlignmentHint();

	/**
	 * @return a copy of this type
	 */
	public Object clone();

	/**
	 * The canConvertFromX queries say whether setX accepts a Java value of kind X; they take no
	 * record, so the answer can depend only on the type object and can be asked before any record
	 * exists.
	 */
	public boolean canConvertFromBigDecimal();
	public boolean canConvertFromByte();
	public boolean canConvertFromChar();
	public boolean canConvertFromDouble();
	public boolean canConvertFromFloat();
	public boolean canConvertFromInt();
	public boolean canConvertFromLong();
	public boolean canConvertFromObject();
	public boolean canConvertFromShort();
	public boolean canConvertFromString();
	/**
	 * The canConvertToX queries are the read-side counterparts, one for each getX.
	 */
	public boolean canConvertToBigDecimal();
	public boolean canConvertToByte();
	public boolean canConvertToChar();
	public boolean canConvertToDouble();
	public boolean canConvertToFloat();
	public boolean canConvertToInt();
	public boolean canConvertToLong();
	public boolean canConvertToObject();
	public boolean canConvertToShort();
	public boolean canConvertToString();
	/**
	 * Both exceptions appear in each throws clause, but RecordConversionUnsupportedException
	 * extends RecordConversionFailureException, so a caller that catches the failure exception
	 * also catches the unsupported case.
	 */
	public BigDecimal getBigDecimal(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	/**
	 * This form receives only the field's own bytes, so their length, not getSize, bounds what it
	 * can read; it serves variable length types, whose getSize is 0.
	 */
	public BigDecimal getBigDecimal(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	/**
	 * The offset form of setX returns nothing: its result exists only as the change it makes to
	 * the record's bytes starting at fieldOffset.
	 */
	public void setBigDecimal(IRecord record, int fieldOffset, BigDecimal aBigDecimal)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	/**
	 * The form without an offset returns the field's bytes instead of writing them, leaving the
	 * caller to place them; the record is still passed so that the conversion can consult its
	 * attributes.
	 */
	public byte[] setBigDecimal(IRecord record, BigDecimal aBigDecimal)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte getByte(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte getByte(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setByte(IRecord record, int fieldOffset, byte aByte)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setByte(IRecord record, byte aByte)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public char getChar(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public char getChar(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setChar(IRecord record, int fieldOffset, char aChar)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setChar(IRecord record, char aChar)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public double getDouble(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public double getDouble(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setDouble(IRecord record, int fieldOffset, double aDouble)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setDouble(IRecord record, double aDouble)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public float getFloat(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public float getFloat(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setFloat(IRecord record, int fieldOffset, float aFloat)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setFloat(IRecord record, float aFloat)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public int getInt(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public int getInt(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setInt(IRecord record, int fieldOffset, int anInt)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setInt(IRecord record, int anInt)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public long getLong(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public long getLong(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setLong(IRecord record, int fieldOffset, long aLong)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setLong(IRecord record, long aLong)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	/**
	 * getObject and setObject carry a value of whatever class the type chooses, guarded by
	 * canConvertToObject and canConvertFromObject like any other kind.
	 */
	public Object getObject(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public Object getObject(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setObject(IRecord record, int fieldOffset, Object value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setObject(IRecord record, Object value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public short getShort(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public short getShort(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setShort(IRecord record, int fieldOffset, short aShort)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setShort(IRecord record, short aShort)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public String getString(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public String getString(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public void setString(IRecord record, int fieldOffset, String aString)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setString(IRecord record, String aString)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	/**
	 * setInitialValue follows the same offset and byte array forms with the value as an Object; it
	 * has no canConvert query, so the exception is the only sign that a type does not support it.
	 */
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	public byte[] setInitialValue(IRecord record, Object initialValue)
		throws RecordConversionFailureException, RecordConversionUnsupportedException;
	/**
	 * checkConstantValue declares no exception, so a type without this check answers false instead
	 * of throwing, as Type does by default.
	 */
	public boolean checkConstantValue(IRecord record, int fieldOffset, Object constantValue);
	/**
	 * The byte array form applies the same rule to the given field bytes instead of an offset into
	 * the record.
	 */
	public boolean checkConstantValue(IRecord record, byte[] fieldBytes, Object constantValue);
}
