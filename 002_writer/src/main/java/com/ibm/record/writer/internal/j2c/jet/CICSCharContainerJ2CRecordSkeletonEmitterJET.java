package com.ibm.record.writer.internal.j2c.jet;

import com.ibm.adapter.framework.BaseException;
import com.ibm.lang.common.writer.CodegenUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

public class CICSCharContainerJ2CRecordSkeletonEmitterJET
{
	protected static String nl;
 public static synchronized CICSCharContainerJ2CRecordSkeletonEmitterJET create(String lineSeparator)
 {
   nl = lineSeparator;
   CICSCharContainerJ2CRecordSkeletonEmitterJET result = new CICSCharContainerJ2CRecordSkeletonEmitterJET();
   nl = null;
   return result;
 }

 public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;

  protected final String TEXT_1 = NL + "package ";
  protected final String TEXT_2 = ";" + NL + NL + "import com.ibm.etools.marshall.util.MarshallResource;" + NL + NL + "/**" + NL + " * @generated" + NL + " * Generated Class: ";
  protected final String TEXT_3 = NL;
  protected final String TEXT_4 = " */" + NL + NL + "public class ";
  protected final String TEXT_5 = " implements javax.resource.cci.Record" + NL + "{" + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	private char[] buffer_ = null;" + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	private char padCharacter_;" + NL + NL + "	/**" + NL + "	 * constructor" + NL + "	 * @generated" + NL + "	 */" + NL + "	public ";
  protected final String TEXT_6 = "()" + NL + "	{" + NL + "		initialize();" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * initialize" + NL;
  protected final String TEXT_7 = "	 */" + NL + "	public void initialize()" + NL + "	{" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see javax.resource.cci.Record#getRecordName()" + NL + "	 */" + NL + "	public String getRecordName()" + NL + "	{" + NL + "		return (";
  protected final String TEXT_8 = ");" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see javax.resource.cci.Record#setRecordName(String)" + NL + "	 */" + NL + "	public void setRecordName (String recordName)" + NL + "	{" + NL + "		return;" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see javax.resource.cci.Record#setRecordShortDescription(String)" + NL + "	 */" + NL + "	public void setRecordShortDescription (String shortDescription)" + NL + "	{" + NL + "		return;" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see javax.resource.cci.Record#getRecordShortDescription()" + NL + "	 */" + NL + "	public String getRecordShortDescription()" + NL + "	{" + NL + "		return (this.getClass().getName());" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see javax.resource.cci.Record#clone()" + NL + "	 */" + NL + "	public Object clone() throws CloneNotSupportedException" + NL + "	{" + NL + "		return (super.clone());" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see javax.resource.cci.Record#equals" + NL + "	 */" + NL + "	public boolean equals (Object object)" + NL + "	{" + NL + "		return (super.equals(object));" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see javax.resource.cci.Record#hashCode" + NL + "	 */" + NL + "	public int hashCode()" + NL + "	{" + NL + "		return (super.hashCode());" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public String getString()" + NL + "	{" + NL + "		if (buffer_ == null)" + NL + "			return (null);" + NL + NL + "		return (new String(buffer_));" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public void setString (String buffer)" + NL + "	{" + NL + "		if (buffer == null)" + NL + "			buffer_ = null;" + NL + "		else" + NL + "			buffer_ = buffer.toCharArray();" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public String retrieveStringAt (int offset, int numChars)" + NL + "	{" + NL + "		if ((buffer_ == null) || (offset > buffer_.length - 1))" + NL + "			return (null);" + NL + NL + "		int end = offset + numChars;" + NL + "		if (end > buffer_.length)" + NL + "			numChars = buffer_.length - offset;" + NL + " " + NL + "		return (new String(buffer_, offset, numChars).trim());" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public void insertStringAt (String value, int offset, int maxLength)" + NL + "	{" + NL + "		if ((buffer_ == null) || (offset > buffer_.length - 1))" + NL + "			return;" + NL + NL + "		int strLength = value.length();" + NL + "		int lengthToSet = Math.min (maxLength, strLength);" + NL + "		int end = offset + lengthToSet;" + NL + "		if (end > buffer_.length)" + NL + "			lengthToSet = buffer_.length - offset;" + NL + NL + "		char[] valueArray = value.toCharArray();" + NL + "		System.arraycopy (valueArray, 0, buffer_, offset, lengthToSet);" + NL + NL + "		int start = offset + lengthToSet;" + NL + "		end = Math.min ((offset + maxLength), buffer_.length);" + NL + "		for (int i = start; i < end; i++)" + NL + "			buffer_[i] = padCharacter_;" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 * @see java.lang.Object#toString" + NL + "	 */" + NL + "	public String toString()" + NL + "	{" + NL + "		StringBuffer sb = new StringBuffer(super.toString());" + NL + "		sb.append (\"\\n\");" + NL + "		sb.append (buffer_);" + NL + "		return (sb.toString());" + NL + "	}" + NL;
  protected final String TEXT_9 = NL + "	/**" + NL + "	 * @generated" + NL;
  protected final String TEXT_10 = "	 */" + NL + "	public ";
  protected final String TEXT_11 = " get";
  protected final String TEXT_12 = "()" + NL + "	{" + NL + "		return (";
  protected final String TEXT_13 = ");" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public void set";
  protected final String TEXT_14 = " (";
  protected final String TEXT_15 = " ";
  protected final String TEXT_16 = ")" + NL + "	{" + NL + "		return;" + NL + "	}" + NL + NL + "	";
  protected final String TEXT_17 = NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public ";
  protected final String TEXT_18 = " (int index)" + NL + "	{" + NL + "		return (";
  protected final String TEXT_19 = " (int index, ";
  protected final String TEXT_20 = ")" + NL + "	{" + NL + "		return;" + NL + "	}" + NL + "	";
  protected final String TEXT_21 = NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public static ";
  protected final String TEXT_22 = ");" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public static boolean is";
  protected final String TEXT_23 = ")" + NL + "	{" + NL + "		return (false);" + NL + "	}" + NL + "		";
  protected final String TEXT_24 = NL + "}";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
J2CRecordSkeletonGenerationAdapter gen = 
	   (J2CRecordSkeletonGenerationAdapter) argument;

