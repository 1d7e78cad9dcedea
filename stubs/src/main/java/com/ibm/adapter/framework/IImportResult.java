// Stand-in for the adapter framework's IImportResult (IDE adapter framework, not available here).
package com.ibm.adapter.framework;

public interface IImportResult
{
	/**
	 * @return the imported model, or for MPO results the list of import results
	 */
	Object getImportData();
}
