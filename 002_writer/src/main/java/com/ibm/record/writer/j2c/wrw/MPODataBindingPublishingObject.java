package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.spi.BasePublishingObject;

import java.util.List;

/**
 * Holds the list reference it is given, which may be null.
 */
public class MPODataBindingPublishingObject extends BasePublishingObject
{
	private List<IImportResult> mpoImportResultList_ = null;
		
	public MPODataBindingPublishingObject(List<IImportResult> mpoImportResultList)
	{
		mpoImportResultList_ = mpoImportResultList;
	}
	
	/**
	 * get the multiple import results (one per element of the MPO import result)
	 */
	public List<IImportResult> getMPOImportResultList()
	{
		// Returns the same list passed to the constructor.
		return mpoImportResultList_;
	}
}
