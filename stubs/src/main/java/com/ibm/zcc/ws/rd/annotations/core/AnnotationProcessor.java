// Stand-in for the IDE's annotation builder (the Javadoc tag processor of the annotations framework, not available
// here). The host stand-in starts it with build(IJavaProject, AnnotationTagHandler): it parses every Java source of
// the project, hands each tag of the handler's tag set on a type or a method to the handler, reports the errors the
// tags gathered and writes the sources the handler generates.
package com.ibm.zcc.ws.rd.annotations.core;

import com.ibm.zcc.ws.rd.annotations.util.JavaSourceContainer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.Javadoc;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.TypeDeclaration;

public class AnnotationProcessor implements IAnnotationProcessor
{
	/** A block tag at the start of a Javadoc line; group 1 is its name without '@'. */
	private static final Pattern TAG = Pattern.compile("(?m)^[\\s*]*@(\\S+)"); //$NON-NLS-1$
	/** The next attribute name="value" of a tag; the raw value may run over lines. */
	private static final Pattern ATTR = Pattern.compile("\\G[\\s*]*([\\w.-]+)\\s*=\\s*\"([^\"]*)\""); //$NON-NLS-1$

	/** The tag classes each handler registered; kept across builds, as a handler registers on its first build only. */
	private static final Map<AnnotationTagHandler, Map<String, Class<? extends TagData>>> MAPPINGS = new WeakHashMap<AnnotationTagHandler, Map<String, Class<? extends TagData>>>();

	private final AnnotationTagHandler handler_;
	/** The source files still to process in this build. */
	private final List<IFile> pending_ = new ArrayList<IFile>();

	private AnnotationProcessor(AnnotationTagHandler handler)
	{
		handler_ = handler;
	}

	/**
	 * Runs one build of the handler over every source file of the project.
	 * @return the errors: those the tags gathered with addErr, and the messages of TagProcessingExceptions
	 */
	public static List<String> build(IJavaProject project, AnnotationTagHandler handler) throws CoreException
	{
		AnnotationProcessor ap = new AnnotationProcessor(handler);
		List<String> errors = new ArrayList<String>();
		try
		{
			handler.beginBuild(ap, project.getProject());
			for (IPackageFragmentRoot root : project.getPackageFragmentRoots())
				if (root.getKind() == IPackageFragmentRoot.K_SOURCE)
					for (IJavaElement pkg : root.getChildren())
						for (ICompilationUnit unit : ((IPackageFragment) pkg).getCompilationUnits())
							ap.pending_.add((IFile) unit.getResource());
			while (!ap.pending_.isEmpty())
				ap.process(ap.pending_.remove(0), errors);
			handler.endBuild(project.getProject());
		}
		catch (TagProcessingException exc)
		{
			errors.add(exc.getMessage());
		}
		return errors;
	}

