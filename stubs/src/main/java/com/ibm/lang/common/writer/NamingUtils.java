// Stand-in for the language writer library's NamingUtils (IDE host library, not available here).
// Names are made the way the EMF XSD to Ecore builder makes them, so that they agree with its features.
package com.ibm.lang.common.writer;

import org.eclipse.xsd.ecore.NameMangler;

public class NamingUtils
{
	private static final Mangler mangler_ = new Mangler();

	private static class Mangler extends NameMangler
	{
		String javaName(String xmlName)
		{
			return validName(xmlName, true);
		}
	}

	/**
	 * @return a Java type name for the XML name, for example CUST-REC gives CUSTREC
	 */
	public static String getJavaClassNameFromXMLName(String xmlName)
	{
		return getJavaNameFromXMLName(xmlName);
	}

	/**
	 * @return the XML name as the builder names its feature, with the first letter in upper case,
	 * for example CUST-AMOUNT gives CUSTAMOUNT, sub-rec gives SubRec
	 */
	public static String getJavaNameFromXMLName(String xmlName)
	{
		return mangler_.javaName(xmlName);
	}

	/**
	 * @return a namespace whose reversed host is the package, for example a.b gives http://b.a/
	 */
	public static String getXSDNamespaceFromPackageName(String packageName)
	{
		String[] segments = packageName.split("\\."); //$NON-NLS-1$
		StringBuilder sb = new StringBuilder("http://"); //$NON-NLS-1$
		for (int i = segments.length - 1; i >= 0; i--)
			sb.append(segments[i]).append(i == 0 ? "/" : "."); //$NON-NLS-1$ //$NON-NLS-2$
		return sb.toString();
	}
}
