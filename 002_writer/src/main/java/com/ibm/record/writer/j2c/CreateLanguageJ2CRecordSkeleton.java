package com.ibm.record.writer.j2c;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.typesimport.api.ITypesImportCommand;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.UTF16;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.lang.common.writer.NamingUtils;
import com.ibm.lang.common.writer.XSD2EMFConverter;
import com.ibm.record.writer.LogFacility;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.WriterPlugin;
import com.ibm.record.writer.internal.j2c.jet.CICSCharContainerJ2CRecordSkeletonEmitterJET;
import com.ibm.record.writer.internal.j2c.jet.J2CRecordSkeletonGenerationAdapter;
import com.ibm.record.writer.internal.j2c.jet.LanguageJ2CRecordSkeletonEmitterJET;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroupDefinition;
import org.eclipse.xsd.XSDNamedComponent;
import org.eclipse.xsd.ecore.XSDEcoreBuilder;

/**
 * This class is responsible to create the Java classes and their
 * signatures for a language record and its nested groups.
 *
 */

public abstract class CreateLanguageJ2CRecordSkeleton extends CreateJ2CRecordSkeleton {

	/**
	 * Name of the container passed to the generation adapter
	 */
	protected String containerName_ = null;

	/**
	 * Type of the container; "CHAR" selects the CICS char container emitter
	 */
	protected String containerType_ = null;

	/**
	 * Constructor
	 * @param project The Java project
	 * @param env The runtime environment
	 * @throws BaseException
	 */
	public CreateLanguageJ2CRecordSkeleton(IJavaProject project, IEnvironment env) throws BaseException {
		super(project, env);
	}

	/**
	 * Constructor
	 * @param project The Java project
	 * @param packageName Java package name
	 * @param className Class name
	 * @param env The environment
	 * @throws BaseException
	 */
	public CreateLanguageJ2CRecordSkeleton(IJavaProject project, String packageName, String className, IEnvironment env) throws BaseException {
		super(project, packageName, className, env);
	}

	/**
	 * Constructor
	 * @param project The Java project
	 * @param packageName Java package name
	 * @param className Class name
	 * @param containerName Name of the container
	 * @param containerType Type of the container ("CHAR" selects the CICS char container emitter)
	 * @param env The environment
	 * @throws BaseException
	 */
	public CreateLanguageJ2CRecordSkeleton(IJavaProject project, String packageName, String className, String containerName, String containerType, IEnvironment env) throws BaseException {
		super(project, packageName, className, env);
		containerName_ = containerName;
		containerType_ = containerType;
	}

	/**
	 * This method creates the Java compilation unit in the given Java project.
	 * @param project The Java Project.
	 * @param rootClass The root EClass
	 * @param classReference EReference associated with the EClass
	 * @param EMFNamedElementToTDMap Map of the EMF named element and the corresponding InstanceTDBase
	 * @param ODODependentMap Map of the ODO item name and ODO object
	 * @param childClasses Qualified names of the child classes
	 * @return ICompilationUnit object
	 * @throws BaseException
	 */
	private ICompilationUnit createSkeleton(
			IJavaProject project,
			EClass rootClass, 
			EReference classReference, 
			Map<ENamedElement, InstanceTDBase> EMFNamedElementToTDMap,
			Map<String, String> ODODependentMap,
			List<String> childClasses) throws BaseException {

		ICompilationUnit cu = null;
		cu = createCompilationUnit(project, rootClass);

		if (cu == null) {
			return cu;
		}

		Object emitterInstance = getEmitterInstance();

		//Use a generation adapter for J2C Annotations...
		J2CRecordSkeletonGenerationAdapter adapter = 
			new J2CRecordSkeletonGenerationAdapter(cu, 
					rootClass, 
					classReference, 
					EMFNamedElementToTDMap,
					ODODependentMap,
					childClasses,
					getLanguageType(), 
					containerName_, 
					containerType_, 
					environment_);

		// Generate the code in the compilation unit
		CodegenUtil.generate(cu, emitterInstance, adapter, environment_);

		return cu;
	}

	/**
	 * This method is usually called from the createSkeleton().
	 * This method will create a compilation unit named after the given
	 * EClass in its package, and close any editor open on it.
	 * @param project The Java Project.
	 * @param rootClass The root EClass
	 * @return ICompilationUnit object
	 * @throws BaseException
	 */
	private ICompilationUnit createCompilationUnit(IJavaProject project,
			EClass rootClass) throws BaseException {
		ICompilationUnit unit = null;
		// An EClass whose package has no name yields no unit; the caller receives null instead of
		// an exception.
		String packageName = rootClass.getEPackage().getName();
		if (packageName == null) {
			return null;
		}
		String dataBindingName =  rootClass.getName();

		unit = CodegenUtil.createCompilationUnit(project, packageName,
				dataBindingName, environment_);

		// Any editor open on the unit is closed before code is generated into it. If it cannot be
		// closed, the unit is deleted. The result is not checked.
		UIUtils.closeOpenEditorForCU(unit, 
				true);

		return unit;
	}

