// Stand-in for the annotations framework's FieldTagData (the IDE's Javadoc tag framework, not available here):
// a tag of a field's Javadoc. The handler only names it; the annotation processor stand-in reads no field tags.
package com.ibm.zcc.ws.rd.annotations.core;

import java.util.Map;

import org.eclipse.jdt.core.dom.FieldDeclaration;

public class FieldTagData extends TagData
{
	public FieldTagData(String name, Map attrs, FieldDeclaration fieldDeclaration)
	{
		super(name, attrs, fieldDeclaration);
	}
}
