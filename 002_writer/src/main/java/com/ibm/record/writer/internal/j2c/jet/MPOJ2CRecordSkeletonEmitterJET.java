package com.ibm.record.writer.internal.j2c.jet;

/**
 * <pre>
 *      This emitter class is used to emit the J2C skeleton of a mpo.
 * 
 * </pre>
 */
public class MPOJ2CRecordSkeletonEmitterJET
{
	protected static String nl;
	
	public static synchronized MPOJ2CRecordSkeletonEmitterJET create(String lineSeparator)
	{
		nl = lineSeparator;
		MPOJ2CRecordSkeletonEmitterJET result = new MPOJ2CRecordSkeletonEmitterJET();
		nl = null;
		return result;
	}

	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = NL+"package ";
	protected final String TEXT_2 = ";"+NL+NL+"/**"+NL+" * @generated"+NL+" * Generated Class: ";
	protected final String TEXT_3 = NL+" * @type-descriptor.message-buffer"+NL;
	protected final String TEXT_4 = " */"+NL+NL+"public class ";
	protected final String TEXT_5 = NL+"{"+NL+NL+"}";


	

	
	/**
	 * Generates the java class skeleton.
	 */
	public String generate(Object argument)
	{
		StringBuffer stringBuffer = new StringBuffer();
		MPOJ2CRecordSkeletonGenerationAdapter gen = (MPOJ2CRecordSkeletonGenerationAdapter)argument;
		stringBuffer.append(TEXT_1);
		stringBuffer.append(gen.getPackageName());
		stringBuffer.append(TEXT_2);
		stringBuffer.append(gen.getClassName());
		stringBuffer.append(TEXT_3);
	
		//typeDescriptor
		String[] typeDoclets = gen.getTypeLevelDoclets();
	
	
		for(int i=0; i<typeDoclets.length; i++)
		{
			stringBuffer.append(typeDoclets[i]);
		}
	
	
		stringBuffer.append(TEXT_4);
		stringBuffer.append(gen.getClassName());
		stringBuffer.append(TEXT_5);
		return stringBuffer.toString();
	}
}
