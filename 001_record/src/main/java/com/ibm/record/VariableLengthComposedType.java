package com.ibm.record;

/**
 * The base of the variable length types composed of fields, with an alignment hint.
 */
public abstract class VariableLengthComposedType extends VariableLengthType
{
	/**
	 * The alignment hint; 1 by default.
	 */
	protected int alignmentHint_ = 1;

	public VariableLengthComposedType()
	{
		super();
	}

	public int getAlignmentHint()
	{
		return alignmentHint_;
	}

	/**
	 * Sets the alignment hint and fires a property change of "alignmentHint".
	 */
	public void setAlignmentHint(int alignmentHint)
	{
		int oldAlignmentHint = alignmentHint_;
		alignmentHint_ = alignmentHint;
		if (changes_ != null)
			changes_.firePropertyChange("alignmentHint", oldAlignmentHint, alignmentHint);
	}
}
