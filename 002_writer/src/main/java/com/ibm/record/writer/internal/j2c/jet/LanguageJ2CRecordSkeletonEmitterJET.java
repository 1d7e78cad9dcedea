package com.ibm.record.writer.internal.j2c.jet;

import com.ibm.adapter.framework.BaseException;
import com.ibm.lang.common.writer.CodegenUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Emits the Java source of a skeleton J2C record class: package and imports,
 * the javax.resource.cci.Record / Streamable / RecordBytes methods, the
 * formula helpers, a getter and setter for each structural feature (plus
 * indexed accessors for one-dimensional arrays) and static accessors for
 * level 88 values.
 */
public class LanguageJ2CRecordSkeletonEmitterJET {
  protected static String nl;

  public static synchronized LanguageJ2CRecordSkeletonEmitterJET create(
      String lineSeparator) {
    nl = lineSeparator;
    LanguageJ2CRecordSkeletonEmitterJET result = new LanguageJ2CRecordSkeletonEmitterJET();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty(
      "line.separator")) : nl;

  protected final String PACKAGE_PREFIX = NL + "package ";

  protected final String IMPORTS_HEADER = ";"
      + NL
      + NL
      + "import java.beans.BeanInfo;"
      + NL
      + "import java.beans.IntrospectionException;"
      + NL
      + "import java.beans.Introspector;"
      + NL
      + "import java.beans.PropertyDescriptor;"
      + NL
      + "import java.lang.reflect.Method;";

  protected final String IMPORT_JAVA_MATH = NL + "import java.math.*;";

  protected final String CLASS_DOC_START = NL
      + "import com.ibm.etools.marshall.util.*;" + NL + NL + "/**" + NL
      + " * @generated" + NL + " * Generated Class: ";

  protected final String CLASS_DOC_BREAK = NL;

  protected final String CLASS_DECL_START = " */"
      + NL
      + NL
      + "public class ";

  protected final String CLASS_IMPLEMENTS_AND_FIELDS = " implements javax.resource.cci.Record, javax.resource.cci.Streamable, com.ibm.etools.marshall.RecordBytes"
      + NL
      + "{"
      + NL
      + "	/**"
      + NL
      + "	 * @generated"
      + NL
      + "	 */"
      + NL
      + "	private byte[] buffer_ = null;"
      + NL
      + "	/**"
      + NL
      + "	 * @generated"
      + NL
      + "	 */"
      + NL
      + "	private static final int bufferSize_;"
      + NL
      + "	/**"
      + NL
      + "	 * @generated"
      + NL
      + "	 */"
      + NL
      + "	private static final byte[] initializedBuffer_;"
      + NL
      + "	/**"
      + NL
      + "	 * @generated"
      + NL
      + "	 */"
      + NL
      + "	private static java.util.HashMap getterMap_ = null;"
      + NL
      + "	/**"
      + NL
      + "	 * @generated"
      + NL
      + "	 */"
      + NL
      + "	private java.util.HashMap valFieldNameMap_ = null;"
      + NL
      + NL
      + "	/**"
      + NL
      + "	 * initializer"
      + NL
      + "	 * @generated"
      + NL
      + "	 */"
      + NL
      + "	static"
      + NL
      + "	{"
      + NL
      + "		bufferSize_ = 0;"
      + NL
      + "		initializedBuffer_ = new byte[0];" + NL + "	}" + NL + NL
      + "	/**" + NL + "	 * constructor" + NL + "	 * @generated" + NL
      + "	 */" + NL + "	public ";

  protected final String NO_ARG_CONSTRUCTOR_START = "()"
      + NL + "	{" + NL + "		initialize();" + NL + "	}" + NL + NL
      + "	/**" + NL + "	 * constructor" + NL + "	 * @generated" + NL
      + "	 */" + NL + "	public ";

