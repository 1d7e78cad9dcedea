package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.cobol.MPOCobolImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.adapter.framework.spi.BaseResourceWriter;
import com.ibm.adapter.framework.util.QNameHelper;
import com.ibm.etools.cobol.COBOLElement;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.WriterPlugin;
import com.ibm.record.writer.j2c.CreateMPOJ2CRecordSkeleton;
import com.ibm.record.writer.j2c.properties.DataBindingPropertyGroup;
import com.ibm.record.writer.j2c.properties.MPOPropertyGroup;
import com.ibm.record.writer.j2c.properties.MPOTreeNodeProperty;
import com.ibm.record.writer.j2c.properties.MPOTreeProperty;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;

/**
 * Writer for several COBOL elements. Each element is written through a single-element writer, then
 * a wrapper class is generated that refers to every written class.
 */
public class COBOLMPODataBindingWorkspaceResourceWriter extends
		BaseResourceWriter {

	// Unique key identifying this resource writer
	private static QName QNAME;
	static {
		QNAME = QNameHelper.createQName("com/ibm/adapter/cobol/mpo/writer",
				"JAVA_WRITER");
	}

	/**
	 * The display name for this publisher, looked up from the plugin's resources.
	 */
	private static String DISPLAY_NAME = WriterPlugin.getResourceString(WriterPlugin.COBOL_MPO_WRW_DISPLAY_NAME);
	
	/**
	 * The description for this publisher, looked up from the plugin's resources.
	 */
	private static String DESCRIPTION = WriterPlugin.getResourceString(WriterPlugin.COBOL_MPO_WRW_DESCRIPTION);

	private IEnvironment env_ = null;
	private COBOLDataBindingWorkspaceResourceWriter wrw_ = null;
	private Object [] context_ = null;
	
	/**
	 * Constructor which passes the unique QName, Display Name, and description to
	 * describe this resource writer.
	 */
	public COBOLMPODataBindingWorkspaceResourceWriter() {
		super(QNAME, DISPLAY_NAME, DESCRIPTION);
		// One delegate writer is reused for every element in performWrite.
		wrw_ = new COBOLDataBindingWorkspaceResourceWriter();
	}
	
	public IResourceWriter newInstance() throws BaseException {
		return new COBOLMPODataBindingWorkspaceResourceWriter();
	}

	public IPublishingSet createPublishingSet(IImportResult importResult) throws BaseException
	{
		// Make sure the type of ImportResult passed to this publisher is one that it can handle,
		// in this case, MPOCobolImportResult
		//
		if (!(importResult instanceof MPOCobolImportResult)) {
			String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, new Object[] { importResult.getClass().getName(), this.getClass().getName()});
			IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null);
			throw new BaseException(status);
		}
		COBOLMPODataBindingPublishingSet publishingSet = new COBOLMPODataBindingPublishingSet((MPOCobolImportResult)importResult,wrw_, env_, context_);
		return publishingSet;
	}
	
	
	/**
	 * If there is any work that needs to be done before 'performWrite' is called, it should be
	 * done in 'initialize' 
	 */
	public void initialize(IEnvironment environment, IPropertyGroup initializeProperties) throws BaseException
	{
		// Saved for createPublishingSet, which passes env_ on. If initialize has not run first,
		// env_ is null.
		env_ = environment;
		super.initialize(environment,initializeProperties);
	}
	
	
	public URI performWrite(IEnvironment environment, IPublishingSet publishingSet) throws BaseException {
		COBOLMPODataBindingPublishingSet pubSet = (COBOLMPODataBindingPublishingSet)publishingSet;
		MPOPropertyGroup pg =	(MPOPropertyGroup) pubSet.getActivePublishingProperties();
		
		MPOTreeProperty treeProperty = pg.getTreeProperty();
		
		// You get back various objects that represent the values the user selected on
		// the publishing wizard.
		//
		DataBindingPropertyGroup groupProperty = (DataBindingPropertyGroup) ((MPOTreeNodeProperty)treeProperty.getRoot()).getActiveConfigurationProperties();
		// The root node's group supplies the project, package and class for the wrapper class.
		JavaProjectProperty projectProperty = groupProperty.getProjectProperty();
		
		// For the special JavaProjectProperty, you get back an IJavaProject that represents the
		// Java Project selected by the user.
		IJavaProject javaProject = (IJavaProject) projectProperty.getValue();
		
		JavaPackageProperty packageProperty = groupProperty.getPackageProperty();
		String packageName = packageProperty.getValueAsString();
		
		JavaClassNameProperty classNameProperty = groupProperty.getClassProperty();
		String className = (String) classNameProperty.getValue();

		List<IPropertyGroup> propList = new ArrayList<IPropertyGroup>();
		List<String>classNameList = new ArrayList<String>();

		// Child groups are taken in order and matched by position to the COBOLElement results
		// only. For results [COBOL, URI, COBOL], children 0 and 1 are used.
		INodeProperty[] nodes = treeProperty.getRoot().getChildren();
		for(int i=0;i<nodes.length;i++){
			propList.add(((MPOTreeNodeProperty)nodes[i]).getActiveConfigurationProperties());
		}

		IPublishingObject[] objects = pubSet.getPublishingObjects();

		// This publishing set has a single publishing object
		MPODataBindingPublishingObject pubObject = (MPODataBindingPublishingObject) objects[0];
		
		List<IImportResult> importResultList = pubObject.getMPOImportResultList();

		int i = 0;
		for (IImportResult result : importResultList) {
			
			Object resultData = result.getImportData();
			URI resultURI = null;

			if (resultData instanceof COBOLElement) {

				IPropertyGroup descriptors = propList.get(i);

				// The delegate is re-initialized for each element with no initialize properties.
				// It gets no context here; the element's settings come from descriptors.
				wrw_.initialize(environment,null);
				IPublishingSet publishSet = wrw_.createPublishingSet(result);

				// Apply this element's publishing properties to its publishing set
				publishSet.applyPublishingProperties(descriptors);

				// Now we tell the writer to start writing information
				resultURI = wrw_.performWrite(environment, publishSet);
				// Advanced only for COBOLElement results, so URI results do not consume a child
				// group.
				i++; 
			} 
			else if (resultData instanceof URI) {
				// Pass-thru the Data bindings
				resultURI = (URI)resultData;
			}
			
			// Results that are neither a COBOLElement nor a URI yield no URI and add no class
			// name.
			if(resultURI!=null){

				IPath filePath = null;
				// Resolve the URI to a file system path
				try {
					// File URIs map directly to a path. Others are resolved through FileLocator. A
					// failure to resolve fails the write with its cause.
					if (resultURI.isFile()) {
						filePath = new Path(resultURI.toFileString());
					}
					else {
						URL resolvedURL = FileLocator.resolve(new URL(resultURI.toString()));
						filePath = new Path(resolvedURL.getFile());
					}
				}
				catch (Exception exc) {
					throw BaseException.createException(exc.getLocalizedMessage(), exc);
				}

				// Translate the path into the workspace form and construct a compilation unit so we can get more info
				IFile javaFile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(filePath);
				ICompilationUnit cu = JavaCore.createCompilationUnitFrom(javaFile);

				String elemPackageName = CodegenUtil.getPackageName(cu);
				String elemClassName = CodegenUtil.getClassName(cu);
				// Package "com.x" and class "Cust" give "com.x.Cust".
				String qualifiedName = elemPackageName + "." + elemClassName ;
				classNameList.add(qualifiedName);
	            
				// Adds each element's project to the target project's classpath so the wrapper can
				// reference the element class.
				CodegenUtil.addProjectToClassPath(
						javaProject,
						cu.getJavaProject().getProject(),
						environment);
			}
		}

		// The wrapper refers to the classes in classNameList order, which follows
		// importResultList.
		CreateMPOJ2CRecordSkeleton dbsk = new CreateMPOJ2CRecordSkeleton(javaProject, packageName, className, classNameList, environment);
		
		// The Skeleton returns the newly-created ICompilationUnit object
		ICompilationUnit cu = dbsk.createSkeleton();
		
		URI uri = URI.createPlatformResourceURI(cu.getResource().getFullPath().toString(), false);
		
		return uri;
	}

	/**
	 * Called after the calls to performWrite have been invoked.  This is a chance
	 * to do any sort of cleanup and free any private resources being maintained.
	 */
	public void close() throws BaseException {
		// Any private resources maintained by the publisher should be closed here
		super.close();
	}
	
	public void initializeContext(Object [] context) throws BaseException {
		context_ = context;
	}
}
