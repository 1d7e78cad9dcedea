package com.ibm.record;

import java.io.Serializable;

/**
 * The bounds of a range, shared by the ranges of each kind of value.
 */
abstract class RangeObject implements IRangeObject, Serializable
{
	private Object lower_;
	private Object upper_;

	RangeObject(Object lower, Object upper)
	{
		lower_ = lower;
		upper_ = upper;
	}

	public Object getLowerRange()
	{
		return lower_;
	}

	public Object getUpperRange()
	{
		return upper_;
	}

	public String toString()
	{
		return lower_ + ", " + upper_;
	}
}
