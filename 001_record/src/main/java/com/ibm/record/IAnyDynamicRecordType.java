package com.ibm.record;

/**
 * A record type made of named fields that are added at run time. It is a field type itself, so
 * that a record can be nested in another.
 */
public interface IAnyDynamicRecordType extends IRecordType, IAnyType
{
	/**
	 * Adds a field at the end of the record type.
	 */
	public void addField(IAnyField field)
		throws RecordFieldTypeNotValidException,
		RecordFieldNameAlreadyExistsException,
		RecordFieldNameNotSetException;

	/**
	 * @return the field of the name
	 */
	public IAnyField fieldAt(String fieldName) throws RecordFieldNotFoundException;

	/**
	 * @return an enumeration of the fields in their physical order
	 */
	public IFieldEnumeration fields();

	/**
	 * @return the class of the attributes of the records of this type
	 */
	public Class getRecordAttributesClass();
}
