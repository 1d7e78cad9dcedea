package com.ibm.record.ctypes;

import com.ibm.record.BasicRecordAttributes;
import com.ibm.record.IRecord;
import com.ibm.record.RecordConversionUnsupportedException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Conversions between Java primitives and their big-endian byte images, as
 * the C types store them, and the byte helpers the C types share.
 */
public class CTypeUtil
{
	private CTypeUtil()
	{
	}

	/**
	 * @return the 2 big-endian bytes of the short
	 */
	public static byte[] convertToByte(short value)
	{
		return toBytes(value, 2);
	}

	/**
	 * @return the 4 big-endian bytes of the int
	 */
	public static byte[] convertToByte(int value)
	{
		return toBytes(value, 4);
	}

	/**
	 * @return the 8 big-endian bytes of the long
	 */
	public static byte[] convertToByte(long value)
	{
		return toBytes(value, 8);
	}

	/**
	 * @return the 4 big-endian bytes of the IEEE single precision image of the float
	 */
	public static byte[] convertToByte(float value)
	{
		return toBytes(Float.floatToIntBits(value), 4);
	}

	/**
	 * @return the 8 big-endian bytes of the IEEE double precision image of the double
	 */
	public static byte[] convertToByte(double value)
	{
		return toBytes(Double.doubleToLongBits(value), 8);
	}

	/**
	 * Reads a big-endian short from the first 2 bytes.
	 */
	public static short convertFromByteToShort(byte[] bytes)
	{
		return (short) fromBytes(bytes, 2);
	}

	/**
	 * Reads a big-endian int from the first 4 bytes.
	 */
	public static int convertFromByteToInt(byte[] bytes)
	{
		return (int) fromBytes(bytes, 4);
	}

	/**
	 * Reads a big-endian long from the first 8 bytes.
	 */
	public static long convertFromByteToLong(byte[] bytes)
	{
		return fromBytes(bytes, 8);
	}

	/**
	 * Reads an IEEE float from the first 4 bytes, big-endian.
	 */
	public static float convertFromByteToFloat(byte[] bytes)
	{
		return Float.intBitsToFloat(convertFromByteToInt(bytes));
	}

	/**
	 * Reads an IEEE double from the first 8 bytes, big-endian.
	 */
	public static double convertFromByteToDouble(byte[] bytes)
	{
		return Double.longBitsToDouble(convertFromByteToLong(bytes));
	}

	/**
	 * Reverses the order of the bytes in place, turning a big-endian image
	 * into a little-endian one and back.
	 */
	public static void endianSwap(byte[] bytes)
	{
		for (int i = 0, j = bytes.length - 1; i < j; ++i, --j)
		{
			byte b = bytes[i];
			bytes[i] = bytes[j];
			bytes[j] = b;
		}
	}

	/**
	 * Sets length bytes of dest, from offset on, to value.
	 */
	public static void fillBytes(byte value, byte[] dest, int offset, int length)
	{
		Arrays.fill(dest, offset, offset + length, value);
	}

	/**
	 * Puts big-endian bytes into the byte order of the record, and back: swaps
	 * them in place when its CLanguageRecordAttributes give endian 1.
	 */
	static byte[] toRecordOrder(IRecord record, byte[] bytes)
	{
		if (((CLanguageRecordAttributes) record.getRecordAttributes()).getEndian() == 1)
			endianSwap(bytes);
		return bytes;
	}

	/**
	 * @return the size-byte image of the integer in the byte order of the record
	 */
	static byte[] toRecordBytes(IRecord record, long value, int size)
	{
		return toRecordOrder(record, toBytes(value, size));
	}

	/**
	 * Reads a signed size-byte integer, in the byte order of the record, from
	 * bytes at offset. The array itself is left as it is.
	 */
	static long fromRecordBytes(IRecord record, byte[] bytes, int offset, int size)
	{
		long value = fromBytes(toRecordOrder(record, Arrays.copyOfRange(bytes, offset, offset + size)), size);
		return value << (64 - 8 * size) >> (64 - 8 * size);
	}

	/**
	 * @return the text encoded in the code page of the record
	 * @exception RecordConversionUnsupportedException if the code page is unknown
	 */
	static byte[] encode(IRecord record, String value) throws RecordConversionUnsupportedException
	{
		try
		{
			return value.getBytes(((BasicRecordAttributes) record.getRecordAttributes()).getCodePage());
		}
		catch (UnsupportedEncodingException exc)
		{
			throw new RecordConversionUnsupportedException(exc.getMessage());
		}
	}

	/**
	 * @return the text of length bytes at offset, decoded in the code page of the record
	 * @exception RecordConversionUnsupportedException if the code page is unknown
	 */
	static String decode(IRecord record, byte[] bytes, int offset, int length) throws RecordConversionUnsupportedException
	{
		try
		{
			return new String(bytes, offset, length, ((BasicRecordAttributes) record.getRecordAttributes()).getCodePage());
		}
		catch (UnsupportedEncodingException exc)
		{
			throw new RecordConversionUnsupportedException(exc.getMessage());
		}
	}

	private static byte[] toBytes(long value, int size)
	{
		byte[] bytes = new byte[size];
		for (int i = size - 1; i >= 0; --i, value >>= 8)
			bytes[i] = (byte) value;
		return bytes;
	}

	private static long fromBytes(byte[] bytes, int size)
	{
		long value = 0;
		for (int i = 0; i < size; ++i)
			value = (value << 8) | (bytes[i] & 0xFF);
		return value;
	}
}
