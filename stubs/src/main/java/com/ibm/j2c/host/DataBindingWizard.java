// Stand-in for the IDE host's J2C data binding wizard and its annotation builder: it imports a copybook or
// C header, drives the chosen resource writer in the host's order and builds the project headless.
package com.ibm.j2c.host;

import com.ibm.adapter.c.CImportResult;
import com.ibm.adapter.c.MPOCImportResult;
import com.ibm.adapter.cobol.CobolImportResult;
import com.ibm.adapter.cobol.MPOCobolImportResult;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.etools.cobol.COBOLElement;
import com.ibm.etools.cobol.CopybookReader;
import com.ibm.etools.tdlang.CHeaderReader;
import com.ibm.etools.tdlang.TDLangModelElement;
import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyDescriptor;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.spi.BaseNodeProperty;
import com.ibm.propertygroup.spi.BaseSingleValuedProperty;
import com.ibm.propertygroup.spi.BaseTreeProperty;
import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.zcc.ws.rd.annotations.core.AnnotationProcessor;
import com.ibm.zcc.ws.rd.annotations.core.AnnotationTagHandler;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Usage: DataBindingWizard --writer KIND --input FILE [options]
 * <ul>
 * <li>--writer: cobol, c, cobol-mpo, c-mpo, cobol-cics, c-cics, cobol-wola or c-wola</li>
 * <li>--input: the COBOL copybook or C header to import</li>
 * <li>--type NAME: a record (01 level or struct) of the input to bind; may repeat; default: the first
 * record, or every record for the multiple-part and channel writers</li>
 * <li>--java FILE: an existing Java class that a multiple-part or channel binding passes through; may repeat</li>
 * <li>--workspace DIR (default: workspace), --project NAME (default: DataBinding)</li>
 * <li>--package NAME: the package of the generated classes (selected in the project)</li>
 * <li>--class NAME: the name of the generated (wrapper) class</li>
 * <li>--set [N:]NAME=VALUE: any other property of the writer; N selects the N-th part (from 0)</li>
 * <li>--print: print the generated sources</li>
 * </ul>
 */
