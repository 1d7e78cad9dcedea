package com.ibm.record;

/**
 * A type set whose subclasses fill theTypes_ in their constructors.
 */
public class SimpleTypeSetInfo implements ITypeSetInfo
{
	private String displayName_;
	private String shortDescription_;
	/**
	 * The type infos of the set.
	 */
	protected ITypeInfo[] theTypes_ = new ITypeInfo[0];

	public String getDisplayName()
	{
		return displayName_;
	}

	public void setDisplayName(String displayName)
	{
		displayName_ = displayName;
	}

	public String getShortDescription()
	{
		return shortDescription_;
	}

	public void setShortDescription(String shortDescription)
	{
		shortDescription_ = shortDescription;
	}

	public ITypeInfo[] getTypeInfo()
	{
		return theTypes_;
	}

	public void setTypeInfo(ITypeInfo[] types)
	{
		theTypes_ = types;
	}
}
