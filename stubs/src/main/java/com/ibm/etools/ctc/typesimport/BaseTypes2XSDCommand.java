/*
 * Stand-in for the IDE host's shared part of its language-to-XSD types import commands: builds,
 * with org.eclipse.xsd, one schema with a named complex type per record and per group or struct,
 * local elements with the simple types and facets that give the record's Java types, the
 * xsd:appinfo that carries COBOL specifics, and the type descriptor of each type and element
 * (see InstanceTDBase for what the sizes and offsets mean). The language commands lay out the
 * imported model.
 */
package com.ibm.etools.ctc.typesimport;

import com.ibm.adapter.typesimport.api.ITypesImportCommand;
import com.ibm.etools.typedescriptor.AggregateInstanceTD;
import com.ibm.etools.typedescriptor.ArrayTD;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.etools.typedescriptor.PlatformCompilerInfo;
import com.ibm.etools.typedescriptor.TypeDescriptorFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDCompositor;
import org.eclipse.xsd.XSDConstrainingFacet;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDNamedComponent;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.util.XSDConstants;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.w3c.dom.Element;

public abstract class BaseTypes2XSDCommand implements ITypesImportCommand {
	/** Source of the xsd:appinfo that the writer reads. */
	public static final String APPINFO_SOURCE = "http://www.wsadie.com/appinfo";

	protected static final XSDFactory FACTORY = XSDFactory.eINSTANCE;

	private String namespace_ = null;
	private List<?> types_ = new ArrayList<Object>();
	private IFile schemaFile_ = null;
	private ResourceSet resourceSet_ = null;
	private boolean overwriteTypes_ = false;
	private String xsdTypeName_ = null;
	protected int generationStyle_ = 0;
	private XSDSchema schema_ = null;
	private final Set<String> typeNames_ = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, XSDComplexTypeDefinition> xsdTypes_ = new LinkedHashMap<String, XSDComplexTypeDefinition>();
	private final Map<XSDNamedComponent, InstanceTDBase> tdMap_ = new LinkedHashMap<XSDNamedComponent, InstanceTDBase>();
	private final Map<XSDElementDeclaration, List<String[]>> appInfo_ = new LinkedHashMap<XSDElementDeclaration, List<String[]>>();
	private final Map<XSDComplexTypeDefinition, Set<String>> elementNames_ = new HashMap<XSDComplexTypeDefinition, Set<String>>();

	public void setSchemaTargetNS(String namespace) {
		namespace_ = namespace;
	}

	public void setTypes(List<?> types) {
		types_ = types;
	}

	public void setSchemaFile(IFile schemaFile) {
		schemaFile_ = schemaFile;
	}

	public void setModelResourceSet(ResourceSet resourceSet) {
		resourceSet_ = resourceSet;
	}

	public void setOverwriteTypes(boolean overwrite) {
		overwriteTypes_ = overwrite;
	}

	public void setXSDTypeName(String name) {
		xsdTypeName_ = name;
	}

	public void setVAJGenerationStyle(int style) {
		generationStyle_ = style;
	}

	/** The types are always made as named complex types with local elements. */
	public void setGenerateFlat(boolean flat) {
	}

	public Map<String, XSDComplexTypeDefinition> getXSDTypes() {
		return xsdTypes_;
	}

	public Map<XSDNamedComponent, InstanceTDBase> getXSDTypesTdBasePair() {
		return tdMap_;
	}

