package com.ibm.record.ctypes;

import com.ibm.record.AnyDynamicRecordType;
import com.ibm.record.IAnyField;
import com.ibm.record.IAnyType;
import com.ibm.record.IFieldEnumeration;

/**
 * A C struct: a record type whose fields are laid out in the order they were
 * added, each aligned as a C compiler aligns it under the packing hint.
 */
public class CLanguageRecordType extends AnyDynamicRecordType
{
	static final long serialVersionUID = -7202370113425685064L;

	/**
	 * The size of the struct, tail padding included, as the last pack found it.
	 */
	private int size_ = 0;

	/**
	 * The alignment of the struct, as the last pack found it.
	 */
	private int alignment_ = 1;

	/**
	 * The alignment offset the struct was last packed for.
	 */
	private int alignmentOffset_ = 0;

	public CLanguageRecordType()
	{
		super();
	}

	/**
	 * @return the alignment of the struct: the largest alignment of its fields
	 */
	public int getAlignmentHint()
	{
		pack(alignmentOffset_);
		return alignment_;
	}

	public Class getRecordAttributesClass()
	{
		return CLanguageRecordAttributes.class;
	}

	/**
	 * @return the size of the struct in bytes, tail padding included
	 */
	public int getSize()
	{
		pack(alignmentOffset_);
		return size_;
	}

	/**
	 * Lays the fields out as a C compiler does. A field's alignment is the
	 * alignment hint of its type, at most the packing hint when that is greater
	 * than 0; each field goes to the next offset where alignmentOffset + offset
	 * is a multiple of its alignment. The struct's alignment is the largest of
	 * these, and its size is rounded up to a multiple of it. Nested structs and
	 * unions are packed on their own.
	 */
	public void pack(int alignmentOffset)
	{
		int offset = 0;
		int alignment = 1;
		IFieldEnumeration cursor = fields();
		while (cursor.hasMoreFields())
		{
			IAnyField field = cursor.nextField();
			IAnyType type = field.getType();
			if (type instanceof AnyDynamicRecordType)
				((AnyDynamicRecordType) type).pack(0);
			int a = alignmentOf(type, getPackingHint());
			offset += (a - (alignmentOffset + offset) % a) % a;
			field.setOffset(offset);
			offset += type.getSize();
			alignment = Math.max(alignment, a);
		}
		alignmentOffset_ = alignmentOffset;
		alignment_ = alignment;
		size_ = offset + (alignment - offset % alignment) % alignment;
	}

	/**
	 * @return the alignment of a field of the type under the packing hint
	 */
	static int alignmentOf(IAnyType type, int packingHint)
	{
		int a = Math.max(1, type.getAlignmentHint());
		return packingHint > 0 ? Math.min(a, packingHint) : a;
	}
}
