// Stand-in for the annotations framework's AnnotationTagHandler (the IDE's Javadoc tag framework, not available here):
// what the annotation builder calls on a handler of one tag set.
package com.ibm.zcc.ws.rd.annotations.core;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public interface AnnotationTagHandler
{
	void beginBuild(IAnnotationProcessor ap, IProject project) throws TagProcessingException;

	void endBuild(IProject project) throws TagProcessingException;

	void beginResource(IResource res) throws TagProcessingException;

	void endResource(IResource res) throws TagProcessingException;

	void handleTag(FieldTagData fieldTagData, IResource res) throws TagProcessingException;

	void handleTag(MethodTagData methodTagData, IResource res) throws TagProcessingException;

	void handleTag(TypeTagData typeTagData, IResource res) throws TagProcessingException;

	void clean(IProject project) throws TagProcessingException;

	void generatedResourceDeleted(IFile generatedFile, IResource parentResource);

	List getInterrestedProjects(IProject project);

	boolean isInterrestedProject(IProject project);
}
