/*
 * Builds structs, unions and arrays and checks the offsets, sizes and alignments they compute. It
 * then checks the number, character and string conversions against records whose attributes set
 * byte order, floating point format and code page. Set calls without an offset return the
 * converted bytes, and those with an offset write into the record's raw bytes, where the matching
 * get reads them back.
 */
package com.ibm.record.ctypes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.record.ArrayField;
import com.ibm.record.DynamicRecord;
import com.ibm.record.Field;
import com.ibm.record.IRecord;
import com.ibm.record.Record;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.examples.FixedString;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * The rules of the C types: C layout, byte order, floating point formats and code pages.
 */
class CTypesTest
{
	/**
	 * As the tests use it, endian 0 is big-endian and 1 little-endian, and floating point format 0
	 * is the s390 hexadecimal form and 1 IEEE. Records of size 0 serve the calls that only return
	 * bytes.
	 */
	static Record record(int size, int endian, int floatingPointFormat, String codePage)
	{
		CLanguageRecordAttributes attributes = new CLanguageRecordAttributes();
		attributes.setEndian(endian);
		attributes.setFloatingPointFormat(floatingPointFormat);
		attributes.setCodePage(codePage);
		Record record = new Record(attributes, 0, 0);
		record.setRawBytes(new byte[size]);
		return record;
	}

	/**
	 * Lets byte values above 127, such as 0xFE, be written as ints; the cast keeps the low 8 bits.
	 */
	static byte[] bytes(int... values)
	{
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			bytes[i] = (byte) values[i];
		return bytes;
	}

	/**
	 * The result holds the six field offsets followed by the total size, so the loop stops one
	 * short of names and "Size" is only a label.
	 */
	static int[] offsets(CLanguageRecordType type) throws Exception
	{
		type.getSize();
		String[] names = {"IntOne", "Char", "Long", "Short", "IntTwo", "Char2", "Size"};
		int[] offsets = new int[names.length];
		for (int i = 0; i < names.length - 1; i++)
			offsets[i] = type.fieldAt(names[i]).getOffset();
		offsets[names.length - 1] = type.getSize();
		return offsets;
	}

	@Test
	void structMembersAreAlignedUnderThePackingHintAndTheSizeIsTailPadded() throws Exception
	{
		// Traced for hint 2: IntOne takes 0 to 3, Char 4, Long rounds 5 up to 6, Short 14, IntTwo
		// 16, Char2 20, and the size 21 pads to 22. Hint 4 moves Long to 8 and IntTwo from 18 to
		// 20, padding 25 to 28. Hint 8 pads the same 25 to 32, and hint 0 gives the hint 8 layout.
		int[][] expected = {{0, 4, 5, 13, 15, 19, 20}, {0, 4, 6, 14, 16, 20, 22}, {0, 4, 8, 16, 20, 24, 28},
			{0, 4, 8, 16, 20, 24, 32}, {0, 4, 8, 16, 20, 24, 32}};
		int[] hints = {1, 2, 4, 8, 0};
		for (int i = 0; i < hints.length; i++)
		{
			CLanguageRecordType type = new CLanguageRecordType();
			type.setPackingHint(hints[i]);
			type.addField(new Field(new CInt(), "IntOne"));
			type.addField(new Field(new CChar(), "Char"));
			type.addField(new Field(new CLongLong(), "Long"));
			type.addField(new Field(new CShort(), "Short"));
			type.addField(new Field(new CInt(), "IntTwo"));
			type.addField(new Field(new CChar(), "Char2"));
			assertArrayEquals(expected[i], offsets(type), "hint " + hints[i]);
		}

		// a nested struct keeps its own tail padding and is placed at its own alignment
		CLanguageRecordType inner = new CLanguageRecordType();
		inner.addField(new Field(new CInt(), "I"));
		inner.addField(new Field(new CChar(), "C"));
		CLanguageRecordType outer = new CLanguageRecordType();
		outer.addField(new Field(new CChar(), "C"));
		outer.addField(new Field(inner, "Inner"));
		outer.addField(new Field(new CChar(), "D"));
		// Inner is 5 bytes padded to 8 for its int. In outer, Inner moves from offset 1 up to 4, D
		// follows at 4 + 8 = 12, and the size 13 pads to 16.
		assertEquals(8, inner.getSize());
		assertEquals(16, outer.getSize());
		assertEquals(4, outer.fieldAt("Inner").getOffset());
		assertEquals(12, outer.fieldAt("D").getOffset());
	}

	@Test
	void unionMembersOverlayAtItsStart() throws Exception
	{
		CLanguageUnionType union = new CLanguageUnionType();
		union.addField(new Field(new CInt(), "I"));
		union.addField(new Field(new CChar(), "C"));
		union.addField(new Field(new CWChar(), "W"));
		CLanguageRecordType type = new CLanguageRecordType();
		type.addField(new Field(new CChar(), "Before"));
		type.addField(new Field(union, "U"));
		DynamicRecord record = (DynamicRecord) type.newRecordWithBytes();
		// The union is as large and as aligned as its int, 4 bytes, so it starts at 4 after Before
		// and the record is 8 bytes.
		assertEquals(8, record.getSize());
		assertEquals(4, type.fieldAt("U").getOffset());
		// The int is stored high byte first, so C reads 0x41 from the union's first byte and W
		// reads 0x4142 from its first two bytes.
		record.setObject(new String[] {"U", "I"}, Integer.valueOf(0x41424344));
		assertEquals(Character.valueOf('A'), record.getObject(new String[] {"U", "C"}));
		assertEquals(Character.valueOf('\u4142'), record.getObject(new String[] {"U", "W"}));
	}

