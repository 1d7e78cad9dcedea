/*
 * Holds one TDLangModelElement so a publishing set can hand the parsed C model to the writer.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.framework.spi.BasePublishingObject;
import com.ibm.etools.tdlang.TDLangModelElement;

public class CDataBindingPublishingObject extends BasePublishingObject 
{
	private TDLangModelElement cModel_ = null;
	
	public CDataBindingPublishingObject(TDLangModelElement cModel)
	{
		cModel_ = cModel;
	}
	
	public TDLangModelElement getCModel()
	{
		return cModel_;
	}
}
