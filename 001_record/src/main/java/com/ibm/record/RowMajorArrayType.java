package com.ibm.record;

import java.util.Arrays;

/**
 * An array of fixed dimensions of one element type, its elements stored in row-major order with
 * no space between them. Its alignment is the alignment of the element type.
 */
public class RowMajorArrayType extends Type
{
	/**
	 * The number of elements in each dimension.
	 */
	protected int[] allocationSizes_;

	protected IAnyType elementType_;

	/**
	 * @param allocationSizes the number of elements in each dimension
	 * @param elementType the type of the elements
	 */
	public RowMajorArrayType(int[] allocationSizes, IAnyType elementType)
	{
		super();
		allocationSizes_ = allocationSizes;
		elementType_ = elementType;
	}

	/**
	 * Arrays are equal when they are of the same class, dimensions and element type.
	 */
	public boolean equals(Object obj)
	{
		return obj != null && obj.getClass() == getClass()
			&& Arrays.equals(((RowMajorArrayType)obj).allocationSizes_, allocationSizes_)
			&& ((RowMajorArrayType)obj).elementType_.equals(elementType_);
	}

	public int hashCode()
	{
		return Arrays.hashCode(allocationSizes_) ^ elementType_.hashCode();
	}

	public int getAlignmentHint()
	{
		return elementType_.getAlignmentHint();
	}

	/**
	 * @return the number of elements in all
	 */
	public int getElementCount()
	{
		int count = 1;
		for (int i = 0; i < allocationSizes_.length; i++)
			count *= allocationSizes_[i];
		return count;
	}

	public IAnyType getElementType()
	{
		return elementType_;
	}

	public int getSize()
	{
		return getElementCount() * elementType_.getSize();
	}
}
