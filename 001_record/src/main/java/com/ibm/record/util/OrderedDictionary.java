package com.ibm.record.util;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A dictionary that keeps its entries in the order they were put or inserted, and can be
 * read and edited by position as well as by key.
 */
public class OrderedDictionary extends Dictionary implements Serializable
{
	/**
	 * The values by key.
	 */
	private Hashtable table_ = new Hashtable();

	/**
	 * The keys in order.
	 */
	private Vector keys_ = new Vector();

	public OrderedDictionary()
	{
		super();
	}

	/**
	 * @return the value at the position
	 */
	public Object elementAt(int index)
	{
		return table_.get(keys_.elementAt(index));
	}

	/**
	 * @return the values in order
	 */
	public Enumeration elements()
	{
		Vector values = new Vector(keys_.size());
		for (int i = 0; i < keys_.size(); i++)
			values.addElement(elementAt(i));
		return values.elements();
	}

	/**
	 * @return the first value
	 */
	public Object firstElement()
	{
		return elementAt(0);
	}

	/**
	 * @return the value of the key, or null if there is none
	 */
	public Object get(Object key)
	{
		return table_.get(key);
	}

	/**
	 * @return the position of the value, compared by identity, or -1
	 */
	public int indexOf(Object value)
	{
		for (int i = 0; i < keys_.size(); i++)
			if (elementAt(i) == value)
				return i;
		return -1;
	}

	/**
	 * @return the position of the key, or -1
	 */
	public int indexOfKey(Object key)
	{
		return keys_.indexOf(key);
	}

	/**
	 * Inserts the entry before the position.
	 */
	public void insertElementAt(Object key, Object value, int index)
	{
		keys_.insertElementAt(key, index);
		table_.put(key, value);
	}

	public boolean isEmpty()
	{
		return keys_.isEmpty();
	}

	/**
	 * @return the keys in order
	 */
	public Enumeration keys()
	{
		return ((Vector)keys_.clone()).elements();
	}

	/**
	 * @return the last value
	 */
	public Object lastElement()
	{
		return elementAt(keys_.size() - 1);
	}

	/**
	 * Appends the entry, or replaces the value in its place when the key is already there.
	 * @return the value replaced, or null
	 */
	public Object put(Object key, Object value)
	{
		if (!table_.containsKey(key))
			keys_.addElement(key);
		return table_.put(key, value);
	}

	/**
	 * @return the value removed, or null if the key was not there
	 */
	public Object remove(Object key)
	{
		keys_.removeElement(key);
		return table_.remove(key);
	}

	/**
	 * Replaces the key and the value at the position; the old key is dropped.
	 */
	public void setElementAt(Object key, Object value, int index)
	{
		table_.remove(keys_.elementAt(index));
		keys_.setElementAt(key, index);
		table_.put(key, value);
	}

	public int size()
	{
		return keys_.size();
	}
}
