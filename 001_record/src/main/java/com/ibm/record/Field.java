package com.ibm.record;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A named field of a given type in a record type. Its offset is set when the record type is
 * packed. It may hold an initial value, written by setInitialValues, and possible values under
 * keys.
 */
public class Field implements IField, Cloneable, Serializable
{
	protected IAnyType type_ = null;
	protected String name_ = null;
	protected int offset_ = 0;
	protected boolean padding_ = false;
	protected Object initialValue_ = null;

	/**
	 * The possible values: an Object[] of values or ranges by key; null while there are none.
	 */
	protected Hashtable possibleValues_ = null;

	protected Field()
	{
		super();
	}

	/**
	 * @param type the type of the field
	 * @param name the name of the field
	 */
	public Field(IAnyType type, String name)
	{
		super();
		type_ = type;
		name_ = name;
	}

	/**
	 * Copies the field with a copy of its type and of its possible values.
	 */
	public Object clone()
	{
		try
		{
			Field copy = (Field)super.clone();
			if (type_ != null)
				copy.type_ = (IAnyType)type_.clone();
			if (possibleValues_ != null)
			{
				copy.possibleValues_ = new Hashtable();
				Enumeration keys = possibleValues_.keys();
				while (keys.hasMoreElements())
				{
					Object key = keys.nextElement();
					copy.possibleValues_.put(key, ((Object[])possibleValues_.get(key)).clone());
				}
			}
			return copy;
		}
		catch (CloneNotSupportedException exc)
		{
			throw new InternalError(exc.getMessage());
		}
	}

	/**
	 * Fields are equal when they have the same class, name, type, padding flag and possible values.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null || obj.getClass() != getClass())
			return false;
		Field field = (Field)obj;
		if (padding_ != field.padding_ || !equal(name_, field.name_) || !equal(type_, field.type_))
			return false;
		if (possibleValues_ == null || field.possibleValues_ == null)
			return possibleValues_ == field.possibleValues_;
		if (!possibleValues_.keySet().equals(field.possibleValues_.keySet()))
			return false;
		Enumeration keys = possibleValues_.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			if (!Arrays.equals((Object[])possibleValues_.get(key), (Object[])field.possibleValues_.get(key)))
				return false;
		}
		return true;
	}

	private static boolean equal(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode()
	{
		return name_ == null ? 0 : name_.hashCode();
	}

	public Object getInitialValue()
	{
		return initialValue_;
	}

	public String getName()
	{
		return name_;
	}

	public int getOffset()
	{
		return offset_;
	}

	public Object[] getPossibleValue(String key)
	{
		return possibleValues_ == null ? null : (Object[])possibleValues_.get(key);
	}

	public IAnyType getType()
	{
		return type_;
	}

	public boolean isPadding()
	{
		return padding_;
	}

	/**
	 * @return a snapshot of the keys, so that keys may be removed while it is enumerated
	 */
	public Enumeration possibleValueKeys()
	{
		return possibleValues_ == null ? null : new Vector(possibleValues_.keySet()).elements();
	}

	public void putPossibleValue(String key, Object[] values)
	{
		if (possibleValues_ == null)
			possibleValues_ = new Hashtable();
		possibleValues_.put(key, values);
	}

	public void removePossibleValue(String key)
	{
		if (possibleValues_ != null)
			possibleValues_.remove(key);
	}

	public void setInitialValue(Object initialValue)
	{
		initialValue_ = initialValue;
	}

	public void setName(String name)
	{
		name_ = name;
	}

	public void setOffset(int offset)
	{
		offset_ = offset;
	}

	/**
	 * @param padding true if the field is padding
	 */
	public void setPadding(boolean padding)
	{
		padding_ = padding;
	}
}
