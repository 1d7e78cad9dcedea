package com.ibm.record;

import java.io.PrintStream;

/**
 * A record over an array of bytes. The array is used as given, not copied, so the record reads and
 * writes the caller's array. The record starts at the starting offset of the array; the alignment
 * offset is the offset its layout was aligned for.
 */
public class Record implements IRecord
{
	protected byte[] bytes_ = null;
	protected IRecordAttributes attributes_ = null;
	protected int startingOffset_ = 0;
	protected int alignmentOffset_ = 0;

	public Record()
	{
		super();
	}

	/**
	 * @param attributes the attributes of the record
	 * @param startingOffset the offset of the record in its bytes
	 * @param alignmentOffset the offset the layout of the record was aligned for
	 */
	public Record(IRecordAttributes attributes, int startingOffset, int alignmentOffset)
	{
		super();
		attributes_ = attributes;
		startingOffset_ = startingOffset;
		alignmentOffset_ = alignmentOffset;
	}

	/**
	 * Prints the bytes of the record, 16 a line: the offset, the bytes in hex, and the bytes as
	 * text, where a byte outside 0x20-0x7E shows as '.'.
	 */
	public static void dumpBytes(PrintStream out, IRecord record) throws RecordConversionFailureException
	{
		byte[] bytes = record.getBytes();
		for (int line = 0; line < bytes.length; line += 16)
		{
			StringBuffer hex = new StringBuffer();
			StringBuffer text = new StringBuffer();
			for (int i = line; i < line + 16; i++)
			{
				int b = i < bytes.length ? bytes[i] & 0xFF : -1;
				hex.append(b < 0 ? "   " : String.format("%02X ", b));
				if (b >= 0)
					text.append(b >= 0x20 && b <= 0x7E ? (char)b : '.');
			}
			out.println(String.format("%04X  ", line) + hex + " " + text);
		}
	}

	public byte[] getBytes() throws RecordConversionFailureException
	{
		return bytes_;
	}

	public byte[] getRawBytes()
	{
		return bytes_;
	}

	public IRecordAttributes getRecordAttributes()
	{
		return attributes_;
	}

	public void setBytes(byte[] bytes) throws RecordException
	{
		bytes_ = bytes;
	}

	public void setRawBytes(byte[] bytes)
	{
		bytes_ = bytes;
	}

	public void setRecordAttributes(IRecordAttributes attributes)
	{
		attributes_ = attributes;
	}

	/**
	 * Does nothing: a plain record has no fields of its own.
	 */
	public void setInitialValues() throws RecordException
	{
	}
}
