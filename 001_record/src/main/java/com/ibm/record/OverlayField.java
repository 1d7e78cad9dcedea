package com.ibm.record;

/**
 * A field holding an overlay of the given type, whose members all start where the field starts; they are reached by paths that start with the name of this field.
 */
public class OverlayField extends Field
{
	/**
	 * @param type the overlay type of the field
	 * @param name the name of the field
	 */
	public OverlayField(OverlayType type, String name)
	{
		super(type, name);
	}
}
