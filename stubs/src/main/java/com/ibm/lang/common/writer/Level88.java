// Stand-in for the language writer library's Level88 (IDE host library, not available here):
// one level 88 condition name of a field, with its value text.
package com.ibm.lang.common.writer;

public class Level88
{
	/**
	 * Java type of the field the condition belongs to, for example int or String
	 */
	public String level88DataType;

	public String level88Name;

	/**
	 * The values as written in the language, for example 'A' 'B' or 1 THRU 5
	 */
	public String level88Value;

	public Level88(String dataType, String name, String value)
	{
		level88DataType = dataType;
		level88Name = name;
		level88Value = value;
	}
}
