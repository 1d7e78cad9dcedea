package com.ibm.record.writer.internal.j2c.jet;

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

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")): nl;
  protected final String TEXT_1 = NL + "package ";
  protected final String TEXT_2 = ";" + NL + NL + "/**" + NL + " * @generated" + NL + " * Generated Class: ";
  protected final String TEXT_3 = NL + " * @type-descriptor.CICSChannel channel-name=\"";
  protected final String TEXT_4 = "\"" + NL;
  protected final String TEXT_5 = " */" + NL + NL + "public class ";
  protected final String TEXT_6 = " extends ";
  protected final String TEXT_7 = NL + "{";
  protected final String TEXT_8 = NL + "	private ";
  protected final String TEXT_9 = " ";
  protected final String TEXT_10 = " = null;";
  protected final String TEXT_11 = NL + NL + "	public ";
  protected final String TEXT_12 = "() throws javax.resource.ResourceException" + NL + "	{" + NL + "		super (";
  protected final String TEXT_13 = "\"";
  protected final String TEXT_14 = ");";
  protected final String TEXT_15 = NL + "		";
  protected final String TEXT_16 = " = new ";
  protected final String TEXT_17 = "();";
  protected final String TEXT_18 = NL + "	}" + NL;
  protected final String TEXT_19 = NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public ";
  protected final String TEXT_20 = " get";
  protected final String TEXT_21 = "()" + NL + "	{" + NL + "		return (null);" + NL + "	}" + NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	 public void set";
  protected final String TEXT_22 = " (";
  protected final String TEXT_23 = ")" + NL + "	 {" + NL + "	 	return;" + NL + "	 }";
  protected final String TEXT_24 = NL + NL + "	/**" + NL + "	 * @generated" + NL + "	 */" + NL + "	public String toString()" + NL + "	{" + NL + "		return (super.toString());" + NL + "	}" + NL + "}";

	public String generate(Object argument)
	{
	  final StringBuffer stringBuffer = new StringBuffer();
	  CICSChannelJ2CRecordSkeletonGenerationAdapter gen = (CICSChannelJ2CRecordSkeletonGenerationAdapter) argument;
	  
	  // Generate the Package Statement
	  stringBuffer.append(TEXT_1);
	  stringBuffer.append(gen.getPackageName());
	  
	  // JavaDoc information
	  stringBuffer.append(TEXT_2);
	  stringBuffer.append(gen.getClassName());
	  stringBuffer.append(TEXT_3);
	  stringBuffer.append(gen.getChannelName());
	  stringBuffer.append(TEXT_4);
	  String[] typeDoclets = gen.getTypeLevelDoclets();
	  for(int i = 0; i < typeDoclets.length; i++)
	  {
	    stringBuffer.append(typeDoclets[i]);
	  }
	  stringBuffer.append(TEXT_5);
	  stringBuffer.append(gen.getClassName());
	  stringBuffer.append(TEXT_6);
	  stringBuffer.append(gen.getSuperClassName());
	  stringBuffer.append(TEXT_7);
	  
	  // Declare all Containers
	  for(String qualifiedName : gen.getClassNameMap().keySet())
	  {
	    stringBuffer.append(TEXT_8);
	    stringBuffer.append(qualifiedName);
	    stringBuffer.append(TEXT_9);
	    stringBuffer.append(gen.getParameterName(qualifiedName));
	    stringBuffer.append(TEXT_10);
	  }
	  
	  // Constructor for the ChannelRecord
	  stringBuffer.append(TEXT_11);
	  stringBuffer.append(gen.getClassName());
	  stringBuffer.append(TEXT_12);
	  
	  // If this is an ECI record, add a channel name
	  if( gen.isECI() )
	  {
	    stringBuffer.append(TEXT_13);
	    stringBuffer.append(gen.getChannelName());
	    stringBuffer.append(TEXT_13);
	  }
	  stringBuffer.append(TEXT_14);
	  
	  // Initialize all member variables
	  for(String qualifiedName : gen.getClassNameMap().keySet())
	  {
	    stringBuffer.append(TEXT_15);
	    stringBuffer.append(gen.getParameterName(qualifiedName));
	    stringBuffer.append(TEXT_16);
	    stringBuffer.append(qualifiedName);
	    stringBuffer.append(TEXT_17);
	  }
	  
	  stringBuffer.append(TEXT_18);
	  
	  // Generate the accessor methods for each container
	  for(String qualifiedName : gen.getClassNameMap().keySet())
	  {
	    stringBuffer.append(TEXT_19);
	    stringBuffer.append(qualifiedName);
	    stringBuffer.append(TEXT_20);
	    stringBuffer.append(gen.getUnqualifiedClassName(qualifiedName));
	    stringBuffer.append(TEXT_21);
	    stringBuffer.append(gen.getUnqualifiedClassName(qualifiedName));
	    stringBuffer.append(TEXT_22);
	    stringBuffer.append(qualifiedName);
	    stringBuffer.append(TEXT_9);
	    stringBuffer.append(gen.getParameterName(qualifiedName));
	    stringBuffer.append(TEXT_23);
	  }
	  
	  stringBuffer.append(TEXT_24);
	  
	  return stringBuffer.toString();
	}
}
