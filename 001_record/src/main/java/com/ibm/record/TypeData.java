package com.ibm.record;

/**
 * The bytes of one value taken out of the bytes of a variable length record, and the number of
 * bytes read to get them, framing included.
 */
public class TypeData
{
	private byte[] bytes_;
	private int length_;

	/**
	 * Nothing read: no bytes, none consumed.
	 */
	public TypeData()
	{
		this(new byte[0], 0);
	}

	/**
	 * @param bytes the bytes of the value, without framing
	 * @param bytesConsumed the number of bytes read, framing included
	 */
	public TypeData(byte[] bytes, int bytesConsumed)
	{
		bytes_ = bytes;
		length_ = bytesConsumed;
	}

	/**
	 * @return the bytes of the value
	 */
	public byte[] getBytes()
	{
		return bytes_;
	}

	/**
	 * @return the number of bytes consumed
	 */
	public int getLength()
	{
		return length_;
	}
}
