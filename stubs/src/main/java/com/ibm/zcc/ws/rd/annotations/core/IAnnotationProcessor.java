// Stand-in for the annotations framework's IAnnotationProcessor (the IDE's Javadoc tag framework, not available here):
// what a handler calls on the annotation builder that drives it.
package com.ibm.zcc.ws.rd.annotations.core;

import com.ibm.zcc.ws.rd.annotations.util.JavaSourceContainer;

public interface IAnnotationProcessor
{
	/**
	 * Registers the TagData class built for a type tag of the handler's tag set.
	 */
	void mapTypeTagToModel(AnnotationTagHandler handler, String tagName, Class<? extends TypeTagData> tagClass) throws TagProcessingException;

	/**
	 * Registers the TagData class built for a method tag of the handler's tag set.
	 */
	void mapMethodTagToModel(AnnotationTagHandler handler, String tagName, Class<? extends MethodTagData> tagClass) throws TagProcessingException;

	/**
	 * Writes the source into its destination folder.
	 */
	void generateResource(JavaSourceContainer source) throws TagProcessingException;
}
