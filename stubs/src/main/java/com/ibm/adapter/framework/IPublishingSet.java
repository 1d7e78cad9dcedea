// Stand-in for the adapter framework's IPublishingSet (IDE adapter framework, not available here).
package com.ibm.adapter.framework;

import com.ibm.propertygroup.IPropertyGroup;

public interface IPublishingSet
{
	IPublishingObject[] getPublishingObjects();

	boolean publishCheck() throws BaseException;

	/**
	 * @return a new copy of the set's publishing properties, to be changed and applied
	 */
	IPropertyGroup createPublishingProperties() throws BaseException;

	/**
	 * Makes the given group the one the writer publishes with.
	 */
	void applyPublishingProperties(IPropertyGroup pg);
}
