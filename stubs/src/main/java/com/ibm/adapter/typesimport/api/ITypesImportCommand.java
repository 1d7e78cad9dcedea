/*
 * Stand-in for the IDE host's types import API (com.ibm.adapter.typesimport.api.ITypesImportCommand):
 * a command that turns imported language types into an XSD schema and a type descriptor per item.
 */
package com.ibm.adapter.typesimport.api;

import com.ibm.etools.typedescriptor.InstanceTDBase;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDNamedComponent;

public interface ITypesImportCommand {
	void setSchemaTargetNS(String namespace);

	/** @param types the language model elements to import, one type each */
	void setTypes(List<?> types);

	void setSchemaFile(IFile schemaFile);

	void setModelResourceSet(ResourceSet resourceSet);

	void setOverwriteTypes(boolean overwrite);

	/** @param name the name of the complex type made for the first of the types */
	void setXSDTypeName(String name);

	/** @param style 0 default, 1 preserve case, 2 shorten names (for names formed from COBOL names) */
	void setVAJGenerationStyle(int style);

	void setGenerateFlat(boolean flat);

	/** Builds the schema and the type descriptors and writes the schema to the schema file. */
	void createResource(IProgressMonitor monitor) throws Exception;

	/** @return the complex types made, by name */
	Map<String, XSDComplexTypeDefinition> getXSDTypes();

	/** @return the type descriptor of each complex type and element declaration made */
	Map<XSDNamedComponent, InstanceTDBase> getXSDTypesTdBasePair();
}
