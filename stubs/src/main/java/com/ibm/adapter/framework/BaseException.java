// Stand-in for the adapter framework's BaseException (IDE adapter framework, not available here).
package com.ibm.adapter.framework;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BaseException extends CoreException
{
	private static final long serialVersionUID = 1L;

	public BaseException(IStatus status)
	{
		super(status);
	}

	/**
	 * Builds an exception with an ERROR status that carries the message and the cause.
	 */
	public static BaseException createException(String message, Throwable cause)
	{
		return new BaseException(new Status(IStatus.ERROR, "com.ibm.adapter.framework", message, cause)); //$NON-NLS-1$
	}
}
