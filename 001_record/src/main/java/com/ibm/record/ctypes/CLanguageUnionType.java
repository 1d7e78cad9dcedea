package com.ibm.record.ctypes;

import com.ibm.record.OverlayType;

/**
 * A C union: every field starts at offset 0 of the union. Its size is the
 * size of its largest field rounded up to the union's alignment, the largest
 * field alignment under the packing hint.
 */
public class CLanguageUnionType extends OverlayType
{
	static final long serialVersionUID = 5570310957385640919L;

	public CLanguageUnionType()
	{
		super();
	}

	public Class getRecordAttributesClass()
	{
		return CLanguageRecordAttributes.class;
	}
}