    stringBuffer.append(TEXT_1);
    stringBuffer.append(gen.getPackageName());
    if (gen.importJavaMath())
      stringBuffer.append(";" + NL + NL + "import java.math.*");
    stringBuffer.append(TEXT_2);
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(TEXT_3);
    String[] typeDoclets = gen.getTypeLevelDoclets();
    for(int i = 0; i < typeDoclets.length; i++)
    {
        stringBuffer.append(typeDoclets[i]);
    }
    stringBuffer.append(TEXT_4);
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(TEXT_6);
    String[] initDoclets = gen.getInitializeMethodDoclets();
    for(int i = 0; i < initDoclets.length; i++)
    {
        stringBuffer.append(initDoclets[i]);
    }
    stringBuffer.append(TEXT_7);
    stringBuffer.append(gen.getRecordName());
    stringBuffer.append(TEXT_8);
    // now add getters & setters for the attributes
    Iterator sfIterator = gen.getRootClass().getEAllStructuralFeatures().iterator();
    while(sfIterator.hasNext())
    {
        EStructuralFeature sf = 
        	(EStructuralFeature) sfIterator.next();
        if (!(sf instanceof EAttribute) 
        		&& !(sf instanceof EReference))
        	continue;
    		
        String featureName = sf.getName();
        boolean isArray = gen.isArray(sf);
                
		stringBuffer.append(TEXT_9);
        String[] doclets = null;
        try
        {
        	doclets = gen.getDocletsForFeature(sf);
        }
        catch(BaseException e)
        {
        	doclets = new String[0];
        }
        String dataType = gen.getDataTypeForFeature(sf);
        String upperCaseName = CodegenUtil.getUppercaseName(featureName);
        String parameterName = CodegenUtil.getParameterName(featureName);
        String arrayDecl = "";
        String getterBody = null;
        if (isArray)
        {
        	arrayDecl = "[]";
        	getterBody = "null";
        }
        else
        {
        	getterBody = gen.getGetterBodyForDataType(dataType);
        }
        
        for(int i = 0; i < doclets.length; i++)
        {
        stringBuffer.append(doclets[i]);
        }
        stringBuffer.append(TEXT_10);
        stringBuffer.append(dataType);
        stringBuffer.append(arrayDecl);
        stringBuffer.append(TEXT_11);
        stringBuffer.append(upperCaseName);
        stringBuffer.append(TEXT_12);
        stringBuffer.append(getterBody);
        stringBuffer.append(TEXT_13);
        stringBuffer.append(upperCaseName);
        stringBuffer.append(TEXT_14);
        stringBuffer.append(dataType);
        stringBuffer.append(arrayDecl);
        stringBuffer.append(TEXT_15);
        stringBuffer.append(parameterName);
        stringBuffer.append(TEXT_16);
        if (isArray)
        {
        	stringBuffer.append(TEXT_17);
        	stringBuffer.append(dataType);
        	stringBuffer.append(TEXT_11);
        	stringBuffer.append(upperCaseName);
        	stringBuffer.append(TEXT_18);
        	stringBuffer.append(gen.getGetterBodyForDataType(dataType));
        	stringBuffer.append(TEXT_13);
        	stringBuffer.append(upperCaseName);
        	stringBuffer.append(TEXT_19);
        	stringBuffer.append(dataType);
        	stringBuffer.append(TEXT_15);
        	stringBuffer.append(parameterName);
        	stringBuffer.append(TEXT_20);
        }
        // now get the level 88 things
        List level88List = gen.getLevel88sForFeature(sf);
        if (level88List != null && !level88List.isEmpty())
        {
            for (Iterator iter = level88List.iterator(); iter.hasNext(); ) 
            {
                String level88Name = (String) iter.next();
                String upperCase88Name = CodegenUtil.getUppercaseName(level88Name);
                String parameter88Name = CodegenUtil.getParameterName(level88Name);
                String level88DataType = gen.getLevel88DataType(dataType);
            	stringBuffer.append(TEXT_21);
            	stringBuffer.append(level88DataType);
            	stringBuffer.append(TEXT_11);
            	stringBuffer.append(upperCase88Name);
            	stringBuffer.append(TEXT_12);
            	stringBuffer.append(gen.getGetterBodyForDataType(level88DataType));
            	stringBuffer.append(TEXT_22);
            	stringBuffer.append(upperCase88Name);
            	stringBuffer.append(TEXT_14);
            	stringBuffer.append(level88DataType);
            	stringBuffer.append(TEXT_15);
            	stringBuffer.append(parameter88Name);
            	stringBuffer.append(TEXT_23);
            }//end of for
		}//end of if
    }
    stringBuffer.append(TEXT_24);
    return stringBuffer.toString();
  }
}
