// Stand-in for the annotations framework's JavaSourceContainer (the IDE's Javadoc tag framework, not available here):
// a Java source that a handler hands to the annotation processor to write.
package com.ibm.zcc.ws.rd.annotations.util;

import org.eclipse.core.resources.IFolder;

public class JavaSourceContainer
{
	private String qualifiedName_;
	private String source_;
	private boolean needsRebuild_ = false;
	private IFolder destinationFolder_ = null;

	public JavaSourceContainer(String qualifiedName, String source)
	{
		qualifiedName_ = qualifiedName;
		source_ = source;
	}

	public String getQualifiedName()
	{
		return qualifiedName_;
	}

	public String getSource()
	{
		return source_;
	}

	public boolean needsRebuild()
	{
		return needsRebuild_;
	}

	public void setNeedsRebuild(boolean needsRebuild)
	{
		needsRebuild_ = needsRebuild;
	}

	/**
	 * The source folder; the file goes to its package path below it.
	 */
	public IFolder getDestinationFolder()
	{
		return destinationFolder_;
	}

	public void setDestinationFolder(IFolder destinationFolder)
	{
		destinationFolder_ = destinationFolder;
	}
}
