package com.ibm.record;

import java.io.Serializable;

/**
 * A range of characters, used as a possible value of a field.
 */
public class CharacterRange implements IRangeObject, Serializable
{
	private Character lower_;
	private Character upper_;

	/**
	 * @param lower the lower bound, included
	 * @param upper the upper bound, included
	 */
	public CharacterRange(char lower, char upper)
	{
		lower_ = Character.valueOf(lower);
		upper_ = Character.valueOf(upper);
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
