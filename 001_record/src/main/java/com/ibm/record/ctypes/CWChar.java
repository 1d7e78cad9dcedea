package com.ibm.record.ctypes;

import com.ibm.record.IRecord;

/**
 * JavaBean version of the C type wchar_t: one character as a 2-byte UTF-16
 * unit, in the byte order of the record's CLanguageRecordAttributes.
 * size = 2
 * alignment hint = 2
 */
public class CWChar extends CChar
{
	static final long serialVersionUID = 7329166484206173190L;

	public int getSize()
	{
		return 2;
	}

	protected byte[] encode(IRecord record, char value)
	{
		return CTypeUtil.toRecordBytes(record, value, 2);
	}

	protected char decode(IRecord record, byte[] bytes, int offset)
	{
		return (char) CTypeUtil.fromRecordBytes(record, bytes, offset, 2);
	}
}
