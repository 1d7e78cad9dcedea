package com.ibm.record;

/**
 * The base of the types whose values vary in length. Their conversions work on the bytes of the
 * value alone; the framing that lets a value be found again in the bytes of a record, such as a
 * delimiter or a length prefix, is added by packageBytes and taken off by retrieveBytes.
 */
public abstract class VariableLengthType extends Type
{
	public VariableLengthType()
	{
		super();
	}

	/**
	 * @return 0, since the size varies
	 */
	public int getSize()
	{
		return 0;
	}

	/**
	 * Frames the bytes of a value.
	 * @return the framed bytes, or null if they cannot be framed
	 */
	public abstract byte[] packageBytes(IRecord record, byte[] byteArray);

	/**
	 * Takes the framed value that starts at offset out of the bytes.
	 * @return the bytes of the value and the number of bytes consumed, framing included
	 */
	public abstract TypeData retrieveBytes(IRecord record, byte[] byteArray, int offset);
}
