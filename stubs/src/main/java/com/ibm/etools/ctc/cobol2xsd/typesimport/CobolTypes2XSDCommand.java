/*
 * Stand-in for the IDE host's COBOL-to-XSD types import command
 * (com.ibm.etools.ctc.cobol2xsd.typesimport.CobolTypes2XSDCommand): lays out the records that the
 * copybook reader found, for a z/OS host (EBCDIC code page IBM-037, big-endian, hexadecimal floats).
 * Byte sizes: PIC X/A one per character; DISPLAY one per digit (trailing sign); COMP-3 digits/2+1;
 * COMP 2, 4 or 8 for up to 4, 9 or 18 digits; COMP-1 4; COMP-2 8. Java types: String, short, int,
 * long, BigDecimal (digits after V or more than 18 digits), float, double. OCCURS DEPENDING ON,
 * VALUE and level 88s are carried as xsd:appinfo: dependingOn (text: the object's element name),
 * initialValue (kind and value) and level88 (name and value, the VALUE text as written).
 * Names formed from COBOL names follow the generation style: 0 default, Java style (CUST-NAME gives
 * custName, a group CUST-ADDR the type CustAddr); 1 preserve case, the COBOL name as written
 * (CUST-NAME); 2 shorten names, Java style without the first of several words (name, Addr).
 */
package com.ibm.etools.ctc.cobol2xsd.typesimport;

import com.ibm.etools.cobol.COBOLElementImpl;
import com.ibm.etools.ctc.typesimport.BaseTypes2XSDCommand;
import com.ibm.etools.typedescriptor.BaseTDType;
import com.ibm.etools.typedescriptor.ExternalDecimalSignValue;
import com.ibm.etools.typedescriptor.ExternalDecimalTD;
import com.ibm.etools.typedescriptor.FloatTD;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.etools.typedescriptor.IntegerTD;
import com.ibm.etools.typedescriptor.LengthEncodingValue;
import com.ibm.etools.typedescriptor.NumberTD;
import com.ibm.etools.typedescriptor.PlatformCompilerInfo;
import com.ibm.etools.typedescriptor.SignCodingValue;
import com.ibm.etools.typedescriptor.SignFormatValue;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.StringJustificationKind;
import com.ibm.etools.typedescriptor.StringTD;
import com.ibm.etools.typedescriptor.TypeDescriptorFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDTypeDefinition;

public class CobolTypes2XSDCommand extends BaseTypes2XSDCommand {
	private static final String CODEPAGE = "IBM-037";
	private static final TypeDescriptorFactory TD = TypeDescriptorFactory.eINSTANCE;

	/** The element name given to each COBOL name, for the references of DEPENDING ON. */
	private final Map<String, String> elementNames_ = new HashMap<String, String>();

	protected String typeName(Object modelElement) {
		return xmlName(((COBOLElementImpl) modelElement).name, true);
	}

	protected String layOut(Object modelElement, XSDComplexTypeDefinition type) {
		COBOLElementImpl record = (COBOLElementImpl) modelElement;
		return record.children.isEmpty() ? item(type, record, null, "0") : group(type, record.children, record.usage);
	}

	protected PlatformCompilerInfo platformInfo() {
		PlatformCompilerInfo info = TD.createPlatformCompilerInfo();
		info.setLanguage("COBOL");
		info.setDefaultBigEndian(Boolean.TRUE);
		info.setDefaultCodepage(CODEPAGE);
		info.setDefaultExternalDecimalSign(ExternalDecimalSignValue.EBCDIC_LITERAL);
		info.setDefaultFloatType(FloatValue.IBM390_HEX_LITERAL);
		info.setDefaultHostCodepage(CODEPAGE);
		return info;
	}

	/** @return the size of the items, which follow each other from offset 0 */
	private String group(XSDComplexTypeDefinition type, List<COBOLElementImpl> items, String usage) {
		String offset = "0";
		for (COBOLElementImpl item : items) {
			offset = add(offset, item(type, item, usage, offset));
		}
		return offset;
	}

