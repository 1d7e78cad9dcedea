/*
 * Exercises the record framework core through DynamicRecord: delimited and length-prefixed
 * variable-length records, C language record types edited field by field, paths into nested
 * records and array elements, possible values with ranges, and bean infos. The helpers build new
 * record types on each call, so one test's edits cannot leak into another. Expected byte layouts
 * are checked as text with new String(bytes), in the platform default charset, which works because
 * the test data is ASCII apart from the UTF-8 case that sets its own code page.
 */
package com.ibm.record;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.record.ctypes.CInt;
import com.ibm.record.ctypes.CLanguageRecordAttributes;
import com.ibm.record.ctypes.CLanguageRecordType;
import com.ibm.record.ctypes.CShort;
import com.ibm.record.examples.FixedString;
import com.ibm.record.examples.PersonNameRecordType;
import com.ibm.record.examples.variableLength.DelimiterRecordType;
import com.ibm.record.examples.variableLength.LengthPrefixRecordType;
import com.ibm.record.examples.variableLength.VariableLengthDelimitedString;
import com.ibm.record.examples.variableLength.VariableLengthPrefixedString;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The record framework core: the variable length examples, the field editing of dynamic record
 * types, and the rules they rest on.
 */
class RecordFrameworkTest
{
	/**
	 * DelimRecTest's record type: three '/'-delimited strings, the last without its delimiter, in
	 * a '%'-delimited record.
	 */
	private static VariableLengthRecordType delimRecType() throws RecordException
	{
		// '%' ends the whole record; as the expected "One/Two/Three%" shows, each field ends with
		// its own '/' delimiter.
		VariableLengthRecordType type = new DelimiterRecordType('%');
		type.addField(new Field(new VariableLengthDelimitedString(), "field1"));
		type.addField(new Field(new VariableLengthDelimitedString(), "field2"));
		// With false, field3 writes no delimiter, so the record's '%' follows it directly.
		type.addField(new Field(new VariableLengthDelimitedString(false), "field3"));
		return type;
	}

	/**
	 * DelimSubRecTest's record type: a ' '-delimited record of four strings nested between two
	 * ' '-delimited strings, in a '%'-delimited record.
	 */
	private static VariableLengthRecordType delimSubRecType() throws RecordException
	{
		VariableLengthRecordType sub = new DelimiterRecordType(' ');
		sub.addField(new Field(new VariableLengthDelimitedString(), "sub1"));
		sub.addField(new Field(new VariableLengthDelimitedString(), "sub2"));
		sub.addField(new Field(new VariableLengthDelimitedString(), "sub3"));
		sub.addField(new Field(new VariableLengthDelimitedString(false), "sub4"));
		VariableLengthRecordType type = new DelimiterRecordType('%');
		// The outer fields use ' ', which sets the nested record off by spaces while its inner
		// fields keep '/'.
		type.addField(new Field(new VariableLengthDelimitedString(' '), "field1"));
		type.addField(new NestedRecordField(sub, "field2"));
		type.addField(new Field(new VariableLengthDelimitedString(' ', false), "field3"));
		return type;
	}

	private static String[] sub(String name)
	{
		// A path into the nested record: the outer field name, then the inner one.
		return new String[] {"field2", name};
	}

	private static List<String> names(IAnyDynamicRecordType type)
	{
		List<String> names = new ArrayList<String>();
		IFieldEnumeration cursor = type.fields();
		// Names come in the type's field order.
		while (cursor.hasMoreFields())
			names.add(cursor.nextField().getName());
		return names;
	}

	@Test
	void delimRecTestWritesDelimitedFieldsAndReadsEditedBytesBack() throws Exception
	{
		VariableLengthRecordType type = delimRecType();
		DynamicRecord rec = new DynamicRecord(type);
		rec.setObject("field1", "One");
		rec.setObject("field2", "Two");
		rec.setObject("field3", "Three");
		byte[] bytes = rec.getBytes();
		// "One" + '/' + "Two" + '/' + "Three" + '%' makes 14 bytes.
		assertEquals("One/Two/Three%", new String(bytes));

		// The raw bytes are edited and loaded into a new record, so "Hne" can only come from
		// parsing the bytes.
		bytes[0] = (byte)'H';
		DynamicRecord rec1 = new DynamicRecord(type);
		rec1.setBytes(bytes);
		assertEquals(Arrays.asList("Hne", "Two", "Three"),
			Arrays.asList(rec1.getObject("field1"), rec1.getObject("field2"), rec1.getObject("field3")));
	}

