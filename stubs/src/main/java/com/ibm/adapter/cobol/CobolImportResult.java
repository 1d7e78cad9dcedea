// Stand-in for the COBOL importer's CobolImportResult (IDE adapter framework, not available here).
package com.ibm.adapter.cobol;

import com.ibm.adapter.framework.spi.BaseImportResult;

public class CobolImportResult extends BaseImportResult
{
	/**
	 * @param importData the imported COBOL model element
	 */
	public CobolImportResult(Object importData)
	{
		super(importData);
	}
}
