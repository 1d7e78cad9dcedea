package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.adapter.framework.spi.BasePublishingSet;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.j2c.properties.DataBindingPropertyGroup;
import com.ibm.record.writer.j2c.properties.MPOPropertyGroup;
import com.ibm.record.writer.j2c.properties.MPOTreeNodeProperty;
import com.ibm.record.writer.j2c.properties.MPOTreeProperty;
import com.ibm.record.writer.j2c.properties.PropertyPopulator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.osgi.util.NLS;

/**
 * This class constitutes the foundation for a language-specific
 * MPO DataBinding Publishing Set.
 *
 */
public abstract class LanguageMPODataBindingPublishingSet extends BasePublishingSet
{

	protected String MPOGroupName_ = null;
	protected String MPOGroupDisplayName_ = null;
	protected String MPOGroupDesc_ = null;
	protected String MPOChildGroupName_ = null;
	protected IImportResult importResult_ = null;
	protected List<IImportResult> mpoImportResultList_ = null;
	protected IEnvironment env_ = null;
	protected IResourceWriter wrw_ = null;

	
	/**
	 * constructor for LanguageMPODataBindingPublishingSet.  The import data of the given
	 * IImportResult is a list of IImportResult objects, which is saved internally and
	 * processed by setImportResult.
	 * @param MPOGroupName
	 * @param MPOGroupDisplayName
	 * @param MPOGroupDesc
	 * @param MPOChildGroupName
	 * @param importResult
	 * @param wrw
	 * @param env
	 * @param context
	 * @throws BaseException
	 */
	public LanguageMPODataBindingPublishingSet(String MPOGroupName, 
			String MPOGroupDisplayName, 
			String MPOGroupDesc,
			String MPOChildGroupName,
			IImportResult importResult, 
			IResourceWriter wrw,
			IEnvironment env, Object[] context) throws BaseException
	{
		MPOGroupName_ = MPOGroupName;
		MPOGroupDisplayName_ = MPOGroupDisplayName;
		MPOGroupDesc_ = MPOGroupDesc;
		MPOChildGroupName_ = MPOChildGroupName;
		wrw_ = wrw;
		env_ = env;
		setImportResult(importResult, context);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.adapter.framework.IPublishingSet#getPublishingObjects()
	 */
	public IPublishingObject[] getPublishingObjects() 
	{
		// Always a single publishing object that wraps the whole list, not one per element.
		MPODataBindingPublishingObject po = new MPODataBindingPublishingObject(mpoImportResultList_);
		IPublishingObject[] pObjs = new IPublishingObject[1];
		pObjs[0] = po;
		return pObjs;
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.adapter.framework.IPublishingSet#publishCheck()
	 */
	public boolean publishCheck() throws BaseException 
	{
		// True only once a non-null import result has been set.
		if (mpoImportResultList_ != null)
			return true;

		return false;
	}

	
	/**
	 * Custom implementation, since the import data of the import result is a list
	 * of import result objects, processing is a little bit different.  The list of import
	 * result objects is saved off for later use.
	 * @param importResult
	 * @param context
	 * @throws BaseException
	 */
	protected void setImportResult(IImportResult importResult, Object[] context) throws BaseException {
		importResult_ = importResult;
		// With a null import result nothing is built, publishingProperties is left as it was, and
		// publishCheck returns false.
		if (importResult_ != null)
		{
			// Unchecked cast: the import data must be a List of IImportResult, or a
			// ClassCastException is thrown.
			mpoImportResultList_ = (List) importResult.getImportData();
			MPOPropertyGroup mainPropertyGroup = null;
			try {
				mainPropertyGroup = new MPOPropertyGroup();
				DataBindingPropertyGroup rootPropertyGroup = new DataBindingPropertyGroup();
				// some implementations may need to customize the root
				customizeRootPropertyGroup(rootPropertyGroup);
				rootPropertyGroup.getProjectProperty().setHidden(true);
				MPOTreeNodeProperty rootProperty = new MPOTreeNodeProperty(MPOGroupName_, MPOGroupDisplayName_, MPOGroupDesc_);
				MPOTreeProperty treeProperty = new MPOTreeProperty(rootProperty);
				JavaPackageProperty rootPkgProp = rootPropertyGroup.getPackageProperty();
				rootPkgProp.addPropertyChangeListener(treeProperty);
				rootProperty.setConfigurationParameters(rootPropertyGroup);
				IPropertyGroup properties = rootProperty.createConfigurationProperties();
				// Later project settings go to this applied copy, not to the template group.
				DataBindingPropertyGroup appliedRootPG = (DataBindingPropertyGroup) properties;
				rootProperty.applyConfigurationProperties(properties);
				rootProperty.setSelected(true);
				mainPropertyGroup.setTreeProperty(treeProperty);
				
				// get the package property of the root property and, if the context
				// has a package, put that package in
				JavaPackageProperty MPOContainerPackage = ((DataBindingPropertyGroup)rootProperty.getActiveConfigurationProperties()).getPackageProperty();
				MPOContainerPackage.addPropertyChangeListener(treeProperty);
				IJavaProject project = PropertyPopulator.getProjectFromContext(context);
				IPackageFragment pkgFrag = PropertyPopulator.getPackageFromContext(context);
				if (pkgFrag != null)
					MPOContainerPackage.setValue(pkgFrag);
				
				// use the context project, otherwise the first valid project
				String projectToSet = null;
				if (project != null)
					projectToSet = project.getProject().getName();
				else
				{
					// Without a context project, the first valid project is used. If there is
					// none, the project stays unset.
					String[] projects = appliedRootPG.getProjectProperty().getValidValuesAsStrings();
					if (projects.length > 0)
						projectToSet = projects[0];
				}
				if (projectToSet != null)
					appliedRootPG.getProjectProperty().setValueAsString(projectToSet);
				
				// Holds simple class names, not qualified ones, so a clash is detected whatever
				// package the existing class is in.
				HashSet nameSet = new HashSet();
				// Counts URI and non-URI results alike, so child group names (MPOChildGroupName_
				// plus i) follow list position.
				int i = 0;
				
				// load the names of the existing classes given as URIs
				// and add them to the name set
				Iterator iter = mpoImportResultList_.iterator();
				while (iter.hasNext()) 
				{
					IImportResult element = (IImportResult)iter.next();
					
					if (element.getImportData() instanceof URI) 
					{						
						URI aURI = (URI)element.getImportData();
						try
						{
							if(aURI.isFile())
							{
								String fileName = aURI.toFileString();
								IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(fileName));
								ICompilationUnit unit = (ICompilationUnit)JavaCore.create(file);
								String className = CodegenUtil.getClassName(unit);
								nameSet.add(className);
								String packageName = CodegenUtil.getPackageName(unit);
								// Qualified name, e.g. "pkg.Foo".
								mainPropertyGroup.addExistingName(packageName + "." + className); //$NON-NLS-1$
							}
						}
						catch (Exception e)
						{
							// ignore
						}	
					}			
				}

				iter = mpoImportResultList_.iterator(); // create the child nodes
				while (iter.hasNext()) 
				{
					IImportResult result = (IImportResult) iter.next();
					if (result.getImportData() instanceof URI) 
					{
						processURIResult((URI)result.getImportData(), rootProperty, i);
						i++;
						continue;
					}
					else
					{
						String elementName = getElementNameFromResult(result);
						String fileName = getFileNameFromResult(result);					
						MPOTreeNodeProperty childNode = new MPOTreeNodeProperty(MPOChildGroupName_ + Integer.toString(i),
								NLS.bind(MessageResource.DISP_MSG_MPO_DATA_BINDING_CHILD_GROUP_DISPLAY_NAME, elementName, fileName), 
								NLS.bind(MessageResource.DISP_MSG_MPO_DATA_BINDING_CHILD_GROUP_DESC, elementName, fileName));

						// The writer is re-initialized for every child before it creates a
						// publishing set.
						wrw_.initializeContext(context);
						wrw_.initialize(env_, null);
						IPublishingSet publishingSet = wrw_.createPublishingSet(result);
						IPropertyGroup descriptors = publishingSet.createPublishingProperties();
						publishingSet.applyPublishingProperties(descriptors);
						// Assumes the child's properties contain the default data binding group.
						DataBindingPropertyGroup dbpg = (DataBindingPropertyGroup) descriptors.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
						if (projectToSet != null)
							dbpg.getProjectProperty().setValueAsString(projectToSet);
						// hide the project property in the child group
						dbpg.getProjectProperty().setHidden(true);
						
						// some implementations may need to customize the child group
						customizeDataBindingPropertyGroup(dbpg);
						
						
						// check for clashes with names already in the name set
						JavaClassNameProperty nameProp = dbpg.getClassProperty();

						String defaultName = (String) nameProp.getPropertyType().getDefaultValue();
						String nameToTest = defaultName;

						// The property is enabled for the search and its default cleared so
						// setValue and setDefaultValue take effect. Its original enabled state is
						// restored after the loop.
						boolean isEnabled = nameProp.isEnabled();
						nameProp.setEnabled(true);
						nameProp.setDefaultValue(null);
						nameProp.unSet();

						boolean isValid = false;
						// Tries the default name first, then the default plus a rising suffix. For
						// example, if "Foo" is taken, "Foo1" is tried next; if setValue rejects
						// "Foo1", "Foo2" follows. The loop ends only once a name is both new to
						// the name set and accepted by the property. A rejected name stays in the
						// set.
						for (int j = 1; !isValid; j++) {
							if(nameSet.add(nameToTest))
							{
								isValid = true;
							}
							
							// if it was already in there, then we need to increment the suffix and try again
							if(!isValid)
							{
								nameToTest = defaultName + Integer.toString(j);
								nameProp.setDefaultValue(nameToTest);
								continue;
							}
							
							// the name is new in the name set, but setting it may still be rejected
							try {
								nameProp.setValue(nameToTest);
							} catch (CoreException e)
							{
								// the set value above could be invalid for example if the name was already in the package used
								isValid = false;
								nameToTest = defaultName + Integer.toString(j);
								nameProp.setDefaultValue(nameToTest);
							}
						}							
						nameProp.setEnabled(isEnabled);
						childNode.setConfigurationParameters(descriptors); // set these new params
						IPropertyGroup appliedConfigParams = childNode.createConfigurationProperties();
						childNode.applyConfigurationProperties(appliedConfigParams);
						rootProperty.addChild(childNode);
						i++;
					}
				}
				// final step of loading up mainPropertyGroup
				mainPropertyGroup.addProperty(treeProperty);
				if (projectToSet != null)
					mainPropertyGroup.getJavaProjectProperty().setValueAsString(projectToSet);

				// Added only after every child exists, so the main group can veto class or package
				// changes on the root and on each child. Children without the group are skipped.
				appliedRootPG.getClassProperty().addVetoablePropertyChangeListener(mainPropertyGroup);
				appliedRootPG.getPackageProperty().addVetoablePropertyChangeListener(mainPropertyGroup);

				INodeProperty[] children = mainPropertyGroup.getTreeProperty().getRoot().getChildren();
				for (int j = 0; j < children.length; j++) {
					IPropertyGroup appliedConfigParms = ((MPOTreeNodeProperty) children[j]).getActiveConfigurationProperties();
					DataBindingPropertyGroup appliedDbpg = (DataBindingPropertyGroup) appliedConfigParms.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
					if (appliedDbpg != null) {
						appliedDbpg.getClassProperty().addVetoablePropertyChangeListener(mainPropertyGroup);
						appliedDbpg.getPackageProperty().addVetoablePropertyChangeListener(mainPropertyGroup);
					}
				}
			} catch (CoreException exc) {
				// Keeps the CoreException status. publishingProperties is not assigned in this
				// case.
				throw new BaseException(exc.getStatus());
			}
			// Set only after the whole tree has been built.
			this.publishingProperties = mainPropertyGroup;
		}
	}

	/**
	 * for some implementations, may need to customize the child property groups
	 * @param dbpg
	 * @throws CoreException
	 */
	protected void customizeDataBindingPropertyGroup(DataBindingPropertyGroup dbpg) throws CoreException {
		// do nothing by default
	}

	/**
	 * For some implementations, may need to customize the root property group
	 * @param rootPropertyGroup
	 * @throws CoreException
	 */
	protected void customizeRootPropertyGroup(
			DataBindingPropertyGroup rootPropertyGroup)
			throws CoreException {
		// do nothing by default
	}

	/**
	 * Used in the child node's display name and description.
	 */
	protected abstract String getFileNameFromResult(IImportResult result);

	protected abstract String getElementNameFromResult(IImportResult result);

	/**
	 *  1. Add name to name set.
	 *  2. Add to property group in root node
	 * @param importData
	 * @param rootProperty
	 * @param index
	 * @throws CoreException 
	 */
	protected void processURIResult(URI importData, MPOTreeNodeProperty rootProperty, int index) throws CoreException {
		// implement in subclass, base version does nothing
			
	}
}