  protected final String MAP_CONSTRUCTOR_BODY = "(java.util.HashMap valFieldNameMap)"
      + NL
      + "	{"
      + NL
      + "		valFieldNameMap_ = valFieldNameMap;"
      + NL
      + "		initialize();"
      + NL
      + "	}"
      + NL
      + NL
      + "	/**"
      + NL
      + "	 * @generated" + NL + "	 * initialize" + NL;

  protected final String INITIALIZE_METHOD_AND_READ = "	 */"
      + NL
      + "	public void initialize()"
      + NL
      + "	{"
      + NL
      + "		buffer_ = initializedBuffer_;"
      + NL
      + "	}"
      + NL
      + NL
      + "	/**"
      + NL
      + "	 * @generated"
      + NL
      + "	 * @see javax.resource.cci.Streamable#read(java.io.InputStream)"
      + NL
      + "	 */"
      + NL
      + "	public void read (java.io.InputStream inputStream) throws java.io.IOException"
      + NL + "	{" + NL + "		byte[] input = new byte[inputStream.available()];"
      + NL + "		inputStream.read(input);" + NL + "		buffer_ = input;"
      + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL
      + "	 * @see javax.resource.cci.Streamable#write(java.io.OutputStream)"
      + NL + "	 */" + NL
      + "	public void write (java.io.OutputStream outputStream) throws java.io.IOException"
      + NL + "	{" + NL + "		outputStream.write (buffer_, 0, getSize());"
      + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL
      + "	 * @see javax.resource.cci.Record#getRecordName()" + NL + "	 */"
      + NL + "	public String getRecordName()" + NL + "	{" + NL
      + "		return (";

  protected final String SKELETON_METHODS;

  protected final String FEATURE_DOC_START;

  protected final String GETTER_DECL_START;

  protected final String GET_PREFIX = " get"; // Before method name

  protected final String GETTER_BODY_START;

  protected final String SETTER_DECL_START;

  protected final String PARAM_OPEN = " (";

  protected final String SPACE = " ";

  protected final String SETTER_BODY_END;

  protected final String INDEXED_GETTER_DOC_START;

  protected final String INDEXED_GETTER_BODY_START;

  protected final String INDEXED_PARAM_PREFIX = " (int index, ";

  protected final String INDEXED_SETTER_BODY_END;

  // 88 Level

  protected final String STATIC_DOC_START;

  protected final String STATIC_IS_METHOD_START;

  protected final String STATIC_IS_BODY_END;

  protected final String CLASS_CLOSE;

