package com.ibm.record.ctypes;

import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionFailureException;
import com.ibm.record.RecordConversionUnsupportedException;

/**
 * JavaBean version of the C type %STRING data: a fixed-length, null-terminated
 * sequence of single-byte characters in the record's code page. The text
 * takes at most length - 1 bytes; the rest of the field is null bytes. Reads
 * stop at the first null.
 * size = length
 * alignment hint = 1
 */
public class CString extends CPadString
{
	static final long serialVersionUID = 2267104519834095571L;

	public CString()
	{
		this(1);
	}

	public CString(int stringLength) throws IllegalArgumentException
	{
		super(stringLength);
		setPaddingCharacter('\0');
	}

	protected byte[] encode(IRecord record, String value) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		int len = CTypeUtil.encode(record, value).length;
		if (len >= length_)
			throw new RecordConversionFailureException(Integer.toString(len));
		return super.encode(record, value);
	}

	protected String decode(IRecord record, byte[] bytes, int offset) throws RecordConversionFailureException, RecordConversionUnsupportedException
	{
		String s = super.decode(record, bytes, offset);
		int end = s.indexOf('\0');
		return end < 0 ? s : s.substring(0, end);
	}
}
