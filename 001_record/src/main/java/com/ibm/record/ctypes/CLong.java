package com.ibm.record.ctypes;

/**
 * JavaBean version of the C type long: a 4-byte integer held as a Java int,
 * stored as CInt stores it.
 * size = 4
 * alignment hint = 4
 */
public class CLong extends CInt
{
	static final long serialVersionUID = 4402817553072614091L;
}
