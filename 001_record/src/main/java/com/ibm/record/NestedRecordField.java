package com.ibm.record;

/**
 * A field holding a record of the given record type; its fields are reached by paths that start with the name of this field.
 */
public class NestedRecordField extends Field
{
	/**
	 * @param type the record type of the field
	 * @param name the name of the field
	 */
	public NestedRecordField(IAnyDynamicRecordType type, String name)
	{
		super(type, name);
	}
}
