// Stand-in: common base of the importers' import results (IDE adapter framework, not available here).
package com.ibm.adapter.framework.spi;

import com.ibm.adapter.framework.IImportResult;

public abstract class BaseImportResult implements IImportResult
{
	private final Object importData_;

	protected BaseImportResult(Object importData)
	{
		importData_ = importData;
	}

	public Object getImportData()
	{
		return importData_;
	}
}
