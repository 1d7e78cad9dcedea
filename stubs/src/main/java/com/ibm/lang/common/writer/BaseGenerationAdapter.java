// Stand-in for the language writer library's BaseGenerationAdapter (IDE host library, not available here): the
// bodies of a data binding class's methods, generated from the type descriptors of its properties as plain Java
// code over the record's bytes (buffer_), with offsets, sizes and counts that may be formulas of val() fields.
package com.ibm.lang.common.writer;

import com.ibm.etools.marshall.MarshallParms;
import com.ibm.etools.marshall.codegen.CodeGenUtils;
import com.ibm.etools.typedescriptor.AddressTD;
import com.ibm.etools.typedescriptor.AggregateInstanceTD;
import com.ibm.etools.typedescriptor.ArrayTD;
import com.ibm.etools.typedescriptor.BaseTDType;
import com.ibm.etools.typedescriptor.BinaryTD;
import com.ibm.etools.typedescriptor.ExternalDecimalSignValue;
import com.ibm.etools.typedescriptor.ExternalDecimalTD;
import com.ibm.etools.typedescriptor.FloatTD;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.etools.typedescriptor.IntegerTD;
import com.ibm.etools.typedescriptor.LengthEncodingValue;
import com.ibm.etools.typedescriptor.NumberTD;
import com.ibm.etools.typedescriptor.PackedDecimalTD;
import com.ibm.etools.typedescriptor.PlatformCompilerInfo;
import com.ibm.etools.typedescriptor.SignFormatValue;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.StringJustificationKind;
import com.ibm.etools.typedescriptor.StringTD;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;

public abstract class BaseGenerationAdapter
{
	protected ICompilationUnit compilationUnit_ = null;
	protected String recordBaseOffset_ = null;
	/** Size of the record, null for a record without an aggregate type descriptor (a message buffer) */
	protected String initializeRecordSize_ = null;
	protected String contentSize_ = null;
	protected String recordName_ = null;
	protected boolean generatingSubrecord_ = false;
	protected boolean isCICSCharContainer_ = false;
	protected boolean isTrimWhitespace_ = false;
	protected boolean isCICSChannel_ = false;
	protected int charSize_ = 1;
	protected List<Level88> level88List_ = new ArrayList<Level88>();
	protected Map<String, String> ODODependentMap_ = new HashMap<String, String>();
	protected Map<String, String> getterBodyMap_ = new HashMap<String, String>();
	protected Map<String, String> setterBodyMap_ = new HashMap<String, String>();
	protected Map<String, String> isBodyMap_ = new HashMap<String, String>();

