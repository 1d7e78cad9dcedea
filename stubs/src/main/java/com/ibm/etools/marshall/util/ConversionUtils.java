// Stand-in for the marshalling runtime's ConversionUtils (IDE host runtime library, not available here):
// only the member that the generated data binding classes call.
package com.ibm.etools.marshall.util;

public class ConversionUtils
{
	/**
	 * Appends a hexadecimal dump of the bytes, 16 to a line, each line led by its offset.
	 */
	public static void dumpBytes(StringBuffer sb, byte[] bytes)
	{
		if (bytes == null)
			return;
		for (int i = 0; i < bytes.length; i++)
		{
			if (i % 16 == 0)
				sb.append(i == 0 ? "" : "\n").append(String.format("%08X:", i)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			sb.append(String.format(" %02X", bytes[i] & 0xFF)); //$NON-NLS-1$
		}
	}
}
