package com.ibm.record;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Hashtable;

/**
 * A record of a dynamic record type, whose fields are read and written by name, by path (the name
 * of a nested record or overlay field, then the names inside it) or by name and index (an element
 * of an array field).
 * <p>
 * Of a fixed length record type the record reads and writes its bytes in place, each field at the
 * starting offset plus the offsets of the fields on its path. Of a variable length record type it
 * keeps the bytes of each field apart, and a record for each nested record type: getBytes frames
 * the bytes of each field by its type (packageBytes), puts them one after the other, and frames the
 * whole by the record type; setBytes takes them apart the other way (retrieveBytes). A field never
 * set counts as no bytes.
 */
public class DynamicRecord extends Record
{
	private static final int OBJECT = 0, STRING = 1, BYTE = 2, CHAR = 3, INT = 4, LONG = 5, SHORT = 6, DOUBLE = 7, FLOAT = 8;

	/**
	 * The type of the record.
	 */
	protected IAnyDynamicRecordType type_;

	/**
	 * Of a variable length record: the bytes of each field set, or the record of each nested
	 * record type, by field name.
	 */
	protected Hashtable values_ = new Hashtable();

	/**
	 * Where a field is: the record that holds it, the field, the type of the value (the element
	 * type for an array element) and, in a fixed length record, the offset of its bytes.
	 */
	private static class Slot
	{
		DynamicRecord record;
		IAnyField field;
		IAnyType type;
		int offset;
	}

	/**
	 * Makes a record of the type, with new attributes of the type's attributes class.
	 */
	public DynamicRecord(IAnyDynamicRecordType type)
	{
		super();
		type_ = type;
		try
		{
			attributes_ = (IRecordAttributes)type.getRecordAttributesClass().newInstance();
		}
		catch (ReflectiveOperationException ex)
		{
			throw new InternalError(ex.getMessage());
		}
	}

	/**
	 * @param type the type of the record
	 * @param attributes the attributes of the record
	 * @param startingOffset the offset of the record in its bytes
	 * @param alignmentOffset the offset the layout of the record was aligned for
	 */
	public DynamicRecord(IAnyDynamicRecordType type, IRecordAttributes attributes, int startingOffset, int alignmentOffset)
	{
		super(attributes, startingOffset, alignmentOffset);
		type_ = type;
	}

	private boolean isVariable()
	{
		return type_ instanceof VariableLengthType;
	}

	/**
	 * @return the record of a nested variable length record field, made on first use
	 */
	private DynamicRecord nested(IAnyField field)
	{
		DynamicRecord record = (DynamicRecord)values_.get(field.getName());
		if (record == null)
		{
			record = new DynamicRecord((IAnyDynamicRecordType)field.getType(), attributes_, 0, 0);
			values_.put(field.getName(), record);
		}
		return record;
	}

	/**
	 * @return a copy of the bytes of a field of a variable length record
	 */
	private byte[] fieldBytes(IAnyField field)
	{
		byte[] bytes = (byte[])values_.get(field.getName());
		return bytes == null ? new byte[0] : bytes.clone();
	}

	private Slot locate(String[] path, int[] index) throws RecordException
	{
		Slot slot = new Slot();
		slot.record = this;
		slot.offset = startingOffset_;
		IAnyDynamicRecordType type = type_;
		for (int i = 0; i < path.length; i++)
		{
			if (i > 0)
			{
				if (!(slot.type instanceof IAnyDynamicRecordType))
					throw new RecordFieldNotFoundException(path[i]);
				type = (IAnyDynamicRecordType)slot.type;
				if (slot.record.isVariable())
					slot.record = slot.record.nested(slot.field);
			}
			slot.field = type.fieldAt(path[i]);
			slot.type = slot.field.getType();
			slot.offset += slot.field.getOffset();
		}
		if (index != null)
		{
			if (!(slot.type instanceof RowMajorArrayType) || index[0] < 0
				|| index[0] >= ((RowMajorArrayType)slot.type).getElementCount())
				throw new RecordFieldNotFoundException(path[path.length - 1] + "[" + index[0] + "]");
			slot.type = ((RowMajorArrayType)slot.type).getElementType();
			slot.offset += index[0] * slot.type.getSize();
		}
		return slot;
	}

