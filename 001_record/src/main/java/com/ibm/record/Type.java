/*
 * Gives every field type its defaults: alignment 1, equality by class and size, a clone that drops
 * listeners, and refusal of every conversion. Listener registration is lazy and guarded by the
 * object's monitor. The support object is transient, so serialization and cloning both yield a
 * type without listeners, and the next addPropertyChangeListener rebuilds it.
 */
package com.ibm.record;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The base of the field types. It offers no conversion: each canConvertFromX/canConvertToX answers
 * false, each getX/setX/setInitialValue throws RecordConversionUnsupportedException and
 * checkConstantValue answers false, so that a type overrides only the conversions it offers. It
 * also holds the support for the bound properties of the types.
 */
public abstract class Type implements IAnyType, Serializable, Cloneable
{
	/**
	 * The listeners to the bound properties; null until the first one is added.
	 */
	protected transient PropertyChangeSupport changes_ = null;

	public Type()
	{
		super();
	}

	/**
	 * Creates the PropertyChangeSupport on the first registration, so a type with no listeners
	 * carries no support object; synchronized keeps two threads from each creating one and losing
	 * a listener.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (changes_ == null)
			changes_ = new PropertyChangeSupport(this);
		changes_.addPropertyChangeListener(listener);
	}

	/**
	 * Removing before any add does nothing, since changes_ is still null; it takes the same lock
	 * as addPropertyChangeListener.
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (changes_ != null)
			changes_.removePropertyChangeListener(listener);
	}

	/**
	 * @return a copy of this type, without its listeners
	 */
	public Object clone()
	{
		try
		{
			// Object.clone makes a shallow copy, so without the next line the copy would share the
			// original's PropertyChangeSupport, and a listener added to either would be added to
			// both.
			Type copy = (Type)super.clone();
			// A null here puts the copy in the same state as a freshly constructed type; the
			// copy's first addPropertyChangeListener creates its own support.
			copy.changes_ = null;
			return copy;
		}
		catch (CloneNotSupportedException exc)
		{
			// Type implements Cloneable, so super.clone cannot throw here; the checked exception
			// must still be caught, and InternalError marks the case as impossible.
			throw new InternalError(exc.getMessage());
		}
	}

	/**
	 * Types are equal when they are of the same class and size.
	 */
	public boolean equals(Object obj)
	{
		// Only class and getSize are compared, so any other state a subclass holds is ignored
		// unless it overrides equals, as RowMajorArrayType does; two instances of one subclass,
		// both of size 4, are equal whatever else differs, and all instances of one variable
		// length class, size 0, are equal to each other. The exact class test keeps a subclass
		// instance from equalling an instance of its superclass.
		return obj != null && obj.getClass() == getClass() && ((Type)obj).getSize() == getSize();
	}

	public int hashCode()
	{
		// Built from the same two inputs as equals, so equal types get equal hashes; for a type of
		// size 8 the hash is the class's hash with bit 3 flipped.
		return getClass().hashCode() ^ getSize();
	}

	public int getAlignmentHint()
	{
		// Alignment 1 never rounds a size up: in OverlayType.getSize, when every field answers 1,
		// a largest field of 5 bytes stays 5, whereas an alignment of 4 would give 5 + (4 - 1) % 4
		// = 8.
		return 1;
	}

	/**
	 * Every canConvertFromX answers false, matching the setX methods below, which all throw; a
	 * subclass that overrides a setX must also override its query, or a caller that tests first
	 * never reaches the conversion.
	 */
	public boolean canConvertFromBigDecimal()
	{
		return false;
	}

	public boolean canConvertFromByte()
	{
		return false;
	}

	public boolean canConvertFromChar()
	{
		return false;
	}

	public boolean canConvertFromDouble()
	{
		return false;
	}

	public boolean canConvertFromFloat()
	{
		return false;
	}

	public boolean canConvertFromInt()
	{
		return false;
	}

	public boolean canConvertFromLong()
	{
		return false;
	}

	public boolean canConvertFromObject()
	{
		return false;
	}

	public boolean canConvertFromShort()
	{
		return false;
	}

	public boolean canConvertFromString()
	{
		return false;
	}

	/**
	 * The canConvertToX answers likewise stay false until a subclass overrides them together with
	 * the getX they guard.
	 */
	public boolean canConvertToBigDecimal()
	{
		return false;
	}

	public boolean canConvertToByte()
	{
		return false;
	}

	public boolean canConvertToChar()
	{
		return false;
	}

	public boolean canConvertToDouble()
	{
		return false;
	}

	public boolean canConvertToFloat()
	{
		return false;
	}

	public boolean canConvertToInt()
	{
		return false;
	}

	public boolean canConvertToLong()
	{
		return false;
	}

	public boolean canConvertToObject()
	{
		return false;
	}

	public boolean canConvertToShort()
	{
		return false;
	}

	public boolean canConvertToString()
	{
		return false;
	}

	public BigDecimal getBigDecimal(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// Throws without a message, so the exception alone names neither the type nor the kind of
		// value; a caller that needs that detail must add it where it catches.
		throw new RecordConversionUnsupportedException();
	}

	public BigDecimal getBigDecimal(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setBigDecimal(IRecord record, int fieldOffset, BigDecimal aBigDecimal)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setBigDecimal(IRecord record, BigDecimal aBigDecimal)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		// The byte array forms refuse in the same way, so a type has to override each form it
		// supports, the offset form and the byte array form separately.
		throw new RecordConversionUnsupportedException();
	}

	public byte getByte(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte getByte(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setByte(IRecord record, int fieldOffset, byte aByte)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setByte(IRecord record, byte aByte)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public char getChar(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public char getChar(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setChar(IRecord record, int fieldOffset, char aChar)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setChar(IRecord record, char aChar)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public double getDouble(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public double getDouble(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setDouble(IRecord record, int fieldOffset, double aDouble)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setDouble(IRecord record, double aDouble)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public float getFloat(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public float getFloat(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setFloat(IRecord record, int fieldOffset, float aFloat)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setFloat(IRecord record, float aFloat)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public int getInt(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public int getInt(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setInt(IRecord record, int fieldOffset, int anInt)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setInt(IRecord record, int anInt)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public long getLong(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public long getLong(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setLong(IRecord record, int fieldOffset, long aLong)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setLong(IRecord record, long aLong)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public Object getObject(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public Object getObject(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setObject(IRecord record, int fieldOffset, Object value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setObject(IRecord record, Object value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public short getShort(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public short getShort(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setShort(IRecord record, int fieldOffset, short aShort)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setShort(IRecord record, short aShort)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public String getString(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public String getString(IRecord record, byte[] fieldBytes)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public void setString(IRecord record, int fieldOffset, String aString)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setString(IRecord record, String aString)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	/**
	 * A caller writing an initial value into a field whose type does not override this gets the
	 * exception, which is also a RecordException.
	 */
	public void setInitialValue(IRecord record, int fieldOffset, Object initialValue)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	public byte[] setInitialValue(IRecord record, Object initialValue)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		throw new RecordConversionUnsupportedException();
	}

	/**
	 * The default answers false for any input, including a null record or a null constant, since
	 * nothing is read.
	 */
	public boolean checkConstantValue(IRecord record, int fieldOffset, Object constantValue)
	{
		return false;
	}

	/**
	 * The byte array form answers the same false without looking at fieldBytes, so even an empty
	 * or null array gives false rather than an exception.
	 */
	public boolean checkConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
	{
		return false;
	}
}
