package com.ibm.record.ctypes;

import com.ibm.record.BasicRecordAttributes;

/**
 * The attributes of a record laid out by the C language rules: the byte
 * order and the floating point format of its numbers, and (inherited) the
 * code page of its text. The defaults are big-endian, IEEE floating point
 * and the code page of the platform.
 */
public class CLanguageRecordAttributes extends BasicRecordAttributes
{
	/**
	 * 0 = big-endian, 1 = little-endian (the bytes of a number are swapped).
	 */
	protected int endian_ = 0;

	/**
	 * 0 = S/390 hexadecimal floating point, 1 = IEEE floating point.
	 */
	protected int floatingPointFormat_ = 1;

	public CLanguageRecordAttributes()
	{
		super();
	}

	/**
	 * @return 0 for big-endian, 1 for little-endian
	 */
	public int getEndian()
	{
		return endian_;
	}

	/**
	 * @param endian 0 for big-endian, 1 for little-endian
	 */
	public void setEndian(int endian)
	{
		endian_ = endian;
	}

	/**
	 * @return 0 for S/390 hexadecimal floating point, 1 for IEEE
	 */
	public int getFloatingPointFormat()
	{
		return floatingPointFormat_;
	}

	/**
	 * @param floatingPointFormat 0 for S/390 hexadecimal floating point, 1 for IEEE
	 */
	public void setFloatingPointFormat(int floatingPointFormat)
	{
		floatingPointFormat_ = floatingPointFormat;
	}

	public boolean equals(Object obj)
	{
		return super.equals(obj)
			&& endian_ == ((CLanguageRecordAttributes) obj).endian_
			&& floatingPointFormat_ == ((CLanguageRecordAttributes) obj).floatingPointFormat_;
	}

	public int hashCode()
	{
		return super.hashCode() * 31 + endian_ * 2 + floatingPointFormat_;
	}
}
