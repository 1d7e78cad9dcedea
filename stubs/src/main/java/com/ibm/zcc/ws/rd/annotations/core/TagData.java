// Stand-in for the annotations framework's TagData (the IDE's Javadoc tag framework, not available here):
// one Javadoc tag as the annotation processor read it, with its attributes, its AST node and its source file.
package com.ibm.zcc.ws.rd.annotations.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.dom.ASTNode;

public class TagData
{
	private String name_;
	private Map attrs_;
	private ASTNode node_;
	IResource resource_;
	/** The messages gathered with addErr, reported by the annotation processor. */
	final List<String> errors_ = new ArrayList<String>();

	protected TagData(String name, Map attrs, ASTNode node)
	{
		name_ = name;
		attrs_ = attrs;
		node_ = node;
	}

	/**
	 * Copies the name, the attributes, the resource and the node; the copy has no errors yet.
	 */
	protected TagData(TagData source)
	{
		this(source.name_, source.attrs_, source.node_);
		resource_ = source.resource_;
	}

	/**
	 * The tag name without '@', such as "type-descriptor.array-td".
	 */
	public String getName()
	{
		return name_;
	}

	/**
	 * The raw attribute value written between the quotes, or null when the attribute is absent.
	 */
	public String get(String attr)
	{
		return (String) attrs_.get(attr);
	}

	public boolean getBool(String attr, boolean dflt)
	{
		String value = get(attr);
		if ("true".equals(value))
			return true;
		if ("false".equals(value))
			return false;
		return dflt;
	}

	public boolean isValid()
	{
		return true;
	}

	public boolean isMethodTag()
	{
		return false;
	}

	public void addErr(String message)
	{
		errors_.add(message);
	}

	/**
	 * True when value is one of choices; otherwise an error naming the attribute and the choices is added.
	 */
	protected boolean validEnum(String value, String attrName, String[] choices)
	{
		if (Arrays.asList(choices).contains(value))
			return true;
		addErr("The value \"" + value + "\" of the attribute " + attrName + " is not one of " + Arrays.toString(choices)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return false;
	}

	/**
	 * The source file the tag was read from.
	 */
	public IResource getResource()
	{
		return resource_;
	}

	protected ASTNode getNode()
	{
		return node_;
	}
}
