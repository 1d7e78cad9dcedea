// Stand-in for Eclipse WTP's IDataModelOperation (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.frameworks.datamodel;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IDataModelOperation
{
	IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;
}