	/**
	 * Adds the element and type descriptor of an item to its parent's type, unless the item is a
	 * FILLER or the parent is (parent null).
	 * @return the size of all occurrences of the item
	 */
	private String item(XSDComplexTypeDefinition parent, COBOLElementImpl item, String groupUsage, String offset) {
		String usage = item.usage != null ? item.usage : groupUsage != null ? groupUsage : "DISPLAY";
		boolean filler = parent == null || item.name.equalsIgnoreCase("FILLER");
		InstanceTDBase td;
		XSDTypeDefinition type;
		String one;
		if (!item.children.isEmpty()) {
			XSDComplexTypeDefinition groupType = filler ? null : complexType(xmlName(item.name, true));
			td = TD.createAggregateInstanceTD();
			one = group(groupType, item.children, usage);
			type = groupType;
		} else {
			SimpleInstanceTD simple = TD.createSimpleInstanceTD();
			simple.setFormat(item.picture != null ? item.picture : usage);
			type = elementary(item, usage, simple);
			one = Integer.toString(byteSize(item, usage));
			td = simple;
		}
		String object = item.dependingOn == null ? null
				: elementNames_.getOrDefault(item.dependingOn.toUpperCase(), xmlName(item.dependingOn, false));
		String count = object != null ? "val(" + object + ")" : Integer.toString(item.maxOccurs);
		String size = item.maxOccurs > 0 ? mpy(count, one) : one;
		// The size tag takes a number: an ODO array's is its largest; what follows it moves with the count
		setSizes(td, offset, one, item.dependingOn != null ? mpy(Integer.toString(item.maxOccurs), one) : size);
		if (item.maxOccurs > 0) {
			addArray(td, count, one);
		}
		if (!filler) {
			XSDElementDeclaration element = element(parent, xmlName(item.name, false), type, td, item.minOccurs,
					item.maxOccurs > 0 ? new int[] { item.maxOccurs } : new int[0]);
			elementNames_.put(item.name.toUpperCase(), element.getName());
			if (object != null) {
				appInfo(element, "dependingOn", object);
			}
			if (item.initialKind != null) {
				appInfo(element, item.initialValue == null ? new String[] { "initialValue", "kind", item.initialKind }
						: new String[] { "initialValue", "kind", item.initialKind, "value", item.initialValue });
			}
			for (COBOLElementImpl condition : item.conditions) {
				appInfo(element, "level88", "name", xmlName(condition.name, false), "value", condition.conditionValue);
			}
		}
		return size;
	}

	private static int byteSize(COBOLElementImpl item, String usage) {
		switch (usage) {
		case "COMP-1":
			return 4;
		case "COMP-2":
			return 8;
		case "COMP-3":
			return item.length / 2 + 1;
		case "COMP":
			return item.length <= 4 ? 2 : item.length <= 9 ? 4 : 8;
		default:
			return item.length;
		}
	}

	/** Sets the shared type descriptor of an elementary item. @return its schema type */
	private XSDTypeDefinition elementary(COBOLElementImpl item, String usage, SimpleInstanceTD simple) {
		if (usage.equals("COMP-1") || usage.equals("COMP-2")) {
			FloatTD floatTD = TD.createFloatTD();
			floatTD.setBigEndian(Boolean.TRUE);
			floatTD.setFloatType(FloatValue.IBM390_HEX_LITERAL);
			simple.setSharedType(floatTD);
			return builtIn(usage.equals("COMP-1") ? "float" : "double");
		}
		if (!item.numeric) {
			StringTD string = TD.createStringTD();
			string.setCodepage(CODEPAGE);
			string.setLengthEncoding(LengthEncodingValue.FIXED_LENGTH_LITERAL);
			string.setPaddingCharacter(" ");
			string.setStringJustification(StringJustificationKind.LEFT_LITERAL);
			simple.setSharedType(string);
			return restriction("string", "maxLength", Integer.toString(item.length));
		}
		NumberTD number;
		if (usage.equals("COMP-3")) {
			number = TD.createPackedDecimalTD();
		} else if (usage.equals("COMP")) {
			IntegerTD integer = TD.createIntegerTD();
			integer.setSignCoding(SignCodingValue.TWOS_COMPLEMENT_LITERAL);
			number = integer;
		} else {
			ExternalDecimalTD zoned = TD.createExternalDecimalTD();
			zoned.setExternalDecimalSign(ExternalDecimalSignValue.EBCDIC_LITERAL);
			zoned.setSignFormat(SignFormatValue.TRAILING_LITERAL);
			zoned.setHostCodepage(CODEPAGE);
			number = zoned;
		}
		number.setBigEndian(Boolean.TRUE);
		number.setSigned(Boolean.valueOf(item.signed));
		number.setVirtualDecimalPoint(item.scale);
		simple.setSharedType((BaseTDType) number);
		String digits = Integer.toString(item.length);
		if (item.scale > 0 || item.length > 18) {
			return item.signed ? restriction("decimal", "totalDigits", digits, "fractionDigits", Integer.toString(item.scale))
					: restriction("decimal", "totalDigits", digits, "fractionDigits", Integer.toString(item.scale), "minInclusive", "0");
		}
		String base = item.length <= 4 ? "short" : item.length <= 9 ? "int" : "long";
		return item.signed ? restriction(base, "totalDigits", digits) : restriction(base, "totalDigits", digits, "minInclusive", "0");
	}

	/** @return the schema name of a COBOL name in the generation style; a type name starts upper-case */
	private String xmlName(String cobolName, boolean typeName) {
		if (generationStyle_ == 1) {
			return cobolName;
		}
		List<String> words = Arrays.asList(cobolName.split("-+"));
		StringBuilder name = new StringBuilder();
		if (generationStyle_ == 2 && words.size() > 1 && Character.isLetter(words.get(1).charAt(0))) {
			words = words.subList(1, words.size());
		}
		for (String word : words) {
			String lower = word.toLowerCase();
			name.append(name.length() == 0 && !typeName ? lower : Character.toUpperCase(lower.charAt(0)) + lower.substring(1));
		}
		return name.toString();
	}
}
