package com.ibm.record.ctypes;

import com.ibm.record.FixedLengthType;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;
import com.ibm.record.RecordException;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

/**
 * JavaBean version of the C type padded %WSTRING data.  This represents
 * a sequence of two-byte characters that is a fixed length.  
 * Stored within the record buffer the memory for this
 * data item will be an array of "length" chars.
 **/
public class CPadWideString
	extends FixedLengthType
	implements Serializable
	{

	/**
	 * Every field of this type occupies length_ * 2 bytes of the record buffer, two per character.
	 * It is encoded and decoded with the code page from the record's CLanguageRecordAttributes. A
	 * fixed serialVersionUID keeps serialized instances readable after the class is recompiled.
	 */
	static final long serialVersionUID = -3950896183888373488L;

	private static String copyright = "(c) Copyright Example Corporation 2000.";

	/**
	* default pad character :    space.
	**/
	public static final char defaultPaddingChar = ' ';

	/** the length */

	protected int length_;		// present length of the string

	/** the padding character */

	protected char paddingCharacter_;

	//////////
	//	CONSTRUCTION METHODS.
	//////////

	public CPadWideString()
		{
		// The no-argument form gives a one-character field, two bytes long, padded with
		// defaultPaddingChar.
		setStringLength(1); 										// default to length one
		setPaddingCharacter(defaultPaddingChar);
		}

	public CPadWideString(char paddingCharacter)
		{
		// The length is set before the pad character. Each setter fires its property change only
		// when changes_ is non-null.
		setStringLength(1); 										// default to length one
		setPaddingCharacter(paddingCharacter);
		}

	public CPadWideString(
		char paddingCharacter,									// the pad character to use
		int stringLength)
		throws IllegalArgumentException
		{
		// The length is validated first, so a stringLength below 1 throws IllegalArgumentException
		// before the pad character is stored.
		setStringLength(stringLength);									// setup the length
		setPaddingCharacter(paddingCharacter);
		}

	public CPadWideString(int stringLength)
		throws IllegalArgumentException
		{
		// setPaddingCharacter is not called here, so paddingCharacter_ keeps the Java field
		// default, the zero char, rather than defaultPaddingChar.
		setStringLength(stringLength);
		}

	/**
	 * All the capability flags report true. A conversion can still fail at run time when the text
	 * does not parse or its encoding does not fit the field.
	 */
	public boolean canConvertFromBigDecimal()
		{
		return true;
		}

	public boolean canConvertFromByte()
		{
		return true;
		}

	public boolean canConvertFromChar()
		{
		return true;
		}

	public boolean canConvertFromDouble()
		{
		return true;
		}

	public boolean canConvertFromFloat()
		{
		return true;
		}

	public boolean canConvertFromInt()
		{
		return true;
		}

	public boolean canConvertFromLong()
		{
		return true;
		}

	public boolean canConvertFromObject()
		{
		return true;
		}

	public boolean canConvertFromShort()
		{
		return true;
		}

	public boolean canConvertFromString()
		{
		return true;
		}

	public boolean canConvertToBigDecimal()
		{
		return true;
		}

	public boolean canConvertToByte()
		{
		return true;
		}

	public boolean canConvertToChar()
		{
		return true;
		}

	public boolean canConvertToDouble()
		{
		return true;
		}

	public boolean canConvertToFloat()
		{
		return true;
		}

	public boolean canConvertToInt()
		{
		return true;
		}

	public boolean canConvertToLong()
		{
		return true;
		}

	public boolean canConvertToObject()
		{
		return true;
		}

	public boolean canConvertToShort()
		{
		return true;
		}

	public boolean canConvertToString()
		{
		return true;
		}

	public boolean checkConstantValue(IRecord record, byte[] fieldBytes, Object constantValue)
		{
		// Both checks delegate to the static testConstantValue with this instance's length and pad
		// character.
		return testConstantValue(record, fieldBytes, constantValue, length_, paddingCharacter_);
		}

	public boolean checkConstantValue(IRecord record, int fieldOffset, Object constantValue)
		{
		return testConstantValue(record, fieldOffset, constantValue, length_, paddingCharacter_);
		}

	/**
	 * Set up the initial value, which may be different than the default
	 * set up via the initialize method.  If the value cannot be converted
	 * into the character data type, an exception is thrown.
	 * For this data type, the designated value must be provided as
	 * a String object.
	 *
	 * @param	record	the record context which the value is being set
	 * @param	fieldOffset	the field offset which defines the position of the
	 *						facet in the record context buffer
	 * @param	initialValue	initial value of the character facet
	 * @param	length	the length of the character string
	 * @param	paddingCharacter	the character to use for padding
	 * @exception RecordConversionUnsupportedException	thrown if the designated type of value
	 *											does not correspond to a type that this method
	 *											can operate on.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */

	public static void fromInitialValue(
		IRecord record,
		int fieldOffset,
		Object initialValue,
		int length,
		char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// A null initial value is not an instance of String, so it is rejected here with
		// RecordConversionUnsupportedException, as is any non-String value.
		if ((initialValue instanceof String) == false)
			{
			throw new RecordConversionUnsupportedException();
			}
		fromString(record, fieldOffset, (String) initialValue, length, paddingCharacter);
		}

	/**
	 * Set up the initial value, which may be different than the default
	 * set up via the initialize method.  If the value cannot be converted
	 * into the character data type, an exception is thrown.
	 * For this data type, the designated value must be provided as
	 * a String object.
	 *
	 * @param	record	the record context which the value is being set
	 * @param	initialValue	initial value of the character facet
	 * @param	length	the length of the character string
	 * @param	paddingCharacter	the character to use for padding
	 * @return	the byte representation of the initial value
	 * @exception RecordConversionUnsupportedException	thrown if the designated type of value
	 *											does not correspond to a type that this method
	 *											can operate on.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */
	public static byte[] fromInitialValue(
		IRecord record,
		Object initialValue,
		int length,
		char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// Same rule as the in-place overload: only a String is accepted.
		if ((initialValue instanceof String) == false)
			{
			throw new RecordConversionUnsupportedException();
			}
		return fromString(record, (String) initialValue, length, paddingCharacter);
		}

	/**
	 * Store the string value into the record as a padded wide character string.
	 *
	 * @param	record	the record context for the character array
	 * @param	fieldOffset	the field offset for the field data field representation
	 * @param	value	the string value to create a representation for
	 * @param	length  the length of the wide string
	 * @param	paddingCharacter  the padding character to use
	 * @exception RecordConversionUnsupportedException	thrown if the designated type of value
	 *											does not correspond to a type that this method
	 *											can operate on.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */
	public static void fromString(
		IRecord record,
		int fieldOffset,
		String value,
		int length,
		char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// The encoded value is written at fieldOffset and the rest of the length * 2 byte field is
		// padded. Bytes outside that range are never touched. A value that is too long throws
		// before any byte of the record changes.
		try
			{
			// Get the codepage
			CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();
			// The cast requires the record's attributes to be CLanguageRecordAttributes. Any other
			// type throws ClassCastException, which is not mapped to a record exception.
			String codePage = recAttr.getCodePage();

			//Create a temporary byte array
			byte[] tb = value.getBytes(codePage);

			//verify that the string is not longer than the field
			int len = tb.length;
			// The limit is on encoded bytes, not characters. For length 4 the field holds 8 bytes,
			// and a value that encodes to 10 bytes throws with "10" as the message.
			if (len > length *2)
				throw new RecordConversionUnsupportedException(Integer.toString(len));

			//copy the temporary array into the provided record array
			byte[] recBytes = record.getRawBytes();
			// Only the encoded bytes are copied here. Padding fills the remainder in the next
			// step.
			System.arraycopy(tb, 0, recBytes, fieldOffset, len);

			//fill the record array with the padding character
			int paddingLen = (length *2) - len;
			// When the value exactly fills the field, paddingLen is 0 and no padding is written.
			if (paddingLen > 0)
				{
				//Get the paddingCharacter bytes to copy into the remaining bytes
				String paddingBytes = new Character(paddingCharacter).toString();
				byte[] padcharBytes = paddingBytes.getBytes(codePage);
				// Every padding byte is set to the first byte of the pad character's encoding.
				// Example: length 5 makes a 10-byte field, and a value that encodes to 6 bytes
				// leaves 4 padding bytes, from fieldOffset + 6 to fieldOffset + 9.
				CTypeUtil.fillBytes(padcharBytes[0], recBytes, fieldOffset + len, paddingLen);
				}
			}
		catch (UnsupportedEncodingException ex)
			{
			// UnsupportedEncodingException is a subclass of IOException, so this catch must stay
			// before the IOException one. An unknown code page is reported as unsupported, and
			// other I/O failures as conversion failures.
			throw new RecordConversionUnsupportedException(ex.getMessage());
			}
		catch (IOException ex)
			{
			throw new RecordConversionFailureException(ex.getMessage());
			}
		}

	/**
	 * Create the padded wide character representation of the string value.
	 *
	 * @param	record	the record context for the character array
	 * @param	value	the string value to create a representation for
	 * @param	length  the length of the wide string
	 * @param	paddingCharacter  the padding character to use
	 * @return	the character representation of the designated value
	 * @exception RecordConversionUnsupportedException	thrown if the designated type of value
	 *											does not correspond to a type that this method
	 *											can operate on.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */
	public static byte[] fromString(
		IRecord record,
		String value,
		int length,
		char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// The field bytes are built without touching the record buffer. On success the result is
		// always length * 2 bytes long.
		try
			{
			// Get the codepage
			CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();
			String codePage = recAttr.getCodePage();

			//Create a temporary byte array
			byte[] tb = value.getBytes(codePage);

			//verify that the string is not longer than the field
			int len = tb.length;
			// Same byte-count limit as the in-place overload. An over-long value throws before any
			// array is built.
			if (len > length *2)
				throw new RecordConversionUnsupportedException(Integer.toString(len));

			//create an array to return
			byte[] retArray = tb;

			//fill the rest of the array with the padding character
			int paddingLen = (length *2) - len;
			if (paddingLen > 0)
				{
				// Only a shorter value needs a new array. When the encoded value fills the field
				// exactly, the encoded array itself is returned.
				retArray = new byte[length *2];
				System.arraycopy(tb, 0, retArray, 0, len);

				//Get the paddingCharacter bytes to copy into the remaining bytes
				String paddingBytes = new Character(paddingCharacter).toString();
				byte[] padcharBytes = paddingBytes.getBytes(codePage);
				// Padding starts right after the copied bytes. For length 3 and a 2-byte value,
				// bytes 2 to 5 take the first byte of the pad character's encoding.
				CTypeUtil.fillBytes(padcharBytes[0], retArray, len, paddingLen);
				}

			return retArray;
			}
		catch (UnsupportedEncodingException ex)
			{
			throw new RecordConversionUnsupportedException(ex.getMessage());
			}
		catch (IOException ex)
			{
			throw new RecordConversionFailureException(ex.getMessage());
			}
		}

	/**
	* get the longest possible alignment point for the field.  This will
	* generally be 1, 2, 4 or 8 indicating byte, short, integer or long alignment.
	* @return the best alignment possible
	*/

	public int getAlignmentHint()
		{
		// Two-byte alignment matches the two-byte character units the field is built from.
		return 2;
		}

	/**
	 * The BigDecimal interface back on the record.
	 *
	 * @param    record the backpointer to the record context used to
	 *			interpret the behavior.
	 * @return the underlying value as a BigDecimal
	 * @exception RecordConversionFailureException if the value cannot be
	 * parsed as a BigDecimal.
	 */

	public BigDecimal getBigDecimal(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			// The text given to BigDecimal is the whole decoded field, padding included. A
			// NumberFormatException becomes RecordConversionFailureException.
			String s = this.toString(record, byteArray, length_, paddingCharacter_);
			return new BigDecimal(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	public BigDecimal getBigDecimal(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			// Exactly length_ * 2 bytes are read from fieldOffset before parsing.
			String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
			return new BigDecimal(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	/**
	 * The byte interface back on the record.
	 *
	 * @return	the byte value of the character facet
	 * @exception RecordConversionFailureException when the value represented
	 *		by this facet cannot be represented as a byte value, or
	 *              it is ill-defined.
	 * @exception RecordConversionUnsupportedException when the system does not support the
	 *	designated code page for coded character set identifiers
	 */
	public byte getByte(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			String s = this.toString(record, byteArray, length_, paddingCharacter_);
			// Byte.parseByte accepts only -128 to 127, so a larger number in the field fails as a
			// conversion error.
			return Byte.parseByte(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	public byte getByte(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
			return Byte.parseByte(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	/**
	 * The character interface back on the record.
	 *
	 * @return	the character value of the character facet
	 * @exception RecordConversionFailureException when the value represented
	 *		by this facet cannot be represented as a char value, or
	 *              it is ill-defined.
	 * @exception RecordConversionUnsupportedException when the system does not support the
	 *	designated code page for coded character set identifiers
	 */
	public char getChar(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		String s = this.toString(record, byteArray, length_, paddingCharacter_);
		// A char is returned only when the decoded field is exactly one character long, padding
		// included. Otherwise the exception message carries the actual length.
		if (s.length() != 1)
			throw new RecordConversionFailureException(Integer.toString(s.length()));
		return s.charAt(0);
		}

	public char getChar(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
		// With length_ 1, the two field bytes must decode to exactly one char for this to succeed.
		if (s.length() != 1)
			throw new RecordConversionFailureException(Integer.toString(s.length()));
		return s.charAt(0);
		}

	/**
	 * The double interface back on the record.
	 *
	 * @return the double value held by this facet
	 * @exception RecordConversionFailureException when the value represented
	 *            by this facet is not representable as a double, or needs
	 *            some internal transformation to be so.
	 * @exception RecordConversionUnsupportedException when the system does not support the
	 *	designated code page for coded character set identifiers
	 */
	public double getDouble(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			String s = this.toString(record, byteArray, length_, paddingCharacter_);
			// Double.parseDouble ignores leading and trailing characters at or below space, so
			// text surrounded by such padding still parses.
			return Double.parseDouble(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	public double getDouble(IRecord record, int fieldOffset)
		throws RecordConversionFailureException
		{
		try
			{
			String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
			return Double.parseDouble(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	/**
	 * The float interface back on the record.
	 *
	 * @return the float value held by this facet
	 * @exception RecordConversionFailureException when the value represented
	 *            by this facet is not representable as a float, or needs
	 *            some internal transformation to be so.
	 * @exception RecordConversionUnsupportedException when the system does not support the
	 *	designated code page for coded character set identifiers
	 */
	public float getFloat(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			String s = this.toString(record, byteArray, length_, paddingCharacter_);
			// Float.parseFloat trims the same way. A number outside the float range parses to
			// infinity rather than failing.
			return Float.parseFloat(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	public float getFloat(IRecord record, int fieldOffset)
		throws RecordConversionFailureException
		{
		try
			{
			String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
			return Float.parseFloat(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	/**
	 * The integer interface back on the record.
	 *
	 * @return    the integer value held by this facet
	 * @exception RecordConversionFailureException when the value represented
	 *            by this facet is not representable as an int, or needs
	 *            some internal transformation to be so.
	 * @exception RecordConversionUnsupportedException when the system does not support the
	 *	designated code page for coded character set identifiers
	 */

	public int getInt(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			String s = this.toString(record, byteArray, length_, paddingCharacter_);
			// Integer.parseInt does not trim, so any padding character left in the decoded text
			// makes the parse fail with RecordConversionFailureException.
			return Integer.parseInt(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	public int getInt(IRecord record, int fieldOffset)
		throws RecordConversionFailureException
		{
		try
			{
			String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
			return Integer.parseInt(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	/**
	 * The long interface back on the record.
	 *
	 * @return the long represented by this facet
	 * @exception RecordConversionFailureException when the value represented
	 *            by this facet is not representable as a long, or needs
	 *            some internal transformation to be so.
	 * @exception RecordConversionUnsupportedException when the system does not support the
	 *	designated code page for coded character set identifiers
	 */
	public long getLong(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			String s = this.toString(record, byteArray, length_, paddingCharacter_);
			// Long.parseLong follows the same rule: it does no trimming, and values outside the
			// long range fail.
			return Long.parseLong(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	public long getLong(IRecord record, int fieldOffset)
		throws RecordConversionFailureException
		{
		try
			{
			String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
			return Long.parseLong(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	/**
	 * The object interface back on the record.  This returns a String object.
	 *
	 * @param	record	the context which holds the current internal representation.
	 * @return the underlying value as a java Object
	 * @exception RecordConversionFailureException if an error occurs
	 *									during the conversion
	 * @exception RecordConversionUnsupportedException when the system does not support the
	 *	designated code page for coded character set identifiers
	 */

	public Object getObject(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		String s = this.toString(record, byteArray, length_, paddingCharacter_);
		// The Object form is the decoded String itself, padding included.
		return s;
		}

	public Object getObject(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
		return s;
		}

	/**
	 * The padding character interface back on the record.
	 *
	 * @return    the padding character held by this facet
	 */
	public char getPaddingCharacter()
		{
		return paddingCharacter_;
		}

	/**
	 * The short interface back on the record.
	 *
	 * @param record  the context which the current representation is being interpreted against
	 * @return the short, which may not have representation, or need additional work.
	 * @exception RecordConversionUnsupportedException thrown if a conversion is tried and is not supported or practical
	 * @exception RecordConversionFailureException thrown because the value cannot be converted into a short
	 */
	public short getShort(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			String s = this.toString(record, byteArray, length_, paddingCharacter_);
			// Short.parseShort accepts only -32768 to 32767. Anything else, or untrimmed padding,
			// fails.
			return Short.parseShort(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	public short getShort(IRecord record, int fieldOffset)
		throws RecordConversionFailureException
		{
		try
			{
			String s = this.toString(record, fieldOffset, length_, paddingCharacter_);
			return Short.parseShort(s);
			}
		catch (NumberFormatException exc)
			{
			throw new RecordConversionFailureException(exc.getMessage());
			}
		}

	/********************
	* This is the size of the field in the record, when represented in
	* the record buffer.
	* @return the size of the field as a byte size
	*/

	public int getSize()
		{
		//size for the wide string is the string length times 2
		return length_ * 2;
		}

	/**
	 * The string interface back on the record.
	 *
	 * @return    the string value held by this facet
	 * @exception RecordConversionFailureException if an error occurs
	 *									during the conversion
	 */
	public String getString(IRecord record, byte[] byteArray)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		return this.toString(record, byteArray, length_, paddingCharacter_);
		}

	public String getString(IRecord record, int fieldOffset)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		return this.toString(record, fieldOffset, length_, paddingCharacter_);
		}

	/**
	 * Get the string length.
	 *
	 * @return    length of the wide string
	 */
	public int getStringLength()
		{
		return length_;
		}

	/**
	 * Set the value of the data type from a BigDecimal object.  The value
	 * is stored as its string representation.
	 *
	 * @param record to update
	 * @param fieldOffset to set the value at
	 * @param value the source value
	 * @exception RecordConversionUnsupportedException
	 * @exception RecordConversionFailureException
	 */

	public void setBigDecimal(IRecord record, int fieldOffset, BigDecimal value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// The value is stored as BigDecimal.toString(), which may use exponent notation such as
		// "1E+3". A null value throws NullPointerException before any conversion.
		this.fromString(record, fieldOffset, value.toString(), length_, paddingCharacter_);
		}

	public byte[] setBigDecimal(IRecord record, BigDecimal value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		return this.fromString(record, value.toString(), length_, paddingCharacter_);
		}

	/**
	 * Set the byte value for the facet.
	 *
	 * @param	record	   the record that the byte is to be installed into
	 * @param	value	   new value of the byte facet
	 * @exception RecordConversionUnsupportedException
	 */

	public byte[] setByte(IRecord record, byte value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// Byte.toString gives at most 4 characters, "-128" being the longest.
		return this.fromString(record, Byte.toString(value), length_, paddingCharacter_);
		}

	public void setByte(IRecord record, int fieldOffset, byte value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromString(record, fieldOffset, Byte.toString(value), length_, paddingCharacter_);
		}

	/**
	 * Set the character value for the facet. If the character cannot be
	 * converted into the destination format an exception may be thrown.
	 *
	 * @param	record	the record that the character is to be installed into
	 * @param	value	new value of the character facet
	 * @exception RecordConversionUnsupportedException
	 */
	public byte[] setChar(
		IRecord record,
		char value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// One character is stored and the rest of the field is padded.
		return this.fromString(record, new Character(value).toString(), length_, paddingCharacter_);
		}

	public void setChar(
		IRecord record,
		int fieldOffset,
		char value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromString(record, fieldOffset, new Character(value).toString(), length_, paddingCharacter_);
		}

	/**
	 * Set the double value of the data type from a double precision value.  The
	 * value is stored as its string representation.
	 * @param record representation to install the field value
	 * @param fieldOffset field offset to set the value at.
	 * @param value the source value
	 * @exception RecordConversionUnsupportedException
	 */

	public byte[] setDouble(IRecord record, double value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// Double.toString output such as "1.0E10" or "NaN" is the stored text. It must encode
		// within length_ * 2 bytes.
		return this.fromString(record, Double.toString(value), length_, paddingCharacter_);
		}

	public void setDouble(IRecord record, int fieldOffset, double value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromString(record, fieldOffset, Double.toString(value), length_, paddingCharacter_);
		}

	/**
	 * Set the float value of the data type from a floating point value.  The
	 * value is stored as its string representation.
	 * @param record representation to install the field value
	 * @param fieldOffset field offset to set the value at.
	 * @param value the source value
	 * @exception RecordConversionUnsupportedException
	 */

	public byte[] setFloat(IRecord record, float value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		return this.fromString(record, Float.toString(value), length_, paddingCharacter_);
		}

	public void setFloat(IRecord record, int fieldOffset, float value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromString(record, fieldOffset, Float.toString(value), length_, paddingCharacter_);
		}

	/**
	 * Set up the initial value, which may be different than the default
	 * set up via the initialize method.  If the value cannot be converted
	 * into the character data type, an exception is thrown.
	 * For this data type, the designated value must be provided as
	 * a String object.
	 *
	 * @param	record	the record context which the value is being set
	 * @param	fieldOffset	the field offset which defines the position of the
	 *						facet in the record context buffer
	 * @param	initialValue	initial value of the character facet
	 * @exception RecordConversionUnsupportedException	thrown if the designated type of value
	 *											does not correspond to a type that this method
	 *											can operate on.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */

	public void setInitialValue(
		IRecord record,
		int fieldOffset,
		Object initialValue)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromInitialValue(record, fieldOffset, initialValue, length_, paddingCharacter_);
		}

	/**
	 * Set up the initial value, which may be different than the default
	 * set up via the initialize method.  If the value cannot be converted
	 * into the character data type, an exception is thrown.
	 * For this data type, the designated value must be provided as
	 * a String object.
	 *
	 * @param	record	the record context which the value is being set
	 * @param	initialValue	initial value of the character facet
	 * @return	the byte representation of the initial value
	 * @exception RecordConversionUnsupportedException	thrown if the designated type of value
	 *											does not correspond to a type that this method
	 *											can operate on.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */
	public byte[] setInitialValue(IRecord record, Object initialValue)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		return this.fromInitialValue(record, initialValue, length_, paddingCharacter_);
		}

	/**
	* Set the value of the data type from an int value.  The
	* value is stored as its string representation.
	* @param value source value as an int.
	* @return byte array representing the int value.
	*/

	public byte[] setInt(IRecord record, int value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// Integer.toString(-42) stores "-42". The longest int text, "-2147483648", has 11
		// characters and needs room for that many encoded bytes.
		return this.fromString(record, Integer.toString(value), length_, paddingCharacter_);
		}

	public void setInt(IRecord record, int fieldOffset, int value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromString(record, fieldOffset, Integer.toString(value), length_, paddingCharacter_);
		}

	public void setLong(IRecord record, int fieldOffset, long value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromString(record, fieldOffset, Long.toString(value), length_, paddingCharacter_);
		}

	public byte[] setLong(IRecord record, long value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// The longest long text is 20 characters, for Long.MIN_VALUE.
		return this.fromString(record, Long.toString(value), length_, paddingCharacter_);
		}

	/**
	 * Convert and store a java.lang.Object into the record.  Currently, the
	 * object is assigned to a string, which is then transformed into the
	 * padded wide character array.
	 *
	 * @param	record	the data record to place the value in
	 * @param	fieldOffset	the offset of the facet to set in the record buffer
	 * @param	value	value to set as an object
	 * @exception RecordConversionUnsupportedException		thrown if an attempt
	 *											is made to set an object value the
	 *											facet does not support.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */

	public void setObject(IRecord record, int fieldOffset, Object value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// Only String values are stored. Null and every other type throw
		// RecordConversionUnsupportedException without touching the record.
		if ((value instanceof String) == false)
			{
			throw new RecordConversionUnsupportedException();
			}
		this.fromString(record, fieldOffset, (String) value, length_, paddingCharacter_);
		}

	/**
	 * Convert and store a java.lang.Object into the record.  Currently, the
	 * object is assigned to a string, which is then transformed into the
	 * padded wide character array.
	 *
	 * @param	record	the data record to place the value in
	 * @param	value	value to set as an object
	 * @exception RecordConversionUnsupportedException		thrown if an attempt
	 *											is made to set an object value the
	 *											facet does not support.
	 * @exception RecordConversionFailureException	thrown if an error occurs
	 * 										during the byte array creation
	 */
	public byte[] setObject(IRecord record, Object value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// Same String-only rule for the array-returning form.
		if ((value instanceof String) == false)
			{
			throw new RecordConversionUnsupportedException();
			}
		return this.fromString(record, (String) value, length_, paddingCharacter_);
		}

	/**
	 * Set the padding character used to fill the unused part of the field.
	 * @param paddingCharacter new character to set as the
	 * padding value
	 */

	public void setPaddingCharacter(char paddingCharacter)
		throws IllegalArgumentException
		{
		// The old pad is captured before assignment so the change event can carry both old and new
		// pad characters.
		Character oldPad = new Character(paddingCharacter_);
		paddingCharacter_ = paddingCharacter;
		if (changes_ != null)
			changes_.firePropertyChange(
				"paddingCharacter",
				oldPad,
				new Character(paddingCharacter_));
		return;
		}

	/**
	 * Set the value of the data type from a short value.  The
	 * value is stored as its string representation.
	 * @param value source value as a short.
	 */
	public void setShort(IRecord record, int fieldOffset, short value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		this.fromString(record, fieldOffset, Short.toString(value), length_, paddingCharacter_);
		}

	public byte[] setShort(IRecord record, short value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		return this.fromString(record, Short.toString(value), length_, paddingCharacter_);
		}

	/**
	 * Set up the value from a string.  The string is converted into the
	 * representation of the facet.
	 *
	 * @param    record   the context to store the value into
	 * @param    fieldOffset field offset to store the value at.
	 * @param    value    string value to write into the field
	 * @exception RecordConversionFailureException thrown if the value cannot be
	 *		converted to the correct number of characters for this facet
	 * @exception RecordConversionUnsupportedException thrown if the locale support
	 *		represented in the context is not supported on this system.
	 */

	public void setString(IRecord record, int fieldOffset, String value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		// A null value throws NullPointerException from getBytes, which is not mapped to a record
		// exception.
		this.fromString(record, fieldOffset, value, length_, paddingCharacter_);
		}

	public byte[] setString(IRecord record, String value)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		return this.fromString(record, value, length_, paddingCharacter_);
		}

	/**
	 * Set the string length of the character facet.
	 *
	 * @param    length   the length to use for the character facet
	 * @exception IllegalArgumentException thrown when length is not greater than zero.
	 */

	public void setStringLength(int length)
		throws IllegalArgumentException
		{
		// Zero and negative lengths are rejected with the offending value as the message. This
		// keeps getSize() at 2 bytes or more.
		if (length < 1)
			throw new IllegalArgumentException(Integer.toString(length));
		// The old length is captured before the field changes, so the event can report both old
		// and new values.
		Integer oldLength = new Integer(length_);
		length_ = length; 											// setup the length
		if (changes_ != null)
			changes_.firePropertyChange("stringLength", oldLength, new Integer(length_));
		return;
		}

	//////////
	//	EXTERNAL METHODS.
	//	The testConstantValue() methods test for a constant value
	//	stored in a record.
	//////////

	/**
	 * Test the condition under which the string and the contents of the
	 * data field (as represented in the fieldBytes argument) match.
	 * @param fieldBytes the byte array to test for conformance with the string value.
	 * @param constantValue the other side of the condition.  String constants are tested
	 * against the equals operation.  Any other type will fail for this
	 * concrete type.
	 * @return true when the characters are the same, false otherwise.
	 */

	public static boolean testConstantValue(
		IRecord record,
		byte[] fieldBytes,
		Object constantValue,
		int length,
		char paddingCharacter)
		{
		// if not String, this will always fail.
		if ((constantValue instanceof String) == false)
			{
			// A non-String constant, including null, never matches.
			return false;
			}

		String s = null;
		try
			{
			s = toString(record, fieldBytes, length, paddingCharacter);
			}
		catch (RecordException e)
			{
			// A decoding failure is reported as no match rather than propagated.
			return false;
			}
		// The comparison is exact, so the constant must include any padding present in the decoded
		// field to match.
		return (s.equals(constantValue));
		}

	/**
	 * Test the condition under which the string and the contents of the
	 * data field at the given offset in the record match.
	 * @param fieldOffset the offset of the field in the record buffer.
	 * @param constantValue the other side of the condition.  String constants are tested
	 * against the equals operation.  Any other type will fail for this
	 * concrete type.
	 * @return true when the characters are the same, false otherwise.
	 */
	public static boolean testConstantValue(
		IRecord record,
		int fieldOffset,
		Object constantValue,
		int length,
		char paddingCharacter)
		{
		// if not String, this will always fail.

		if ((constantValue instanceof String) == false)
			{
			return false;
			}

		String s = null;
		try
			{
			s = toString(record, fieldOffset, length, paddingCharacter);
			}
		catch (RecordException e)
			{
			// As in the array overload, a decoding failure counts as no match.
			return false;
			}
		return (s.equals(constantValue));
		}

	/**
	 * Accessor for the string value represented by the wide character string.
	 * @param byteArray the array of bytes to extract the string from
	 * @param length the length of the constant
	 * @param paddingCharacter the padding character used
	 *
	 * @return the actual string from the record.
	 */
	public static String toString(IRecord record, byte[] byteArray, int length, char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			// The whole byteArray is decoded, padding included, so the size of the result follows
			// from the size of the array.
			CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();

			//Create a String
			String resultString = new String(byteArray, recAttr.getCodePage());
			return resultString;
			}
		catch (UnsupportedEncodingException ex)
			{
			throw new RecordConversionUnsupportedException(ex.getMessage());
			}
		catch (IOException ex)
			{
			throw new RecordConversionFailureException(ex.getMessage());
			}
		}

	/**
	 * Accessor for the string value represented by the wide character string.
	 * @param record the record context for the buffer
	 * @param fieldOffset the offset of the field in the record buffer
	 * @param length the length of the constant
	 * @param paddingCharacter the padding character used
	 *
	 * @return the actual string from the record.
	 */
	public static String toString(IRecord record, int fieldOffset, int length, char paddingCharacter)
		throws RecordConversionFailureException, RecordConversionUnsupportedException
		{
		try
			{
			// The buffer is exactly length * 2 bytes. System.arraycopy throws
			// IndexOutOfBoundsException if the record holds fewer bytes past fieldOffset.
			byte[] buf = new byte[length * 2];
			System.arraycopy(record.getRawBytes(), fieldOffset, buf, 0, length * 2);

			CLanguageRecordAttributes recAttr = (CLanguageRecordAttributes) record.getRecordAttributes();

			//Create a String
			String resultString = new String(buf, recAttr.getCodePage());
			return resultString;
			}
		catch (UnsupportedEncodingException ex)
			{
			throw new RecordConversionUnsupportedException(ex.getMessage());
			}
		catch (IOException ex)
			{
			throw new RecordConversionFailureException(ex.getMessage());
			}
		}

	}