	@Test
	void arraysAreRowMajorWithTheElementsPaddedSize() throws Exception
	{
		CLanguageRecordType element = new CLanguageRecordType();
		element.addField(new Field(new CInt(), "I"));
		element.addField(new Field(new CChar(), "C"));
		CLanguageArrayType matrix = new CLanguageArrayType(new int[] {2, 3}, new CShort());
		CLanguageArrayType structs = new CLanguageArrayType(new int[] {5}, element);
		// 2 × 3 shorts of 2 bytes make 12, five structs of 5 bytes each padded to 8 make 40, and
		// each array takes its element's alignment.
		assertEquals(12, matrix.getSize());
		assertEquals(2, matrix.getAlignmentHint());
		assertEquals(40, structs.getSize());
		assertEquals(4, structs.getAlignmentHint());

		CLanguageRecordType type = new CLanguageRecordType();
		type.addField(new Field(new CChar(), "C"));
		type.addField(new ArrayField(matrix, "M"));
		DynamicRecord record = (DynamicRecord) type.newRecordWithBytes();
		// Index 4 counts in row-major order and is row 1, column 1. M starts at 2 after C and its
		// padding, so the short lands at 2 + 4 × 2 = 10, and the record is 2 + 12 = 14 bytes.
		record.setObject("M", 4, Short.valueOf((short) 0x0102));
		assertArrayEquals(bytes(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, 0), record.getBytes());
	}

	@Test
	void littleEndianSwapsTheBytesOfEveryNumber() throws Exception
	{
		Record big = record(0, 0, 1, "US-ASCII");
		Record little = record(0, 1, 1, "US-ASCII");
		// 258 is 0x0102: big-endian keeps the high byte first, and little-endian reverses all four
		// bytes.
		assertArrayEquals(bytes(0, 0, 1, 2), new CInt().setInt(big, 258));
		assertArrayEquals(bytes(2, 1, 0, 0), new CInt().setInt(little, 258));
		assertArrayEquals(bytes(0xFE, 0xFF), new CShort().setShort(little, (short) -2));
		assertEquals((short) -2, new CShort().getShort(little, bytes(0xFE, 0xFF)));
		assertArrayEquals(bytes(0x42, 0x41), new CWChar().setChar(little, '\u4142'));
		// IEEE 1.0 is 0x3FF0000000000000 as a double and 0x3F800000 as a float, written here low
		// byte first.
		assertArrayEquals(bytes(0, 0, 0, 0, 0, 0, 0xF0, 0x3F), new CDouble().setDouble(little, 1.0));
		assertArrayEquals(bytes(0, 0, 0x80, 0x3F), new CFloat().setFloat(little, 1.0f));
		byte[] doubleBytes = bytes(0, 0, 0, 0, 0, 0, 0xF0, 0x3F), floatBytes = bytes(0, 0, 0x80, 0x3F);
		// Reading the same arrays twice shows the getters leave their input bytes unchanged; a
		// swap in place would make the second read differ.
		for (int read = 0; read < 2; read++)
		{
			assertEquals(1.0, new CDouble().getDouble(little, doubleBytes));
			assertEquals(1.0f, new CFloat().getFloat(little, floatBytes));
		}

		Record record = record(8, 1, 1, "US-ASCII");
		// Each value is read back before the next write, because the int at offset 4 overwrites
		// the double's last four bytes.
		new CDouble().setDouble(record, 0, -2.5);
		assertEquals(-2.5, new CDouble().getDouble(record, 0));
		new CInt().setInt(record, 4, -7);
		assertEquals(-7, new CInt().getInt(record, 4));
	}

