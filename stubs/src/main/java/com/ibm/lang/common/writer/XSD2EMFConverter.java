// Stand-in for the language writer library's XSD2EMFConverter (IDE host library, not available here):
// the EMF XSD to Ecore builder.
package com.ibm.lang.common.writer;

import com.ibm.adapter.framework.BaseException;

import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.ecore.XSDEcoreBuilder;

public class XSD2EMFConverter
{
	/**
	 * Builds the Ecore model of the schema. The builder turns each xsd:appinfo with a source, such as the
	 * importers' "http://www.wsadie.com/appinfo", into an annotation of that source on the element's feature,
	 * its content the "appinfo" detail.
	 */
	public XSDEcoreBuilder convertXSDToEMF(XSDSchema schema) throws BaseException
	{
		XSDEcoreBuilder builder = new XSDEcoreBuilder();
		builder.generate(schema);
		return builder;
	}
}
