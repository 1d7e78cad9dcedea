// Stand-in for the adapter framework's BasePublishingSet (IDE adapter framework, not available here).
package com.ibm.adapter.framework.spi;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.propertygroup.IPropertyGroup;

public abstract class BasePublishingSet implements IPublishingSet
{
	/**
	 * The whole group the set built; copies of it are handed out by createPublishingProperties.
	 */
	protected IPropertyGroup publishingProperties;
	private IPropertyGroup activeProperties_;

	public BasePublishingSet()
	{
	}

	public IPropertyGroup createPublishingProperties() throws BaseException
	{
		if (publishingProperties == null)
			return null;
		try
		{
			return (IPropertyGroup) publishingProperties.clone();
		}
		catch (CloneNotSupportedException exc)
		{
			throw BaseException.createException(exc.getLocalizedMessage(), exc);
		}
	}

	public void applyPublishingProperties(IPropertyGroup pg)
	{
		activeProperties_ = pg;
	}

	/**
	 * @return the group last applied, or else the set's own publishing properties
	 */
	public IPropertyGroup getActivePublishingProperties()
	{
		return activeProperties_ != null ? activeProperties_ : publishingProperties;
	}
}
