package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.c.MPOCImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.adapter.framework.spi.BaseResourceWriter;
import com.ibm.adapter.framework.util.QNameHelper;
import com.ibm.etools.tdlang.TDLangModelElement;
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
 * Builds a multi-part Java record. Each C element is written by a sub-writer, Java inputs are used
 * as they are, and a skeleton then combines all parts.
 */
public class CMPODataBindingWorkspaceResourceWriter extends BaseResourceWriter {

	private static QName QNAME = QNameHelper.createQName("com/ibm/adapter/c/mpo/writer", "JAVA_WRITER"); //$NON-NLS-1$ //$NON-NLS-2$

	private static String DISPLAY_NAME = WriterPlugin.getResourceString(WriterPlugin.C_MPO_WRW_DISPLAY_NAME);
	private static String DESCRIPTION = WriterPlugin.getResourceString(WriterPlugin.C_MPO_WRW_DESCRIPTION);

	private IEnvironment env_ = null;
	/**
	 * One sub-writer serves every element and is initialized again before each write.
	 */
	private CDataBindingWorkspaceResourceWriter wrw_ = null;
	private Object[] context_ = null;

	/*
	 * Constructor
	 */
	public CMPODataBindingWorkspaceResourceWriter() {
		super(QNAME, DISPLAY_NAME, DESCRIPTION);
		wrw_ = new CDataBindingWorkspaceResourceWriter();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.adapter.framework.IResourceWriter#newInstance()
	 */
	public IResourceWriter newInstance() throws BaseException {
		// The new writer gets its own sub-writer, but the environment and context are not carried
		// over.
		return new CMPODataBindingWorkspaceResourceWriter();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.adapter.framework.spi.BaseResourceWriter#createPublishingSet(com.ibm.adapter.framework.IImportResult)
	 */
	public IPublishingSet createPublishingSet(IImportResult importResult) throws BaseException {
		// Any other result type is rejected with an error naming both the result class and this
		// writer's class.
		if (!(importResult instanceof MPOCImportResult)) {
			String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, importResult.getClass().getName(), this.getClass().getName());
			IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null);
			throw new BaseException(status);
		}
		// env_ and context_ stay null until initialize and initializeContext have been called, so
		// call both first.
		CMPODataBindingPublishingSet publishingSet = new CMPODataBindingPublishingSet((MPOCImportResult) importResult, wrw_, env_, context_);
		return publishingSet;
	}

	public void initialize(IEnvironment environment, IPropertyGroup initializeProperties) throws BaseException {
		// The environment is stored before the base initialize so that later publishing sets
		// receive it.
		env_ = environment;
		super.initialize(environment, initializeProperties);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.adapter.framework.IResourceWriter#performWrite(com.ibm.adapter.framework.IEnvironment, com.ibm.adapter.framework.IPublishingSet)
	 */
	public URI performWrite(IEnvironment environment, IPublishingSet publishingSet) throws BaseException {

		CMPODataBindingPublishingSet pubSet = (CMPODataBindingPublishingSet) publishingSet;

		MPOPropertyGroup pg = (MPOPropertyGroup) pubSet.getActivePublishingProperties();

		MPOTreeProperty treeProperty = pg.getTreeProperty();

		// The project, package and class of the generated skeleton come from the tree root's
		// active configuration.
		DataBindingPropertyGroup groupProperty = (DataBindingPropertyGroup) ((MPOTreeNodeProperty) treeProperty.getRoot()).getActiveConfigurationProperties();

		JavaProjectProperty projectProperty = groupProperty.getProjectProperty();
		IJavaProject javaProject = (IJavaProject) projectProperty.getValue();
		JavaPackageProperty packageProperty = groupProperty.getPackageProperty();
		String packageName = packageProperty.getValueAsString();
		JavaClassNameProperty classNameProperty = groupProperty.getClassProperty();
		String className = (String) classNameProperty.getValue();

		List<IPropertyGroup> propList = new ArrayList<IPropertyGroup>();
		List<String> classNameList = new ArrayList<String>();

		// There is one group per child node, in child order. Below, only C elements take the next
		// group, so the children must line up with the C results in the same order.
		INodeProperty[] nodes = treeProperty.getRoot().getChildren();
		for (int i = 0; i < nodes.length; i++) {
			propList.add(((MPOTreeNodeProperty) nodes[i]).getActiveConfigurationProperties());
		}

		IPublishingObject[] objects = publishingSet.getPublishingObjects();

		// Only the first publishing object is read, and it holds the whole import result list.
		MPODataBindingPublishingObject pubObject = (MPODataBindingPublishingObject) objects[0];

		List<IImportResult> importResultList = pubObject.getMPOImportResultList();
		int i = 0;

		// main processing for the MPO - calling sub-writers for each element and then creating the java skeleton
		for (IImportResult result : importResultList) {

			Object resultData = result.getImportData();
			URI resultURI = null;
			// if result data is a C model element, call the sub-writer for the model type and store the returned URI
			if (resultData instanceof TDLangModelElement) {
				IPropertyGroup descriptors = propList.get(i);

				wrw_.initialize(environment, null);
				IPublishingSet publishSet = wrw_.createPublishingSet(result);
				publishSet.applyPublishingProperties(descriptors);

				resultURI = wrw_.performWrite(environment, publishSet);
				// increment to next group if we select another result group, but not if
				// we pick up a java type that was imported
				i++;
			} else if (resultData instanceof URI) { // if java data, just get the URI that was used as input
				resultURI = (URI) resultData;
			}

			// if we don't have a valid URI from the sub-writer or from a Java resource,
			// don't put it into our list of CUs for the MPO
			if (resultURI != null) {
				IPath filePath = null;
				try {
					// Non-file URIs, such as platform URIs, are resolved to a local path. If
					// resolving fails, the write fails with the cause.
					if (resultURI.isFile()) {
						filePath = new Path(resultURI.toFileString());
					} else {
						URL resolvedURL = FileLocator.resolve(new URL(resultURI.toString()));
						filePath = new Path(resolvedURL.getFile());
					}
				} catch (Exception e) {
					throw BaseException.createException(e.getLocalizedMessage(), e);
				}

				// get a handle of the output and try to create a CompilationUnit
				IFile javaFile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(filePath);
				ICompilationUnit cu = JavaCore.createCompilationUnitFrom(javaFile);

				// get the package and class name to make the qualified name for the MPO code generator
				String elemPackageName = CodegenUtil.getPackageName(cu);
				String elemClassName = CodegenUtil.getClassName(cu);
				String qualifiedName = elemPackageName + "." + elemClassName; //$NON-NLS-1$

				// Names reach the skeleton in import-result order. Results without a URI are
				// skipped, so the list can be shorter than the results.
				classNameList.add(qualifiedName);
				// update the projet classPath so the new MPO skeleton won't have compile errors
				CodegenUtil.addProjectToClassPath(javaProject, cu.getJavaProject().getProject(), environment);
			}

		}

		// Call the skeletor to create the actual MPO multi-part skeleton
		CreateMPOJ2CRecordSkeleton dbsk = new CreateMPOJ2CRecordSkeleton(javaProject, packageName, className, classNameList, environment);
		ICompilationUnit cu = dbsk.createSkeleton();
		// The path is passed with encoding off, as a workspace-relative platform resource URI to
		// the skeleton file.
		URI uri = URI.createPlatformResourceURI(cu.getResource().getFullPath().toString(), false);
		return uri;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.adapter.framework.spi.BaseResourceWriter#close()
	 */
	public void close() throws BaseException {
		super.close();
	}
	

	public void initializeContext(Object[] context) throws BaseException {
		context_ = context;
	}
}
