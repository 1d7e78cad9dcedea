package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.adapter.framework.spi.BasePublishingSet;
import com.ibm.adapter.framework.spi.BaseResourceWriter;
import com.ibm.adapter.j2ca.IResourceAdapterDescriptor;
import com.ibm.adapter.j2ca.IResourceAdapterRegistry;
import com.ibm.adapter.j2ca.RegistryFactory;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;
import com.ibm.record.writer.internal.annotations.ContainerDocletVisitor;
import com.ibm.record.writer.j2c.CreateCICSChannelJ2CRecordSkeleton;
import com.ibm.record.writer.j2c.properties.ChannelNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerTypeProperty;
import com.ibm.record.writer.j2c.properties.DataBindingPropertyGroup;
import com.ibm.record.writer.j2c.properties.MPOPropertyGroup;
import com.ibm.record.writer.j2c.properties.MPOTreeNodeProperty;
import com.ibm.record.writer.j2c.properties.MPOTreeProperty;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.JavaFacetUtils;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.RARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.internal.jca.operations.ConnectorComponentImportDataModelProvider;
import org.eclipse.jst.j2ee.jca.Connector;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.wst.common.componentcore.datamodel.properties.IFacetProjectCreationDataModelProperties;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.eclipse.wst.project.facet.ProductManager;

public abstract class LanguageCICSChannelDataBindingWorkspaceResourceWriter extends BaseResourceWriter {
	
	public static final String CICS_EIS_TYPE = "CICS";			//$NON-NLS-1$
	public static final String CICS_MIN_VERSION = "7.1.0";		//$NON-NLS-1$
	public static final String CICS_DIR_PREFIX = "cics";		//$NON-NLS-1$
	public static final String CICS_SUPERCLASS_NAME = "com.ibm.connector2.cics.ECIChannelRecord"; //$NON-NLS-1$

	public static final String WOLA_EIS_TYPE = "WOLA";			//$NON-NLS-1$
	public static final String WOLA_MIN_VERSION = "2";			//$NON-NLS-1$
	public static final String WOLA_DIR_PREFIX = "ola";		//$NON-NLS-1$
	public static final String WOLA_SUPERCLASS_NAME = "com.ibm.websphere.ola.MappedRecordImpl"; //$NON-NLS-1$
	
	protected IEnvironment env_ = null;
	protected IResourceWriter wrw_ = null;
	protected Object[] context_ = null;
	protected String minRarVersion_ = null;
	protected String dirPrefix_ = null;
	protected String eisType_ = null;
	
    /**
     * minRarVersion, dirPrefix and eisType are meant to come as one set, such as the CICS_ or
     * WOLA_ constants.
     */
    public LanguageCICSChannelDataBindingWorkspaceResourceWriter(QName name, String displayName, String description, String minRarVersion, String dirPrefix, String eisType) {
        super(name, displayName, description);
        minRarVersion_ = minRarVersion;
        dirPrefix_ = dirPrefix;
        eisType_ = eisType;
    }

    public void initialize(IEnvironment environment, IPropertyGroup initializeProperties) throws BaseException {
    	// Stored before the superclass initializes.
    	env_ = environment;
    	
        super.initialize(environment, initializeProperties);    
    }
	
