package com.ibm.record;

/**
 * A range of integers, used as a possible value of a field.
 */
public class IntegerRange extends RangeObject
{
	/**
	 * @param lower the lower bound, included
	 * @param upper the upper bound, included
	 */
	public IntegerRange(int lower, int upper)
	{
		super(Integer.valueOf(lower), Integer.valueOf(upper));
	}
}
