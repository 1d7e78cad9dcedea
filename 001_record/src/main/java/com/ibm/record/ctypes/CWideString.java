package com.ibm.record.ctypes;

import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;

/**
 * JavaBean version of the C type %WSTRING data: a fixed-length, null-terminated
 * sequence of wide characters, each a 2-byte UTF-16 unit in the byte order of
 * the record's CLanguageRecordAttributes, as CWChar stores it. The text takes
 * at most length - 1 characters; the rest of the field is null units. Reads
 * stop at the first null.
 * size = length * 2
 * alignment hint = 2
 */
public class CWideString extends CString
{
	static final long serialVersionUID = -6059384271530938810L;

	public CWideString()
	{
		this(1);
	}

	public CWideString(int stringLength) throws IllegalArgumentException
	{
		super(stringLength);
	}

	public int getAlignmentHint()
	{
		return 2;
	}

	public int getSize()
	{
		return length_ * 2;
	}

	protected byte[] encode(IRecord record, String value) throws RecordConversionFailureException
	{
		if (value.length() >= length_)
			throw new RecordConversionFailureException(Integer.toString(value.length()));
		byte[] fieldBytes = new byte[length_ * 2];
		for (int i = 0; i < value.length(); ++i)
			System.arraycopy(CTypeUtil.toRecordBytes(record, value.charAt(i), 2), 0, fieldBytes, 2 * i, 2);
		return fieldBytes;
	}

	protected String decode(IRecord record, byte[] bytes, int offset)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < length_; ++i)
		{
			char c = (char) CTypeUtil.fromRecordBytes(record, bytes, offset + 2 * i, 2);
			if (c == 0)
				break;
			s.append(c);
		}
		return s.toString();
	}
}
