// Stand-in for the annotations framework's TypeTagData (the IDE's Javadoc tag framework, not available here):
// a tag of a type's Javadoc.
package com.ibm.zcc.ws.rd.annotations.core;

import java.util.Map;

import org.eclipse.jdt.core.dom.TypeDeclaration;

public class TypeTagData extends TagData
{
	public TypeTagData(String name, Map attrs, TypeDeclaration typeDeclaration)
	{
		super(name, attrs, typeDeclaration);
	}

	public TypeTagData(TagData source)
	{
		super(source);
	}

	public TypeDeclaration getTypeDeclaration()
	{
		return (TypeDeclaration) getNode();
	}
}
