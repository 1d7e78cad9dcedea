package com.ibm.record;

/**
 * An array field: its elements are read and written by index through DynamicRecord.
 */
public class ArrayField extends Field
{
	/**
	 * @param type the array of the field
	 * @param name the name of the field
	 */
	public ArrayField(RowMajorArrayType type, String name)
	{
		super(type, name);
	}
}