	private Object get(String[] path, int[] index, int kind) throws RecordException
	{
		Slot s = locate(path, index);
		IAnyType t = s.type;
		DynamicRecord r = s.record;
		int o = s.offset;
		byte[] b = r.isVariable() ? r.fieldBytes(s.field) : null;
		switch (kind)
		{
			case STRING: return b != null ? t.getString(r, b) : t.getString(r, o);
			case BYTE: return Byte.valueOf(b != null ? t.getByte(r, b) : t.getByte(r, o));
			case CHAR: return Character.valueOf(b != null ? t.getChar(r, b) : t.getChar(r, o));
			case INT: return Integer.valueOf(b != null ? t.getInt(r, b) : t.getInt(r, o));
			case LONG: return Long.valueOf(b != null ? t.getLong(r, b) : t.getLong(r, o));
			case SHORT: return Short.valueOf(b != null ? t.getShort(r, b) : t.getShort(r, o));
			default: return b != null ? t.getObject(r, b) : t.getObject(r, o);
		}
	}

	private void set(String[] path, int[] index, int kind, Object v) throws RecordException
	{
		Slot s = locate(path, index);
		IAnyType t = s.type;
		DynamicRecord r = s.record;
		int o = s.offset;
		if (r.isVariable())
		{
			byte[] b;
			switch (kind)
			{
				case STRING: b = t.setString(r, (String)v); break;
				case BYTE: b = t.setByte(r, ((Byte)v).byteValue()); break;
				case CHAR: b = t.setChar(r, ((Character)v).charValue()); break;
				case INT: b = t.setInt(r, ((Integer)v).intValue()); break;
				case LONG: b = t.setLong(r, ((Long)v).longValue()); break;
				case SHORT: b = t.setShort(r, ((Short)v).shortValue()); break;
				case DOUBLE: b = t.setDouble(r, ((Double)v).doubleValue()); break;
				case FLOAT: b = t.setFloat(r, ((Float)v).floatValue()); break;
				default: b = t.setObject(r, v);
			}
			r.values_.put(s.field.getName(), b);
		}
		else switch (kind)
		{
			case STRING: t.setString(r, o, (String)v); break;
			case BYTE: t.setByte(r, o, ((Byte)v).byteValue()); break;
			case CHAR: t.setChar(r, o, ((Character)v).charValue()); break;
			case INT: t.setInt(r, o, ((Integer)v).intValue()); break;
			case LONG: t.setLong(r, o, ((Long)v).longValue()); break;
			case SHORT: t.setShort(r, o, ((Short)v).shortValue()); break;
			case DOUBLE: t.setDouble(r, o, ((Double)v).doubleValue()); break;
			case FLOAT: t.setFloat(r, o, ((Float)v).floatValue()); break;
			default: t.setObject(r, o, v);
		}
	}

	private static String[] path(String name)
	{
		return new String[] {name};
	}

	private static int[] at(int index)
	{
		return new int[] {index};
	}

	/**
	 * @return the bytes of the record; of a variable length record, assembled from its fields
	 */
	public byte[] getBytes() throws RecordConversionFailureException
	{
		if (isVariable())
			bytes_ = frame(((VariableLengthType)type_).packageBytes(this, content()), type_.getClass().getName());
		return bytes_;
	}

	private static byte[] frame(byte[] bytes, String name) throws RecordConversionFailureException
	{
		if (bytes == null)
			throw new RecordConversionFailureException(name);
		return bytes;
	}

