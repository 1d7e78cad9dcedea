// Stand-in for the adapter framework's QNameHelper (IDE adapter framework, not available here).
package com.ibm.adapter.framework.util;

import javax.xml.namespace.QName;

public class QNameHelper
{
	public static QName createQName(String namespace, String localPart)
	{
		return new QName(namespace, localPart);
	}
}