	@Test
	void s390FloatingPointConvertsBothWays() throws Exception
	{
		Record s390 = record(12, 0, 0, "US-ASCII");
		// In the hexadecimal form the first byte holds the sign and an exponent of 16 biased by
		// 64. So 1.0, which is 0x.1 × 16^1, gives 0x41 and then the fraction 0x10, and -1.0 sets
		// the sign bit for 0xC1. Likewise 0.5, which is 0x.8 × 16^0, gives 0x40 and 0x80.
		assertArrayEquals(bytes(0x41, 0x10, 0, 0, 0, 0, 0, 0), new CDouble().setDouble(s390, 1.0));
		assertArrayEquals(bytes(0xC1, 0x10, 0, 0), new CFloat().setFloat(s390, -1.0f));
		assertArrayEquals(bytes(0x40, 0x80, 0, 0), new CFloat().setFloat(s390, 0.5f));
		assertEquals(0x401999999999999AL, Float390.doubleToS390LongBits(0.1));
		assertEquals(0x4019999A, Float390.floatToS390IntBits(0.1f));

		new CDouble().setDouble(s390, 0, 0.1);
		assertEquals(0.1, new CDouble().getDouble(s390, 0));
		new CFloat().setFloat(s390, 8, -123.25f);
		assertEquals(-123.25f, new CFloat().getFloat(s390, 8));
		// 1e-300 is below the smallest hexadecimal value, so it is written as zero rather than
		// failing.
		assertEquals(0.0, Float390.longS390BitsToDouble(Float390.doubleToS390LongBits(1e-300)));

		// 1e76 lies beyond the largest hexadecimal double, and NaN has no hexadecimal form, so
		// both writes fail.
		assertThrows(RecordConversionFailureException.class, () -> new CDouble().setDouble(s390, 1e76));
		assertThrows(RecordConversionFailureException.class, () -> new CDouble().setDouble(s390, Double.NaN));
		// Exponent byte 0x7F with fraction 0x1 is 0x.1 × 16^63 = 16^62, far above the largest Java
		// float, so the read throws IOException.
		assertThrows(IOException.class, () -> Float390.intS390BitsToFloat(0x7F100000));
	}

	@Test
	void textGoesThroughTheRecordsCodePage() throws Exception
	{
		Record ebcdic = record(4, 0, 1, "Cp037");
		// Code page 037 maps 'A' to 0xC1 and 0x81 to 'a', and FixedString pads "HI" with 0x40,
		// that code page's space.
		assertArrayEquals(bytes(0xC1), new CChar().setChar(ebcdic, 'A'));
		assertEquals('a', new CChar().getChar(ebcdic, bytes(0x81)));
		assertArrayEquals(bytes(0xC8, 0xC9, 0x40, 0x40), new FixedString(4).setString(ebcdic, "HI"));
		Record wide = record(6, 0, 1, "UTF-16BE");
		// A padded wide string of 3 characters takes 6 bytes in UTF-16BE, and "Hi!" fills it
		// without padding.
		new CPadWideString(' ', 3).setString(wide, 0, "Hi!");
		assertArrayEquals(bytes(0, 'H', 0, 'i', 0, '!'), wide.getRawBytes());
		assertEquals("Hi!", new CPadWideString(' ', 3).getString(wide, 0));

		Record ascii = record(6, 0, 1, "US-ASCII");
		// CString(6) is a 6-byte null-terminated field, so "abc" is followed by zeros. Reading
		// stops at the first zero, so the 'x' put at index 4 is never seen.
		new CString(6).setString(ascii, 0, "abc");
		assertArrayEquals(bytes('a', 'b', 'c', 0, 0, 0), ascii.getRawBytes());
		ascii.getRawBytes()[4] = 'x';
		assertEquals("abc", new CString(6).getString(ascii, 0));
		// CWideString(3) holds three 2-byte characters including the terminator, stored high byte
		// first although the record's code page is US-ASCII, so é becomes 0x00 0xE9.
		new CWideString(3).setString(ascii, 0, "\u00e9z");
		assertArrayEquals(bytes(0, 0xE9, 0, 'z', 0, 0), ascii.getRawBytes());
		assertEquals("\u00e9z", new CWideString(3).getString(ascii, 0));
	}

	@Test
	void conversionsThatCannotBeDoneFail() throws Exception
	{
		Record ascii = record(10, 0, 1, "US-ASCII");
		// "Jonathan" needs 8 of 5 bytes, "abc" leaves no room for CString(3)'s terminator, é takes
		// two bytes in UTF-8 against CChar's one, and 40000 exceeds the short maximum of 32767.
		assertThrows(RecordConversionFailureException.class, () -> new FixedString(5).setString(ascii, 0, "Jonathan"));
		assertThrows(RecordConversionFailureException.class, () -> new CString(3).setString(ascii, 0, "abc"));
		assertThrows(RecordConversionFailureException.class, () -> new CChar().setChar(record(1, 0, 1, "UTF-8"), '\u00e9'));
		assertThrows(RecordConversionFailureException.class, () -> new CShort().setString(ascii, 0, "40000"));
		// Handing a String to setObject of an int is an unsupported conversion, a different
		// exception from a value that does not fit.
		assertThrows(RecordConversionUnsupportedException.class, () -> new CInt().setObject(ascii, 0, "1"));
		// The all-zero check shows that none of the failed sets above wrote any bytes.
		assertArrayEquals(new byte[10], ascii.getRawBytes());

		Record unknown = record(10, 0, 1, "NO-SUCH-CODEPAGE");
		// An unknown code page makes reads as well as writes unsupported, for single characters
		// and padded wide strings alike.
		assertThrows(RecordConversionUnsupportedException.class, () -> new FixedString(5).setString(unknown, 0, "x"));
		assertThrows(RecordConversionUnsupportedException.class, () -> new CChar().getChar(unknown, 0));
		assertThrows(RecordConversionUnsupportedException.class, () -> new CPadWideString(2).getString(unknown, 0));
	}
}
