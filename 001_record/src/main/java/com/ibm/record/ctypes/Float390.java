package com.ibm.record.ctypes;

import java.io.IOException;

/**
 * Conversions between Java (IEEE) floating point values and the S/390
 * hexadecimal floating point format: a sign bit, a 7-bit exponent of 16 in
 * excess-64 notation and a fraction of 24 bits (short form) or 56 bits (long
 * form), normalized so that its first hexadecimal digit is not 0. Zero is all
 * zero bits. Values are rounded to the nearest fraction; a value too small
 * for the format becomes zero, and one too large fails with IOException.
 */
public class Float390
{
	private Float390()
	{
	}

	/**
	 * @return the S/390 long (64-bit) image of the double
	 * @exception IOException if the value is NaN, infinite or beyond the S/390 range
	 */
	public static long doubleToS390LongBits(double value) throws IOException
	{
		return toS390Bits(value, 56);
	}

	/**
	 * @return the double for the S/390 long (64-bit) image
	 */
	public static double longS390BitsToDouble(long bits) throws IOException
	{
		return fromS390Bits(bits, 56);
	}

	/**
	 * @return the S/390 short (32-bit) image of the float
	 * @exception IOException if the value is NaN or infinite
	 */
	public static int floatToS390IntBits(float value) throws IOException
	{
		return (int) toS390Bits(value, 24);
	}

	/**
	 * @return the float for the S/390 short (32-bit) image
	 * @exception IOException if the value lies beyond the float range
	 */
	public static float intS390BitsToFloat(int bits) throws IOException
	{
		float value = (float) fromS390Bits(bits & 0xFFFFFFFFL, 24);
		if (Float.isInfinite(value))
			throw new IOException(Integer.toHexString(bits));
		return value;
	}

	/**
	 * Encodes value with a fraction of fractionBits bits.
	 */
	private static long toS390Bits(double value, int fractionBits) throws IOException
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
			throw new IOException(Double.toString(value));
		double abs = Math.abs(value);
		// below the smallest normalized value, 16**-65
		if (abs < Math.scalb(1.0, -260))
			return 0;
		int binaryExponent = Math.getExponent(abs);
		long mantissa = (Double.doubleToLongBits(abs) & 0xFFFFFFFFFFFFFL) | (1L << 52);
		// abs lies in [16**(hexExponent-1), 16**hexExponent)
		int hexExponent = Math.floorDiv(binaryExponent, 4) + 1;
		int shift = binaryExponent - 52 + fractionBits - 4 * hexExponent;
		long fraction;
		if (shift >= 0)
			fraction = mantissa << shift;
		else
		{
			fraction = (mantissa + (1L << (-shift - 1))) >> -shift;
			if (fraction == 1L << fractionBits)
			{
				fraction >>= 4;
				++hexExponent;
			}
		}
		int exponent = hexExponent + 64;
		if (exponent > 127)
			throw new IOException(Double.toString(value));
		if (exponent < 0)
			return 0;
		long sign = value < 0 ? 1L << (fractionBits + 7) : 0;
		return sign | ((long) exponent << fractionBits) | fraction;
	}

	/**
	 * Decodes an image with a fraction of fractionBits bits.
	 */
	private static double fromS390Bits(long bits, int fractionBits)
	{
		long fraction = bits & ((1L << fractionBits) - 1);
		int exponent = (int) (bits >>> fractionBits) & 0x7F;
		double value = Math.scalb((double) fraction, 4 * (exponent - 64) - fractionBits);
		return ((bits >>> (fractionBits + 7)) & 1) != 0 ? -value : value;
	}
}