	private void process(IFile file, List<String> errors) throws CoreException
	{
		ICompilationUnit unit = JavaCore.createCompilationUnitFrom(file);
		String source = unit.getSource();
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setSource(unit);
		CompilationUnit ast = (CompilationUnit) parser.createAST(null);
		List<TagData> tags = new ArrayList<TagData>();
		try
		{
			handler_.beginResource(file);
			for (Object node : ast.types())
			{
				if (!(node instanceof TypeDeclaration))
					continue;
				TypeDeclaration type = (TypeDeclaration) node;
				readTags(type, source, file, tags);
				for (MethodDeclaration method : type.getMethods())
					readTags(method, source, file, tags);
			}
			handler_.endResource(file);
		}
		catch (TagProcessingException exc)
		{
			errors.add(file.getFullPath() + ": " + exc.getMessage()); //$NON-NLS-1$
		}
		for (TagData tag : tags)
			for (String error : tag.errors_)
				errors.add(file.getFullPath() + ": @" + tag.getName() + ": " + error); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Builds the data of each tag of the handler's tag set in the declaration's Javadoc, through the class registered
	 * for it or as a plain TypeTagData/MethodTagData, and hands it to the handler.
	 */
	private void readTags(BodyDeclaration decl, String source, IFile file, List<TagData> tags) throws TagProcessingException
	{
		Javadoc doc = decl.getJavadoc();
		if (doc == null)
			return;
		boolean isType = decl instanceof TypeDeclaration;
		Class<? extends TagData> plain = isType ? TypeTagData.class : MethodTagData.class;
		Map<String, Class<? extends TagData>> mapped = MAPPINGS.getOrDefault(handler_, new HashMap<String, Class<? extends TagData>>());
		// the comment without "/**" and "*/"
		String text = source.substring(doc.getStartPosition() + 3, doc.getStartPosition() + doc.getLength() - 2);
		Matcher tag = TAG.matcher(text);
		int from = 0;
		while (tag.find(from))
		{
			String name = tag.group(1);
			Map<String, String> attrs = new HashMap<String, String>();
			Matcher attr = ATTR.matcher(text).region(tag.end(), text.length());
			from = tag.end();
			while (attr.find())
			{
				attrs.put(attr.group(1), attr.group(2));
				from = attr.end();
			}
			if (!inTagSet(name, mapped))
				continue;
			Class<? extends TagData> tagClass = mapped.get(name);
			if (tagClass == null || !plain.isAssignableFrom(tagClass))
				tagClass = plain;
			TagData data;
			try
			{
				data = tagClass.getConstructor(String.class, Map.class, isType ? TypeDeclaration.class : MethodDeclaration.class).newInstance(name, attrs, decl);
			}
			catch (ReflectiveOperationException exc)
			{
				TagProcessingException newExc = new TagProcessingException(exc.toString());
				newExc.initCause(exc);
				throw newExc;
			}
			data.resource_ = file;
			tags.add(data);
			if (isType)
				handler_.handleTag((TypeTagData) data, file);
			else
				handler_.handleTag((MethodTagData) data, file);
		}
	}

	/**
	 * True when the tag belongs to a tag set of the handler: the part before the first '.' of a registered name.
	 */
	private static boolean inTagSet(String name, Map<String, Class<? extends TagData>> mapped)
	{
		for (String mappedName : mapped.keySet())
		{
			int dot = mappedName.indexOf('.');
			if (name.equals(mappedName) || (dot > 0 && name.startsWith(mappedName.substring(0, dot + 1))))
				return true;
		}
		return false;
	}

	public void mapTypeTagToModel(AnnotationTagHandler handler, String tagName, Class<? extends TypeTagData> tagClass)
	{
		MAPPINGS.computeIfAbsent(handler, h -> new HashMap<String, Class<? extends TagData>>()).put(tagName, tagClass);
	}

	public void mapMethodTagToModel(AnnotationTagHandler handler, String tagName, Class<? extends MethodTagData> tagClass)
	{
		MAPPINGS.computeIfAbsent(handler, h -> new HashMap<String, Class<? extends TagData>>()).put(tagName, tagClass);
	}

	/**
	 * Writes the source to its package path below the destination folder, and processes that file again in this
	 * build when the container asks for a rebuild.
	 */
	public void generateResource(JavaSourceContainer source) throws TagProcessingException
	{
		String name = source.getQualifiedName();
		int dot = name.lastIndexOf('.');
		IPath path = new Path(name.substring(dot + 1) + ".java"); //$NON-NLS-1$
		if (dot > 0)
			path = new Path(name.substring(0, dot).replace('.', '/')).append(path);
		IFolder folder = source.getDestinationFolder();
		IFile file = folder.getFile(path);
		try
		{
			for (int i = 1; i < path.segmentCount(); i++)
				if (!folder.getFolder(path.uptoSegment(i)).exists())
					folder.getFolder(path.uptoSegment(i)).create(true, true, null);
			String charset = file.exists() ? file.getCharset() : folder.getDefaultCharset();
			InputStream contents = new ByteArrayInputStream(source.getSource().getBytes(Charset.forName(charset)));
			if (file.exists())
				file.setContents(contents, true, false, null);
			else
				file.create(contents, true, null);
		}
		catch (CoreException exc)
		{
			TagProcessingException newExc = new TagProcessingException(exc.getMessage());
			newExc.initCause(exc);
			throw newExc;
		}
		if (source.needsRebuild() && !pending_.contains(file))
			pending_.add(file);
	}
}