	private static final String RECORD = "_record."; //$NON-NLS-1$
	private static final Pattern LEVEL88_TOKEN = Pattern.compile("'(?:[^']|'')*'|\"(?:[^\"]|\"\")*\"|[^\\s,]+"); //$NON-NLS-1$
	private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)"); //$NON-NLS-1$

	/** Upper bound of each val() formula: its field's largest value */
	private final Map<String, Integer> valFormulaMaxSizeMap_ = new HashMap<String, Integer>();
	private final Map<String, String> bigDecimalValueMap_ = new LinkedHashMap<String, String>();
	private final Map<String, String> bigIntegerValueMap_ = new LinkedHashMap<String, String>();
	/** Statements that give properties their initial values, by offset */
	private final TreeMap<Integer, String> initialValues_ = new TreeMap<Integer, String>();
	private final List<String> recognitionConditions_ = new ArrayList<String>();

	public abstract MethodDeclaration[] getMethods();

	public abstract String getMethodBody(MethodDeclaration method);

	public abstract String getMethodSignature(MethodDeclaration method);

	public String getClassName()
	{
		return CodegenUtil.getClassName(compilationUnit_);
	}

	public String getPackageName()
	{
		return CodegenUtil.getPackageName(compilationUnit_);
	}

	/**
	 * Records, for each val() formula of a depending-on control field, its largest value, so that sizes evaluate
	 * to their maximum.
	 */
	public void populateValFormulaMaxSizeMap()
	{
		for (String value : ODODependentMap_.values())
		{
			int index = value.indexOf(':');
			valFormulaMaxSizeMap_.put(value.substring(index + 1), Integer.valueOf(value.substring(0, index)));
		}
	}

	/**
	 * @return the value of an integer or of a formula of neg, add, sub, mpy, div, max, min, mod and val, a val()
	 * taking the largest value of its field (0 when unknown)
	 */
	public int evaluateFormula(String formula)
	{
		if (formula == null)
			return 0;
		formula = formula.trim();
		int index = formula.indexOf('(');
		if (index == -1)
			return Integer.parseInt(formula);
		String function = formula.substring(0, index).trim().toLowerCase();
		if (function.equals("val")) //$NON-NLS-1$
		{
			if (valFormulaMaxSizeMap_.isEmpty())
				populateValFormulaMaxSizeMap();
			return valFormulaMaxSizeMap_.getOrDefault(formula, 0);
		}
		String arguments = formula.substring(index + 1, formula.lastIndexOf(')'));
		int comma = arguments.length();
		for (int i = 0, brackets = 0; i < arguments.length() && comma == arguments.length(); i++)
		{
			char c = arguments.charAt(i);
			brackets += c == '(' ? 1 : c == ')' ? -1 : 0;
			if (c == ',' && brackets == 0)
				comma = i;
		}
		int left = evaluateFormula(arguments.substring(0, comma));
		if (function.equals("neg")) //$NON-NLS-1$
			return -left;
		int right = evaluateFormula(arguments.substring(comma + 1));
		switch (function)
		{
			case "add": return left + right; //$NON-NLS-1$
			case "sub": return left - right; //$NON-NLS-1$
			case "mpy": return left * right; //$NON-NLS-1$
			case "div": return left / right; //$NON-NLS-1$
			case "max": return Math.max(left, right); //$NON-NLS-1$
			case "min": return Math.min(left, right); //$NON-NLS-1$
			case "mod": return Math.floorMod(left, right); //$NON-NLS-1$
			default: throw new IllegalArgumentException(formula);
		}
	}

	/**
	 * Generates the accessor bodies of one property from its type descriptor: "get"/"set" + name for a scalar
	 * or an indexed accessor, with "[]" appended for an accessor whose value is an array.
	 * @param dataTypeName the Java type of the property's values (of its elements for an array)
	 */
	public void generateMethodBodies(String dataTypeName, boolean isPrimitive, PropertyInfo info, String propertyName)
	{
		InstanceTDBase td = info.tdBase;
		if (td == null)
			return;
		String t = dataTypeName;
		String p = CodegenUtil.getParameterName(propertyName);
		String[] codec = codec(t, td);
		if (codec == null)
			return;
		List<ArrayTD> arrays = td.getArrayDescr();
		String offset = runtime(offset(td));
		String check = restriction(t, info);
		if (arrays.isEmpty())
		{
			String key = propertyName + (t.endsWith("[]") ? "[]" : ""); //$NON-NLS-1$ //$NON-NLS-2$
			getterBodyMap_.put("get" + key, "int _o = " + offset + ";\n" + codec[0] + "return (_v);\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			setterBodyMap_.put("set" + key, check(check, p) + "int _o = " + offset + ";\n" + codec[1].replace("%1$s", p)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			addInitialValue(td, t, info, propertyName, null);
			if (info.recognitonPattern != null)
				recognitionConditions_.add("String.valueOf(get" + propertyName + "()).trim().equals(" + quote(unquote(info.recognitonPattern).trim()) + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		}
		String base = t.replace("[]", ""), own = t.substring(base.length()), dims = "", position = offset; //$NON-NLS-1$ //$NON-NLS-2$
		StringBuilder counts = new StringBuilder(), loops = new StringBuilder(), bounded = new StringBuilder(), create = new StringBuilder();
		for (int i = 0; i < arrays.size(); i++)
		{
			counts.append("int _c" + i + " = " + count(arrays.get(i), true) + ";\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			create.append("[_c" + i + "]"); //$NON-NLS-1$ //$NON-NLS-2$
			loops.append("for (int _i" + i + " = 0; _i" + i + " < _c" + i + "; _i" + i + "++)\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			bounded.append("for (int _i" + i + " = 0; _i" + i + " < Math.min(_c" + i + ", " + p + dims + ".length); _i" + i + "++)\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			dims += "[_i" + i + "]"; //$NON-NLS-1$ //$NON-NLS-2$
			position += " + _i" + i + " * " + runtime(arrays.get(i).getStride()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String arrayType = t + dims.replaceAll("\\[_i\\d+\\]", "[]"); //$NON-NLS-1$ //$NON-NLS-2$
		getterBodyMap_.put("get" + propertyName + "[]", counts + arrayType + " _a = new " + base + create + own + ";\n" + loops //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				+ "{\nint _o = " + position + ";\n" + codec[0] + "_a" + dims + " = _v;\n}\nreturn (_a);\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		setterBodyMap_.put("set" + propertyName + "[]", counts.toString() + bounded + "{\n" + t + " _item = " + p + dims + ";\n" + check(check, "_item") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				+ "int _o = " + position + ";\n" + codec[1].replace("%1$s", "_item") + "}\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (arrays.size() == 1)
		{
			String indexed = offset + " + index * " + runtime(arrays.get(0).getStride()); //$NON-NLS-1$
			getterBodyMap_.put("get" + propertyName, "int _o = " + indexed + ";\n" + codec[0] + "return (_v);\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			setterBodyMap_.put("set" + propertyName, check(check, p) + "int _o = " + indexed + ";\n" + codec[1].replace("%1$s", p)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			addInitialValue(td, t, info, propertyName, count(arrays.get(0), false));
		}
	}

	/**
	 * Generates the static getter ("get" + name) and test ("is" + name) of each level 88 condition: its first
	 * value, and whether a value equals one of its values or lies in one of its ranges.
	 */
	public void generateLevel88Code(List<Level88> level88List)
	{
		for (Level88 level88 : level88List)
		{
			String t = level88Type(level88.level88DataType);
			String name = CodegenUtil.getUppercaseName(level88.level88Name), p = CodegenUtil.getParameterName(level88.level88Name);
			List<String> conditions = new ArrayList<String>();
			String first = null;
			Matcher tokens = LEVEL88_TOKEN.matcher(level88.level88Value);
			String low = null;
			boolean range = false;
			while (tokens.find())
			{
				String token = tokens.group();
				if (token.equalsIgnoreCase("THRU") || token.equalsIgnoreCase("THROUGH")) //$NON-NLS-1$ //$NON-NLS-2$
					range = true;
				else if (!token.equalsIgnoreCase("ALL")) //$NON-NLS-1$
				{
					String value = level88Literal(t, figurative(token));
					if (value == null)
						continue;
					if (range && low != null)
						conditions.set(conditions.size() - 1, compare(t, p, low, ">=") + " && " + compare(t, p, value, "<=")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					else
						conditions.add(compare(t, p, value, "==")); //$NON-NLS-1$
					first = first == null ? value : first;
					low = value;
					range = false;
				}
			}
			if (first == null)
				continue;
			getterBodyMap_.put("get" + name, "return (" + first + ");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			String test = "(" + String.join(") || (", conditions) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			isBodyMap_.put("is" + name, "return (" + (isPrimitive(t) ? test : p + " != null && (" + test + ")") + ");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}
	}

	/**
	 * @return a copy of the record's initial bytes (in a character container: its characters, padded, and its
	 * initial values), and the map of the val() formulas to their fields; null for a message buffer
	 */
	public String getInitializeMethodBody()
	{
		if (initializeRecordSize_ == null)
			return null;
		StringBuilder body = new StringBuilder();
		if (isCICSCharContainer_)
			body.append("buffer_ = new char[" + evaluateFormula(initializeRecordSize_) / charSize_ + "];\npadCharacter_ = ' ';\njava.util.Arrays.fill(buffer_, padCharacter_);\n") //$NON-NLS-1$ //$NON-NLS-2$
					.append(String.join("", initialValues_.values()).replace(RECORD, "")); //$NON-NLS-1$ //$NON-NLS-2$
		else
			body.append("buffer_ = (byte[]) initializedBuffer_.clone();\n"); //$NON-NLS-1$
		if (!ODODependentMap_.isEmpty())
		{
			body.append("if (valFieldNameMap_ == null)\n{\nvalFieldNameMap_ = new java.util.HashMap();\n"); //$NON-NLS-1$
			for (Map.Entry<String, String> entry : ODODependentMap_.entrySet())
				body.append("valFieldNameMap_.put(" + quote(entry.getValue().substring(entry.getValue().indexOf(':') + 1)) + ", " + quote(entry.getKey()) + ");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			body.append("}\n"); //$NON-NLS-1$
		}
		return body.toString();
	}

	/**
	 * @return the size of the record at its largest, and its initial bytes: those of a record whose properties
	 * are set to their initial values; null for a character container, which holds no bytes, or a message buffer
	 */
	public String getStaticInitializerBody()
	{
		if (isCICSCharContainer_ || initializeRecordSize_ == null)
			return null;
		StringBuilder body = new StringBuilder("bufferSize_ = " + evaluateFormula(initializeRecordSize_) + ";\ninitializedBuffer_ = new byte[bufferSize_];\n"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!initialValues_.isEmpty())
			body.append(getClassName() + " " + RECORD.substring(0, RECORD.length() - 1) + " = new " + getClassName() + "();\n") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					.append(String.join("", initialValues_.values())) //$NON-NLS-1$
					.append("System.arraycopy(" + RECORD + "buffer_, 0, initializedBuffer_, 0, bufferSize_);\n"); //$NON-NLS-1$ //$NON-NLS-2$
		return body.toString();
	}

	/**
	 * @return whether the bytes given are a record of this type: whether its properties with a recognition
	 * pattern hold that pattern; null for a message buffer
	 */
	public String getMatchMethodBody()
	{
		if (initializeRecordSize_ == null)
			return null;
		if (recognitionConditions_.isEmpty())
			return "return (obj instanceof byte[]);\n"; //$NON-NLS-1$
		return "if (!(obj instanceof byte[]))\nreturn (false);\nbyte[] _saved = buffer_;\nbuffer_ = (byte[]) obj;\ntry\n{\nreturn (" //$NON-NLS-1$
				+ String.join(" && ", recognitionConditions_) //$NON-NLS-1$
				+ ");\n}\ncatch (RuntimeException exc)\n{\nreturn (false);\n}\nfinally\n{\nbuffer_ = _saved;\n}\n"; //$NON-NLS-1$
	}

	/**
	 * @return the container name as the record name, or null to keep the class name
	 */
	public String getRecordNameMethodBody()
	{
		return recordName_ == null ? null : "return (" + quote(recordName_) + ");\n"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Map<String, String> getBigDecimalValueMap()
	{
		return bigDecimalValueMap_;
	}

	public Map<String, String> getBigIntegerValueMap()
	{
		return bigIntegerValueMap_;
	}

	/**
	 * @return the statements that read a value at offset _o into a variable _v of type t, and the format of those
	 * that write the value named by %1$s there; null when the descriptor is not one that can be converted to t
	 */
	private String[] codec(String t, InstanceTDBase td)
	{
		String size = td.getContentSize() != null ? td.getContentSize() : td.getSize();
		if (td instanceof AggregateInstanceTD && isCICSCharContainer_)
			return CodeGenUtils.isFormula(size) ? null : new String[] { t + " _v = new " + t + "();\n_v.setString(retrieveStringAt(_o, " + Integer.parseInt(size) / charSize_ + "));\n", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					"insertStringAt(%1$s.getString(), _o, " + Integer.parseInt(size) / charSize_ + ");\n" }; //$NON-NLS-1$ //$NON-NLS-2$
		if (td instanceof AggregateInstanceTD)
		{
			String length = "Math.min(" + runtime(size) + ", buffer_.length - _o)"; //$NON-NLS-1$ //$NON-NLS-2$
			return new String[] { t + " _v = valFieldNameMap_ == null ? new " + t + "() : new " + t + "(evaluateMap(valFieldNameMap_));\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ "byte[] _b = new byte[" + length + "];\nSystem.arraycopy(buffer_, _o, _b, 0, _b.length);\n_v.setBytes(_b);\n", //$NON-NLS-1$ //$NON-NLS-2$
					"byte[] _b = %1$s.getBytes();\nSystem.arraycopy(_b, 0, buffer_, _o, Math.min(_b.length, " + length + "));\n" }; //$NON-NLS-1$ //$NON-NLS-2$
		}
		BaseTDType type = ((SimpleInstanceTD) td).getSharedType();
		PlatformCompilerInfo platform = td.getPlatformInfo();
		if (type == null || CodeGenUtils.isFormula(size))
			return null;
		int length = Integer.parseInt(size);
		boolean bigEndian = type.getBigEndian() != null ? type.getBigEndian() : platform == null || platform.getDefaultBigEndian() == null || platform.getDefaultBigEndian();
		if (type instanceof StringTD)
			return stringCodec(t, (StringTD) type, length, platform);
		if (isCICSCharContainer_)
			return type instanceof ExternalDecimalTD ? charDecimalCodec(t, (NumberTD) type, length) : null;
		if (type instanceof BinaryTD)
			return !t.equals("byte[]") ? null : new String[] { "byte[] _v = new byte[" + length + "];\nSystem.arraycopy(buffer_, _o, _v, 0, " + length + ");\n", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					"byte[] _b = java.util.Arrays.copyOf(%1$s, " + length + ");\nSystem.arraycopy(_b, 0, buffer_, _o, " + length + ");\n" }; //$NON-NLS-1$ //$NON-NLS-2$
		if (type instanceof FloatTD)
		{
			FloatValue floatType = ((FloatTD) type).getFloatType() != null ? ((FloatTD) type).getFloatType() : platform == null ? null : platform.getDefaultFloatType();
			return floatCodec(t, length, bigEndian, floatType == FloatValue.IBM390_HEX_LITERAL);
		}
		if (!(type instanceof NumberTD) && !(type instanceof AddressTD) || toDecimal(t, "") == null) //$NON-NLS-1$
			return null;
		int scale = type instanceof NumberTD ? ((NumberTD) type).getVirtualDecimalPoint() : 0;
		boolean signed = type instanceof NumberTD && Boolean.TRUE.equals(((NumberTD) type).getSigned());
		String decimal = "java.math.BigDecimal _d = " + toDecimal(t, "%1$s") + ".setScale(" + scale + ", java.math.RoundingMode.DOWN);\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		String read = "\n" + t + " _v = " + fromDecimal(t, "_d") + ";\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (type instanceof PackedDecimalTD)
		{
			int digits = 2 * length - 1;
			return new String[] { "StringBuilder _s = new StringBuilder();\nfor (int _k = 0; _k < " + digits + "; _k++)\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "_s.append((char) ('0' + ((buffer_[_o + _k / 2] >> (_k % 2 == 0 ? 4 : 0)) & 0x0F)));\n" //$NON-NLS-1$
					+ "if ((buffer_[_o + " + (length - 1) + "] & 0x0F) == 0x0D || (buffer_[_o + " + (length - 1) + "] & 0x0F) == 0x0B)\n_s.insert(0, '-');\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ "java.math.BigDecimal _d = new java.math.BigDecimal(new java.math.BigInteger(_s.toString()), " + scale + ");" + read, //$NON-NLS-1$ //$NON-NLS-2$
					decimal + digits(digits) + "for (int _k = 0; _k < " + length + "; _k++)\nbuffer_[_o + _k] = (byte) ((_u.charAt(2 * _k) - '0') << 4 | (_k == " //$NON-NLS-1$ //$NON-NLS-2$
					+ (length - 1) + " ? (_d.signum() < 0 ? 0x0D : " + (signed ? "0x0C" : "0x0F") + ") : _u.charAt(2 * _k + 1) - '0'));\n" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		if (type instanceof ExternalDecimalTD)
			return zonedCodec((ExternalDecimalTD) type, length, scale, signed, platform, decimal, read);
		boolean unsigned64 = length == 8 && !signed;
		String extend = signed && length < 8 ? "_l = (_l << " + (64 - 8 * length) + ") >> " + (64 - 8 * length) + ";\n" : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return new String[] { readLong(length, bigEndian) + extend + "java.math.BigDecimal _d = new java.math.BigDecimal(" //$NON-NLS-1$
				+ (unsigned64 ? "new java.math.BigInteger(Long.toUnsignedString(_l))" : "java.math.BigInteger.valueOf(_l)") + ", " + scale + ");" + read, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				decimal + "long _l = _d.unscaledValue().longValue();\n" + writeLong(length, bigEndian) }; //$NON-NLS-1$
	}

	/**
	 * Zoned decimal: one digit a byte in the host code page, the sign in the zone of the first or last digit or in
	 * a byte of its own.
	 */
	private String[] zonedCodec(ExternalDecimalTD type, int length, int scale, boolean signed, PlatformCompilerInfo platform, String decimal, String read)
	{
		ExternalDecimalSignValue signValue = type.getExternalDecimalSign() != null ? type.getExternalDecimalSign() : platform == null ? null : platform.getDefaultExternalDecimalSign();
		boolean ascii = signValue == ExternalDecimalSignValue.ASCII_LITERAL;
		String codepage = type.getHostCodepage() != null ? type.getHostCodepage() : platform == null ? null : platform.getDefaultHostCodepage();
		Charset charset = Charset.forName(charsetName(codepage != null ? codepage : ascii ? "US-ASCII" : "IBM037")); //$NON-NLS-1$ //$NON-NLS-2$
		int zone = "0".getBytes(charset)[0] & 0xF0, negativeZone = ascii ? 0x70 : 0xD0; //$NON-NLS-1$
		SignFormatValue format = signed ? (type.getSignFormat() != null ? type.getSignFormat() : SignFormatValue.TRAILING_LITERAL) : null;
		boolean separate = format == SignFormatValue.LEADING_SEPARATE_LITERAL || format == SignFormatValue.TRAILING_SEPARATE_LITERAL;
		boolean leading = format == SignFormatValue.LEADING_LITERAL || format == SignFormatValue.LEADING_SEPARATE_LITERAL;
		int digits = separate ? length - 1 : length, first = separate && leading ? 1 : 0;
		String sign = "buffer_[_o + " + (leading ? 0 : length - 1) + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		String negative = separate ? sign + " == (byte) " + ("-".getBytes(charset)[0] & 0xFF) : "(" + sign + " & 0xF0) == " + negativeZone; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		String writeSign = format == null ? "" : separate //$NON-NLS-1$
				? sign + " = (byte) (_d.signum() < 0 ? " + ("-".getBytes(charset)[0] & 0xFF) + " : " + ("+".getBytes(charset)[0] & 0xFF) + ");\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				: sign + " = (byte) ((" + sign + " & 0x0F) | (_d.signum() < 0 ? " + negativeZone + " : " + (ascii ? zone : 0xC0) + "));\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		return new String[] { "StringBuilder _s = new StringBuilder(" + (format == null ? "" : negative + " ? \"-\" : \"\"") + ");\nfor (int _k = 0; _k < " + digits //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				+ "; _k++)\n_s.append((char) ('0' + (buffer_[_o + " + first + " + _k] & 0x0F)));\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "java.math.BigDecimal _d = new java.math.BigDecimal(new java.math.BigInteger(_s.toString()), " + scale + ");" + read, //$NON-NLS-1$ //$NON-NLS-2$
				decimal + digits(digits) + "for (int _k = 0; _k < " + digits + "; _k++)\nbuffer_[_o + " + first + " + _k] = (byte) (" + zone //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ " | (_u.charAt(_k) - '0'));\n" + writeSign }; //$NON-NLS-1$
	}

	/**
	 * A number in a character container: its digits as characters, led by a minus sign when negative (blank reads
	 * as zero).
	 */
	private String[] charDecimalCodec(String t, NumberTD type, int length)
	{
		int scale = type.getVirtualDecimalPoint(), size = length / charSize_;
		return new String[] { "String _s = retrieveStringAt(_o, " + size + ").trim();\njava.math.BigDecimal _d = new java.math.BigDecimal(new java.math.BigInteger(_s.isEmpty() ? \"0\" : _s), " + scale + ");\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ t + " _v = " + fromDecimal(t, "_d") + ";\n", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"java.math.BigDecimal _d = " + toDecimal(t, "%1$s") + ".setScale(" + scale + ", java.math.RoundingMode.DOWN);\n" + digits(size) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ "insertStringAt((_d.signum() < 0 ? \"-\" + _u.substring(1) : _u), _o, " + size + ");\n" }; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Strings in the field's code page: fixed length with padding on the side away from their justification,
	 * ended by a null character, or led by their length.
	 */
	private String[] stringCodec(String t, StringTD type, int length, PlatformCompilerInfo platform)
	{
		if (!t.equals("String")) //$NON-NLS-1$
			return null;
		int characters = length / MarshallParms.getCharacterSize(type);
		if (isCICSCharContainer_)
			return new String[] { "String _v = retrieveStringAt(_o, " + characters + ");\n", "insertStringAt(%1$s, _o, " + characters + ");\n" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		String codepage = type.getCodepage() != null ? type.getCodepage() : platform == null ? null : platform.getDefaultCodepage();
		Charset charset = Charset.forName(charsetName(codepage != null ? codepage : "IBM037")); //$NON-NLS-1$
		String cs = "java.nio.charset.Charset.forName(" + quote(charset.name()) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		String trim = isTrimWhitespace_ ? "_v = _v.trim();\n" : ""; //$NON-NLS-1$ //$NON-NLS-2$
		String value = "byte[] _b = (%1$s == null ? \"\" : %1$s).getBytes(" + cs + ");\n"; //$NON-NLS-1$ //$NON-NLS-2$
		if (type.getLengthEncoding() == LengthEncodingValue.NULL_TERMINATED_LITERAL)
			return new String[] { "String _v = new String(buffer_, _o, " + length + ", " + cs + ");\nif (_v.indexOf('\\0') != -1)\n_v = _v.substring(0, _v.indexOf('\\0'));\n" + trim, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					value + "int _n = Math.min(_b.length, " + length + ");\nSystem.arraycopy(_b, 0, buffer_, _o, _n);\njava.util.Arrays.fill(buffer_, _o + _n, _o + " + length + ", (byte) 0);\n" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (type.getLengthEncoding() == LengthEncodingValue.LENGTH_PREFIX_LITERAL)
		{
			int prefix = type.getPrefixLength();
			return new String[] { "long _l = 0;\nfor (int _k = 0; _k < " + prefix + "; _k++)\n_l = (_l << 8) | (buffer_[_o + _k] & 0xFF);\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "String _v = new String(buffer_, _o + " + prefix + ", (int) Math.min(_l * " + MarshallParms.getCharacterSize(type) + ", " + (length - prefix) + "), " + cs + ");\n" + trim, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					value + "int _n = Math.min(_b.length, " + (length - prefix) + ");\nSystem.arraycopy(_b, 0, buffer_, _o + " + prefix + ", _n);\nlong _l = _n / " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ MarshallParms.getCharacterSize(type) + ";\n" + writeLong(prefix, true) }; //$NON-NLS-1$
		}
		String padding = type.getPaddingCharacter() == null || type.getPaddingCharacter().isEmpty() ? " " : type.getPaddingCharacter(); //$NON-NLS-1$
		StringBuilder pad = new StringBuilder();
		for (byte b : padding.substring(0, 1).getBytes(charset))
			pad.append(pad.length() == 0 ? "" : ", ").append(b); //$NON-NLS-1$ //$NON-NLS-2$
		boolean right = type.getStringJustification() == StringJustificationKind.RIGHT_LITERAL;
		return new String[] { "String _v = new String(buffer_, _o, " + length + ", " + cs + ");\n" + trim, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				value + "int _n = Math.min(_b.length, " + length + ");\nbyte[] _p = { " + pad + " };\nfor (int _k = 0; _k < " + length + " - _n; _k++)\nbuffer_[_o + " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ (right ? "" : "_n + ") + "_k] = _p[_k % _p.length];\nSystem.arraycopy(_b, " + (right ? "_b.length - _n" : "0") + ", buffer_, _o" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
						+ (right ? " + " + length + " - _n" : "") + ", _n);\n" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * Floating point numbers, IEEE or System/390 hexadecimal.
	 */
	private String[] floatCodec(String t, int length, boolean bigEndian, boolean hex)
	{
		String fromDouble = t.equals("float") || t.equals("Float") ? "(float) _f" : t.equals("double") || t.equals("Double") ? "_f" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				: fromDecimal(t, "java.math.BigDecimal.valueOf(_f)"); //$NON-NLS-1$
		String toDouble = toDecimal(t, "%1$s"); //$NON-NLS-1$
		if (fromDouble == null || toDouble == null)
			return null;
		toDouble = isPrimitive(t) ? "(double) %1$s" : toDouble + ".doubleValue()"; //$NON-NLS-1$ //$NON-NLS-2$
		String read = readLong(length, bigEndian), write = writeLong(length, bigEndian);
		if (!hex)
			return new String[] { read + "double _f = " + (length == 4 ? "Float.intBitsToFloat((int) _l)" : "Double.longBitsToDouble(_l)") + ";\n" + t + " _v = " + fromDouble + ";\n", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					"double _f = " + toDouble + ";\nlong _l = " + (length == 4 ? "Float.floatToIntBits((float) _f)" : "Double.doubleToLongBits(_f)") + ";\n" + write }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		int fraction = length * 8 - 8;
		String scale = "72057594037927936.0 / " + (1L << (56 - fraction)) + "L"; //$NON-NLS-1$ //$NON-NLS-2$
		return new String[] { read + "double _f = (_l & " + ((1L << fraction) - 1) + "L) / (" + scale + ") * Math.pow(16, ((_l >>> " + fraction + ") & 0x7F) - 64);\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ "if (((_l >>> " + (fraction + 7) + ") & 1) != 0)\n_f = -_f;\n" + t + " _v = " + fromDouble + ";\n", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"double _f = " + toDouble + ";\nlong _l = 0;\nif (_f != 0)\n{\ndouble _a = Math.abs(_f);\nint _e = 64;\nwhile (_a >= 1)\n{\n_a /= 16;\n_e++;\n}\n" //$NON-NLS-1$ //$NON-NLS-2$
						+ "while (_a < 1.0 / 16)\n{\n_a *= 16;\n_e--;\n}\n_l = (_f < 0 ? 1L << " + (fraction + 7) + " : 0) | ((long) _e << " + fraction + ") | (long) (_a * (" + scale //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ "));\n}\n" + write }; //$NON-NLS-1$
	}

	private static String readLong(int length, boolean bigEndian)
	{
		return "long _l = 0;\nfor (int _k = 0; _k < " + length + "; _k++)\n_l = (_l << 8) | (buffer_[_o + " + (bigEndian ? "_k" : (length - 1) + " - _k") + "] & 0xFF);\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	private static String writeLong(int length, boolean bigEndian)
	{
		return "for (int _k = 0; _k < " + length + "; _k++)\nbuffer_[_o + " + (bigEndian ? (length - 1) + " - _k" : "_k") + "] = (byte) (_l >> (8 * _k));\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/**
	 * @return the statements that leave in _u the unscaled absolute value of _d as the given number of digits
	 */
	private static String digits(int count)
	{
		return "StringBuilder _t = new StringBuilder(_d.unscaledValue().abs().toString());\nwhile (_t.length() < " + count + ")\n_t.insert(0, '0');\nString _u = _t.substring(_t.length() - " //$NON-NLS-1$ //$NON-NLS-2$
				+ count + ");\n"; //$NON-NLS-1$
	}

	/**
	 * @return the expression that makes a BigDecimal of the value v of type t, or null when there is none
	 */
	private static String toDecimal(String t, String v)
	{
		switch (primitive(t))
		{
			case "int": case "short": case "long": case "byte": case "float": case "double": return "java.math.BigDecimal.valueOf(" + v + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
			case "BigDecimal": return v; //$NON-NLS-1$
			case "BigInteger": return "new java.math.BigDecimal(" + v + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case "String": return "new java.math.BigDecimal(" + v + ".trim())"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			default: return null;
		}
	}

	/**
	 * @return the expression that makes a value of type t of the BigDecimal d
	 */
	private static String fromDecimal(String t, String d)
	{
		String p = primitive(t);
		return isPrimitive(p) ? d + "." + p + "Value()" : p.equals("BigDecimal") ? d : p.equals("BigInteger") ? d + ".toBigInteger()" : d + ".toPlainString()"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	private static String primitive(String t)
	{
		switch (t)
		{
			case "Integer": return "int"; //$NON-NLS-1$ //$NON-NLS-2$
			case "Short": case "Long": case "Byte": case "Float": case "Double": case "Boolean": return t.toLowerCase(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			default: return t;
		}
	}

	private static boolean isPrimitive(String t)
	{
		return t.matches("int|short|long|byte|float|double|boolean|char"); //$NON-NLS-1$
	}

	/**
	 * @return the condition under which the value breaks the property's restriction, or null when it has none
	 */
	private String restriction(String t, PropertyInfo info)
	{
		List<String> conditions = new ArrayList<String>();
		if (info.maxLength != null && t.equals("String")) //$NON-NLS-1$
			conditions.add("%1$s.length() > " + info.maxLength); //$NON-NLS-1$
		if (toDecimal(t, "") != null && !t.equals("String")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			String lower = info.lowerBound == null ? null : level88Literal(t, info.lowerBound.trim());
			String upper = info.upperBound == null ? null : level88Literal(t, info.upperBound.trim());
			if (lower != null)
				conditions.add(compare(t, "%1$s", lower, "<")); //$NON-NLS-1$ //$NON-NLS-2$
			if (upper != null)
				conditions.add(compare(t, "%1$s", upper, ">")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return conditions.isEmpty() ? null : (isPrimitive(t) ? "" : "%1$s != null && (") + String.join(" || ", conditions) + (isPrimitive(t) ? "" : ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	private static String check(String restriction, String value)
	{
		return restriction == null ? "" : "if (" + restriction.replace("%1$s", value) + ")\nthrow new IllegalArgumentException(String.valueOf(" + value + "));\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/**
	 * @return the comparison of the value p of type t with a literal
	 */
	private static String compare(String t, String p, String literal, String operator)
	{
		if (isPrimitive(primitive(t)))
			return p + " " + operator + " " + literal; //$NON-NLS-1$ //$NON-NLS-2$
		if (t.equals("String") && operator.equals("==")) //$NON-NLS-1$ //$NON-NLS-2$
			return p + ".trim().equals(" + literal + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		return p + (t.equals("String") ? ".trim()" : "") + ".compareTo(" + literal + ") " + operator + " 0"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}

	/**
	 * @return the type of a level 88 condition's values: primitives, String, BigDecimal and BigInteger stay,
	 * others become String
	 */
	private static String level88Type(String t)
	{
		return t != null && (isPrimitive(t) || t.matches("String|BigDecimal|BigInteger")) ? t : "String"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return a literal of type t for the value: a trimmed string, a number, or the name of a BigDecimal or
	 * BigInteger constant; null when the value is no number and t is numeric
	 */
	private String level88Literal(String t, String value)
	{
		if (t.equals("String")) //$NON-NLS-1$
			return quote(value.trim());
		if (!NUMBER.matcher(value).matches())
			return null;
		value = value.startsWith("+") ? value.substring(1) : value; //$NON-NLS-1$
		switch (primitive(t))
		{
			case "BigDecimal": return bigDecimalValueMap_.computeIfAbsent(value, v -> "BD_" + (bigDecimalValueMap_.size() + 1)); //$NON-NLS-1$ //$NON-NLS-2$
			case "BigInteger": return bigIntegerValueMap_.computeIfAbsent(value, v -> "BI_" + (bigIntegerValueMap_.size() + 1)); //$NON-NLS-1$ //$NON-NLS-2$
			default: return literal(t, value);
		}
	}

	/**
	 * @return a Java expression of type t with the numeric value
	 */
	private static String literal(String t, String value)
	{
		switch (primitive(t))
		{
			case "long": return value.contains(".") ? null : value + "L"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case "float": return value + "F"; //$NON-NLS-1$ //$NON-NLS-2$
			case "double": return value + "D"; //$NON-NLS-1$ //$NON-NLS-2$
			case "short": case "byte": return value.contains(".") ? null : "(" + primitive(t) + ") " + value; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			case "int": return value.contains(".") ? null : value; //$NON-NLS-1$ //$NON-NLS-2$
			case "BigDecimal": return "new java.math.BigDecimal(" + quote(value) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case "BigInteger": return "new java.math.BigInteger(" + quote(value) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case "String": return quote(value); //$NON-NLS-1$
			default: return null;
		}
	}

	/**
	 * @return the value of a level 88 or initial value token: a quoted literal without its quotes, or the value
	 * of a figurative constant
	 */
	private static String figurative(String token)
	{
		switch (token.toUpperCase())
		{
			case "SPACE": case "SPACES": return " "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case "ZERO": case "ZEROS": case "ZEROES": return "0"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			case "LOW-VALUE": case "LOW-VALUES": return "\0"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case "HIGH-VALUE": case "HIGH-VALUES": return "\u00FF"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			case "QUOTE": case "QUOTES": return "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			default: return unquote(token);
		}
	}

	private static String unquote(String token)
	{
		if (token.length() > 1 && (token.charAt(0) == '\'' || token.charAt(0) == '"') && token.charAt(token.length() - 1) == token.charAt(0))
			return token.substring(1, token.length() - 1).replace(token.substring(0, 1) + token.charAt(0), token.substring(0, 1));
		return token;
	}

	/**
	 * @return a Java string literal of the text
	 */
	private static String quote(String text)
	{
		StringBuilder sb = new StringBuilder("\""); //$NON-NLS-1$
		for (char c : text.toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\%03o", (int) c) : c > 0x7E ? String.format("\\u%04x", (int) c) : String.valueOf(c)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return sb.append('"').toString();
	}

	/**
	 * Adds the statement that sets the property, or each of its elements up to the count given, to its initial
	 * value; a nested record is set to a new one, which holds its own initial values.
	 */
	private void addInitialValue(InstanceTDBase td, String t, PropertyInfo info, String propertyName, String count)
	{
		String value = null;
		if (td instanceof AggregateInstanceTD)
			value = "new " + t + "()"; //$NON-NLS-1$ //$NON-NLS-2$
		else if (info.initialValueKind != null)
		{
			BaseTDType type = ((SimpleInstanceTD) td).getSharedType();
			String size = td.getContentSize() != null ? td.getContentSize() : td.getSize();
			int characters = type instanceof StringTD && !CodeGenUtils.isFormula(size) ? Integer.parseInt(size) / MarshallParms.getCharacterSize((StringTD) type) : 0;
			String text = info.initialValueVal == null ? "" : info.initialValueVal; //$NON-NLS-1$
			switch (info.initialValueKind)
			{
				case "SPACE": text = " "; break; //$NON-NLS-1$ //$NON-NLS-2$
				case "ZERO": text = "0"; break; //$NON-NLS-1$ //$NON-NLS-2$
				case "quotes": text = "\""; break; //$NON-NLS-1$ //$NON-NLS-2$
				case "ALL": break; //$NON-NLS-1$
				default: characters = 0;
			}
			if (t.equals("String") && characters > 0 && !text.isEmpty()) //$NON-NLS-1$
				text = text.repeat(characters / text.length() + 1).substring(0, characters);
			value = t.equals("String") ? quote(text) : NUMBER.matcher(text.trim()).matches() ? literal(t, text.trim()) : null; //$NON-NLS-1$
		}
		if (value == null)
			return;
		String statement = RECORD + "set" + propertyName + "(" + (count == null ? "" : "_i, ") + value + ");\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		if (count != null)
			statement = "for (int _i = 0; _i < " + count + "; _i++)\n" + statement; //$NON-NLS-1$ //$NON-NLS-2$
		initialValues_.merge(evaluateFormula(offset(td)), statement, String::concat);
	}

	/**
	 * @return the offset of the property in this record (the importers give it from the start of the enclosing
	 * record, group or struct), divided by the character size in a character container
	 */
	private String offset(InstanceTDBase td)
	{
		String offset = td.getOffset() == null ? "0" : td.getOffset().trim(); //$NON-NLS-1$
		if (isCICSCharContainer_ && charSize_ > 1)
			offset = CodeGenUtils.isFormula(offset) ? "div(" + offset + "," + charSize_ + ")" : Integer.toString(Integer.parseInt(offset) / charSize_); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return offset;
	}

	/**
	 * @return the number of elements of the array dimension: at run time the count its formula gives, kept within
	 * its largest, or that largest
	 */
	private String count(ArrayTD array, boolean atRunTime)
	{
		int lower = array.getLowerBound() == null ? 1 : evaluateFormula(array.getLowerBound());
		int max = evaluateFormula(array.getUpperBound()) - lower + 1;
		if (!atRunTime || !CodeGenUtils.isFormula(array.getUpperBound()))
			return Integer.toString(max);
		return "Math.max(0, Math.min(" + max + ", " + runtime(array.getUpperBound()) + (lower == 1 ? "" : " - " + (lower - 1)) + "))"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/**
	 * @return the expression of an integer or a formula, the formula evaluated at run time
	 */
	private static String runtime(String formula)
	{
		return CodeGenUtils.isFormula(formula) ? "evaluateFormula(" + quote(formula) + ", valFieldNameMap_)" : formula.trim(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return the Java name of a code page: its own, or the one a CCSID stands for
	 */
	private static String charsetName(String codepage)
	{
		switch (codepage.trim().toUpperCase())
		{
			case "1208": return "UTF-8"; //$NON-NLS-1$ //$NON-NLS-2$
			case "1200": case "13488": case "UTF-16": return "UTF-16BE"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			default: return Charset.isSupported(codepage.trim()) ? Charset.forName(codepage.trim()).name() : codepage.trim();
		}
	}
}
