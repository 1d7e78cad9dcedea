// Stand-in for the adapter framework's BasePublishingObject (IDE adapter framework, not available here).
package com.ibm.adapter.framework.spi;

import com.ibm.adapter.framework.IPublishingObject;

public class BasePublishingObject implements IPublishingObject
{
	public BasePublishingObject()
	{
	}
}
