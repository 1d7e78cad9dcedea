package com.ibm.record;

import java.nio.charset.Charset;

/**
 * Record attributes holding the code page in which the text of a record is encoded.
 * The default is the code page of the platform.
 */
public class BasicRecordAttributes implements IRecordAttributes
{
	/**
	 * The name of the code page, a valid charset name.
	 */
	protected String codePage_ = Charset.defaultCharset().name();

	public BasicRecordAttributes()
	{
		super();
	}

	/**
	 * @return the name of the code page of the record
	 */
	public String getCodePage()
	{
		return codePage_;
	}

	/**
	 * @param codePage the name of the code page of the record
	 */
	public void setCodePage(String codePage)
	{
		codePage_ = codePage;
	}

	public boolean equals(Object obj)
	{
		if (obj == null || obj.getClass() != getClass())
			return false;
		String codePage = ((BasicRecordAttributes)obj).codePage_;
		return codePage_ == null ? codePage == null : codePage_.equals(codePage);
	}

	public int hashCode()
	{
		return codePage_ == null ? 0 : codePage_.hashCode();
	}
}
