package com.ibm.record;

/**
 * A range of characters, used as a possible value of a field.
 */
public class CharacterRange extends RangeObject
{
	/**
	 * @param lower the lower bound, included
	 * @param upper the upper bound, included
	 */
	public CharacterRange(char lower, char upper)
	{
		super(Character.valueOf(lower), Character.valueOf(upper));
	}
}