    /*
     *  @see com.ibm.adapter.framework.IResourceWriter#performWrite(com.ibm.adapter.framework.IEnvironment, com.ibm.adapter.framework.IPublishingSet)
     */
    public URI performWrite(IEnvironment environment, IPublishingSet publishingSet) throws BaseException {
    	BasePublishingSet pubSet = (BasePublishingSet) publishingSet;
    	MPOPropertyGroup pg = (MPOPropertyGroup)pubSet.getActivePublishingProperties();

    	// get all of the configuration properties
    	MPOTreeProperty treeProperty = pg.getTreeProperty();
    	DataBindingPropertyGroup groupProperty = (DataBindingPropertyGroup)((MPOTreeNodeProperty)treeProperty.getRoot()).getActiveConfigurationProperties();
    	
        // look up the class and package name in the configuration properties set by the wizard
    	JavaProjectProperty projectProperty = groupProperty.getProjectProperty();
    	IJavaProject javaProject = (IJavaProject) projectProperty.getValue();
    	JavaPackageProperty packageProperty = groupProperty.getPackageProperty();
    	String packageName = packageProperty.getValueAsString();
    	JavaClassNameProperty classNameProperty = groupProperty.getClassProperty();
    	String className = (String) classNameProperty.getValue();
    	ChannelNameProperty cnProp = (ChannelNameProperty) groupProperty.getProperty("CHANNEL_NAME"); //$NON-NLS-1$
    	
    	// Used only when the group has no CHANNEL_NAME property.
    	String channelName = "CICSChannel"; //$NON-NLS-1$
    	if (null != cnProp) {
    		channelName = cnProp.getValueAsString();
    	}

    	// maps the qualified name of each container class to the
    	// property group holding that container's name & type
    	List<IPropertyGroup> propList = new ArrayList<IPropertyGroup>();
    	Map<String, IPropertyGroup> classNameMap = new HashMap<String, IPropertyGroup>();
    	
    	// store all the property groups in a list for processing later
    	INodeProperty [] nodes = treeProperty.getRoot().getChildren();    	
    	for(int i = 0; i < nodes.length; i++) {
    		MPOTreeNodeProperty nodeProperty = (MPOTreeNodeProperty) nodes[i]; 
    		IPropertyGroup currentNode = nodeProperty.getActiveConfigurationProperties(); 
    		propList.add(currentNode);
    	}
    	
    	// pull out the import results to process
    	IPublishingObject[] objects = pubSet.getPublishingObjects();
    	// Only the first publishing object is read; it carries the whole list of import results.
    	MPODataBindingPublishingObject pubObject = (MPODataBindingPublishingObject) objects[0];
    	List<IImportResult> importResultList = pubObject.getMPOImportResultList();
    	
    	// index of the property group belonging to the current import result
    	int i = 0;

    	// go through each import result
    	for(IImportResult result : importResultList) {
    		Object resultData = result.getImportData();
    		URI resultURI = null; 
        	IPropertyGroup containerPG = null;
        	
        	if (resultData instanceof URI) {
        		// user chose an existing Java file to use for the container
        		resultURI = (URI) resultData;
        		containerPG = propList.get(i);
        		// A node that is not itself the container group holds it as a nested property
        		// named CICS_CONTAINER.
        		if (!containerPG.getName().equals("CICS_CONTAINER")) { //$NON-NLS-1$
        			containerPG = (IPropertyGroup) containerPG.getProperty("CICS_CONTAINER"); //$NON-NLS-1$
        		}
        		
        		addContainerDoclet(resultURI, containerPG);
        		
        		++i;
        	} else {
        		// user decided to auto-create Java file for the container
    	
	    		IPropertyGroup descriptors = propList.get(i);
	    				
				// Re-initialized for every auto-created container so each write starts from a
				// fresh publishing set.
				wrw_.initialize(environment, null);
				IPublishingSet publishSet = wrw_.createPublishingSet(result);
	    		publishSet.applyPublishingProperties(descriptors);
	    		resultURI = wrw_.performWrite(environment, publishSet);
	    		// The group put in classNameMap for a generated container is the
	    		// DEFAULT_GROUP_NAME child of its descriptors.
	    		containerPG = (IPropertyGroup) descriptors.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
	    		
	    		++i;
        	}
    		
    		// When no URI was produced, the container is left out of classNameMap, but the index
    		// has already moved on.
    		if (resultURI != null) {	    		
				IPath filePath = null;
				try {
					if (resultURI.isFile()) {
						filePath = new Path(resultURI.toFileString());
					} else {
						// Non-file URIs are resolved through FileLocator to a local path first.
						URL resolvedURL = FileLocator.resolve(new URL(resultURI.toString()));
				        filePath = new Path(resolvedURL.getFile());
					}
				} catch (Exception e) {
					throw BaseException.createException(e.getLocalizedMessage(), e);
				}
				
				IFile javaFile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(filePath);
				ICompilationUnit cu = JavaCore.createCompilationUnitFrom(javaFile);
	    		
		        String elemPackageName = CodegenUtil.getPackageName(cu);
		        String elemClassName = CodegenUtil.getClassName(cu);
		        
		        StringBuilder sb = new StringBuilder();
		        sb.append(elemPackageName);
		        sb.append("."); //$NON-NLS-1$
		        sb.append(elemClassName);
		        String qualifiedName = sb.toString();
	    		
	    		// Keyed by fully qualified class name. Two containers backed by the same class
	    		// leave only the later property group in the map.
	    		classNameMap.put(qualifiedName, containerPG);
	    		
	    		// The project holding the container class goes on the target project's classpath
	    		// so the generated channel record can reference it.
	    		CodegenUtil.addProjectToClassPath(javaProject, cu.getJavaProject().getProject(), environment);
    		}
    	}
		
    	// Runs before the skeleton is created so the record superclass from the RAR can be
    	// resolved.
    	ensureRarOnClasspath(javaProject);
    	
    	// Any EIS type other than CICS gets the WOLA superclass.
    	String superClassName = CICS_EIS_TYPE.equals(eisType_) ? CICS_SUPERCLASS_NAME : WOLA_SUPERCLASS_NAME;
    	
    	// now that we've created all of the necessary Java file(s),
    	// create a channel skeleton that binds to those container(s)
		CreateCICSChannelJ2CRecordSkeleton dbsk = new CreateCICSChannelJ2CRecordSkeleton(javaProject, packageName, className, channelName, classNameMap, superClassName, environment);
		ICompilationUnit cu = dbsk.createSkeleton();
		
		// Returns the file-system location of the generated channel record.
		URI uri = URI.createFileURI(cu.getResource().getLocation().toString());
        
        return uri;
    }