	/**
	 * @return the framed bytes of the fields of a variable length record, one after the other
	 */
	private byte[] content() throws RecordConversionFailureException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IFieldEnumeration cursor = type_.fields();
		while (cursor.hasMoreFields())
		{
			IAnyField field = cursor.nextField();
			byte[] bytes = field.getType() instanceof VariableLengthRecordType ? nested(field).getBytes()
				: frame(((VariableLengthType)field.getType()).packageBytes(this, fieldBytes(field)), field.getName());
			out.write(bytes, 0, bytes.length);
		}
		return out.toByteArray();
	}

	/**
	 * Sets the bytes of the record. Of a variable length record, the values of its fields are
	 * taken out of them.
	 */
	public void setBytes(byte[] bytes) throws RecordException
	{
		if (isVariable())
			parse(retrieve(type_, bytes, 0, type_.getClass().getName()).getBytes());
		bytes_ = bytes;
	}

	/**
	 * Takes the values of the fields of a variable length record out of the bytes. The fields
	 * past the end of the bytes are left unset.
	 */
	private void parse(byte[] content) throws RecordConversionFailureException
	{
		values_.clear();
		int offset = 0;
		IFieldEnumeration cursor = type_.fields();
		while (cursor.hasMoreFields() && offset < content.length)
		{
			IAnyField field = cursor.nextField();
			TypeData data = retrieve(field.getType(), content, offset, field.getName());
			if (field.getType() instanceof VariableLengthRecordType)
				nested(field).parse(data.getBytes());
			else
				values_.put(field.getName(), data.getBytes());
			offset += data.getLength();
		}
	}

	/**
	 * @return the value framed at the offset; a value that consumes no bytes before the end of
	 * the bytes cannot be read
	 */
	private TypeData retrieve(IAnyType type, byte[] bytes, int offset, String name) throws RecordConversionFailureException
	{
		TypeData data = ((VariableLengthType)type).retrieveBytes(this, bytes, offset);
		if (data == null || (data.getLength() <= 0 && offset < bytes.length))
			throw new RecordConversionFailureException(name);
		return data;
	}

	/**
	 * @return the size of the record type
	 */
	public int getSize()
	{
		return type_.getSize();
	}

	/**
	 * Writes the initial value of each field that has one, in nested records too.
	 */
	public void setInitialValues() throws RecordException
	{
		initialize(type_, startingOffset_);
	}

	private void initialize(IAnyDynamicRecordType type, int offset) throws RecordException
	{
		IFieldEnumeration cursor = type.fields();
		while (cursor.hasMoreFields())
		{
			IAnyField field = cursor.nextField();
			IAnyType fieldType = field.getType();
			Object value = field.getInitialValue();
			if (value != null && isVariable())
				values_.put(field.getName(), fieldType.setInitialValue(this, value));
			else if (value != null)
				fieldType.setInitialValue(this, offset + field.getOffset(), value);
			else if (fieldType instanceof IAnyDynamicRecordType && isVariable())
				nested(field).setInitialValues();
			else if (fieldType instanceof IAnyDynamicRecordType)
				initialize((IAnyDynamicRecordType)fieldType, offset + field.getOffset());
		}
	}

	/**
	 * Prints a line for each value of the record: its path, its offset and size, and the value (or
	 * the error that reading it gave, in angle brackets); then the bytes (see Record.dumpBytes).
	 */
	public void printTo(PrintStream out) throws RecordException
	{
		print(out, "", type_, startingOffset_);
		dumpBytes(out, this);
	}

	private void print(PrintStream out, String prefix, IAnyDynamicRecordType type, int offset)
	{
		IFieldEnumeration cursor = type.fields();
		while (cursor.hasMoreFields())
		{
			IAnyField field = cursor.nextField();
			print(out, prefix + field.getName(), field, field.getType(), offset + field.getOffset());
		}
	}

	private void print(PrintStream out, String name, IAnyField field, IAnyType type, int offset)
	{
		if (type instanceof IAnyDynamicRecordType)
			(isVariable() ? nested(field) : this).print(out, name + ".", (IAnyDynamicRecordType)type, offset);
		else if (type instanceof RowMajorArrayType)
		{
			IAnyType element = ((RowMajorArrayType)type).getElementType();
			for (int i = 0; i < ((RowMajorArrayType)type).getElementCount(); i++)
				print(out, name + "[" + i + "]", field, element, offset + i * element.getSize());
		}
		else
		{
			Object value;
			try
			{
				value = isVariable() ? type.getObject(this, fieldBytes(field)) : type.getObject(this, offset);
			}
			catch (Exception exc)
			{
				value = "<" + exc + ">";
			}
			out.println(name + " (offset " + (offset - startingOffset_) + ", size " + type.getSize() + "): " + value);
		}
	}

	/**
	 * Sets the elements of an array field from a Java array, each through the setter of the
	 * component type (char.class: setChar, and so on; any other class: setObject).
	 */
	public void setArray(String[] path, Object javaArray, Class componentType) throws RecordException
	{
		int kind = componentType == char.class ? CHAR : componentType == byte.class ? BYTE
			: componentType == short.class ? SHORT : componentType == int.class ? INT
			: componentType == long.class ? LONG : componentType == float.class ? FLOAT
			: componentType == double.class ? DOUBLE : componentType == String.class ? STRING : OBJECT;
		for (int i = 0; i < Array.getLength(javaArray); i++)
			set(path, at(i), kind, Array.get(javaArray, i));
	}

	/**
	 * @return the possible values of the field under the key, or null
	 */
	public Object[] getPossibleValues(String fieldName, String key) throws RecordException
	{
		return type_.fieldAt(fieldName).getPossibleValue(key);
	}

	/**
	 * @return the first possible value of the field under the key (the lower bound of a range),
	 * or null
	 */
	public Object getPossibleValue(String fieldName, String key) throws RecordException
	{
		Object[] values = getPossibleValues(fieldName, key);
		if (values == null || values.length == 0)
			return null;
		return values[0] instanceof IRangeObject ? ((IRangeObject)values[0]).getLowerRange() : values[0];
	}

	/**
	 * @return true if the value equals a possible value of the field under the key, or lies in a
	 * range of them, bounds included
	 */
	public boolean isPossibleValue(String fieldName, String key, Object value) throws RecordException
	{
		Object[] values = getPossibleValues(fieldName, key);
		for (int i = 0; values != null && i < values.length; i++)
		{
			if (values[i] instanceof IRangeObject)
			{
				IRangeObject range = (IRangeObject)values[i];
				try
				{
					if (((Comparable)range.getLowerRange()).compareTo(value) <= 0
						&& ((Comparable)range.getUpperRange()).compareTo(value) >= 0)
						return true;
				}
				catch (ClassCastException exc)
				{
					// a value of another class than the bounds lies in no range of them
				}
			}
			else if (values[i] != null && values[i].equals(value))
				return true;
		}
		return false;
	}

	public Object getObject(String fieldName) throws RecordException
	{
		return get(path(fieldName), null, OBJECT);
	}

	public Object getObject(String fieldName, int index) throws RecordException
	{
		return get(path(fieldName), at(index), OBJECT);
	}

	public Object getObject(String[] path) throws RecordException
	{
		return get(path, null, OBJECT);
	}

	public void setObject(String fieldName, Object value) throws RecordException
	{
		set(path(fieldName), null, OBJECT, value);
	}

	public void setObject(String fieldName, int index, Object value) throws RecordException
	{
		set(path(fieldName), at(index), OBJECT, value);
	}

	public void setObject(String[] path, Object value) throws RecordException
	{
		set(path, null, OBJECT, value);
	}

	public String getString(String fieldName) throws RecordException
	{
		return (String)get(path(fieldName), null, STRING);
	}

	public String getString(String[] path) throws RecordException
	{
		return (String)get(path, null, STRING);
	}

	public void setString(String fieldName, String value) throws RecordException
	{
		set(path(fieldName), null, STRING, value);
	}

	public void setString(String[] path, String value) throws RecordException
	{
		set(path, null, STRING, value);
	}

	public byte getByte(String fieldName) throws RecordException
	{
		return ((Byte)get(path(fieldName), null, BYTE)).byteValue();
	}

	public byte getByte(String fieldName, int index) throws RecordException
	{
		return ((Byte)get(path(fieldName), at(index), BYTE)).byteValue();
	}

	public void setByte(String fieldName, byte value) throws RecordException
	{
		set(path(fieldName), null, BYTE, Byte.valueOf(value));
	}

	public void setByte(String fieldName, int index, byte value) throws RecordException
	{
		set(path(fieldName), at(index), BYTE, Byte.valueOf(value));
	}

	public void setByte(String[] path, byte value) throws RecordException
	{
		set(path, null, BYTE, Byte.valueOf(value));
	}

	public char getChar(String fieldName) throws RecordException
	{
		return ((Character)get(path(fieldName), null, CHAR)).charValue();
	}

	public void setChar(String fieldName, char value) throws RecordException
	{
		set(path(fieldName), null, CHAR, Character.valueOf(value));
	}

	public int getInt(String fieldName) throws RecordException
	{
		return ((Integer)get(path(fieldName), null, INT)).intValue();
	}

	public void setInt(String fieldName, int value) throws RecordException
	{
		set(path(fieldName), null, INT, Integer.valueOf(value));
	}

	public long getLong(String fieldName) throws RecordException
	{
		return ((Long)get(path(fieldName), null, LONG)).longValue();
	}

	public void setLong(String fieldName, long value) throws RecordException
	{
		set(path(fieldName), null, LONG, Long.valueOf(value));
	}

	public short getShort(String fieldName) throws RecordException
	{
		return ((Short)get(path(fieldName), null, SHORT)).shortValue();
	}

	public void setShort(String fieldName, short value) throws RecordException
	{
		set(path(fieldName), null, SHORT, Short.valueOf(value));
	}

	public void setDouble(String fieldName, double value) throws RecordException
	{
		set(path(fieldName), null, DOUBLE, Double.valueOf(value));
	}

	public void setFloat(String fieldName, float value) throws RecordException
	{
		set(path(fieldName), null, FLOAT, Float.valueOf(value));
	}
}