	@Test
	void delimSubRecTestFramesTheNestedRecordWithItsOwnDelimiter() throws Exception
	{
		DynamicRecord rec = new DynamicRecord(delimSubRecType());
		rec.setString("field1", "One");
		rec.setString("field3", "Three");
		rec.setString(sub("sub1"), "Gumby");
		rec.setString(sub("sub2"), "Pokey");
		rec.setString(sub("sub3"), "Wallace");
		rec.setString(sub("sub4"), "Grommit");
		// The ' ' after "One" ends field1, the nested fields are joined by '/', and the ' ' after
		// "Grommit" ends the nested record.
		assertEquals("One Gumby/Pokey/Wallace/Grommit Three%", new String(rec.getBytes()));
		assertEquals("Grommit", rec.getString(sub("sub4")));
	}

	@Test
	void variableLengthBytesAreUnframedRecordFirstThenFieldByField() throws Exception
	{
		DynamicRecord rec = new DynamicRecord(delimSubRecType());
		// The empty text between "//" becomes an empty sub3, not a missing one.
		rec.setBytes("Uno Ann/Bob//Dan Tres%".getBytes());
		assertEquals(Arrays.asList("Uno", "Ann", "Bob", "", "Dan", "Tres"), Arrays.asList(rec.getString("field1"),
			rec.getString(sub("sub1")), rec.getString(sub("sub2")), rec.getString(sub("sub3")),
			rec.getString(sub("sub4")), rec.getString("field3")));

		// a field never set counts as no bytes, framed all the same
		DynamicRecord some = new DynamicRecord(delimRecType());
		some.setString("field2", "Two");
		// Unset field1 and field3 each give an empty field: "" + '/' + "Two" + '/' + "" + '%'.
		assertEquals("/Two/%", new String(some.getBytes()));

		// bytes whose last fields run to the end leave the types framing the next record all the same
		VariableLengthRecordType type = delimRecType();
		// The bytes lack field3 and the closing '%'; the next record of the same type is still
		// written with every delimiter.
		new DynamicRecord(type).setBytes("Uno/Dos".getBytes());
		DynamicRecord next = new DynamicRecord(type);
		next.setString("field1", "One");
		next.setString("field2", "Two");
		next.setString("field3", "Three");
		assertEquals("One/Two/Three%", new String(next.getBytes()));

		// text of fewer characters than bytes comes back as it was set, delimited or prefixed
		VariableLengthRecordType prefixed = new LengthPrefixRecordType();
		prefixed.addField(new Field(new VariableLengthPrefixedString(), "field1"));
		for (VariableLengthRecordType utf8Type : Arrays.asList(type, prefixed))
		{
			DynamicRecord utf8 = new DynamicRecord(utf8Type);
			((BasicRecordAttributes)utf8.getRecordAttributes()).setCodePage("UTF-8");
			utf8.setString("field1", "caf\u00e9");
			assertEquals("caf\u00e9", utf8.getString("field1"));
		}
	}