	/**
	 * Returns the import generator command
	 * @return the import generator command
	 */
	protected abstract ITypesImportCommand getImportCommand();

	/**
	 * Returns VAJ generation style associated with the types import command
	 * @return the VAJ generation style
	 */
	protected int getVAJGenerationStyle(){
		// 0 is the default style; subclasses override it to pass another style to the import
		// command.
		return 0;
	}

	/**
	 * Returns list of object models to be merged
	 * @return list of object models to be merged
	 */	 
	protected abstract List<Object> getTypeList();

	/**
	 * Returns the Java language type 
	 * @return the Java language type
	 */ 
	protected abstract String getLanguageType();

	/**
	 * @see com.ibm.record.writer.j2c.CreateJ2CRecordSkeleton#createSkeleton()
	 */
	public ICompilationUnit[] createSkeleton() throws BaseException {

		IProgressMonitor progressMonitor = environment_.getProgressMonitor();
		// Total work is 100 ticks and the steps below must keep adding up to it.
		progressMonitor.beginTask(MessageResource.DISP_PROG_MSG_PROCESS_META_DATA, 100);

		ITypesImportCommand command = getImportCommand();

		String namespace = NamingUtils.getXSDNamespaceFromPackageName(packageName_);
		command.setSchemaTargetNS(namespace);

		command.setTypes(getTypeList());

		// The schema file sits at the project root and is named after the class, e.g. "Customer"
		// gives "Customer.xsd".
		IFile schemaFile = project_.getProject().getFile(className_ + ".xsd");
		command.setSchemaFile(schemaFile);

		command.setModelResourceSet(new ResourceSetImpl());
		command.setOverwriteTypes(true);
		command.setXSDTypeName(className_);
		command.setVAJGenerationStyle(getVAJGenerationStyle());
		command.setGenerateFlat(true);
		try {
			command.createResource(new NullProgressMonitor());
		} catch (Exception exc) {
			String message = NLS.bind(MessageResource.ERR_CREATING_SCHEMA, schemaFile.getName());
			IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, exc);
			LogFacility.logErrorMessage(status);
			throw new BaseException(status);
		}
		progressMonitor.worked(15);

		//First get the xsdTypes created from the types import process.
		Map<String, XSDComplexTypeDefinition> typeMap = command.getXSDTypes();

		//For the top level type, use the name of the type.
		XSDComplexTypeDefinition rootTypeDefinition = null;
		if (typeMap != null) {
			rootTypeDefinition = typeMap.get(className_);
		}

