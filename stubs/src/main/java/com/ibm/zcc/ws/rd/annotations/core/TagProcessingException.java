// Stand-in for the annotations framework's TagProcessingException (the IDE's Javadoc tag framework, not available here).
package com.ibm.zcc.ws.rd.annotations.core;

public class TagProcessingException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TagProcessingException(String message)
	{
		super(message);
	}
}
