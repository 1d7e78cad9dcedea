package com.ibm.record;

/**
 * A range of possible values of a field, from the lower to the upper bound, both included.
 * The bounds are Comparable objects of the same class.
 */
public interface IRangeObject
{
	/**
	 * @return the lower bound of the range
	 */
	public Object getLowerRange();

	/**
	 * @return the upper bound of the range
	 */
	public Object getUpperRange();
}
