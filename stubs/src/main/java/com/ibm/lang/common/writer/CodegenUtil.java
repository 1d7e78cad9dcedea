// Stand-in for the language writer library's CodegenUtil (IDE host library, not available here):
// names, compilation units and class paths in the workspace, and the reading of schema appinfo.
package com.ibm.lang.common.writer;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.etools.marshall.RecordBytes;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.lang.model.SourceVersion;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jface.text.Document;
import org.eclipse.text.edits.TextEdit;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class CodegenUtil
{
	private CodegenUtil()
	{
	}

	/**
	 * @return the name with its first letter in upper case, for example order gives Order
	 */
	public static String getUppercaseName(String name)
	{
		if (name == null || name.isEmpty())
			return name;
		int first = name.codePointAt(0);
		return new StringBuilder().appendCodePoint(Character.toUpperCase(first)).append(name.substring(Character.charCount(first))).toString();
	}

	/**
	 * @return a legal Java identifier, not a keyword, with its first letter in lower case, for
	 * example OrderData gives orderData and Int gives int_
	 */
	public static String getParameterName(String name)
	{
		StringBuilder sb = new StringBuilder();
		name.codePoints().forEach(c -> sb.appendCodePoint(Character.isJavaIdentifierPart(c) ? (sb.length() == 0 ? Character.toLowerCase(c) : c) : '_'));
		String result = sb.length() > 0 && Character.isJavaIdentifierStart(sb.codePointAt(0)) ? sb.toString() : "_" + sb; //$NON-NLS-1$
		return SourceVersion.isName(result) ? result : result + "_"; //$NON-NLS-1$
	}

	/**
	 * @return the name of the unit's package, "" for the default package
	 */
	public static String getPackageName(ICompilationUnit cu)
	{
		IJavaElement parent = cu.getParent();
		return parent instanceof IPackageFragment ? parent.getElementName() : ""; //$NON-NLS-1$
	}

	/**
	 * @return the unit's name without .java
	 */
	public static String getClassName(ICompilationUnit cu)
	{
		String name = cu.getElementName();
		return name.endsWith(".java") ? name.substring(0, name.length() - 5) : name; //$NON-NLS-1$
	}

	/**
	 * Creates the package in the project's source folder.
	 * @return the handle of the unit named after the class in that package, or null when the project has no source folder
	 */
	public static ICompilationUnit createCompilationUnit(IJavaProject project, String packageName, String className, IEnvironment env) throws BaseException
	{
		try
		{
			IPackageFragmentRoot root = getSourcePackage(project);
			if (root == null)
				return null;
			IPackageFragment pkg = root.createPackageFragment(packageName, true, monitor(env));
			return pkg.getCompilationUnit(className + ".java"); //$NON-NLS-1$
		}
		catch (JavaModelException exc)
		{
			throw new BaseException(exc.getStatus());
		}
	}

	/**
	 * Runs the emitter's generate(Object) on the adapter, formats the source and writes and saves it as the unit.
	 */
	public static void generate(ICompilationUnit cu, Object emitter, Object adapter, IEnvironment env) throws BaseException
	{
		try
		{
			String source = (String) emitter.getClass().getMethod("generate", Object.class).invoke(emitter, adapter); //$NON-NLS-1$
			Document doc = new Document(source);
			TextEdit edit = ToolFactory.createCodeFormatter(cu.getJavaProject().getOptions(true)).format(CodeFormatter.K_COMPILATION_UNIT, source, 0, source.length(), 0, null);
			if (edit != null)
				edit.apply(doc);
			IPackageFragment pkg = (IPackageFragment) cu.getParent();
			pkg.createCompilationUnit(cu.getElementName(), doc.get(), true, monitor(env));
		}
		catch (CoreException exc)
		{
			throw new BaseException(exc.getStatus());
		}
		catch (Exception exc)
		{
			Throwable cause = exc.getCause() != null ? exc.getCause() : exc;
			throw BaseException.createException(cause.getLocalizedMessage(), cause);
		}
	}

	/**
	 * Parses the unit, lets the visitor change the tree and writes the change back into the unit's buffer. A
	 * working copy is left unsaved, any other unit is saved.
	 */
	@SuppressWarnings("deprecation")
	public static void modifyJavaSource(ICompilationUnit cu, ASTVisitor visitor) throws CoreException
	{
		Document doc = new Document(cu.getSource());
		ASTParser parser = ASTParser.newParser(AST.JLS3);
		parser.setSource(doc.get().toCharArray());
		CompilationUnit astCU = (CompilationUnit) parser.createAST(null);
		astCU.recordModifications();
		astCU.accept(visitor);
		try
		{
			astCU.rewrite(doc, cu.getJavaProject().getOptions(true)).apply(doc);
		}
		catch (Exception exc)
		{
			throw BaseException.createException(exc.getLocalizedMessage(), exc);
		}
		cu.getBuffer().setContents(doc.get());
		if (!cu.isWorkingCopy())
			cu.save(null, true);
	}

	/**
	 * Adds the builder to the project's build specification unless it is there.
	 */
	public static void addBuilderToProject(IProject project, String builderId, IEnvironment env) throws BaseException
	{
		try
		{
			IProjectDescription description = project.getDescription();
			ICommand[] commands = description.getBuildSpec();
			for (ICommand command : commands)
				if (builderId.equals(command.getBuilderName()))
					return;
			ICommand command = description.newCommand();
			command.setBuilderName(builderId);
			ICommand[] newCommands = Arrays.copyOf(commands, commands.length + 1);
			newCommands[commands.length] = command;
			description.setBuildSpec(newCommands);
			project.setDescription(description, monitor(env));
		}
		catch (CoreException exc)
		{
			throw new BaseException(exc.getStatus());
		}
	}

	/**
	 * Adds what the generated classes need to compile: the JDK, the connector API and the marshalling runtime,
	 * each as a library found from where its classes are loaded.
	 */
	public static void addWebsphereContainerToClasspath(IJavaProject project, IEnvironment env) throws BaseException
	{
		List<String> paths = new ArrayList<String>();
		paths.add(System.getProperty("java.home") + "/lib/jrt-fs.jar"); //$NON-NLS-1$ //$NON-NLS-2$
		for (Class<?> runtimeClass : new Class<?>[] { javax.resource.cci.Record.class, RecordBytes.class })
		{
			try
			{
				paths.add(new File(runtimeClass.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
			}
			catch (Exception exc)
			{
				throw BaseException.createException(exc.getLocalizedMessage(), exc);
			}
		}
		for (String path : paths)
			addClasspathEntry(project, JavaCore.newLibraryEntry(new Path(path), null, null), env);
	}

	/**
	 * Adds the required project to the target's class path unless it is the target itself or is already there.
	 */
	public static void addProjectToClassPath(IJavaProject target, IProject required, IEnvironment env) throws BaseException
	{
		if (!required.equals(target.getProject()))
			addClasspathEntry(target, JavaCore.newProjectEntry(required.getFullPath()), env);
	}

	private static void addClasspathEntry(IJavaProject project, IClasspathEntry entry, IEnvironment env) throws BaseException
	{
		try
		{
			IClasspathEntry[] entries = project.getRawClasspath();
			for (IClasspathEntry existing : entries)
				if (existing.getEntryKind() == entry.getEntryKind() && existing.getPath().equals(entry.getPath()))
					return;
			IClasspathEntry[] newEntries = Arrays.copyOf(entries, entries.length + 1);
			newEntries[entries.length] = entry;
			project.setRawClasspath(newEntries, monitor(env));
		}
		catch (JavaModelException exc)
		{
			throw new BaseException(exc.getStatus());
		}
	}

	/**
	 * @return the project's first source folder, or null when it has none
	 */
	public static IPackageFragmentRoot getSourcePackage(IJavaProject project) throws JavaModelException
	{
		for (IPackageFragmentRoot root : project.getPackageFragmentRoots())
			if (root.getKind() == IPackageFragmentRoot.K_SOURCE)
				return root;
		return null;
	}

	/**
	 * @return the top-level nodes of the fragment, which may have several elements and no root, or null when it
	 * does not parse
	 */
	public static NodeList parseXMLFragment(String xml, IEnvironment env)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<fragment>" + xml + "</fragment>"))) //$NON-NLS-1$ //$NON-NLS-2$
					.getDocumentElement().getChildNodes();
		}
		catch (Exception exc)
		{
			return null;
		}
	}

	/**
	 * @return the element's text without surrounding white space
	 */
	public static String getElementText(Element element)
	{
		return element.getTextContent().trim();
	}

	/**
	 * Reads a level88 element: its name attribute made a Java name, and its value attribute ("" when absent).
	 */
	public static Level88 getLevel88Text(Element element)
	{
		return new Level88(null, NamingUtils.getJavaNameFromXMLName(element.getAttribute("name")), element.getAttribute("value")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static IProgressMonitor monitor(IEnvironment env)
	{
		return env == null ? new NullProgressMonitor() : env.getProgressMonitor();
	}
}