  public LanguageJ2CRecordSkeletonEmitterJET() {
    // The remaining template fragments are assembled here with the chosen line separator.
    SKELETON_METHODS = new StringBuilder(");").append(NL).append(
        "	}").append(NL).append(NL).append("	/**").append(NL).append(
        "	 * @generated").append(NL).append(
        "	 * @see javax.resource.cci.Record#setRecordName(String)").append(NL)
        .append("	 */").append(NL).append(
            "	public void setRecordName (String recordName)").append(NL)
        .append("	{").append(NL).append("		return;").append(NL).append(
            "	}").append(NL).append(NL).append("	/**").append(NL).append(
            "	 * @generated").append(NL).append(
            "	 * @see javax.resource.cci.Record#setRecordShortDescription(String)")
        .append(NL).append("	 */").append(NL).append(
            "	public void setRecordShortDescription (String shortDescription)")
        .append(NL).append("	{").append(NL).append("		return;").append(NL)
        .append("	}").append(NL).append(NL).append("	/**").append(NL)
        .append("	 * @generated").append(NL).append(
            "	 * @see javax.resource.cci.Record#getRecordShortDescription()")
        .append(NL).append("	 */").append(NL).append(
            "	public String getRecordShortDescription()").append(NL).append(
            "	{").append(NL).append("		return (this.getClass().getName());")
        .append(NL).append("	}").append(NL).append(NL).append("	/**").append(
            NL).append("	 * @generated").append(NL).append(
            "	 * @see javax.resource.cci.Record#clone()").append(NL).append(
            "	 */").append(NL).append(
            "	public Object clone() throws CloneNotSupportedException")
        .append(NL).append("	{").append(NL).append(
            "		return (super.clone());").append(NL).append("	}").append(
            NL).append(NL).append("	/**").append(NL).append(
            "	 * @generated").append(NL).append(
            "	 * @see javax.resource.cci.Record#equals").append(NL).append(
            "	 */").append(NL).append("	public boolean equals (Object object)")
        .append(NL).append("	{").append(NL).append(
            "		return (super.equals(object));").append(NL).append("	}")
        .append(NL).append(NL).append("	/**").append(NL).append(
            "	 * @generated").append(NL).append(
            "	 * @see javax.resource.cci.Record#hashCode").append(NL).append(
            "	 */").append(NL).append("	public int hashCode()").append(NL)
        .append("	{").append(NL).append("		return (super.hashCode());")
        .append(NL).append("	}").append(NL).append(NL).append("	/**").append(
            NL).append("	 * @generated").append(NL).append(
            "	 * @see com.ibm.etools.marshall.RecordBytes#getBytes").append(
            NL).append("	 */").append(NL).append("	public byte[] getBytes()")
        .append(NL).append("	{").append(NL).append("		return (buffer_);")
        .append(NL).append("	}").append(NL).append(NL).append("	/**").append(
            NL).append("	 * @generated").append(NL).append(
            "	 * @see com.ibm.etools.marshall.RecordBytes#setBytes").append(
            NL).append("	 */").append(NL).append(
            "	public void setBytes (byte[] bytes)").append(NL).append("	{")
        .append(NL).append("		if ((bytes != null) && (bytes.length != 0))")
        .append(NL).append("			buffer_ = bytes;").append(NL).append(
            "	}").append(NL).append("	").append(NL).append("	/**").append(
            NL).append("	 * @generated").append(NL).append(
            "	 * @see com.ibm.etools.marshall.RecordBytes#getSize").append(
            NL).append("	 */").append(NL).append("	public int getSize()")
        .append(NL).append("	{").append(NL).append("		return (0);")
        .append(NL).append("	}").append(NL).append(NL).append("	/**").append(
            NL).append("	 * @generated").append(NL).append("	 */").append(NL)
        .append("	public boolean match (Object obj)").append(NL).append("	{")
        .append(NL).append("		return (false);").append(NL).append("	}")
        .append(NL).append(NL).append("	/**").append(NL).append(
            "	 * @generated").append(NL).append("	 */").append(NL).append(
            "	public void populate (Object obj)").append(NL).append("	{")
        .append(NL).append("		if (obj.getClass().isArray())").append(NL)
        .append("		{").append(NL).append("			try {").append(NL)
        .append("				buffer_ = (byte[]) obj;").append(NL).append(
            "			} catch (ClassCastException exc) { }").append(NL)
        .append("		}").append(NL).append("	}").append(NL).append(NL)
        .append("	/**").append(NL).append("	 * @generated").append(NL)
        .append("	 * @see java.lang.Object#toString").append(NL).append(
            "	 */").append(NL).append("	public String toString()").append(NL)
        .append("	{").append(NL).append(
            "		StringBuffer sb = new StringBuffer(super.toString());")
        .append(NL).append("		sb.append (\"\\n\");").append(NL).append(
            "		ConversionUtils.dumpBytes (sb, buffer_);").append(NL)
        .append("		return (sb.toString());").append(NL).append("	}")
        .append(NL).append(NL).append("	/**").append(NL).append(
            "	 * @generated").append(NL).append(
            "	 * wrappedGetNumber").append(NL).append("	 */").append(NL)
        .append("	public Number wrappedGetNumber (String propertyName)")
        .append(NL).append("	{").append(NL).append("		Number result = null;")
        .append(NL).append(NL).append(
            "		if (getterMap_ == null)").append(NL).append("		{")
        .append(NL).append("			synchronized (initializedBuffer_)").append(
            NL).append("			{").append(NL).append(
            "				if (getterMap_ == null)").append(NL).append(
            "				{").append(NL).append(
            "					java.util.HashMap getterMap = new java.util.HashMap();")
        .append(NL).append("					try").append(NL).append(
            "					{").append(NL).append(
            "						BeanInfo info = Introspector.getBeanInfo (this.getClass());")
        .append(NL)
        .append("						PropertyDescriptor[] props = info.getPropertyDescriptors();")
        .append(NL).append("	").append(NL).append(
            "						for (int i = 0; i < props.length; i++)").append(
            NL).append("						{").append(NL).append(
            "							String propName = props[i].getName();")
        .append(NL).append(
            "							getterMap.put (propName, props[i].getReadMethod());")
        .append(NL).append("						}").append(NL)
        .append("					}").append(NL).append(
            "					catch (IntrospectionException exc) { }").append(NL)
        .append("					getterMap_ = getterMap;").append(NL).append(
            "				}").append(NL).append("			}").append(NL)
        .append("		}").append(NL).append(NL).append(
            "		Method method = (Method)getterMap_.get(propertyName);")
        .append(NL).append("		if (method != null)").append(NL).append(
            "		{").append(NL).append("			try").append(NL).append(
            "			{").append(NL).append(
            "				result = (Number)method.invoke(this, new Object[0]);")
        .append(NL).append("			}").append(NL).append(
            "			catch (Exception exc) { }").append(NL).append("		}")
        .append(NL).append(NL).append("		return (result);").append(NL)
        .append("	}").append(NL).append(NL).append("	").append(NL).append(
            "	/**").append(NL).append("	 * @generated").append(NL).append(
            "	 * evaluateMap").append(NL).append("	 */").append(NL).append(
            "	public java.util.HashMap evaluateMap (java.util.HashMap valFieldNameMap)")
        .append(NL).append("	{").append(NL).append(
            "		if (valFieldNameMap == null)").append(NL).append(
            "			return (null);").append(NL).append(
            "		java.util.HashMap returnMap = new java.util.HashMap(valFieldNameMap.size());")
        .append(NL).append(
            "		java.util.Set aSet = valFieldNameMap.entrySet();").append(
            NL).append(NL).append(
            "		for (java.util.Iterator cursor = aSet.iterator(); cursor.hasNext();)")
        .append(NL).append("		{").append(NL).append(
            "			java.util.Map.Entry element = (java.util.Map.Entry)cursor.next();")
        .append(NL).append("			String key = (String)element.getKey();")
        .append(NL).append("			String fieldName = (String)element.getValue();")
        .append(NL).append("			Number fieldValue = wrappedGetNumber(fieldName);")
        .append(NL).append("			if (fieldValue == null)").append(NL)
        .append("				fieldValue = new Integer(0);").append(NL).append(
            "			returnMap.put(key, fieldValue);").append(NL).append(
            "		}").append(NL).append(NL).append("		return (returnMap);")
        .append(NL).append("	}").append(NL).append(NL).append("	/**").append(
            NL).append("	 * @generated").append(NL).append(
        // Description of formula follows.
            "	 * Returns the integer value of the formula string for an offset or size.")
        .append(NL).append(
            "	 * The formula can be comprised of the following functions:")
        .append(NL).append("	 * neg(x)   := -x       // prefix negate").append(
            NL).append("	 * add(x,y) := x+y      // infix add").append(NL)
        .append("	 * sub(x,y) := x-y      // infix subtract").append(NL).append(
            "	 * mpy(x,y) := x*y      // infix multiply").append(NL)
        .append("	 * div(x,y) := x/y      // infix divide").append(NL).append(
            "	 * max(x,y) := max(x,y)").append(NL).append(
            "	 * min(x,y) := min(x,y)").append(NL).append("	 *").append(NL)
        .append("	 * mod(x,y) := x mod y")
        .append(NL).append("	 *").append(NL).append(
        "	 * The mod function is defined as mod(x,y) = r where r is the smallest non-negative integer")
        .append(NL).append(
            "	 * such that x-r is evenly divisible by y. So mod(7,4) is 3, but mod(-7,4) is 1. If y is a")
        .append(NL).append(
            "	 * power of 2, then mod(x,y) is equal to the bitwise-and of x and y-1.")
        .append(NL).append("	 *").append(NL).append(
            "	 * val(1, m, n, o,..)").append(NL).append("	 *").append(NL)
        .append(
            "	 * The val function returns the value of a field in the model. The val function takes one")
        .append(NL)
        .append(
            "	 * or more arguments, and the first argument refers to a level-1 field in the type model and must be either:")
        .append(NL).append(
            "	 *    - the name of a level-1 field described in the language model").append(
            NL).append(
            "	 *    - the integer 1 (indicating that the level-1 parent of the current structure is meant)")
        .append(NL)
        .append(
            "	 * If the first argument to the val function is the integer 1, then and only then are subsequent arguments")
        .append(NL)
        .append(
            "	 * permitted. These subsequent arguments are integers that the specify the ordinal number within its")
        .append(NL).append(
            "	 * substructure of the subfield that should be dereferenced.")
        .append(NL).append("	 *").append(NL).append(
            "	 * @return The integer value of the formula string for an offset or size.")
        .append(NL).append("	 * @param formula The formula to be evaluated.")
        .append(NL).append(
            "	 * @param valFieldNameMap A map of val() formulas to field names.")
        .append(NL).append(
            "	 * @throws IllegalArgumentException if the formula is null.")
        .append(NL).append("	 */").append(NL).append(NL).append(
            "	public int evaluateFormula (String formula, java.util.HashMap valFieldNameMap) throws IllegalArgumentException")
        .append(NL).append("	{").append(NL).append("	   if (formula == null)")
        .append(NL).append(
            "	      throw new IllegalArgumentException(MarshallResource.instance().getString(MarshallResource.MARSHRT_FORMULA_NULL));")
        .append(NL).append(NL).append("	   int result = 0;").append(NL).append(
            NL)
        .append("	   int index = formula.indexOf(\"(\");").append(NL).append(
            NL)
        .append("	   if (index == -1)           // It's a number not an expression")
        .append(NL).append("	   {").append(NL).append("	      try").append(NL)
        .append("	      {").append(NL).append(
            "	         result = Integer.parseInt (formula);").append(NL)
        .append("	      }").append(NL).append(
            "	      catch (Exception exc) { }").append(NL).append(NL).append(
            "	      return (result);").append(NL).append("	   }").append(
            NL).append(NL).append("	   // Determine the outermost function")
        .append(NL).append(
            "	   String function = formula.substring (0, index);").append(NL)
        .append(NL).append(
            "	   if (function.equalsIgnoreCase (\"val\"))")
        .append(NL).append("	   {").append(NL).append(
            "	      Object field = valFieldNameMap.get (formula);").append(NL)
        .append("	      if (field == null)").append(NL).append(
            "	         return (0);").append(NL).append(NL).append(
            "			if (field instanceof String)").append(NL).append(
            "			{").append(NL).append(
            "				Number num = wrappedGetNumber ((String)field);")
        .append(NL).append("				if (num == null)     // Element does not exist")
        .append(NL).append("					return (0);").append(NL).append(
            "				result = num.intValue();").append(NL).append(
            "			}").append(NL).append("         else if (field instanceof Number)")
        .append(NL).append("            result = ((Number)field).intValue();")
        .append(NL).append("         else").append(NL).append(
            "         	return (0);").append(NL).append(NL).append(
            "	      return (result);").append(NL).append("	   }").append(NL)
        .append("	   else if (function.equalsIgnoreCase (\"neg\"))").append(
            NL).append("	   {").append(NL).append(
            "	      // The new formula is the content between the brackets")
        .append(NL).append(
            "	      formula = formula.substring (index+1, formula.length()-1);")
        .append(NL).append(
            "	      result = -1 * evaluateFormula (formula, valFieldNameMap);")
        .append(NL).append("	      return (result);").append(NL).append(
            "	   }").append(NL).append("	   else").append(NL).append(
            "	   {").append(NL).append(
            "	      // Get the contents between the outermost brackets")
        .append(NL).append(
            "	      formula = formula.substring (index+1, formula.length()-1);")
        .append(NL).append(
            "	      char[] formulaChars = formula.toCharArray();").append(NL)
        .append(NL).append(
            "	      // Get the left side and the right side of the operation")
        .append(NL).append(NL).append("	      int brackets = 0;").append(NL)
        .append("	      int i = 0;").append(NL).append(NL).append(
            "	      for ( ; i < formulaChars.length; i++)").append(NL).append(
            "	      {").append(NL).append(
            "	         if (formulaChars[i] == '(')").append(NL).append(
            "	            brackets++;").append(NL).append(
            "	         else if (formulaChars[i] == ')')").append(NL).append(
            "	            brackets--;").append(NL).append(
            "	         else if (formulaChars[i] == ',')").append(NL).append(
            "	         {").append(NL).append(
            "	            if (brackets == 0)").append(NL).append(
            "	               break;").append(NL).append("	         }").append(
            NL).append("	      }").append(NL).append(NL).append(
            "	      String leftSide = \"0\";").append(NL).append(
            "	      String rightSide = \"0\";").append(NL).append(NL).append(
            "	      leftSide = formula.substring (0, i);").append(NL).append(
            "	      rightSide = formula.substring (i+1);").append(NL).append(
            NL).append(
            "	      if (function.equalsIgnoreCase (\"add\"))").append(NL)
        .append(
            "	         result = evaluateFormula (leftSide, valFieldNameMap) + evaluateFormula (rightSide, valFieldNameMap);")
        .append(NL).append(
            "	      else if (function.equalsIgnoreCase (\"mpy\"))").append(
            NL).append(
            "	         result = evaluateFormula (leftSide, valFieldNameMap) * evaluateFormula (rightSide, valFieldNameMap);")
        .append(NL).append(
            "	      else if (function.equalsIgnoreCase (\"sub\"))").append(
            NL).append(
            "	         result = evaluateFormula (leftSide, valFieldNameMap) - evaluateFormula (rightSide, valFieldNameMap);")
        .append(NL).append(
            "	      else if (function.equalsIgnoreCase (\"div\"))").append(
            NL).append(
            "	         result = evaluateFormula (leftSide, valFieldNameMap) / evaluateFormula (rightSide, valFieldNameMap);")
        .append(NL).append(
            "	      else if (function.equalsIgnoreCase (\"max\"))").append(
            NL).append(
            "	         result = Math.max (evaluateFormula (leftSide, valFieldNameMap), evaluateFormula (rightSide, valFieldNameMap));")
        .append(NL).append(
            "	      else if (function.equalsIgnoreCase (\"min\"))").append(NL)
        .append(
            "	         result = Math.min (evaluateFormula (leftSide, valFieldNameMap),  evaluateFormula (rightSide, valFieldNameMap));")
        .append(NL).append(
            "	      else if (function.equalsIgnoreCase (\"mod\"))").append(NL)
        .append(
            "	         result = evaluateFormula (leftSide, valFieldNameMap) % evaluateFormula (rightSide, valFieldNameMap);")
        .append(NL).append("	   }").append(NL).append(NL).append(
            "	   return (result);").append(NL).append("	}").append(NL)
        .toString();

    FEATURE_DOC_START = new StringBuilder(NL).append("	/**").append(NL).append(
        "	 * @generated").append(NL).toString();

    GETTER_DECL_START = new StringBuilder("	 */").append(NL).append(
        "	public ").toString();

    GETTER_BODY_START = new StringBuilder("()").append(NL).append("	{")
        .append(NL).append("		return (").toString();

    SETTER_DECL_START = new StringBuilder(");").append(NL).append("	}")
        .append(NL).append(NL).append("	/**").append(NL).append(
            "	 * @generated").append(NL).append("	 */").append(NL).append(
            "	public void set").toString();

    SETTER_BODY_END = new StringBuilder(")").append(NL).append("	{")
        .append(NL).append("		return;").append(NL).append("	}").append(NL)
        .append(NL).append("	").toString();

    INDEXED_GETTER_DOC_START = new StringBuilder(NL).append("	/**").append(NL).append(
        "	 * @generated").append(NL).append("	 */").append(NL).append(
        "	public ").toString();

    INDEXED_GETTER_BODY_START = new StringBuilder(" (int index)").append(NL)
        .append("	{").append(NL).append("		return (").toString();

    INDEXED_SETTER_BODY_END = new StringBuilder(")").append(NL).append("	{")
        .append(NL).append("		return;").append(NL).append("	}").append(NL)
        .append("	").toString();

    STATIC_DOC_START = new StringBuilder(NL).append("	/**").append(NL).append(
        "	 * @generated").append(NL).append("	 */").append(NL).append(
        "	public static ").toString();

    STATIC_IS_METHOD_START = new StringBuilder(");").append(NL).append("	}")
        .append(NL).append(NL).append("	/**").append(NL).append(
            "	 * @generated").append(NL).append("	 */").append(NL).append(
            "	public static boolean is").toString();

    STATIC_IS_BODY_END = new StringBuilder(")").append(NL).append("	{")
        .append(NL).append("		return (false);").append(NL).append("	}")
        .append(NL).append("		").toString();

    CLASS_CLOSE = new StringBuilder(NL).append("}").toString();
  }