	@Test
	void anyDynamicRecordTypeEditsClonesComparesAndMakesRecords() throws Exception
	{
		CLanguageRecordType type = new CLanguageRecordType();
		type.addField(new Field(new CInt(), "A"));
		Field pad = new Field(new FixedString(2), "pad1");
		// pad1 is marked as padding, and so is kept with the field before it.
		pad.setPadding(true);
		type.addField(pad);
		type.addField(new Field(new CInt(), "B"));
		// X is placed after A's padding, so the order so far is A, pad1, X, B.
		type.addFieldAfter(new Field(new CInt(), "X"), "A");
		type.addFieldAsFirst(new Field(new CInt(), "F"));
		type.renameField("X", "Y");
		// The replacement takes B's place and keeps the name B; "anything" is not used.
		type.replaceField("B", new Field(new CShort(), "anything"));
		type.removeField("F");
		type.addFieldAfter(new Field(new CInt(), "Z"), "Y");
		// F was added first and then removed, X was renamed Y, and Z came after Y.
		assertEquals(Arrays.asList("A", "pad1", "Y", "Z", "B"), names(type));
		assertEquals("B", type.fieldAt("B").getName());

		// The clone is a deep copy: equal to the type, yet with distinct Field objects, so
		// renaming in the copy leaves the original's names alone.
		CLanguageRecordType copy = (CLanguageRecordType)type.clone();
		assertEquals(type, copy);
		assertNotSame(type.fieldAt("A"), copy.fieldAt("A"));
		copy.renameField("A", "Q");
		assertNotEquals(type, copy);
		assertEquals("A", type.fieldAt("A").getName());

		// The record gets C language attributes and a byte array of exactly type.getSize() bytes.
		DynamicRecord rec = (DynamicRecord)type.newRecordWithBytes();
		assertTrue(rec.getRecordAttributes() instanceof CLanguageRecordAttributes);
		assertEquals(type.getSize(), rec.getBytes().length);
		// B is now a CShort, so it is read and written as a short.
		rec.setShort("B", (short)7);
		assertEquals(7, rec.getShort("B"));
	}

	@Test
	void fieldNameErrors() throws Exception
	{
		CLanguageRecordType type = new CLanguageRecordType();
		type.addField(new Field(new CInt(), "A"));
		assertThrows(RecordFieldNameAlreadyExistsException.class, () -> type.addField(new Field(new CInt(), "A")));
		assertThrows(RecordFieldNameNotSetException.class, () -> type.addField(new Field(new CInt(), null)));
		assertThrows(RecordFieldNotFoundException.class, () -> type.addFieldAfter(new Field(new CInt(), "B"), "Z"));
		// Renaming a field to its own name counts as a clash.
		assertThrows(RecordFieldNameAlreadyExistsException.class, () -> type.renameField("A", "A"));
		assertThrows(RecordFieldNotFoundException.class, () -> type.removeField("Z"));

		VariableLengthRecordType var = delimRecType();
		assertThrows(RecordFieldNameAlreadyExistsException.class,
			() -> var.addField(new Field(new VariableLengthDelimitedString(), "field1")));
		assertThrows(RecordFieldNameNotSetException.class, () -> var.addField(new Field(new VariableLengthDelimitedString(), null)));
		// A variable-length type rejects fixed-size C types such as CInt.
		assertThrows(RecordFieldTypeNotValidException.class, () -> var.addField(new Field(new CInt(), "n")));
		assertThrows(RecordFieldNotFoundException.class, () -> new DynamicRecord(var).getString("nope"));
	}

	@Test
	void pathsLeadIntoNestedRecordsAndArrayElements() throws Exception
	{
		CLanguageRecordType type = new CLanguageRecordType();
		type.addField(new Field(new CInt(), "Id"));
		type.addField(new NestedRecordField(new PersonNameRecordType(), "Name"));
		type.addField(new ArrayField(new RowMajorArrayType(new int[] {3}, new FixedString(2)), "Codes"));
		String[] last = {"Name", "LastName"};
		DynamicRecord rec = (DynamicRecord)type.newRecordWithBytes();
		rec.setObject(last, "Doe");
		rec.setObject("Codes", 2, "XY");
		// Id takes 4 bytes and the last name lies 7 bytes into the nested record, so "Doe" starts
		// at offset 11.
		assertEquals("Doe", new String(rec.getBytes(), 4 + 7, 3));
		// The nested record takes 17 bytes and each code 2, so element 2 starts at 4 + 17 + 4 =
		// 25.
		assertEquals("XY", new String(rec.getBytes(), 4 + 17 + 2 * 2, 2));
		assertEquals("Doe", rec.getObject(last));
		// A missing name, a path through a field that is not a record, and index 3 of a 3-element
		// array all fail alike.
		assertThrows(RecordFieldNotFoundException.class, () -> rec.getObject(new String[] {"Name", "Nickname"}));
		assertThrows(RecordFieldNotFoundException.class, () -> rec.getObject(new String[] {"Id", "LastName"}));
		assertThrows(RecordFieldNotFoundException.class, () -> rec.getObject("Codes", 3));

		// a record that starts 4 bytes into its array reads and writes past them
		DynamicRecord at4 = (DynamicRecord)type.newRecordWithBytes(new CLanguageRecordAttributes(), 4, 0);
		at4.setObject(last, "Roe");
		assertEquals("Roe", new String(at4.getBytes(), 4 + 4 + 7, 3));
	}

