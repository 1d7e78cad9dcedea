package com.ibm.record;

/**
 * The base of the types whose values have a fixed size at a fixed offset in the bytes of a record.
 * Their conversions work on the record's raw bytes at an absolute offset.
 */
public abstract class FixedLengthType extends Type
{
	public FixedLengthType()
	{
		super();
	}
}
