package com.ibm.record;

/**
 * A named set of field types, such as the palette of types a tool offers for a field.
 */
public interface ITypeSetInfo
{
	public String getDisplayName();

	public String getShortDescription();

	/**
	 * @return the type infos of the types in the set
	 */
	public ITypeInfo[] getTypeInfo();
}
