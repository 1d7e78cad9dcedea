package com.ibm.record;

import java.io.Serializable;

/**
 * The base of the types composed of fields that are laid out under a packing hint: the largest
 * alignment a field is given, or 0 for the natural alignment of each field.
 */
public abstract class AnyComposedType extends Type implements IAnyType, Cloneable, Serializable
{
	/**
	 * The packing hint; 0 for natural alignment.
	 */
	protected int packingHint_ = 0;

	public AnyComposedType()
	{
		super();
	}

	/**
	 * @param packingHint the packing hint
	 */
	public AnyComposedType(int packingHint)
	{
		super();
		packingHint_ = packingHint;
	}

	/**
	 * Composed types are equal when they are of the same class and have the same packing hint.
	 */
	public boolean equals(Object obj)
	{
		return obj != null && obj.getClass() == getClass() && ((AnyComposedType)obj).packingHint_ == packingHint_;
	}

	public int hashCode()
	{
		return getClass().hashCode() ^ packingHint_;
	}

	/**
	 * @return the packing hint; 0 for natural alignment
	 */
	public int getPackingHint()
	{
		return packingHint_;
	}

	/**
	 * Sets the packing hint and fires a property change of "packingHint".
	 */
	public void setPackingHint(int packingHint)
	{
		int oldPackingHint = packingHint_;
		packingHint_ = packingHint;
		if (changes_ != null)
			changes_.firePropertyChange("packingHint", oldPackingHint, packingHint);
	}
}
