// Stand-in for the C importer's MPOCImportResult (IDE adapter framework, not available here).
package com.ibm.adapter.c;

import com.ibm.adapter.framework.spi.BaseImportResult;

public class MPOCImportResult extends BaseImportResult
{
	/**
	 * @param importData the import results of one multi-part (MPO) import, a List: each holds a model element or the URI of an existing .java file
	 */
	public MPOCImportResult(Object importData)
	{
		super(importData);
	}
}
