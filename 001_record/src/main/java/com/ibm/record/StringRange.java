package com.ibm.record;

/**
 * A range of strings, used as a possible value of a field.
 */
public class StringRange extends RangeObject
{
	/**
	 * @param lower the lower bound, included
	 * @param upper the upper bound, included
	 */
	public StringRange(String lower, String upper)
	{
		super(lower, upper);
	}
}
