package com.ibm.record.writer.internal.annotations;

import com.ibm.etools.typedescriptor.AccessorValue;
import com.ibm.etools.typedescriptor.ExternalDecimalSignValue;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.LengthEncodingValue;
import com.ibm.etools.typedescriptor.NumeralShapes;
import com.ibm.etools.typedescriptor.Orientation;
import com.ibm.etools.typedescriptor.SignCodingValue;
import com.ibm.etools.typedescriptor.SignFormatValue;
import com.ibm.etools.typedescriptor.StringJustificationKind;
import com.ibm.etools.typedescriptor.TextShapes;
import com.ibm.etools.typedescriptor.TypeOfText;
import com.ibm.etools.typedescriptor.UnicodeTransformationFormat;
import com.ibm.record.writer.MessageResource;
import com.ibm.zcc.ws.rd.annotations.core.TagData;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.osgi.util.NLS;

/**
 * Static helpers that check tag attribute values and supply the allowed choice lists. Each list is
 * built on first use and cached. The caches are not synchronized, so concurrent first calls may
 * each build an array, though all of them hold the same content.
 */
public class ValidationUtils {
	private static String[] trueFalseChoice_ = null;
	private static String[] extDecSignChoice_ = null;
	private static String[] floatValueChoice_ = null;
	private static String[] accessorValueChoice_ = null;
	private static String[] numeralShapesChoice_ = null;
	private static String[] orientationChoice_ = null;
	private static String[] textShapesChoice_ = null;
	private static String[] typeOfTextChoice_ = null;
	private static String[] lengthEncodingValueChoice_ = null;
	private static String[] stringJustificationKindChoice_ = null;
	private static String[] externalDecimalSignValueChoice_ = null;
	private static String[] signFormatValueChoice_ = null;
	private static String[] unicodeSignFormatValueChoice_ = null;
	private static String[] signCodingValueChoice_ = null;
	private static String[] kindChoice_ = null;
	private static String[] languageChoice_ = null;
	private static String[] unicodeTransformationFormatChoice_ = null;

	public static String[] getTrueFalseChoice() {
		if (trueFalseChoice_ == null) {
			trueFalseChoice_ = new String[] { "true", "false" };
		}
		// The cached array itself is returned, so a caller that changes an element changes the
		// result of every later call.
		return trueFalseChoice_;
	}

