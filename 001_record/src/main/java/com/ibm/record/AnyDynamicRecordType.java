package com.ibm.record;

import com.ibm.record.util.OrderedDictionary;

import java.io.Serializable;

/**
 * This class is used to provide the base class for describing a
 * binary data format that is to be manipulated by AnyRecord.
 */
public abstract class AnyDynamicRecordType extends AnyComposedType
	implements IAnyDynamicRecordType, Serializable
{
	private static String copyright = "(c) Copyright Sample Works 1998, 1999.";

	static final long serialVersionUID = 7868855653050888746L;

	/**
	 * A container for the fields of this record type. The container allows
	 * fetch by name, and allows for models of the record's fields to be
	 * enumerated in the physical order defined when the fields were added
	 */
	protected OrderedDictionary dict_ = new OrderedDictionary();

	/**
	 * a place to put additional attribute-driven processing for
	 * conversions
	 */
	protected IBidiAttributesObject bidiAttributes_ = null;

	/*
	 * No arg constructor.
	 */
	public AnyDynamicRecordType()
	{
		super();
	};

	/**
	 * Constructor.
	 * @param packingHint Packing hint for this record type.
	 */
	public AnyDynamicRecordType(int packingHint)
	{
		super(packingHint);
	}

	/**
	 * addField
	 * addField add a new field to the end of the record type
	 *
	 * @param field the IAnyField to add to this type
	 */
	public void addField(IAnyField field)
		throws RecordFieldTypeNotValidException,
		RecordFieldNameAlreadyExistsException,
		RecordFieldNameNotSetException
	{
		String name;
		// A null name is rejected before the duplicate check, so it never becomes a dictionary
		// key.
		name = field.getName();
		if (name == null)
			throw new RecordFieldNameNotSetException();

		IAnyField aField = (IAnyField) dict_.get(name);
		if (aField != null)
			throw new RecordFieldNameAlreadyExistsException(name);

		dict_.put(name, field);
	}

	/**
	 * addFieldAfter
	 * addFieldAfter add a new field after a field name that already exists in the record type
	 *
	 * @param field The IAnyField to add to this type
	 * @param fieldName The name of the IAnyField after which the new field must be added
	 */
	public void addFieldAfter(IAnyField field, String fieldName)
		throws RecordFieldTypeNotValidException,
		RecordFieldNotFoundException,
		RecordFieldNameAlreadyExistsException,
		RecordFieldNameNotSetException
	{
		String name;
		name = field.getName();
		if (name == null)
			throw new RecordFieldNameNotSetException();

		IAnyField aField = (IAnyField) dict_.get(name);
		if (aField != null)
			throw new RecordFieldNameAlreadyExistsException(name);

		// The duplicate-name check runs before this lookup, so a clash is reported even when
		// fieldName is also missing.
		aField  = (IAnyField) dict_.get(fieldName);
		if (aField == null)
			throw new RecordFieldNotFoundException(fieldName);

		// Appending directly when the target is last avoids walking the cursor.
		if (aField == dict_.lastElement())
		{
			addField(field);
			return;
		};

		// Padding fields that follow fieldName are skipped, so the new field goes after them.
		// Example: with A, pad1, B, adding X after A gives A, pad1, X, B.
		IFieldEnumeration cursor = fields();
		IAnyField nextField = cursor.locate(fieldName);
		cursor.setToNext();
		while (cursor.isValid())
		{
			nextField = cursor.field();
			// Fields that are not IField are never treated as padding, so the walk stops at them.
			if ((!(nextField instanceof IField)) || (!((IField) nextField).isPadding()))
				break;
			cursor.setToNext();
		};
		// Only padding follows fieldName, so the field goes at the end.
		if (!cursor.isValid())
			addField(field);
		else
		{
			// insert before the first non-padding field following fieldName
			int index = dict_.indexOf(nextField);
			dict_.insertElementAt(name, field, index);
		};
	}

	/**
	 * addFieldAsFirst
	 * addFieldAsFirst add a new field as the first field in the record type
	 *
	 * @param field The IAnyField to add to this type
	 */
	public void addFieldAsFirst(IAnyField field)
		throws RecordFieldTypeNotValidException,
		RecordFieldNameAlreadyExistsException,
		RecordFieldNameNotSetException
	{
		String name;
		name = field.getName();
		if (name == null)
			throw new RecordFieldNameNotSetException();

		// An empty type goes through addField, which still does the duplicate check.
		if (dict_.isEmpty())
		{
			addField(field);
			return;
		};

		IAnyField aField = (IAnyField) dict_.get(name);
		if (aField != null)
			throw new RecordFieldNameAlreadyExistsException(name);
		aField = (IAnyField) dict_.firstElement();
		// Inserts at the index of the current first element, so every existing field shifts back
		// by one.
		dict_.insertElementAt(name, field, dict_.indexOf(aField));
	}

	/**
	 * Clones this record type.
	 * The fields are cloned into a new dictionary.
	 * @return A copy of the object.
	 */
	public Object clone()
	{
		// The super clone would share dict_ with this object. A fresh dictionary of cloned fields
		// keeps edits to the copy out of the original. bidiAttributes_ is not replaced here.
		AnyDynamicRecordType newType = (AnyDynamicRecordType)super.clone();

		// have to create a new dictionary, rather than pointing to the old one
		newType.dict_ = new OrderedDictionary();
		IFieldEnumeration cursor = fields();
		while (cursor.hasMoreFields())
		{
			IAnyField newField = (IAnyField)(cursor.nextField().clone());
			// Fields are re-added in enumeration order, so the clone keeps the physical order.
			newType.dict_.put(newField.getName(), newField);
		};
		return newType;
	}

	/**
	 * Compares this record type to another class to see if they are the same.
	 * This ensures that the field names, types etc are identical.
	 *
	 * @return true if the objects are the same, false if not.
	 */
	public boolean equals(Object obj)
	{
		// Null is never equal
		if (obj == null)
		{
			return false;
		};

		// Use direct object comparison if these are the same object reference
		if (this == obj)
		{
			return true;
		};

		// Compare that the other object is the same type
		if (!(obj instanceof AnyDynamicRecordType))
		{
			return false;
		}
		else
		{
			// At this point we know the objects are the same types
			// so cast the object to one of the supported classes and
			// compare all the individual elements.

			// First compare the superclass
			if (!super.equals(obj))
			{
				return false;
			};

			// Now compare my  elements
			AnyDynamicRecordType tmpObj = (AnyDynamicRecordType)obj;

			// True when exactly one side has bidi attributes.
			if (bidiAttributes_ == null ^ tmpObj.bidiAttributes_ == null)
			{
				return false;
			}
			else if (bidiAttributes_ != null)
			{
				if (!bidiAttributes_.equals(tmpObj.bidiAttributes_))
					return false;
			};

			// When both dictionaries are null the types are equal, and the field comparison is
			// skipped.
			if (dict_ == null ^ tmpObj.dict_ == null)
				return false;
			else if (dict_ == null)
				return true;

			if (dict_.isEmpty() ^ tmpObj.dict_.isEmpty())
				return false;
			else if (dict_.isEmpty())
				return true;

			// compare the sizes before comparing the fields
			if (dict_.size() != tmpObj.dict_.size())
				return false;

			// run code to compare each of the fields
			IFieldEnumeration myFields = null;
			IFieldEnumeration objFields = null;
			myFields = fields();
			objFields = tmpObj.fields();
			// Fields are compared by position, so the same fields in a different order make the
			// types unequal.
			while(myFields.hasMoreFields())
			{
				IAnyField field1 = myFields.nextField();
				IAnyField field2 = objFields.nextField();
				if (!field1.equals(field2))
					return false;
			};
			return true;
		}
	}

	/**
	 * fieldAt
	 * fieldAt returns the IAnyField associated with a particular name
	 *
	 * @param fieldName The IAnyField name
	 * @return The IAnyField associated with name
	 */
	public IAnyField fieldAt(String fieldName)
		throws RecordFieldNotFoundException
	{
		IAnyField field = (IAnyField) dict_.get(fieldName);

		if (field == null)
		{
			throw new RecordFieldNotFoundException(fieldName);
		}
		return field;
	}

	/**
	 *  fields
	 *  return a FieldEnumeration for this record describing each of the fields that make up this record.
	 *
	 * @return an IFieldEnumeration describing the fields of the record.
	 */
	public IFieldEnumeration fields()
	{
		return new FieldEnumeration(dict_);
	};

	/**
	 * @return the bidi attributes of this record type
	 */
	public IBidiAttributesObject getBidiAttributes()
	{
		return bidiAttributes_;
	}

	/**
	 * Returns the class used for record attributes for records of this
	 * type
	 * @return the class used for record attributes for records of this
	 * type
	 */
	public abstract Class getRecordAttributesClass();

	/**
	 * getSize
	 * getSize returns the size of the IRecordType in bytes.
	 *
	 * @return The size of the IRecordType in bytes.
	 */
	public abstract int getSize();

	/**
	 * newRecord
	 * newRecord creates a new (empty) record with this type. The values of the fields in your newRecord are not defined.
	 *
	 * @return the new IRecord implementation
	 */
	public IRecord newRecord() throws RecordException
	{
		// pack the type before creating the record.
		pack(0);
		IRecord record = new DynamicRecord(this);
		try
		{
			// The attributes class must have an accessible no-arg constructor. Access and
			// instantiation failures become InternalError, and a class that is not
			// IRecordAttributes fails the cast.
			record.setRecordAttributes((IRecordAttributes)getRecordAttributesClass().newInstance());
		}
		catch (IllegalAccessException ex)
		{
			throw new InternalError(ex.getMessage());
		}
		catch (InstantiationException ex)
		{
			throw new InternalError(ex.getMessage());
		};
		return record;
	}

	/**
	 * newRecord
	 * newRecord creates a new (empty) record with this type, with the given record
	 * attributes, starting offset and alignment offset.
	 *
	 * @param attributes user defined attribute information
	 * @param startingOffset offset in bytes to the 0th entry in the record
	 * @param alignmentOffset offset used for alignment of this record
	 * @return the new IRecord implementation
	 */
	public IRecord newRecord(IRecordAttributes attributes, int startingOffset, int alignmentOffset)
		throws RecordException
	{
		// Packing uses the caller's alignment offset. The attributes are passed as given and not
		// created from getRecordAttributesClass.
		pack(alignmentOffset);
		return new DynamicRecord(this, attributes, startingOffset, alignmentOffset);
	}

	/**
	 * The enclosing class is ignored; this method calls
	 * newRecord(attributes, startingOffset, alignmentOffset)
	 */
	public IRecord newRecord(IRecordAttributes attributes, int startingOffset, int alignmentOffset, Object enclosingClass)
		throws RecordException
	{
		return newRecord(attributes, startingOffset, alignmentOffset);
	}

	/**
	 * The enclosing class is ignored; this method calls newRecord()
	 */
	public IRecord newRecord(Object enclosingClass)
		throws RecordException
	{
		return newRecord();
	}

	/**
	 * newRecordWithBytes creates a new record with this type, backed by a
	 * new byte array of the size of this type, with the fields set to their
	 * initial values.
	 *
	 * @return the new IRecord implementation
	 */
	public IRecord newRecordWithBytes()
		throws RecordException
	{
		// pack the type before creating the record.
		pack(0);
		// getSize is read after pack, since packing determines the layout the size reflects.
		byte[] bytes = new byte[getSize()];
		IRecord record = new DynamicRecord(this);
		record.setRawBytes(bytes);
		try
		{
			record.setRecordAttributes((IRecordAttributes)getRecordAttributesClass().newInstance());
		}
		catch (IllegalAccessException ex)
		{
			throw new InternalError(ex.getMessage());
		}
		catch (InstantiationException ex)
		{
			throw new InternalError(ex.getMessage());
		};
		// Initial values are written only once the byte array and attributes are attached to the
		// record.
		record.setInitialValues();
		return record;
	}

	/**
	 * newRecordWithBytes
	 * newRecordWithBytes creates a new record with this type, with the given record
	 * attributes, and backed by a byte array of the specified size, prepadded by the given number of bytes, and aligned according to the given offset
	 * (for the 0th field in the record)
	 *
	 * @param attributes user defined attributes
	 * @param startingOffset offset into a byte array
	 * @param alignmentOffset offset into a given structure for alignment of this record
	 */
	public IRecord newRecordWithBytes(IRecordAttributes attributes, int startingOffset, int alignmentOffset)
		throws RecordException
	{
		pack(alignmentOffset);
		// Room for the prefix plus the record. Example: size 20 and startingOffset 4 give 24
		// bytes, with the record starting at byte 4.
		byte[] bytes = new byte[getSize() + startingOffset];
		IRecord record = new DynamicRecord(this, attributes, startingOffset, alignmentOffset);
		record.setRawBytes(bytes);
		// Set the fields to the initial values to ensure the record is complete
		record.setInitialValues();
		return record;
	}

	/**
	 * The enclosing class is ignored; this method calls
	 * newRecordWithBytes(attributes, startingOffset, alignmentOffset)
	 */
	public IRecord newRecordWithBytes(IRecordAttributes attributes, int startingOffset, int alignmentOffset, Object enclosingClass)
		throws RecordException
	{
		return newRecordWithBytes(attributes, startingOffset, alignmentOffset);
	}

	/**
	 * The enclosing class is ignored; this method calls newRecordWithBytes()
	 */
	public IRecord newRecordWithBytes(Object enclosingClass)
		throws RecordException
	{
		return newRecordWithBytes();
	}

	/**
	 * Pack the fields within a record, using the given alignment offset.
	 */
	public abstract void pack(int alignmentHint);

	/**
	 * removeField
	 * removeField removes a field definition from the record type.
	 *
	 * @param name is the associated name of the IAnyField to be removed.
	 */
	public void removeField(String name)
		throws RecordFieldNotFoundException
	{
		// A null result means no field had that name.
		Object removed = dict_.remove(name);

		if (removed == null)
		{
			throw new RecordFieldNotFoundException(name);
		}
	}

	/**
	 * renameField
	 * renameField changes the name of an existing field definition in the record type.
	 *
	 * @param fieldName is the associated name for the field.
	 * @param newName is the associated name to give the field.
	 */
	public void renameField(String fieldName, String newName)
		throws RecordFieldNotFoundException,
			RecordFieldNameAlreadyExistsException
	{
		// newName is checked first, so renaming a field to its own name throws
		// RecordFieldNameAlreadyExistsException.
		IAnyField field = (IAnyField)dict_.get(newName);
		if (field != null)
		{
			throw new RecordFieldNameAlreadyExistsException(newName);
		};
		field = (IAnyField)dict_.get(fieldName);
		if (field == null)
		{
			throw new RecordFieldNotFoundException(fieldName);
		};
		// The index is read before the rename so the entry is replaced in place, keeping its
		// position.
		int index = dict_.indexOfKey(fieldName);
		field.setName(newName);
		dict_.setElementAt(newName, field, index);
	}

	/**
	 * replaceField
	 * replaceField replaces an existing field definition in the record type with a new definition, while keeping the original name and location.
	 *
	 * @param name is the associated name for the field.
	 * @param field is the IAnyField to use in place of the previous definition.
	 */
	public void replaceField(String name, IAnyField field)
		throws RecordFieldTypeNotValidException,
			RecordFieldNotFoundException
	{
		IAnyField aField = (IAnyField) dict_.get(name);
		if (aField == null)
		{
			throw new RecordFieldNotFoundException(name);
		}

		// The passed field is renamed to match the existing key, which changes the caller's
		// object.
		field.setName(name);
		// Put the field in the dictionary as a replacement
		dict_.put(name, field);
	}

	/**
	 * Sets the bidi attributes of this record type and fires a property change
	 */
	public void setBidiAttributes(IBidiAttributesObject bidiAttributes)
	{
		IBidiAttributesObject oldBidiAttributes = bidiAttributes_;
		bidiAttributes_ = bidiAttributes;

		// An event is fired only when changes_ is set, and only after the new value is stored.
		if (changes_ != null)
			changes_.firePropertyChange("bidiAttributes", oldBidiAttributes, bidiAttributes_);
	}
}
