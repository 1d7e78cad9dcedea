/*
 * Stand-in for the IDE host's C-to-XSD types import command
 * (com.ibm.etools.ctc.c2xsd.typesimport.CTypes2XSDCommand): lays out the structs that the header
 * reader found, for an LP64 little-endian platform (code page ISO-8859-1, IEEE floats) with natural
 * alignment: each member at a multiple of its size (a struct at that of its widest member), each
 * struct's size a multiple of its alignment. Sizes: char 1, short 2, int 4, long and long long 8,
 * float 4, double 8. The last dimension of a char array is a null-terminated string. A struct type
 * used by several members becomes one complex type.
 */
package com.ibm.etools.ctc.c2xsd.typesimport;

import com.ibm.etools.ctc.typesimport.BaseTypes2XSDCommand;
import com.ibm.etools.tdlang.TDLangModelElementImpl;
import com.ibm.etools.typedescriptor.BaseTDType;
import com.ibm.etools.typedescriptor.FloatTD;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.etools.typedescriptor.IntegerTD;
import com.ibm.etools.typedescriptor.LengthEncodingValue;
import com.ibm.etools.typedescriptor.PlatformCompilerInfo;
import com.ibm.etools.typedescriptor.SignCodingValue;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.StringJustificationKind;
import com.ibm.etools.typedescriptor.StringTD;
import com.ibm.etools.typedescriptor.TypeDescriptorFactory;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

public class CTypes2XSDCommand extends BaseTypes2XSDCommand {
	private static final String CODEPAGE = "ISO-8859-1";
	private static final TypeDescriptorFactory TD = TypeDescriptorFactory.eINSTANCE;
	private static final List<String> SCALARS = Arrays.asList("char", "unsigned char", "short", "unsigned short", "int",
			"unsigned int", "long", "unsigned long", "long long", "unsigned long long", "float", "double");
	private static final String[] XSD_TYPES = { "byte", "unsignedByte", "short", "unsignedShort", "int", "unsignedInt",
			"long", "unsignedLong", "long", "unsignedLong", "float", "double" };
	private static final int[] SIZES = { 1, 1, 2, 2, 4, 4, 8, 8, 8, 8, 4, 8 };

	/** The complex type, size and alignment of each struct laid out, by its member list. */
	private final Map<List<TDLangModelElementImpl>, Object[]> structs_ = new IdentityHashMap<List<TDLangModelElementImpl>, Object[]>();

	protected String typeName(Object modelElement) {
		return ((TDLangModelElementImpl) modelElement).name;
	}

	protected String layOut(Object modelElement, XSDComplexTypeDefinition type) {
		List<TDLangModelElementImpl> members = ((TDLangModelElementImpl) modelElement).members;
		int[] layout = struct(type, members);
		structs_.put(members, new Object[] { type, layout[0], layout[1] });
		return Integer.toString(layout[0]);
	}

	protected PlatformCompilerInfo platformInfo() {
		PlatformCompilerInfo info = TD.createPlatformCompilerInfo();
		info.setLanguage("C");
		info.setDefaultBigEndian(Boolean.FALSE);
		info.setDefaultCodepage(CODEPAGE);
		info.setDefaultFloatType(FloatValue.IEEE_NON_EXTENDED_LITERAL);
		return info;
	}

	/** Adds the members to the type. @return the struct's size and alignment */
	private int[] struct(XSDComplexTypeDefinition type, List<TDLangModelElementImpl> members) {
		int offset = 0;
		int alignment = 1;
		for (TDLangModelElementImpl member : members) {
			int[] dims = member.dims;
			InstanceTDBase td;
			XSDTypeDefinition xsdType;
			int one;
			int align;
			if (member.members != null) {
				Object[] struct = structs_.get(member.members);
				if (struct == null) {
					XSDComplexTypeDefinition structType = complexType(member.type);
					int[] layout = struct(structType, member.members);
					struct = new Object[] { structType, layout[0], layout[1] };
					structs_.put(member.members, struct);
				}
				td = TD.createAggregateInstanceTD();
				xsdType = (XSDTypeDefinition) struct[0];
				one = (Integer) struct[1];
				align = (Integer) struct[2];
			} else if (member.type.equals("char") && dims.length > 0) {
				one = dims[dims.length - 1];
				align = 1;
				dims = Arrays.copyOf(dims, dims.length - 1);
				StringTD string = TD.createStringTD();
				string.setCodepage(CODEPAGE);
				string.setLengthEncoding(LengthEncodingValue.NULL_TERMINATED_LITERAL);
				string.setStringJustification(StringJustificationKind.LEFT_LITERAL);
				td = simple(string);
				xsdType = restriction("string", "maxLength", Integer.toString(one - 1));
			} else {
				int index = SCALARS.indexOf(member.type);
				one = align = SIZES[index];
				if (member.type.equals("float") || member.type.equals("double")) {
					FloatTD floatTD = TD.createFloatTD();
					floatTD.setBigEndian(Boolean.FALSE);
					floatTD.setFloatType(FloatValue.IEEE_NON_EXTENDED_LITERAL);
					td = simple(floatTD);
				} else {
					IntegerTD integer = TD.createIntegerTD();
					integer.setBigEndian(Boolean.FALSE);
					integer.setSigned(Boolean.valueOf(!member.type.startsWith("unsigned")));
					integer.setSignCoding(SignCodingValue.TWOS_COMPLEMENT_LITERAL);
					td = simple(integer);
				}
				xsdType = builtIn(XSD_TYPES[index]);
			}
			offset = (offset + align - 1) / align * align;
			alignment = Math.max(alignment, align);
			int size = one;
			for (int i = dims.length - 1; i >= 0; i--) {
				size *= dims[i];
			}
			setSizes(td, Integer.toString(offset), Integer.toString(one), Integer.toString(size));
			int stride = size;
			for (int dim : dims) {
				stride /= dim;
				addArray(td, Integer.toString(dim), Integer.toString(stride));
			}
			element(type, member.name, xsdType, td, dims.length > 0 ? dims[0] : 1, dims);
			offset += size;
		}
		return new int[] { (offset + alignment - 1) / alignment * alignment, alignment };
	}

	private static SimpleInstanceTD simple(BaseTDType sharedType) {
		SimpleInstanceTD simple = TD.createSimpleInstanceTD();
		simple.setSharedType(sharedType);
		return simple;
	}
}
