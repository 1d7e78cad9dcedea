// Stand-in for the annotations framework's MethodTagData (the IDE's Javadoc tag framework, not available here):
// a tag of a method's Javadoc.
package com.ibm.zcc.ws.rd.annotations.core;

import java.util.Map;

import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.Type;

public class MethodTagData extends TagData
{
	/**
	 * The property behind an accessor method.
	 */
	public static class FieldInf
	{
		/** The accessor's Java type as written, such as "int" or "java.math.BigDecimal"; "MALFORMED" for no accessor. */
		public String fieldType;
	}

	public MethodTagData(String name, Map attrs, MethodDeclaration methodDeclaration)
	{
		super(name, attrs, methodDeclaration);
	}

	public MethodTagData(TagData source)
	{
		super(source);
	}

	public boolean isMethodTag()
	{
		return true;
	}

	public MethodDeclaration getMethodDeclaration()
	{
		return (MethodDeclaration) getNode();
	}

	public String getMethodName()
	{
		return getMethodDeclaration().getName().getIdentifier();
	}

	/**
	 * The type a getter returns or a setter takes; "MALFORMED" when the method is neither.
	 */
	public FieldInf getFieldInfo()
	{
		MethodDeclaration method = getMethodDeclaration();
		Type type = method.getReturnType2();
		if (type == null || (type.isPrimitiveType() && ((PrimitiveType) type).getPrimitiveTypeCode() == PrimitiveType.VOID))
			type = method.parameters().size() == 1 ? ((SingleVariableDeclaration) method.parameters().get(0)).getType() : null;
		FieldInf info = new FieldInf();
		info.fieldType = type == null ? "MALFORMED" : type.toString(); //$NON-NLS-1$
		return info;
	}
}
