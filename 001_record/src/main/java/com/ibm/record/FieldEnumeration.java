package com.ibm.record;

import com.ibm.record.util.OrderedDictionary;

/**
 * A cursor over the fields held in an ordered dictionary, in their order.
 */
public class FieldEnumeration implements IFieldEnumeration
{
	private OrderedDictionary dict_;
	private int index_ = 0;

	/**
	 * @param dict the fields by name, in their physical order
	 */
	public FieldEnumeration(OrderedDictionary dict)
	{
		dict_ = dict;
	}

	public IAnyField field()
	{
		return (IAnyField)dict_.elementAt(index_);
	}

	public boolean hasMoreFields()
	{
		return isValid();
	}

	public boolean isValid()
	{
		return index_ < dict_.size();
	}

	public IAnyField locate(String fieldName)
	{
		int index = dict_.indexOfKey(fieldName);
		index_ = index < 0 ? dict_.size() : index;
		return isValid() ? field() : null;
	}

	public IAnyField nextField()
	{
		return (IAnyField)dict_.elementAt(index_++);
	}

	public void setToNext()
	{
		index_++;
	}
}
