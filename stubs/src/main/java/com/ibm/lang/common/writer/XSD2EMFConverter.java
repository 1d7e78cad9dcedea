// Stand-in for the language writer library's XSD2EMFConverter (IDE host library, not available here):
// the EMF XSD to Ecore builder, plus each element's appinfo as an annotation of its feature.
package com.ibm.lang.common.writer;

import com.ibm.adapter.framework.BaseException;

import java.io.StringWriter;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.ecore.XSDEcoreBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XSD2EMFConverter
{
	public static final String APPINFO_SOURCE = "http://www.wsadie.com/appinfo"; //$NON-NLS-1$

	/**
	 * Builds the Ecore model of the schema. The content of the xsd:appinfo of each element becomes the "appinfo"
	 * detail of an annotation with source {@link #APPINFO_SOURCE} on the element's feature.
	 */
	public XSDEcoreBuilder convertXSDToEMF(XSDSchema schema) throws BaseException
	{
		XSDEcoreBuilder builder = new XSDEcoreBuilder();
		builder.generate(schema);
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$
			for (Map.Entry<XSDComponent, EModelElement> entry : builder.getXSDComponentToEModelElementMap().entrySet())
			{
				if (!(entry.getKey() instanceof XSDParticle) || !(((XSDParticle) entry.getKey()).getContent() instanceof XSDElementDeclaration)
						|| entry.getValue().getEAnnotation(APPINFO_SOURCE) != null)
					continue;
				XSDAnnotation annotation = ((XSDElementDeclaration) ((XSDParticle) entry.getKey()).getContent()).getAnnotation();
				if (annotation == null || annotation.getApplicationInformation().isEmpty())
					continue;
				StringWriter appinfo = new StringWriter();
				for (Element element : annotation.getApplicationInformation())
					for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
						transformer.transform(new DOMSource(child), new StreamResult(appinfo));
				EAnnotation eAnnotation = EcoreFactory.eINSTANCE.createEAnnotation();
				eAnnotation.setSource(APPINFO_SOURCE);
				eAnnotation.getDetails().put("appinfo", appinfo.toString()); //$NON-NLS-1$
				entry.getValue().getEAnnotations().add(eAnnotation);
			}
		}
		catch (Exception exc)
		{
			throw BaseException.createException(exc.getLocalizedMessage(), exc);
		}
		return builder;
	}
}
