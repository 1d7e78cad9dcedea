package com.ibm.record.ctypes;

import com.ibm.record.IAnyType;
import com.ibm.record.RowMajorArrayType;

/**
 * A C array: a fixed number of elements in each dimension, stored in
 * row-major order one element size apart, aligned as its element type.
 */
public class CLanguageArrayType extends RowMajorArrayType
{
	static final long serialVersionUID = 1029478651603318465L;

	/**
	 * @param allocationSizes the number of elements in each dimension
	 * @param elementType the type of the elements
	 */
	public CLanguageArrayType(int[] allocationSizes, IAnyType elementType)
	{
		super(allocationSizes, elementType);
	}
}
