package com.ibm.record;

import java.io.Serializable;

/**
 * A range of integers, used as a possible value of a field.
 */
public class IntegerRange implements IRangeObject, Serializable
{
	private Integer lower_;
	private Integer upper_;

	/**
	 * @param lower the lower bound, included
	 * @param upper the upper bound, included
	 */
	public IntegerRange(int lower, int upper)
	{
		lower_ = Integer.valueOf(lower);
		upper_ = Integer.valueOf(upper);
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
