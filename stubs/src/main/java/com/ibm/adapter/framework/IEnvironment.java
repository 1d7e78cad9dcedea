// Stand-in for the adapter framework's IEnvironment (IDE adapter framework, not available here).
package com.ibm.adapter.framework;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IEnvironment
{
	/**
	 * @return the monitor of the running operation, never null
	 */
	IProgressMonitor getProgressMonitor();
}