    /*
     *  @see com.ibm.adapter.framework.IResourceWriter#close()
     */
    public void close() throws BaseException {
        super.close();
    }
    
    /*
     *  @see com.ibm.adapter.framework.spi.BaseResourceWriter#initializeContext(java.lang.Object[])
     */
    public void initializeContext(Object[] context) throws BaseException{
    	context_ = context;
    }
    
    protected void ensureRarOnClasspath(IJavaProject javaProject) throws BaseException {
    	// make sure the rar dependency is satisfied
		IProject connectorProject = importRARIfNecessary();
		if (connectorProject != null) {
			CodegenUtil.addProjectToClassPath(javaProject, connectorProject, null);
		}
    }

    /**
     * Returns the connector project of a registered adapter that matches eisType_ and
     * minRarVersion_. Otherwise it imports the first matching RAR found in the contributed
     * directories. Returns null when nothing matches, when no runtime exists, or on any exception.
     */
    public IProject importRARIfNecessary() {

		try {
			IResourceAdapterRegistry registry = RegistryFactory.getFactory().getAPIResourceAdapterRegistry();
			// Waits so the adapter list below is complete.
			registry.waitForRegistryProcessing();

			// if the registry already has a CICS, WOLA, or other reasonable
			// match, use it and exit
			IResourceAdapterDescriptor[] desc = registry.getAllResourceAdapters();
			IResourceAdapterDescriptor raDescriptor = null;
			for (int i = 0; i < desc.length; i++) {
				if (eisType_.equals(desc[i].getConnector().getEisType())) {
					IResourceAdapterDescriptor raDesc = desc[i];
					String version = raDesc.getConnector().getVersion();
					// Versions are compared part by part as numbers: with minimum "7.1.0",
					// "7.1.0", "8.0" and "10.0" pass and "7.0.9" fails. A null version throws, and
					// the outer catch then makes the method return null.
					if (compareVersions(minRarVersion_, version) <= 0) {
						raDescriptor = raDesc;
						break;
					}
				}
			}

			// good, we found one
			if (raDescriptor != null) {

				return raDescriptor.getConnectorProject();
			}

			ArrayList<String> rarDirectories = new ArrayList<String>();

			// read the rardirectory extension point
			IExtensionRegistry extRegistry = Platform.getExtensionRegistry();
			IConfigurationElement[] configElements = extRegistry
					.getConfigurationElementsFor("com.ibm.j2c.ui.core.rardirectory"); //$NON-NLS-1$
			// Each extension element may contribute both a literal directory and the value of a
			// named system property.
			if (configElements != null) {
				for (int i = 0; i < configElements.length; i++) {
					IConfigurationElement configElement = configElements[i];
					String attr = configElement.getAttribute("name"); //$NON-NLS-1$
					if (attr != null) {
						rarDirectories.add(attr);
					}
					String systemVariableName = configElement.getAttribute("systemvariable"); //$NON-NLS-1$
					if (systemVariableName != null) {
						String systemVariableValue = System.getProperty(systemVariableName);
						if (systemVariableValue != null) {
							rarDirectories.add(systemVariableValue);
						}
					}
				}
			}
			if (rarDirectories.isEmpty()) {
				return null;
			}

			// Get all the CICS, WOLA, et al. from the RAR directories.

			ArrayList<File> possibleRars = new ArrayList<File>();

			/* In each RAR directory, grab the first subdirectory whose name
			 * starts with dirPrefix_ and collect its .rar files.
			 */
			for (String rarDir : rarDirectories) {
				Path path = new Path(rarDir);
				if (path.isAbsolute() == false) {
					// construct absolute path

					// get installation location
					Location installLocation = Platform.getInstallLocation();
					File installFile = new File(installLocation.getURL().getFile());

					// drop the last segment of the install location
					Path eclipsePath = new Path(installFile.getPath());
					// A relative RAR directory is resolved against the parent of the install
					// location. For example, install /opt/ide/eclipse with "rars" gives
					// /opt/ide/rars.
					eclipsePath = (Path) eclipsePath.removeLastSegments(1);

					// append relpath
					path = (Path) eclipsePath.append(path);
				}

				File dirFile = path.toFile();
				if (dirFile.exists() && dirFile.isDirectory()) {
					// File.listFiles gives no ordering guarantee, so which matching subdirectory
					// counts as first depends on the file system.
					File[] fileList = dirFile.listFiles();
					for (int i = 0; i < fileList.length; i++) {
						if (fileList[i].getName().startsWith(dirPrefix_) && fileList[i].isDirectory()) {
							// we've found a good dir

							// grab the dir's file listing
							File[] cicsDirFiles = fileList[i].listFiles();
							for (int j = 0; j < cicsDirFiles.length; j++) {
								// see if this is a .rar file
								if (cicsDirFiles[j].getName().endsWith(".rar")) { //$NON-NLS-1$
									possibleRars.add(cicsDirFiles[j]);
								}
							}
							// Only one prefixed subdirectory is scanned per RAR directory, but
							// .rar files from every RAR directory are collected.
							break; // break out of the for loop once we find
							// one.
						}
					}
				}
			}

			if (possibleRars.isEmpty()) {
				return null;
			}

			// possibleRars list is populated

			// now, take the first RAR of the required EIS type and version

			RARFile rarFileToImport = null;
			CommonarchiveFactory archiveFactory = CommonarchiveFactory.eINSTANCE;
			for (File rarFilePath : possibleRars) {
				RARFile rarFile = null;
				try {
					ArchiveOptions archOptions = new ArchiveOptions();
					archOptions.setRendererType(1);
					rarFile = archiveFactory.openRARFile(archOptions, rarFilePath.getAbsolutePath());
					Connector conn = rarFile.getDeploymentDescriptor();
					// The archive must match both the EIS type and the minimum version, using the
					// same version comparison as the registry check. Rejected and unreadable archives
					// are closed and skipped.
					if (eisType_.equals(conn.getEisType()) && compareVersions(minRarVersion_, conn.getVersion()) <= 0) {
						// good, we have something of the required version.
						rarFileToImport = rarFile;
						break;
					} else {
						// not the matching rar
						rarFile.close();
					}
				} catch (Exception e) {
					// could not be read as a rar file
					if (rarFile != null) {
						rarFile.close();
					}
				}
			}

			if (rarFileToImport == null) {
				return null;
			}

			// we have something to import!

			String projectName = rarFileToImport.getName();
			// trim off extension
			int index = projectName.indexOf('.');
			if (index != -1) {
				// Cut at the first dot, so a name "x.y.rar" becomes "x".
				projectName = projectName.substring(0, index);
			}

			// make up a project name
			String projectNameBase = projectName;
			// The first free name in the sequence base, base1, base2 and so on is used.
			int i = 1;
			while (ResourcesPlugin.getWorkspace().getRoot().getProject(projectName).exists()) {
				projectName = projectNameBase + Integer.toString(i);
				i++;
			}

			// find an appropriate runtime

			Set<IRuntime> runtimeSet = RuntimeManager.getRuntimes();
			// Without any runtime no import is attempted.
			if (runtimeSet.isEmpty()) {
				return null;
			}
			IRuntime runtime = null;
			// The product's default runtime is preferred; otherwise the first registered runtime
			// is taken.
			List defaultRuntimes = ProductManager.getDefaultRuntimes();
			if (defaultRuntimes != null && !defaultRuntimes.isEmpty()) {
				runtime = (IRuntime) defaultRuntimes.iterator().next();
			} else {
				Set<IRuntime> runtimes = RuntimeManager.getRuntimes();
				if (!runtimes.isEmpty()) {
					runtime = runtimes.iterator().next();
				}
			}

			/* At this point there is a matching RAR that the registry had no
			 * project for, so import it into the workspace.
			 */

			IDataModel importDataModel = importRarFile(rarFileToImport.getURI(), projectName, runtime, null);
			// a failed import (no data model) creates no project
			if (importDataModel == null) {
				rarFileToImport.close();
				return null;
			}
			// need to get rid of import data model here
			importDataModel.dispose();
			rarFileToImport.close();

			// importRarFile has finished execution by the time we return, so we
			// know it will now be there when we ask, or never.
			IProject createdProject = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
			return createdProject;
		} catch (Exception e) {
			// importing the RAR failed; return no project
			return null;
		}
	}
    
