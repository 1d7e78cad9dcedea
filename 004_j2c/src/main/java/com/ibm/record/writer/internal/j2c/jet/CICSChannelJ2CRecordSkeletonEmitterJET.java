package com.ibm.record.writer.internal.j2c.jet;

import java.util.Iterator;

public class CICSChannelJ2CRecordSkeletonEmitterJET
{
  protected static String nl;
  public static synchronized CICSChannelJ2CRecordSkeletonEmitterJET create(String lineSeparator)
  {
    nl = lineSeparator;
    CICSChannelJ2CRecordSkeletonEmitterJET result = new CICSChannelJ2CRecordSkeletonEmitterJET();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = NL + "package ";
  protected final String TEXT_2 = ";" + NL + NL + "/**" + NL + " * @generated" + NL + " * Generated Class: ";
  protected final String TEXT_3 = NL + " * @type-descriptor.CICSChannel channel-name=\"";
  protected final String TEXT_4 = "\"" + NL;
  protected final String TEXT_5 = " */" + NL + NL + "public class ";
  protected final String TEXT_6 = " extends ";
  protected final String TEXT_7 = NL + "{";
  protected final String TEXT_8 = NL + "\tprivate ";
  protected final String TEXT_9 = " ";
  protected final String TEXT_10 = " = null;";
  protected final String TEXT_11 = NL + NL + "\tpublic ";
  protected final String TEXT_12 = "() throws jakarta.resource.ResourceException" + NL + "\t{" + NL + "\t\tsuper (";
  protected final String TEXT_13 ="\"";
  protected final String TEXT_14 = ");";
  protected final String TEXT_15 = NL + "\t\t";
  protected final String TEXT_16 = " = new ";
  protected final String TEXT_17 = "();";
  protected final String TEXT_18 = NL + "\t}" + NL;
  protected final String TEXT_19 = NL + "\t/**" + NL + "\t * @generated" + NL + "\t */" + NL + "\tpublic ";
  protected final String TEXT_20 = " get";
  protected final String TEXT_21 = "()" + NL + "\t{" + NL + "\t\treturn (null);" + NL + "\t}" + NL + NL + "\t/**" + NL + "\t * @generated" + NL + "\t */" + NL + "\t public void set" ;
  protected final String TEXT_22 = " (" ;
  protected final String TEXT_23 = ")" + NL + "\t {" + NL + "\t \treturn;" + NL + "\t }";
  protected final String TEXT_24 = NL + NL + "\t/**" + NL + "\t * @generated" + NL + "\t */" + NL + "\tpublic String toString()" + NL + "\t{" + NL + "\t\treturn (super.toString());" + NL + "\t}" + NL + "}";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    CICSChannelJ2CRecordSkeletonGenerationAdapter gen = (CICSChannelJ2CRecordSkeletonGenerationAdapter)argument;
    stringBuffer.append(TEXT_1);
    stringBuffer.append(gen.getPackageName());
    stringBuffer.append(TEXT_2);
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(TEXT_3);
    stringBuffer.append(gen.getChannelName());
    stringBuffer.append(TEXT_4);
    String[] typeDoclets =  gen.getTypeLevelDoclets();
    for (int i = 0; i < typeDoclets.length; i++) {
    stringBuffer.append(typeDoclets[i]);
    }
    stringBuffer.append(TEXT_5);
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(TEXT_6);
    stringBuffer.append(gen.getSuperClassName());
    stringBuffer.append(TEXT_7);
    
	for (Iterator iter = gen.getClassNameMap().keySet().iterator(); iter.hasNext();) {
		String qualifiedName = (String) iter.next();

	
    stringBuffer.append(TEXT_8);
    stringBuffer.append(qualifiedName);
    stringBuffer.append(TEXT_9);
    stringBuffer.append(gen.getParameterName(qualifiedName));
    stringBuffer.append(TEXT_10);
    
	}

    stringBuffer.append(TEXT_11);
    stringBuffer.append(gen.getClassName());
    stringBuffer.append(TEXT_12);
    if (gen.isECI()) {
    stringBuffer.append(TEXT_13);
    stringBuffer.append(gen.getChannelName());
    stringBuffer.append(TEXT_13);
    }
    stringBuffer.append(TEXT_14);
    
	for (Iterator iter = gen.getClassNameMap().keySet().iterator(); iter.hasNext();) {
		String qualifiedName = (String) iter.next();

	
    stringBuffer.append(TEXT_15);
    stringBuffer.append(gen.getParameterName(qualifiedName));
    stringBuffer.append(TEXT_16);
    stringBuffer.append(qualifiedName);
    stringBuffer.append(TEXT_17);
    
	}

    stringBuffer.append(TEXT_18);
    
	for (Iterator iter = gen.getClassNameMap().keySet().iterator(); iter.hasNext();) {
		String qualifiedName = (String) iter.next();

	
    stringBuffer.append(TEXT_19);
    stringBuffer.append(qualifiedName);
    stringBuffer.append(TEXT_20);
    stringBuffer.append(gen.getUnqualifiedClassName(qualifiedName));
    stringBuffer.append(TEXT_21);
    stringBuffer.append(gen.getUnqualifiedClassName(qualifiedName));
    stringBuffer.append(TEXT_22);
    stringBuffer.append(qualifiedName);
    stringBuffer.append(" ");
    stringBuffer.append(gen.getParameterName(qualifiedName));
    stringBuffer.append(TEXT_23);
    
	}

    stringBuffer.append(TEXT_24);
    return stringBuffer.toString();
  }
}