	public static String[] getExtDecSignChoice() {
		if (extDecSignChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			// The order follows ExternalDecimalSignValue.VALUES. getExternalDecimalSignValueChoice
			// builds the same list but caches a separate array.
			for (ExternalDecimalSignValue element : ExternalDecimalSignValue.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			extDecSignChoice_ = choices.toArray(new String[choices.size()]);
		}
		return extDecSignChoice_;
	}
	
	public static String[] getFloatValueChoice() {
		if (floatValueChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (FloatValue element : FloatValue.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			floatValueChoice_ = choices.toArray(new String[choices.size()]);
		}
		return floatValueChoice_;
	}

	public static String[] getAccessorValueChoice() {
		if (accessorValueChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (AccessorValue element : AccessorValue.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			accessorValueChoice_ = choices.toArray(new String[choices.size()]);
		}
		return accessorValueChoice_;
	}
	
	public static String[] getNumeralShapesChoice() {
		if (numeralShapesChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (NumeralShapes element : NumeralShapes.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			numeralShapesChoice_ = choices.toArray(new String[choices.size()]);
		}
		return numeralShapesChoice_;
	}

	public static String[] getOrientationChoice() {
		if (orientationChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (Orientation element : Orientation.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			orientationChoice_ = choices.toArray(new String[choices.size()]);
		}
		return orientationChoice_;
	}

	public static String[] getTextShapesChoice() {
		if (textShapesChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (TextShapes element : TextShapes.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			textShapesChoice_ = choices.toArray(new String[choices.size()]);
		}
		return textShapesChoice_;
	}
	
	public static String[] getTypeOfTextChoice() {
		if (typeOfTextChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (TypeOfText element : TypeOfText.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			typeOfTextChoice_ = choices.toArray(new String[choices.size()]);
		}
		return typeOfTextChoice_;
	}

	public static boolean validatePositiveInteger(String spec, String item, TagData tag) {
		boolean flag = true;
		// A null spec returns true without adding an error.
		if (spec != null) {
			try {
				int i = Integer.parseInt(spec);
				// Zero passes, so this accepts any non-negative int. Text outside the int range
				// fails to parse and gets the same message.
				if (i < 0) {
					tag.addErr(NLS.bind(MessageResource.ERR_TAG_ATTR_POSITIVE_INT,item));
					flag = false;
				}
			}
			catch (NumberFormatException e) {
				tag.addErr(NLS.bind(MessageResource.ERR_TAG_ATTR_POSITIVE_INT,item));
				flag = false;
			}
		}
		return flag;
	}

	public static boolean validateArrayTD(TagData tag) {
		boolean ok = true;

		// A missing lowerBound or upperBound attribute is accepted without any error.
		String lower = tag.get("lowerBound");
		if (lower != null) {
			ok = ok && validatePositiveInteger(lower, "lowerBound", tag);
		}

		String upper = tag.get("upperBound");
		if (upper != null) {
			// an upper bound starting with "val" is not a number and is accepted as is
			boolean flag = upper.startsWith("val");
			if (!flag) {
				// flag is computed before the && below, so upper is still validated and its error
				// still added when lowerBound has already failed.
				flag = validatePositiveInteger(upper, "upperBound", tag);				
			}
			ok = ok && flag;
		}

		return ok;
	}
	
	/**
	 * Validate a code page using the given TagData object, using the given
	 * code page and code page name.
	 * 
	 * @param codePage the code page
	 * @param tag the TagData to return error messages in
	 * @param codePageName code page name for messages
	 * 
	 * @return True if no error.
	 */
	public static boolean validateCodepage(String codePage, TagData tag, String codePageName)
	{
		boolean flag = true;
		
		// The bytes are decoded only to see whether the JVM supports the named charset. The
		// resulting string is discarded.
		try {
			byte test[] = {0x0c, 0x22};
			// A null codePage throws NullPointerException from this constructor rather than adding
			// an error.
			new String(test, codePage);
		}
		catch (UnsupportedEncodingException e) {
			tag.addErr(NLS.bind(MessageResource.ERR_TAG_ATTR_INVALID_CODEPAGE, codePageName));
			flag = false;
		}
		return flag;
	}
	
	
	public static String[] getLengthEncodingValueChoice() {
		if (lengthEncodingValueChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (LengthEncodingValue element : LengthEncodingValue.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			lengthEncodingValueChoice_ = choices.toArray(new String[choices.size()]);
		}
		return lengthEncodingValueChoice_;
	}
	
	public static String[] getStringJustificationKindChoice() {
		if (stringJustificationKindChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (StringJustificationKind element : StringJustificationKind.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			stringJustificationKindChoice_ = choices.toArray(new String[choices.size()]);
		}
		return stringJustificationKindChoice_;
	}	
	
	public static String[] getExternalDecimalSignValueChoice() {
		if (externalDecimalSignValueChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (ExternalDecimalSignValue element : ExternalDecimalSignValue.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			externalDecimalSignValueChoice_ = choices.toArray(new String[choices.size()]);
		}
		return externalDecimalSignValueChoice_;
	}
	
	public static String[] getSignFormatValueChoice() {
		if (signFormatValueChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (SignFormatValue element : SignFormatValue.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			signFormatValueChoice_ = choices.toArray(new String[choices.size()]);
		}
		return signFormatValueChoice_;
	}

	public static String[] getUnicodeSignFormatValueChoice() {
		if (unicodeSignFormatValueChoice_ == null) {
			// Only the two separate-sign formats are offered for Unicode, not the full
			// SignFormatValue list.
			unicodeSignFormatValueChoice_ = new String[2];
			unicodeSignFormatValueChoice_[0] = SignFormatValue.LEADING_SEPARATE_LITERAL.getName();
			unicodeSignFormatValueChoice_[1] = SignFormatValue.TRAILING_SEPARATE_LITERAL.getName();
		}
		return unicodeSignFormatValueChoice_;
	}
	
	public static String[] getUnicodeTransformationFormatChoice() {
		if (unicodeTransformationFormatChoice_ == null) {
			// A fixed subset in UTF-8, UTF-16, UTF-32 order, independent of the order of
			// UnicodeTransformationFormat.VALUES.
			unicodeTransformationFormatChoice_ = new String[3];
			unicodeTransformationFormatChoice_[0] = UnicodeTransformationFormat.UTF8_LITERAL.getName();
			unicodeTransformationFormatChoice_[1] = UnicodeTransformationFormat.UTF16_LITERAL.getName();
			unicodeTransformationFormatChoice_[2] = UnicodeTransformationFormat.UTF32_LITERAL.getName();
		}
		return unicodeTransformationFormatChoice_;
	}
	
	public static String[] getSignCodingValueChoice() {
		if (signCodingValueChoice_ == null) {
			List<String> choices = new ArrayList<String>();
			for (SignCodingValue element : SignCodingValue.VALUES) {
				String value = element.getName();
				choices.add(value);
			}
			signCodingValueChoice_ = choices.toArray(new String[choices.size()]);
		}
		return signCodingValueChoice_;
	}

	public static String[] getKindChoice() {
		if (kindChoice_ == null) {
			// Fixed list. Callers compare against these exact spellings, including the lower-case
			// "quotes" and "string_value".
			kindChoice_ = new String[] { 
					"SPACE",
					"ALL",
					"quotes",
					"ZERO",
					"string_value"
							};
		}
		return kindChoice_;
	}
	

	public static String[] getLanguageChoice() {
		if (languageChoice_ == null) {
			languageChoice_ = new String[] { 
					"COBOL",
					"C",
					"PLI"
							};
		}
		return languageChoice_;
	}

	/**
	 * Validate a string spec to make sure it represents a value of the given
	 * return type. A message is placed in the tag if it is not.
	 * 
	 * @param spec The string spec
	 * @param type The return type
	 * @param item Name of the property
	 * @param tag  The tag to place any error messages in
	 * 
	 * @return True if "spec" represents a value of "type"
	 */
	public static boolean validateNumberForType(String spec, String type, String item, TagData tag)
	{
		boolean flag = true;
		
		// A null, "MALFORMED" or "UNKNOWN" type is reported as an invalid numerical value and
		// returns false, whatever the spec holds.
		if (type != null && !type.equals("MALFORMED") && !type.equals("UNKNOWN")) {
			
			/*
			 * Drop java.lang and java.math for built-in types		 
			 */ 
			 
			if (type.startsWith("java.lang.") || type.startsWith("java.math."))
				type = type.substring(type.lastIndexOf('.') + 1);
			
			// Only the exact names below are checked. After the prefix is dropped,
			// "java.lang.Integer" becomes "Integer", which matches no branch and passes unchecked.
			try {
				if (type.equals("byte")) Byte.parseByte(spec);
				if (type.equals("short")) Short.parseShort(spec);
				if (type.equals("int")) Integer.parseInt(spec);
				if (type.equals("long")) Long.parseLong(spec);
				// Float and Double parsing trims surrounding whitespace, but the integer parsers
				// do not, so " 5" passes as float yet fails as int.
				if (type.equals("float")) Float.parseFloat(spec);
				if (type.equals("double")) Double.parseDouble(spec);
				if (type.equals("BigInteger")) new BigInteger(spec);
				if (type.equals("BigDecimal")) new BigDecimal(spec);
				
			}
			catch (NumberFormatException e) {
				tag.addErr(NLS.bind( MessageResource.ERR_TAG_ATTR_INVALID_VALUE_FOR_DATA_TYPE, item));
				flag = false;
			}
		}
		else {
			tag.addErr(NLS.bind( MessageResource.ERR_TAG_ATTR_INVALID_NUMERICAL_VALUE, item));
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Validate two string specs to make sure the first one is less than the
	 * second one for the given return type.
	 * 
	 * @param lower the string spec to be placed less than the second
	 * @param upper the string spec to be placed greater than the first
	 * @param type The return type
	 * @param lowerItem the name of the first property (lower)
	 * @param upperItem the name of the second property (upper)
	 * @param tag the TagData object to place any error messages
	 * @return true if first is less than the second
	 */
	public static boolean validateLowerLessThanUpperNumberForType(String lower, String upper, String type, 
			String lowerItem, String upperItem, TagData tag)
	{
		// Unlike validateNumberForType, type is not checked for null, so callers must pass a
		// non-null type.
		boolean flag = true;
		
		/*
		 * Drop java.lang and java.math for built-in types		 
		 */ 
		 
		if (type.startsWith("java.lang.") || type.startsWith("java.math."))
			type = type.substring(type.lastIndexOf('.') + 1);
		
		// Only one branch can match after the prefix is dropped, so a parse failure leaves flag
		// true and no error is added. A type not listed here also leaves flag true.
		try {
			//Test the values and capture the boolean validity of the relationship
			if (type.equals("byte")) flag = Byte.parseByte(lower) < Byte.parseByte(upper);
			if (type.equals("short")) flag = Short.parseShort(lower) < Short.parseShort(upper);
			if (type.equals("int")) flag = Integer.parseInt(lower) < Integer.parseInt(upper);
			if (type.equals("long")) flag = Long.parseLong(lower) < Long.parseLong(upper);
			if (type.equals("float")) flag = Float.parseFloat(lower) < Float.parseFloat(upper);
			if (type.equals("double")) flag = Double.parseDouble(lower) < Double.parseDouble(upper);
			// Float and double comparisons are false when either side parses as NaN, so such a
			// pair is always reported as lower not less than upper.
			if (type.equals("BigInteger")) flag = (new BigInteger(lower)).compareTo(new BigInteger(upper)) == -1;
			// BigDecimal.compareTo ignores scale, so "1.0" and "1.00" count as equal and fail the
			// strict less-than test.
			if (type.equals("BigDecimal")) flag = (new BigDecimal(lower)).compareTo(new BigDecimal(upper)) == -1;
			
		}
		// A value that is not valid for the type leaves the result unchanged
		catch (NumberFormatException e) {
		}
		//If the relationship is not valid, set an error message
		if (!flag) {
			tag.addErr(NLS.bind( MessageResource.ERR_TAG_ATTR_LOWER_GREATER_THAN_UPPER, lowerItem, upperItem));
			flag = false;
		}
		return flag;
	}

}