    /**
     * Compares two dotted versions part by part, as numbers where both parts are digits; a missing
     * part counts as 0. Returns a negative number, zero or a positive number as v1 is lower than,
     * equal to or higher than v2.
     */
    private static int compareVersions(String v1, String v2) {
    	String[] parts1 = v1.split("\\."); //$NON-NLS-1$
    	String[] parts2 = v2.split("\\."); //$NON-NLS-1$
    	for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
    		String part1 = i < parts1.length ? parts1[i] : "0"; //$NON-NLS-1$
    		String part2 = i < parts2.length ? parts2[i] : "0"; //$NON-NLS-1$
    		int result = part1.matches("\\d+") && part2.matches("\\d+") ? new BigInteger(part1).compareTo(new BigInteger(part2)) : part1.compareTo(part2); //$NON-NLS-1$ //$NON-NLS-2$
    		if (result != 0) {
    			return result;
    		}
    	}
    	return 0;
    }

    /**
     * Builds and runs a connector import into a new project that is not added to an EAR.
     */
    public IDataModel importRarFile(String rarPath, String projectName, IRuntime targetRuntime, IProgressMonitor monitor) {
		IDataModel importDataModel = DataModelFactory.createDataModel(new ConnectorComponentImportDataModelProvider());

		importDataModel.setBooleanProperty("IJ2EEFacetProjectCreationDataModelProperties.ADD_TO_EAR", false); //$NON-NLS-1$
		importDataModel.setProperty("IJ2EEArtifactImportDataModelProperties.FILE_NAME", rarPath); //$NON-NLS-1$
		importDataModel.setStringProperty("IJ2EEComponentImportDataModelProperties.PROJECT_NAME", projectName); //$NON-NLS-1$
		importDataModel.setProperty("IFacetProjectCreationDataModelProperties.FACET_RUNTIME", targetRuntime); //$NON-NLS-1$

		// set the Java facet version to the highest one the target runtime supports

		try {
			List<IProjectFacetVersion> versionList = JavaFacetUtils.JAVA_FACET.getSortedVersions(true);

			IProjectFacetVersion versionToInstall = null;
			// Sorted versions run ascending, so walking from the end picks the highest version the
			// runtime supports. A null runtime throws here, and the catch leaves the facet version
			// at its default.
			for (int i = versionList.size() - 1; i >= 0; i--) {
				IProjectFacetVersion element = versionList.get(i);
				if (targetRuntime.supports(element)) {
					versionToInstall = element;
					break;
				}
			}

			if (versionToInstall != null) {
				@SuppressWarnings("restriction") 
				IFacetProjectCreationDataModelProperties.FacetDataModelMap map = (IFacetProjectCreationDataModelProperties.FacetDataModelMap) importDataModel.getProperty("IFacetProjectCreationDataModelProperties.FACET_DM_MAP"); //$NON-NLS-1$

				@SuppressWarnings("restriction") 
				IDataModel model = (IDataModel) map.get("jst.java"); //$NON-NLS-1$

				model.setProperty("IFacetDataModelProperties.FACET_VERSION_STR", versionToInstall.getVersionString()); //$NON-NLS-1$
			}

		} catch (Exception e) {
		}

		IDataModelOperation runnable = importDataModel.getDefaultOperation();

		try {
			// Runs synchronously. Returns the model on success for the caller to dispose, and null
			// if execution fails.
			runnable.execute(monitor, null);
			return importDataModel;
		} catch (ExecutionException e) {
			return null;
		}
	}
    
    protected void addContainerDoclet(URI fileURI, IPropertyGroup containerPG) throws BaseException {
    	
    	// Either property may be absent. The container name then defaults to an empty string and
    	// the type stays null.
    	ContainerTypeProperty ctProp = (ContainerTypeProperty) containerPG.getProperty("CONTAINER_TYPE"); //$NON-NLS-1$
    	ContainerNameProperty cnProp = (ContainerNameProperty) containerPG.getProperty("CONTAINER_NAME"); //$NON-NLS-1$
    	
    	// Don't generate a doclet if we're pointing at a pre-existing container.
    	// Assume that if both the CONTAINER_TYPE and CONTAINER_NAME of a
    	// container node are both read only, this node is pointing at a
    	// container that already exists.
    	if ( (ctProp != null && cnProp != null) && (ctProp.getPropertyType().isReadOnly() && 
    												cnProp.getPropertyType().isReadOnly()) ) {
    		return;
    	}
    	
    	String containerName = ""; //$NON-NLS-1$
    	String containerType = null;
    	
    	if (null != ctProp) {
    		containerType = (String) ctProp.getPropertyType().getDefaultValue();
    		containerType = ctProp.getValueAsString();
    	}
    	
    	if (null != cnProp) {
    		containerName = cnProp.getValueAsString();
    	}
    	
    	try {
			ICompilationUnit cu = CICSChannelHelper.getCUForURI(fileURI);
			
			StringBuilder sb = new StringBuilder();
	        sb.append(CodegenUtil.getPackageName(cu));
	        sb.append("."); //$NON-NLS-1$
	        sb.append(CodegenUtil.getClassName(cu));
			// The visitor is given the fully qualified name of the class to annotate.
			ContainerDocletVisitor visitor = new ContainerDocletVisitor(sb.toString(), containerName, containerType);
	        CodegenUtil.modifyJavaSource(cu, visitor);
	        
	        // Commit must come before discard; discarding the working copy first would drop the
	        // doclet edit.
	        if (cu.isWorkingCopy()) {
	    		cu.reconcile(ICompilationUnit.NO_AST, false /*don't force problem detection*/, null /*use primary owner*/, null /*no progress monitor*/);
	    		cu.commitWorkingCopy(true, null);
	    		cu.save(null,true);            														
	    		cu.discardWorkingCopy();
	    	}
    	} catch (CoreException exc) {
			// A CoreException keeps its status; any other exception is wrapped with its message.
			throw new BaseException(exc.getStatus());
		} catch (Exception exc) {
			throw BaseException.createException(exc.getLocalizedMessage(), exc);
		}
    }

}