		//If type name starts with lower case, look it up by its upper case name.
		if (rootTypeDefinition == null) {
			// The exact-name lookup failed, so a class name that begins with a lower-case code
			// point is retried in its upper-cased form. The first code point is read with UTF16,
			// so a surrogate pair at index 0 counts as one character. Any other miss is logged and
			// thrown.
			int codePoint = UTF16.charAt(className_, 0);
			if (UCharacter.isLowerCase(codePoint)) {
				rootTypeDefinition = typeMap.get(CodegenUtil.getUppercaseName(className_));
			} 
			if (rootTypeDefinition == null) {
				String message = NLS.bind(MessageResource.ERR_SCHEMA_TYPE_DEF_NOT_FOUND, className_);
				IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null);
				LogFacility.logErrorMessage(status);
				throw new BaseException(status);

			}
			/*For the types with lower case names, we have to set the name back to the name of 
	    	 the type, as the entries in the xsdTypesTdBasePair are case sensitive. */
			rootTypeDefinition.setName(className_);
		}

		//Get the Map of the Type def and the Type.
		Map<XSDNamedComponent, InstanceTDBase> xsdTypesTdBasePair = command.getXSDTypesTdBasePair();

		ICompilationUnit[] units = createSkeleton(rootTypeDefinition, 
				className_, 
				xsdTypesTdBasePair);

		progressMonitor.done();
		return units;
	}

	/**
	 * Creates the compilation units for the root type and its nested groups.
	 * @param rootTypeDefinition The root complex type definition
	 * @param topLevelClassName Name of the top level class
	 * @param xsdTypesTdBasePair Map of the XSD named component and the corresponding 
	 *        instanceTDBase 
	 * 
	 * @return ICompilationUnit Object
	 * @throws BaseException
	 */
	public ICompilationUnit[] createSkeleton(XSDComplexTypeDefinition rootTypeDefinition, String topLevelClassName, Map<XSDNamedComponent, InstanceTDBase> xsdTypesTdBasePair) throws BaseException {

		IProgressMonitor progressMonitor = environment_.getProgressMonitor();
		XSD2EMFConverter conv = new XSD2EMFConverter();
		XSDEcoreBuilder builder = conv.convertXSDToEMF(rootTypeDefinition.getSchema());
		EModelElement rootModelElem = builder.getXSDComponentToEModelElementMap().get(rootTypeDefinition);

		if ( ! (rootModelElem instanceof EClass)) {
			String message = MessageResource.ERR_EMF_ROOT_ELEM_NOT_ECLASS;
			IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null);
			LogFacility.logErrorMessage(status);
			throw new BaseException(status);
		}
		((EClass)rootModelElem).setName(topLevelClassName);

		HashMap<ENamedElement, InstanceTDBase> EMFNamedElementToTDMap = new HashMap<ENamedElement, InstanceTDBase>();

		Iterator iterator = xsdTypesTdBasePair.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<XSDNamedComponent, InstanceTDBase> element = (Map.Entry) iterator.next();

			XSDNamedComponent xsdComp = element.getKey();

			//Check if the xsdComp is an element declaration or not.
			Object key = xsdComp;
			// An element declaration is looked up through its container component, because the
			// container is what the EMF builder mapped. Model group definitions are skipped and
			// never reach the EMF map.
			if (xsdComp instanceof XSDElementDeclaration) {
				key = xsdComp.eContainer();
			} else if (xsdComp instanceof XSDModelGroupDefinition) {
				continue;
			}

			//if the the xsdNamedComp is in the map, get the ENamedElement from EMF and
			//generate new map with EMF element and instance TD base as objects.
			ENamedElement newKey = (ENamedElement)builder.getXSDComponentToEModelElementMap().get(key);
			// Components without an EMF element are dropped. The new map is keyed by EMF element,
			// so a later lookup by EReference finds the type descriptor of that field.
			if (newKey != null) {
				EMFNamedElementToTDMap.put(newKey, element.getValue());
			}
		}

		// Collect all nested EReferences of the root class.
		EClass rootClass =(EClass) rootModelElem;
		ArrayList<EReference> referenceList = new ArrayList<EReference>();
		getAllChildEReferences(referenceList, rootClass);

		final Map<String, String> ODODependentMap = preProcessODO(rootClass, referenceList, EMFNamedElementToTDMap);

		final ArrayList<ICompilationUnit> compilationUnits = new ArrayList<ICompilationUnit>();

		// The renames happen after preProcessODO and before any names are read for childClasses or
		// generation. Generated names therefore use packageName_ and className_ when these are
		// set.
		if (packageName_ != null) {		
			if (!rootClass.getEPackage().getName().equals(packageName_)) {
				rootClass.getEPackage().setName( packageName_);
			}
		}

		if (className_ != null) {
			if (!rootClass.getName().equals(className_)) {
				rootClass.setName(className_);
			}
		}

		final List<String> childClasses = new ArrayList<String>();
		// Only references whose descriptor is present and not a SimpleInstanceTD become classes.
		// Their qualified names are passed only to the root unit; nested units get an empty list.
		for (EReference aRef : referenceList) {
			InstanceTDBase tdBase = EMFNamedElementToTDMap.get(aRef);
			if (tdBase != null && !(tdBase instanceof SimpleInstanceTD)) {			
				EClass refClass = (EClass)aRef.getEType();
				// With more than one array dimension, the reference's own type is not the class
				// generated. The type of the base structural feature found for that dimension
				// count is used instead. The same resolution is repeated inside the workspace
				// operation, and both must agree or the child names will not match the units
				// generated.
				if (tdBase.getArrayDescr().size() > 1) {
					EStructuralFeature feature = J2CRecordSkeletonGenerationAdapter.getBaseStructureFeatureForArraySF(aRef, 
							tdBase.getArrayDescr().size());
					refClass = (EClass)feature.getEType();
				}

				String packageName = refClass.getEPackage().getName();
				String className = refClass.getName();
				String qualifiedName = packageName + "." + className;
				childClasses.add(qualifiedName);		
			}
		}

		progressMonitor.subTask(NLS.bind(MessageResource.DISP_PROG_MSG_GENERATING_CLASS,
				rootClass.getEPackage().getName() + "." + rootClass.getName()));

		progressMonitor.worked(15);
		// Generation runs as one WorkspaceModifyOperation, so all file changes form a single
		// workspace change. The root unit is created first, then one unit per non-simple nested
		// reference in the depth-first order of referenceList.
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

			protected void execute(IProgressMonitor monitor) throws CoreException,
			InvocationTargetException, InterruptedException {

				ICompilationUnit parentClass = createSkeleton(project_,
						rootClass,
						null,
						EMFNamedElementToTDMap,
						ODODependentMap,
						childClasses);

				// createSkeleton returns null when the EClass package has no name, and that value
				// is added as is.
				compilationUnits.add(parentClass);

				for (EReference aRef : referenceList) {
					InstanceTDBase tdBase = EMFNamedElementToTDMap.get(aRef);
					if (tdBase != null && !(tdBase instanceof SimpleInstanceTD)) {
						EClass aClass = (EClass)aRef.getEType();

						if (tdBase.getArrayDescr().size() > 1) {
							EStructuralFeature feature = 
								J2CRecordSkeletonGenerationAdapter.getBaseStructureFeatureForArraySF(aRef, 
										tdBase.getArrayDescr().size());
							aClass = (EClass)feature.getEType();
						}
						monitor.subTask(NLS.bind(MessageResource.DISP_PROG_MSG_GENERATING_CLASS,
								aClass.getEPackage().getName() + "." + aClass.getName()));

						ICompilationUnit unit = createSkeleton(project_, 
								aClass, 
								aRef,
								EMFNamedElementToTDMap, 
								ODODependentMap,
								new ArrayList<String>());
						monitor.worked(50);
						compilationUnits.add(unit);
					}
				}
			}
		};

		try {
			// The sub-monitor takes the last 70 of the 100 ticks begun in createSkeleton(): 15
			// after the schema, 15 before generation, 70 here.
			op.run(new SubProgressMonitor(progressMonitor,70));
		} catch (InvocationTargetException exc) {
			// The target exception is unwrapped, falling back to the cause and then to the wrapper
			// itself. A BaseException is rethrown unchanged, a CoreException keeps its status, and
			// anything else is wrapped with its message.
			Throwable t = exc.getTargetException();
			if (t == null) {
				t = exc.getCause();
			}
			if (t == null) {
				throw BaseException.createException(exc.getLocalizedMessage(),exc);
			}
			if (t instanceof BaseException) {
				throw (BaseException) t;
			}
			if (t instanceof CoreException) {
				throw new BaseException(((CoreException) t).getStatus());
			}
			throw BaseException.createException(t.getLocalizedMessage(),t);
		} catch (InterruptedException e) {
			// do nothing
		}

		ICompilationUnit[] units = compilationUnits
		.toArray(new ICompilationUnit[compilationUnits.size()]);
		return units;

	}

	/**
	 * Pre-order, depth-first: each reference is added before the references of its target class.
	 * Only references typed by an EClass are followed. A class reached through several references
	 * is listed once per reference.
	 */
	private void getAllChildEReferences(ArrayList<EReference> referenceList,
			EClass parentClass) {
		EList<EReference> references = parentClass.getEReferences();
		for (EReference reference : references) {
			EClassifier classifier = reference.getEType();
			if (classifier instanceof EClass) {
				referenceList.add(reference);
				getAllChildEReferences(referenceList, (EClass)classifier);
			}
		}
	}

	/**
	 * Hook to collect the ODO objects and the corresponding dependent items.
	 * The default implementation returns an empty map.
	 * @param rootClass The root EClass
	 * @param referenceList List of the EReference
	 * @param EMFNamedElementToTDMap
	 * @return Map of the ODO object and the ODO dependents.
	 * @throws BaseException
	 */
	protected Map<String, String> preProcessODO(EClass rootClass,
			List<EReference> referenceList,
			Map<ENamedElement, InstanceTDBase> EMFNamedElementToTDMap)
	throws BaseException {

		HashMap<String, String> ODODependentMap = new HashMap<String, String>();
		return ODODependentMap;
	}

	/**
	 * Returns the emitter object that will generate the Java code.
	 * For a "CHAR" container type the CICS char container emitter is returned.
	 * @return  The emitter object.
	 */
	protected Object getEmitterInstance() {
		// Only the exact, case-sensitive value "CHAR" selects the CICS char container emitter.
		// Null and every other value select the language emitter.
		Object emitterInstance = null;
		if ( containerType_ != null &&
				"CHAR".equals(containerType_) ) {
			emitterInstance = new CICSCharContainerJ2CRecordSkeletonEmitterJET();
		} else {
			emitterInstance = new LanguageJ2CRecordSkeletonEmitterJET();
		}
		return emitterInstance;
	}
}
