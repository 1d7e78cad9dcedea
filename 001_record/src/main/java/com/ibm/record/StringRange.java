package com.ibm.record;

import java.io.Serializable;

/**
 * A range of strings, used as a possible value of a field.
 */
public class StringRange implements IRangeObject, Serializable
{
	private String lower_;
	private String upper_;

	/**
	 * @param lower the lower bound, included
	 * @param upper the upper bound, included
	 */
	public StringRange(String lower, String upper)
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
