// Stand-in for the C importer's CImportResult (IDE adapter framework, not available here).
package com.ibm.adapter.c;

import com.ibm.adapter.framework.spi.BaseImportResult;

public class CImportResult extends BaseImportResult
{
	/**
	 * @param importData the imported C model element
	 */
	public CImportResult(Object importData)
	{
		super(importData);
	}
}
