package com.ibm.record;

import com.ibm.record.util.OrderedDictionary;

/**
 * A record type whose fields are of variable length. The bytes of a record are the framed bytes
 * of its fields (see VariableLengthType.packageBytes) one after the other, framed once more by the
 * record type itself. A record type nested in another is framed in the same way. Subclasses give
 * the framing of the record, and the class of its attributes.
 */
public abstract class VariableLengthRecordType extends VariableLengthComposedType
	implements IAnyDynamicRecordType
{
	/**
	 * The fields by name, in their physical order.
	 */
	protected OrderedDictionary dict_ = new OrderedDictionary();

	/**
	 * The size; 0 since it varies.
	 */
	protected int size_ = 0;

	public VariableLengthRecordType()
	{
		super();
	}

	/**
	 * Adds a field at the end of the record type. The field must be of a variable length type.
	 */
	public void addField(IAnyField field)
		throws RecordFieldTypeNotValidException,
		RecordFieldNameAlreadyExistsException,
		RecordFieldNameNotSetException
	{
		String name = field.getName();
		if (name == null)
			throw new RecordFieldNameNotSetException();
		if (dict_.get(name) != null)
			throw new RecordFieldNameAlreadyExistsException(name);
		if (!(field.getType() instanceof VariableLengthType))
			throw new RecordFieldTypeNotValidException(name);
		dict_.put(name, field);
	}

	public IAnyField fieldAt(String fieldName) throws RecordFieldNotFoundException
	{
		IAnyField field = (IAnyField)dict_.get(fieldName);
		if (field == null)
			throw new RecordFieldNotFoundException(fieldName);
		return field;
	}

	public IFieldEnumeration fields()
	{
		return new FieldEnumeration(dict_);
	}

	public abstract Class getRecordAttributesClass();

	public int getSize()
	{
		return size_;
	}

	/**
	 * @return a new record of this type, with new attributes and no field set
	 */
	public IRecord newRecord() throws RecordException
	{
		return new DynamicRecord(this);
	}

	/**
	 * Sets the size and fires a property change of "size".
	 */
	public void setSize(int size)
	{
		int oldSize = size_;
		size_ = size;
		if (changes_ != null)
			changes_.firePropertyChange("size", oldSize, size);
	}
}
