// Stand-in for the adapter framework's AbstractLogFacility (IDE adapter framework, not available here).
package com.ibm.adapter.framework.util;

import org.eclipse.core.runtime.IStatus;

public abstract class AbstractLogFacility
{
	protected AbstractLogFacility()
	{
	}

	/**
	 * Prints the status, and the stack trace of its exception, to the error stream.
	 */
	public static void logErrorMessage(IStatus status)
	{
		System.err.println(status);
		if (status.getException() != null)
			status.getException().printStackTrace();
	}
}