	/**
	 * Builds the schema from the types (the first one named by setXSDTypeName, the others by their
	 * own names) and writes it to the schema file when one is set.
	 */
	public void createResource(IProgressMonitor monitor) throws Exception {
		schema_ = FACTORY.createXSDSchema();
		schema_.setTargetNamespace(namespace_);
		schema_.setSchemaForSchemaQNamePrefix("xsd");
		schema_.getQNamePrefixToNamespaceMap().put("xsd", XSDConstants.SCHEMA_FOR_SCHEMA_URI_2001);
		schema_.getQNamePrefixToNamespaceMap().put("tns", namespace_);
		ResourceSet resourceSet = resourceSet_ != null ? resourceSet_ : new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xsd", new XSDResourceFactoryImpl());
		URI uri = schemaFile_ != null ? URI.createPlatformResourceURI(schemaFile_.getFullPath().toString(), true)
				: URI.createURI("types.xsd");
		Resource resource = resourceSet.createResource(uri);
		resource.getContents().add(schema_);
		for (int i = 0; i < types_.size(); i++) {
			String name = i == 0 && xsdTypeName_ != null ? xsdTypeName_ : typeName(types_.get(i));
			XSDComplexTypeDefinition type = complexType(name);
			AggregateInstanceTD td = TypeDescriptorFactory.eINSTANCE.createAggregateInstanceTD();
			String size = layOut(types_.get(i), type);
			setSizes(td, "0", size, size);
			td.setPlatformInfo(platformInfo());
			tdMap_.put(type, td);
		}
		schema_.updateElement();
		for (Map.Entry<XSDElementDeclaration, List<String[]>> entry : appInfo_.entrySet()) {
			XSDAnnotation annotation = FACTORY.createXSDAnnotation();
			entry.getKey().setAnnotation(annotation);
			Element appInfo = annotation.createApplicationInformation(APPINFO_SOURCE);
			annotation.getElement().appendChild(appInfo);
			for (String[] tag : entry.getValue()) {
				Element element = appInfo.getOwnerDocument().createElementNS(null, tag[0]);
				for (int i = 1; i + 1 < tag.length; i += 2) {
					element.setAttribute(tag[i], tag[i + 1]);
				}
				if (tag.length % 2 == 0) {
					element.setTextContent(tag[tag.length - 1]);
				}
				appInfo.appendChild(element);
			}
		}
		if (schemaFile_ != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			resource.save(out, null);
			if (!schemaFile_.exists()) {
				schemaFile_.create(new ByteArrayInputStream(out.toByteArray()), true, monitor);
			} else if (overwriteTypes_) {
				schemaFile_.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, monitor);
			}
		}
	}

	/** @return the name of the complex type made for a model element that is not the first type */
	protected abstract String typeName(Object modelElement);

	/**
	 * Adds the elements of a model element to its complex type, with their type descriptors.
	 * @return the size in bytes of one occurrence of the type
	 */
	protected abstract String layOut(Object modelElement, XSDComplexTypeDefinition type) throws Exception;

	/** @return the platform information of the root type descriptor */
	protected abstract PlatformCompilerInfo platformInfo();

	/** @return a new named complex type with an empty sequence, its name made unique */
	protected XSDComplexTypeDefinition complexType(String name) {
		String unique = name;
		for (int i = 1; !typeNames_.add(unique); i++) {
			unique = name + i;
		}
		XSDComplexTypeDefinition type = sequenceType();
		type.setName(unique);
		schema_.getContents().add(type);
		xsdTypes_.put(unique, type);
		return type;
	}

	private XSDComplexTypeDefinition sequenceType() {
		XSDComplexTypeDefinition type = FACTORY.createXSDComplexTypeDefinition();
		XSDModelGroup sequence = FACTORY.createXSDModelGroup();
		sequence.setCompositor(XSDCompositor.SEQUENCE_LITERAL);
		XSDParticle particle = FACTORY.createXSDParticle();
		particle.setContent(sequence);
		type.setContent(particle);
		return type;
	}

	/**
	 * Adds a local element, its name made unique in the type, with the type descriptor td. With
	 * dimensions, the element occurs dims[0] times (at least minOccurs times); each further
	 * dimension is an anonymous complex type whose only element, of the same name, is the next
	 * level.
	 */
	protected XSDElementDeclaration element(XSDComplexTypeDefinition parent, String name, XSDTypeDefinition type,
			InstanceTDBase td, int minOccurs, int... dims) {
		Set<String> names = elementNames_.computeIfAbsent(parent, k -> new TreeSet<String>());
		String unique = name;
		for (int i = 1; !names.add(unique); i++) {
			unique = name + i;
		}
		XSDElementDeclaration element = null;
		XSDComplexTypeDefinition container = parent;
		for (int i = 0; i == 0 || i < dims.length; i++) {
			XSDElementDeclaration level = FACTORY.createXSDElementDeclaration();
			level.setName(unique);
			XSDParticle particle = FACTORY.createXSDParticle();
			particle.setContent(level);
			if (i < dims.length) {
				particle.setMinOccurs(i == 0 ? minOccurs : dims[i]);
				particle.setMaxOccurs(dims[i]);
			}
			((XSDModelGroup) ((XSDParticle) container.getContent()).getContent()).getContents().add(particle);
			element = element == null ? level : element;
			if (i + 1 < dims.length) {
				container = sequenceType();
				level.setAnonymousTypeDefinition(container);
			} else if (type.getName() == null) {
				level.setAnonymousTypeDefinition((XSDSimpleTypeDefinition) type);
			} else {
				level.setTypeDefinition(type);
			}
		}
		tdMap_.put(element, td);
		return element;
	}

	/** @return the built-in simple type of that name, for example int */
	protected XSDSimpleTypeDefinition builtIn(String name) {
		return schema_.getSchemaForSchema().resolveSimpleTypeDefinition(name);
	}

	/**
	 * @return an anonymous restriction of a built-in type, with facets given as name and value
	 * pairs: maxLength, totalDigits, fractionDigits, minInclusive
	 */
	protected XSDSimpleTypeDefinition restriction(String base, String... facets) {
		XSDSimpleTypeDefinition type = FACTORY.createXSDSimpleTypeDefinition();
		type.setBaseTypeDefinition(builtIn(base));
		for (int i = 0; i < facets.length; i += 2) {
			XSDConstrainingFacet facet = facets[i].equals("maxLength") ? FACTORY.createXSDMaxLengthFacet()
					: facets[i].equals("totalDigits") ? FACTORY.createXSDTotalDigitsFacet()
					: facets[i].equals("fractionDigits") ? FACTORY.createXSDFractionDigitsFacet()
					: FACTORY.createXSDMinInclusiveFacet();
			facet.setLexicalValue(facets[i + 1]);
			type.getFacetContents().add(facet);
		}
		return type;
	}

	/**
	 * Adds an element to the xsd:appinfo of a declaration: its tag name, then attribute name and
	 * value pairs, then, when the count of the rest is odd, its text.
	 */
	protected void appInfo(XSDElementDeclaration element, String... tag) {
		appInfo_.computeIfAbsent(element, k -> new ArrayList<String[]>()).add(tag);
	}

	/** Sets offset, one occurrence's size and the size of all occurrences, as numbers or formulas. */
	protected static void setSizes(InstanceTDBase td, String offset, String contentSize, String size) {
		td.setOffset(offset);
		td.setContentSize(contentSize);
		td.setSize(size);
	}

	/** Adds an array dimension with lowerBound 1. */
	protected static void addArray(InstanceTDBase td, String upperBound, String stride) {
		ArrayTD array = TypeDescriptorFactory.eINSTANCE.createArrayTD();
		array.setLowerBound("1");
		array.setUpperBound(upperBound);
		array.setStride(stride);
		td.getArrayDescr().add(array);
	}

	/** @return a + b, computed when both are numbers, else the formula add(a,b) */
	protected static String add(String a, String b) {
		return isNumber(a) && isNumber(b) ? Integer.toString(Integer.parseInt(a) + Integer.parseInt(b))
				: a.equals("0") ? b : b.equals("0") ? a : "add(" + a + "," + b + ")";
	}

	/** @return a * b, computed when both are numbers, else the formula mpy(a,b) */
	protected static String mpy(String a, String b) {
		return isNumber(a) && isNumber(b) ? Integer.toString(Integer.parseInt(a) * Integer.parseInt(b))
				: "mpy(" + a + "," + b + ")";
	}

	private static boolean isNumber(String s) {
		return s.matches("[0-9]+");
	}
}