  public String generate(Object argument) {
    final StringBuffer stringBuffer = new StringBuffer();

    J2CRecordSkeletonGenerationAdapter gen = (J2CRecordSkeletonGenerationAdapter) argument;

    // First, create the package preamble
    stringBuffer.append(PACKAGE_PREFIX);
    stringBuffer.append(gen.getPackageName());
    stringBuffer.append(IMPORTS_HEADER);
    if (gen.importJavaMath())
      stringBuffer.append(IMPORT_JAVA_MATH);

    //Comment document tag for the type-level doclets
    stringBuffer.append(CLASS_DOC_START);
    stringBuffer.append(gen.getClassName()); // Name of class
    stringBuffer.append(CLASS_DOC_BREAK);
    String[] typeDoclets = gen.getTypeLevelDoclets();
    for (int i = 0; i < typeDoclets.length; i++) {
      // spacers are already added to the doclets at the moment.
      stringBuffer.append(typeDoclets[i]);
    }
    stringBuffer.append(CLASS_DECL_START);
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(CLASS_IMPLEMENTS_AND_FIELDS);

    //Constructor without arguments
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(NO_ARG_CONSTRUCTOR_START);

    //Constructor that takes a map of field names for val()
    stringBuffer.append(gen.getClassName());

    stringBuffer.append(MAP_CONSTRUCTOR_BODY);
    //Doclets for the initialize() method.
    String[] initDoclets = gen.getInitializeMethodDoclets();
    for (int i = 0; i < initDoclets.length; i++) {
      // spacers are already added to the doclets at the moment.
      stringBuffer.append(initDoclets[i]);
    }
    stringBuffer.append(INITIALIZE_METHOD_AND_READ);

    //Write the RecordName
    stringBuffer.append(gen.getRecordName());
    stringBuffer.append(SKELETON_METHODS);

    //Now write the getters and setters for our data fields
    Iterator sfIterator = gen.getRootClass().getEAllStructuralFeatures()
        .iterator();

    while (sfIterator.hasNext()) {
      EStructuralFeature sf = (EStructuralFeature) sfIterator.next();
      // only EAttribute and EReference features are handled
      if (sf instanceof EAttribute || sf instanceof EReference) {
        String featureName = sf.getName();
        boolean isArray = gen.isArray(sf);
        //Generate indexed methods only if the array is one dimensional.
        boolean genIndexMethods = isArray;
        stringBuffer.append(FEATURE_DOC_START);
        String[] doclets = null;
        try {
          doclets = gen.getDocletsForFeature(sf);
        } catch (BaseException e) {
          doclets = new String[0];
        }
        String dataType = gen.getDataTypeForFeature(sf);
        String upperCaseName = CodegenUtil.getUppercaseName(featureName);
        String parameterName = CodegenUtil.getParameterName(featureName);
        String arrayDecl = "";
        String getterBody = null;
        if (isArray) {
          //The body for an array getter is always null.
          int arrayDim = gen.getArrayDimensions(sf);
          if (arrayDim > 1)
            genIndexMethods = false;
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < arrayDim; i++) {
            sb.append("[]");
          }
          arrayDecl = sb.toString();
          getterBody = "null";
        } else {
          getterBody = gen.getGetterBodyForDataType(dataType);
        }
        //Stream the doclets for the getter method.
        for (int i = 0; i < doclets.length; i++) {
          // spacers are already added to the doclets at the moment.
          stringBuffer.append(doclets[i]);
        }
        stringBuffer.append(GETTER_DECL_START);
        stringBuffer.append(dataType);
        stringBuffer.append(arrayDecl);
        stringBuffer.append(GET_PREFIX);
        stringBuffer.append(upperCaseName);
        stringBuffer.append(GETTER_BODY_START);
        stringBuffer.append(getterBody);
        stringBuffer.append(SETTER_DECL_START);
        stringBuffer.append(upperCaseName);
        stringBuffer.append(PARAM_OPEN);
        stringBuffer.append(dataType);
        stringBuffer.append(arrayDecl);
        stringBuffer.append(SPACE);
        stringBuffer.append(parameterName);
        stringBuffer.append(SETTER_BODY_END);
        //Now spit the array index methods, if the feature is an array.
        if (genIndexMethods) {
          stringBuffer.append(INDEXED_GETTER_DOC_START);
          stringBuffer.append(dataType);
          stringBuffer.append(GET_PREFIX);
          stringBuffer.append(upperCaseName);
          stringBuffer.append(INDEXED_GETTER_BODY_START);
          stringBuffer.append(gen.getGetterBodyForDataType(dataType));
          stringBuffer.append(SETTER_DECL_START);
          stringBuffer.append(upperCaseName);
          stringBuffer.append(INDEXED_PARAM_PREFIX);
          stringBuffer.append(dataType);
          stringBuffer.append(SPACE);
          stringBuffer.append(parameterName);
          stringBuffer.append(INDEXED_SETTER_BODY_END);
        }
        //Write the statics corresponding to level 88s
        List level88List = gen.getLevel88sForFeature(sf);
        if (level88List != null && !level88List.isEmpty()) {
          Iterator iter = level88List.iterator();
          while (iter.hasNext()) {
            String level88Name = (String) iter.next();
            String upperCase88Name = CodegenUtil.getUppercaseName(level88Name);
            String parameter88Name = CodegenUtil.getParameterName(level88Name);
            String level88DataType = gen.getLevel88DataType(dataType);
            stringBuffer.append(STATIC_DOC_START);
            stringBuffer.append(level88DataType);
            stringBuffer.append(GET_PREFIX);
            stringBuffer.append(upperCase88Name);
            stringBuffer.append(GETTER_BODY_START);
            stringBuffer.append(gen.getGetterBodyForDataType(level88DataType));
            stringBuffer.append(STATIC_IS_METHOD_START);
            stringBuffer.append(upperCase88Name);
            stringBuffer.append(PARAM_OPEN);
            stringBuffer.append(level88DataType);
            stringBuffer.append(SPACE);
            stringBuffer.append(parameter88Name);
            stringBuffer.append(STATIC_IS_BODY_END);
          }
        }
      }
    }

    stringBuffer.append(CLASS_CLOSE);
    return stringBuffer.toString();
  }
}
