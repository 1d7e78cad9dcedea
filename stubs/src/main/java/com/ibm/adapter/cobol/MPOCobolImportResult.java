// Stand-in for the COBOL importer's MPOCobolImportResult (IDE adapter framework, not available here).
package com.ibm.adapter.cobol;

import com.ibm.adapter.framework.spi.BaseImportResult;

public class MPOCobolImportResult extends BaseImportResult
{
	/**
	 * @param importData the import results of one multi-part (MPO) import, a List: each holds a model element or the URI of an existing .java file
	 */
	public MPOCobolImportResult(Object importData)
	{
		super(importData);
	}
}