public class DataBindingWizard
{
	private static final String WRITER_PACKAGE = "com.ibm.record.writer.j2c.wrw."; //$NON-NLS-1$
	private static final String TAG_HANDLER = "com.ibm.record.writer.internal.annotations.TDLangAnnotationHandler"; //$NON-NLS-1$
	private static final Map<String, String> WRITERS = new LinkedHashMap<String, String>();
	static
	{
		WRITERS.put("cobol", "COBOLDataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
		WRITERS.put("c", "CDataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
		WRITERS.put("cobol-mpo", "COBOLMPODataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
		WRITERS.put("c-mpo", "CMPODataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
		WRITERS.put("cobol-cics", "COBOLCICSChannelDataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
		WRITERS.put("c-cics", "CCICSChannelDataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
		WRITERS.put("cobol-wola", "COBOLWolaCICSChannelDataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
		WRITERS.put("c-wola", "CWolaCICSChannelDataBindingWorkspaceResourceWriter"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * What one run of the wizard left: the location the writer returned, the files of the project's
	 * source folder and schema, the annotation builder's errors and the Java problems of the build.
	 */
	public static class Result
	{
		public URI location;
		public List<IFile> files = new ArrayList<IFile>();
		public List<String> builderErrors = new ArrayList<String>();
		public List<String> problems = new ArrayList<String>();
	}

	private String writer_ = null;
	private File input_ = null;
	private List<String> types_ = new ArrayList<String>();
	private List<File> javaFiles_ = new ArrayList<File>();
	private File workspace_ = new File("workspace"); //$NON-NLS-1$
	private String project_ = "DataBinding"; //$NON-NLS-1$
	private String package_ = null;
	private String class_ = null;
	private List<String> settings_ = new ArrayList<String>();
	private boolean print_ = false;

	public static void main(String[] args) throws Exception
	{
		DataBindingWizard wizard = new DataBindingWizard(args);
		int rc = 0;
		try
		{
			HeadlessPlatform.start(wizard.workspace_);
			Result result = wizard.run();
			wizard.report(result, System.out);
			rc = result.builderErrors.isEmpty() && result.problems.isEmpty() ? 0 : 1;
		}
		catch (CoreException e)
		{
			System.err.println(e.getStatus().getMessage());
			rc = 1;
		}
		catch (java.io.IOException | IllegalArgumentException e)
		{
			System.err.println(e.getMessage());
			rc = 1;
		}
		finally
		{
			HeadlessPlatform.stop();
		}
		System.exit(rc);
	}

	public DataBindingWizard(String[] args)
	{
		for (int i = 0; i < args.length; i++)
		{
			String arg = args[i];
			if (arg.equals("--print")) //$NON-NLS-1$
			{
				print_ = true;
				continue;
			}
			if (i + 1 == args.length)
				throw new IllegalArgumentException("Missing value of " + arg); //$NON-NLS-1$
			String value = args[++i];
			switch (arg)
			{
				case "--writer": writer_ = value; break; //$NON-NLS-1$
				case "--input": input_ = new File(value); break; //$NON-NLS-1$
				case "--type": types_.add(value); break; //$NON-NLS-1$
				case "--java": javaFiles_.add(new File(value)); break; //$NON-NLS-1$
				case "--workspace": workspace_ = new File(value); break; //$NON-NLS-1$
				case "--project": project_ = value; break; //$NON-NLS-1$
				case "--package": package_ = value; break; //$NON-NLS-1$
				case "--class": class_ = value; break; //$NON-NLS-1$
				case "--set": settings_.add(value); break; //$NON-NLS-1$
				default: throw new IllegalArgumentException("Unknown option " + arg); //$NON-NLS-1$
			}
		}
		if (!WRITERS.containsKey(writer_) || input_ == null)
			throw new IllegalArgumentException("Usage: --writer " + WRITERS.keySet() + " --input FILE [--type NAME] [--java FILE] [--workspace DIR] [--project NAME] [--package NAME] [--class NAME] [--set [N:]NAME=VALUE] [--print]"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Runs the wizard in the started platform: the project, the import, the writer, then the
	 * annotation builder and the Java build.
	 */
	public Result run() throws Exception
	{
		IProgressMonitor monitor = new NullProgressMonitor();
		IEnvironment env = () -> monitor;
		IJavaProject javaProject = openJavaProject(project_, monitor);
		IProject project = javaProject.getProject();

		// The selection: the package folder when a package is given, else the project
		Object selection = project;
		if (package_ != null)
		{
			IFolder folder = project.getFolder("src/" + package_.replace('.', '/')); //$NON-NLS-1$
			createFolder(folder, monitor);
			selection = folder;
		}

		Result result = new Result();
		IResourceWriter writer = (IResourceWriter) ((IResourceWriter) Class.forName(WRITER_PACKAGE + WRITERS.get(writer_)).getDeclaredConstructor().newInstance()).newInstance();
		writer.initializeContext(new Object[] { selection });
		writer.initialize(env, null);
		IPublishingSet set = writer.createPublishingSet(importTypes(project, monitor));
		IPropertyGroup properties = set.createPublishingProperties();
		if (class_ != null)
			setProperty(properties, JavaClassNameProperty.class, null, class_);
		for (String setting : settings_)
		{
			String scope = setting.contains(":") && setting.indexOf(':') < setting.indexOf('=') ? setting.substring(0, setting.indexOf(':')) : null; //$NON-NLS-1$
			String nameValue = scope == null ? setting : setting.substring(scope.length() + 1);
			IPropertyDescriptor root = scope == null ? properties : part(properties, Integer.parseInt(scope));
			setProperty(root, null, nameValue.substring(0, nameValue.indexOf('=')), nameValue.substring(nameValue.indexOf('=') + 1));
		}
		checkRequired(properties);
		set.applyPublishingProperties(properties);
		result.location = writer.performWrite(env, set);
		writer.close();

		AnnotationTagHandler handler = (AnnotationTagHandler) Class.forName(TAG_HANDLER).getDeclaredConstructor().newInstance();
		result.builderErrors.addAll(AnnotationProcessor.build(javaProject, handler));
		// The writer's own jobs (serialVersionUID) end before the build; the platform's never do
		for (Job job : Job.getJobManager().find(null))
		{
			if (!job.isSystem())
				job.join(60000, monitor);
		}
		project.build(IncrementalProjectBuilder.FULL_BUILD, monitor);
		for (IMarker marker : project.findMarkers(IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER, true, IResource.DEPTH_INFINITE))
		{
			if (marker.getAttribute(IMarker.SEVERITY, 0) == IMarker.SEVERITY_ERROR)
				result.problems.add(marker.getResource().getFullPath() + ":" + marker.getAttribute(IMarker.LINE_NUMBER, 0) + ": " + marker.getAttribute(IMarker.MESSAGE, "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		project.accept(resource -> {
			if (resource instanceof IFile && ("java".equals(resource.getFileExtension()) || "xsd".equals(resource.getFileExtension()))) //$NON-NLS-1$ //$NON-NLS-2$
				result.files.add((IFile) resource);
			return !"bin".equals(resource.getName()); //$NON-NLS-1$
		});
		return result;
	}

	/**
	 * Creates (or opens) a Java project with the source folder src and the output folder bin.
	 */
	public static IJavaProject openJavaProject(String name, IProgressMonitor monitor) throws CoreException
	{
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists())
		{
			project.create(monitor);
			project.open(monitor);
			IProjectDescription description = project.getDescription();
			description.setNatureIds(new String[] { JavaCore.NATURE_ID });
			project.setDescription(description, monitor);
			createFolder(project.getFolder("src"), monitor); //$NON-NLS-1$
			JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFullPath().append("src")) }, //$NON-NLS-1$
					project.getFullPath().append("bin"), monitor); //$NON-NLS-1$
		}
		project.open(monitor);
		return JavaCore.create(project);
	}

	private static void createFolder(IFolder folder, IProgressMonitor monitor) throws CoreException
	{
		if (folder.getParent() instanceof IFolder && !folder.getParent().exists())
			createFolder((IFolder) folder.getParent(), monitor);
		if (!folder.exists())
			folder.create(true, true, monitor);
	}

	/**
	 * The import result the chosen writer takes: one record, or for the multiple-part and channel
	 * writers a list of records and existing Java classes (copied into the project's source folder).
	 */
	private IImportResult importTypes(IProject project, IProgressMonitor monitor) throws Exception
	{
		boolean cobol = writer_.startsWith("cobol"); //$NON-NLS-1$
		Object[] elements = cobol ? (Object[]) CopybookReader.read(input_) : (Object[]) CHeaderReader.read(input_);
		List<Object> chosen = new ArrayList<Object>();
		for (Object element : elements)
		{
			String name = cobol ? ((COBOLElement) element).getName() : ((TDLangModelElement) element).getName();
			if (types_.isEmpty() ? chosen.isEmpty() || writer_.contains("-") : types_.contains(name)) //$NON-NLS-1$
				chosen.add(element);
		}
		if (chosen.isEmpty())
			throw new IllegalArgumentException("No record of " + input_ + " is named " + types_); //$NON-NLS-1$ //$NON-NLS-2$
		if (!writer_.contains("-")) //$NON-NLS-1$
			return cobol ? new CobolImportResult(chosen.get(0)) : new CImportResult(chosen.get(0));
		List<IImportResult> parts = new ArrayList<IImportResult>();
		for (Object element : chosen)
			parts.add(cobol ? new CobolImportResult(element) : new CImportResult(element));
		for (File javaFile : javaFiles_)
		{
			String source = new String(Files.readAllBytes(javaFile.toPath()));
			java.util.regex.Matcher pkg = java.util.regex.Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(source); //$NON-NLS-1$
			IFolder folder = project.getFolder("src/" + (pkg.find() ? pkg.group(1).replace('.', '/') : "")); //$NON-NLS-1$ //$NON-NLS-2$
			createFolder(folder, monitor);
			IFile file = folder.getFile(javaFile.getName());
			if (file.exists())
				file.setContents(new java.io.ByteArrayInputStream(source.getBytes()), true, false, monitor);
			else
				file.create(new java.io.ByteArrayInputStream(source.getBytes()), true, monitor);
			parts.add(cobol ? new CobolImportResult(URI.createFileURI(file.getLocation().toOSString())) : new CImportResult(URI.createFileURI(file.getLocation().toOSString())));
		}
		return cobol ? new MPOCobolImportResult(parts) : new MPOCImportResult(parts);
	}

	/**
	 * The configuration of the N-th part of a multiple-part or channel binding.
	 */
	private static IPropertyDescriptor part(IPropertyDescriptor descriptor, int index)
	{
		if (descriptor instanceof BaseTreeProperty)
			return ((BaseNodeProperty) ((BaseTreeProperty) descriptor).getRoot().getChildren()[index]).getActiveConfigurationProperties();
		if (descriptor instanceof IPropertyGroup)
		{
			for (IPropertyDescriptor child : ((IPropertyGroup) descriptor).getProperties())
			{
				IPropertyDescriptor found = part(child, index);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Refuses to finish, as the wizard page does, while a required property is unset; a tree's root
	 * node is searched, its parts are not.
	 */
	private static void checkRequired(IPropertyDescriptor descriptor)
	{
		if (descriptor instanceof BaseSingleValuedProperty && ((BaseSingleValuedProperty) descriptor).isRequired() && ((BaseSingleValuedProperty) descriptor).getValue() == null)
			throw new IllegalArgumentException(descriptor.getName() + " is required"); //$NON-NLS-1$
		if (descriptor instanceof BaseTreeProperty)
			checkRequired(((BaseTreeProperty) descriptor).getRoot());
		else if (descriptor instanceof INodeProperty)
			checkRequired(((BaseNodeProperty) descriptor).getActiveConfigurationProperties());
		else if (descriptor instanceof IPropertyGroup)
		{
			for (IPropertyDescriptor child : ((IPropertyGroup) descriptor).getProperties())
				checkRequired(child);
		}
	}

	/**
	 * Sets the first property of the given kind or name under the descriptor; a tree's root node is
	 * searched, its parts are not.
	 */
	private static boolean setProperty(IPropertyDescriptor descriptor, Class<?> kind, String name, String value) throws CoreException
	{
		if (descriptor instanceof BaseSingleValuedProperty && (kind != null ? kind.isInstance(descriptor) : descriptor.getName().equals(name)))
		{
			((BaseSingleValuedProperty) descriptor).setValueAsString(value);
			return true;
		}
		if (descriptor instanceof BaseTreeProperty)
			return setProperty(((BaseTreeProperty) descriptor).getRoot(), kind, name, value);
		if (descriptor instanceof INodeProperty)
			return setProperty(((BaseNodeProperty) descriptor).getActiveConfigurationProperties(), kind, name, value);
		if (descriptor instanceof IPropertyGroup)
		{
			for (IPropertyDescriptor child : ((IPropertyGroup) descriptor).getProperties())
			{
				if (setProperty(child, kind, name, value))
					return true;
			}
		}
		if (name != null && descriptor instanceof IPropertyGroup && descriptor.getParent() == null)
			throw new IllegalArgumentException("No property is named " + name); //$NON-NLS-1$
		return false;
	}

	/**
	 * Lists (or prints) the files of the project, the annotation builder's errors and the build's problems.
	 */
	public void report(Result result, PrintStream out) throws CoreException
	{
		out.println("Written: " + result.location); //$NON-NLS-1$
		for (IFile file : result.files)
		{
			out.println(file.getFullPath());
			if (print_)
				out.println(readFile(file));
		}
		for (String error : result.builderErrors)
			out.println("Annotation builder: " + error); //$NON-NLS-1$
		for (String problem : result.problems)
			out.println("Problem: " + problem); //$NON-NLS-1$
		out.println(result.problems.isEmpty() ? "Build: no errors" : "Build: " + result.problems.size() + " errors"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static String readFile(IFile file) throws CoreException
	{
		try
		{
			return new String(file.getContents(true).readAllBytes(), file.getCharset());
		}
		catch (java.io.IOException e)
		{
			throw new CoreException(new org.eclipse.core.runtime.Status(4, "com.ibm.j2c.host", e.getMessage(), e)); //$NON-NLS-1$
		}
	}
}
