/*
 * Stand-in for the IDE host's marshalling parameters (com.ibm.etools.marshall.MarshallParms): the
 * character size of a string type descriptor.
 */
package com.ibm.etools.marshall;

import com.ibm.etools.typedescriptor.StringTD;

public class MarshallParms {
	/**
	 * @return the bytes per character: the descriptor's character size when set, else 2 for a
	 * UTF-16 code page, 4 for a UTF-32 code page, else 1.
	 */
	public static int getCharacterSize(StringTD stringTD) {
		if (stringTD.isSetCharacterSize()) {
			return stringTD.getCharacterSize();
		}
		String codepage = stringTD.isSetCodepage() ? stringTD.getCodepage().toUpperCase() : "";
		if (codepage.startsWith("UTF-16") || codepage.startsWith("UTF16") || codepage.equals("UNICODEBIG")
				|| codepage.equals("1200") || codepage.equals("13488")) {
			return 2;
		}
		return codepage.startsWith("UTF-32") || codepage.startsWith("UTF32") ? 4 : 1;
	}
}
