package com.ibm.record;

/**
 * An overlay (a union): a record type whose fields all start at offset 0, so that each is a
 * different view of the same bytes. Its alignment is the largest alignment of its fields, each at
 * most the packing hint when that is greater than 0, and its size is the size of its largest field
 * rounded up to a multiple of that alignment.
 */
public abstract class OverlayType extends AnyDynamicRecordType
{
	public OverlayType()
	{
		super();
	}

	/**
	 * @param packingHint the packing hint
	 */
	public OverlayType(int packingHint)
	{
		super(packingHint);
	}

	public int getAlignmentHint()
	{
		int alignment = 1;
		IFieldEnumeration cursor = fields();
		while (cursor.hasMoreFields())
		{
			int a = Math.max(1, cursor.nextField().getType().getAlignmentHint());
			alignment = Math.max(alignment, packingHint_ > 0 ? Math.min(a, packingHint_) : a);
		}
		return alignment;
	}

	public int getSize()
	{
		int size = 0;
		IFieldEnumeration cursor = fields();
		while (cursor.hasMoreFields())
			size = Math.max(size, cursor.nextField().getType().getSize());
		int alignment = getAlignmentHint();
		return size + (alignment - size % alignment) % alignment;
	}

	/**
	 * Puts every field at offset 0, and packs the record types among them.
	 */
	public void pack(int alignmentOffset)
	{
		IFieldEnumeration cursor = fields();
		while (cursor.hasMoreFields())
		{
			IAnyField field = cursor.nextField();
			if (field.getType() instanceof AnyDynamicRecordType)
				((AnyDynamicRecordType)field.getType()).pack(0);
			field.setOffset(0);
		}
	}
}