	@Test
	void possibleValuesMatchPlainValuesAndEachRangeKind() throws Exception
	{
		Field field = new Field(new CInt(), "F");
		field.putPossibleValue("list", new Object[] {Integer.valueOf(1), Integer.valueOf(3)});
		field.putPossibleValue("chars", new Object[] {new CharacterRange('b', 'd')});
		field.putPossibleValue("ints", new Object[] {new IntegerRange(-3, 7)});
		field.putPossibleValue("strings", new Object[] {new StringRange("ab", "xy")});
		CLanguageRecordType type = new CLanguageRecordType();
		type.addField(field);
		DynamicRecord rec = (DynamicRecord)type.newRecordWithBytes();

		// "list" matches only its own values, 1 and 3.
		assertTrue(rec.isPossibleValue("F", "list", 3));
		assertFalse(rec.isPossibleValue("F", "list", 2));
		// Ranges include both bounds, and string ranges compare text in order, so "hg" lies
		// between "ab" and "xy" but "xz" does not.
		assertTrue(rec.isPossibleValue("F", "chars", 'b') && rec.isPossibleValue("F", "chars", 'd'));
		assertFalse(rec.isPossibleValue("F", "chars", 'a') || rec.isPossibleValue("F", "chars", 'e'));
		assertTrue(rec.isPossibleValue("F", "ints", -3) && rec.isPossibleValue("F", "ints", 7));
		assertFalse(rec.isPossibleValue("F", "ints", -4) || rec.isPossibleValue("F", "ints", 8));
		assertTrue(rec.isPossibleValue("F", "strings", "hg") && rec.isPossibleValue("F", "strings", "xy"));
		assertFalse(rec.isPossibleValue("F", "strings", "aa") || rec.isPossibleValue("F", "strings", "xz"));
		// The String "5" does not match the IntegerRange, even though 5 lies within it.
		assertFalse(rec.isPossibleValue("F", "ints", "5"));

		// getPossibleValue gives the first element, and for a range its lower bound; an unknown
		// key gives null, but an unknown field throws.
		assertEquals(Arrays.asList(1, 'b', -3, "ab", null), Arrays.asList(rec.getPossibleValue("F", "list"),
			rec.getPossibleValue("F", "chars"), rec.getPossibleValue("F", "ints"),
			rec.getPossibleValue("F", "strings"), rec.getPossibleValue("F", "none")));
		assertThrows(RecordFieldNotFoundException.class, () -> rec.getPossibleValue("G", "list"));
	}

	@Test
	void beanInfosDescribeTheBoundPropertiesWithTheBundlesTexts() throws Exception
	{
		BeanInfo info = Introspector.getBeanInfo(VariableSizeArrayDimensionField.class);
		// The display name comes from the resource bundle texts.
		assertEquals("Variable Size Array Dimension Field", info.getBeanDescriptor().getDisplayName());
		PropertyDescriptor names = Arrays.stream(info.getPropertyDescriptors())
			.filter(p -> p.getName().equals("arrayFieldNames")).findFirst().get();
		// arrayFieldNames is bound and edited with VectorOfStringArrayEditor, the editor
		// RecordDialogsTest drives.
		assertTrue(names.isBound());
		assertEquals(VectorOfStringArrayEditor.class, names.getPropertyEditorClass());

		List<Object> changes = new ArrayList<Object>();
		VariableLengthRecordType type = delimRecType();
		type.addPropertyChangeListener(e -> changes.add(e.getPropertyName() + "=" + e.getNewValue()));
		// size is set through the bean's own write method, as a builder tool would set it, and the
		// type reports exactly one change, "size=12".
		for (PropertyDescriptor p : Introspector.getBeanInfo(DelimiterRecordType.class).getPropertyDescriptors())
			if (p.getName().equals("size"))
				p.getWriteMethod().invoke(type, 12);
		assertEquals(Arrays.asList("size=12"), changes);
	}
}
