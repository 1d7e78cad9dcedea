/*
 * Publishes a C import result as a Java data binding class. createPublishingSet checks the import
 * result type and builds a CDataBindingPublishingSet, passing along the context stored earlier by
 * initializeContext. performWrite then reads the project, package, class and optional container
 * settings from that set's properties. It hands these, together with the C model, to
 * CreateCJ2CRecordSkeleton. The CICS channel writer creates one of these writers to write its
 * individual bindings.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.c.CImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.adapter.framework.spi.BaseResourceWriter;
import com.ibm.adapter.framework.util.QNameHelper;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.WriterPlugin;
import com.ibm.record.writer.j2c.CreateCJ2CRecordSkeleton;
import com.ibm.record.writer.j2c.properties.ContainerNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerTypeProperty;
import com.ibm.record.writer.j2c.properties.DataBindingPropertyGroup;

import javax.xml.namespace.QName;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.osgi.util.NLS;

public class CDataBindingWorkspaceResourceWriter extends BaseResourceWriter 
{
	private static String DISPLAY_NAME;
	private static String DESCRIPTION;
	private static QName QNAME = null;
	static
	{
		DISPLAY_NAME = WriterPlugin.getResourceString(
				WriterPlugin.C_WRW_DISPLAY_NAME);
		DESCRIPTION = WriterPlugin.getResourceString(
				WriterPlugin.C_WRW_DESCRIPTION);
		QNAME = QNameHelper.createQName("com/ibm/adapter/c/writer", "JAVA_WRITER");//$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Selection context given to initializeContext; it stays null until that call, and with a null
	 * context the publishing set fills in no project or package.
	 */
	private Object[] context_ = null;
	
	public CDataBindingWorkspaceResourceWriter() 
	{
		super(QNAME, DISPLAY_NAME, DESCRIPTION);
	}

	/**
	 * Returns a fresh writer, so the new instance has no context until initializeContext is called
	 * on it.
	 */
	public IResourceWriter newInstance() throws BaseException 
	{
		return new CDataBindingWorkspaceResourceWriter();
	}

	public IPublishingSet createPublishingSet(IImportResult importResult) throws BaseException 
	{
		//verify the incoming object
		if (! (importResult instanceof CImportResult)) {
			// Any other import result type is rejected with an error status naming both the
			// received type and this writer class.
			String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, importResult.getClass().getName(), this.getClass().getName());
			IStatus status = new Status(
					IStatus.ERROR,
					WriterPlugin.getPluginID(),
					IStatus.ERROR,
					message,
					null);
		
			throw new BaseException(status);
		}
		CDataBindingPublishingSet publishingSet = null;
		try 
		{
			publishingSet = new CDataBindingPublishingSet(
										(CImportResult)importResult,
										context_);
		}
		catch (CoreException exc)
		{
			throw new BaseException(exc.getStatus());
		}
		return publishingSet;
	}
	
	public void initialize(IEnvironment environment,
						   IPropertyGroup initializeProperties) throws BaseException 
	{
		super.initialize(environment, initializeProperties);
	}
	
	public URI performWrite(IEnvironment environment,
			IPublishingSet publishingSet) throws BaseException 
	{
		// Assumes the set came from createPublishingSet, since this cast and the group lookup
		// below rely on the properties that set built.
		CDataBindingPublishingSet pubSet = (CDataBindingPublishingSet)publishingSet;
		IPropertyGroup publishingProps = pubSet.getActivePublishingProperties();

		DataBindingPropertyGroup groupProperty = 
					(DataBindingPropertyGroup)publishingProps.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);

		JavaProjectProperty projectProperty = groupProperty.getProjectProperty();
		IJavaProject javaProject = (IJavaProject)projectProperty.getValue();
		
		JavaPackageProperty packageProperty = groupProperty.getPackageProperty();
		// The package is read in its string form, while the project and class name are read as raw
		// values.
		String packageName = packageProperty.getValueAsString();
		
		JavaClassNameProperty classNameProperty = groupProperty.getClassProperty();
		String className = (String)classNameProperty.getValue();

		String containerName = null;
		String containerType = null;
		ContainerNameProperty cnProp = (ContainerNameProperty)groupProperty.getProperty("CONTAINER_NAME");
		// Container values are read only when a container name property exists, and the container
		// type property is then expected beside it; otherwise both stay null.
		if (cnProp != null)
		{
			ContainerTypeProperty ctProp = (ContainerTypeProperty)groupProperty.getProperty("CONTAINER_TYPE");
			containerName = cnProp.getValueAsString();
			containerType = ctProp.getValueAsString();
		}
		
		IPublishingObject[] objects = pubSet.getPublishingObjects();
		// The set returns exactly one publishing object, wrapping the C model taken from the
		// import result.
		CDataBindingPublishingObject pubObject = (CDataBindingPublishingObject)objects[0];
		
		// Use explicitly named package name, but use the class name retrieved either from properties
		// or previous setting/default.
		CreateCJ2CRecordSkeleton dbsk = new CreateCJ2CRecordSkeleton(
				javaProject, 
				packageName,
				className,
				pubObject.getCModel(),
				containerName,
				containerType,
				environment);
		
		// Generates the Java sources; the returned URI points at the first unit's resource as a
		// platform resource URI, with the path not encoded.
		ICompilationUnit cu[] = dbsk.createSkeleton();
		
		// Only the first compilation unit is used
		
		URI uri = URI.createPlatformResourceURI(cu[0].getResource().getFullPath().toString(), false);
		
		return uri;
	}
	
	public void close() throws BaseException 
	{
		super.close();
	}
	
	public void initializeContext(Object[] context) throws BaseException 
	{
		// Must be called before createPublishingSet for the context to reach the new publishing
		// set.
		context_ = context;
	}

}
