/*
 * Drives annotation processing for type-descriptor tags. It registers which tag names map to which
 * tag-data classes, collects the type and method tags found in each resource, and generates record
 * implementation code when that resource's tags are valid. endResource relies on the list and map
 * that beginResource creates, so each resource must be opened with beginResource before its
 * handleTag calls. The processor saved by beginBuild receives the generated sources until endBuild
 * clears it. Method tags are grouped by property so a getter's tags share one key, and generated
 * sources go back to the processor as JavaSourceContainer objects bound for the project's source
 * package root.
 */
package com.ibm.record.writer.internal.annotations;

import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.lang.common.writer.LogFacility;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.WriterPlugin;
import com.ibm.record.writer.internal.j2c.J2CRecordImplementationGenerationAdapter;
import com.ibm.zcc.ws.rd.annotations.core.AnnotationTagHandler;
import com.ibm.zcc.ws.rd.annotations.core.FieldTagData;
import com.ibm.zcc.ws.rd.annotations.core.IAnnotationProcessor;
import com.ibm.zcc.ws.rd.annotations.core.MethodTagData;
import com.ibm.zcc.ws.rd.annotations.core.TagData;
import com.ibm.zcc.ws.rd.annotations.core.TagProcessingException;
import com.ibm.zcc.ws.rd.annotations.core.TypeTagData;
import com.ibm.zcc.ws.rd.annotations.util.JavaSourceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.osgi.util.NLS;

/**
 * This class is responsible for handling the type-descriptor tags
 */
public class TDLangAnnotationHandler implements AnnotationTagHandler {

	/**
	 * Set only when the resource is a file; endResource and clean set it back to null.
	 */
	private ICompilationUnit cu_ = null;
	
	/**
	 * Held from beginBuild to endBuild; endResource uses it to hand generated sources back.
	 */
	private IAnnotationProcessor ap_ = null;
	
	/**
	 * Maps a property key, the method name without a leading get, to all method tags found for it
	 * in the current resource.
	 */
	private HashMap<String, List<TagData>> propertyToTagDataMap_ = null;
	
	private ArrayList<TagData> typeTagDataList_ = null;
	
	/**
	 * The declaration of the first type tag seen in the current resource.
	 */
	private TypeDeclaration typeDecl_ = null;
	
	// this boolean is used to check whether the annotation tags
	// have been registered with the model
	private boolean registered_ = false;
	
	public TDLangAnnotationHandler () {
	}

	public void beginBuild(IAnnotationProcessor ap, IProject project) throws TagProcessingException {
		ap_ = ap;
        // Registration runs only on the first beginBuild of this instance; later builds reuse the
        // mappings.
        if (!registered_) {
        	// register the type tags supported by TDLang
    		ap.mapTypeTagToModel(this, "type-descriptor.platform-compiler-info", TypeDescriptorTypeTagData.class);
    		ap.mapTypeTagToModel(this, "type-descriptor.aggregate-instance-td",  TypeDescriptorTypeTagData.class);
    		ap.mapTypeTagToModel(this, "type-descriptor.array-td-type",          TypeDescriptorTypeTagData.class);
    		ap.mapTypeTagToModel(this, "type-descriptor.type-bi-direction-string-td",  TypeDescriptorTypeTagData.class);
        	// custom BeanAnnotations
    		ap.mapTypeTagToModel(this, "type-descriptor.multiple-output", BeanAnnotationTypeTagData.class);
    		ap.mapTypeTagToModel(this, "type-descriptor.CICSContainer",   BeanAnnotationTypeTagData.class);
    		ap.mapTypeTagToModel(this, "type-descriptor.trim-whitespace", BeanAnnotationTypeTagData.class);

    		// register the method tags supported by TDLang
    		ap.mapMethodTagToModel(this, "type-descriptor.aggregate-instance-td-method", TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.simple-instance-td",        TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.array-td",                  TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.string-td",                 TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.bi-direction-string-td",    TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.external-decimal-td",       TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.unicode-external-decimal-td",   TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.packed-decimal-td",         TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.integer-td",                TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.float-td",                  TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.binary-td",                 TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.address-td",                TypeDescriptorMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.date-td",                   TypeDescriptorMethodTagData.class);
        	// custom BeanAnnotations
    		ap.mapMethodTagToModel(this, "type-descriptor.depending-on-control", BeanAnnotationMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.initial-value", BeanAnnotationMethodTagData.class);
    		ap.mapMethodTagToModel(this, "type-descriptor.restriction", BeanAnnotationMethodTagData.class);
    		
        	registered_ = true;
        }
    
	}

	public void endBuild(IProject project) throws TagProcessingException {
		ap_ = null;
	}

	public void beginResource(IResource res) throws TagProcessingException {
		if (res.getType() == IResource.FILE) {
			cu_ = JavaCore.createCompilationUnitFrom((IFile)res);
		}
		// Fresh collections per resource, so tags from one resource never reach the next one's
		// validation or generation.
		propertyToTagDataMap_ = new HashMap<String, List<TagData>>();
		typeTagDataList_ = new ArrayList<TagData>();
	}

	public void endResource(IResource res) throws TagProcessingException {
		boolean errorFound = false;
		// With no type tags the resource is skipped entirely, even if method tags were collected.
		if (!typeTagDataList_.isEmpty()) {
			// Both loops call isValid on every tag instead of stopping at the first failure.
			for (TagData element: typeTagDataList_) {
				if (!element.isValid()) errorFound = true;
			}
			for (Iterator iterator = propertyToTagDataMap_.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, List<TagData>> element = (Map.Entry) iterator.next();
				List<TagData> methodDataList = element.getValue();
				for (TagData methodElement : methodDataList) {
					if (!methodElement.isValid()) errorFound = true;
				}
			}
			if (!errorFound) {
		    	List<IResource> modifiedResources = generateImplementation();
		    	for (IResource resource: modifiedResources) {
		    		try {
		    			ICompilationUnit compUnit = JavaCore.createCompilationUnitFrom((IFile)resource);
		    			IJavaElement parent = compUnit.getParent();
		    			// Stays empty when the unit's parent is not a package fragment.
		    			String packageName = "";
		    			if (parent instanceof IPackageFragment){
		    				packageName = ((IPackageFragment) parent).getElementName();
		    			}
		    			String className = compUnit.getElementName();
		    			// Drops the file suffix. For package "com.x" and unit "Rec.java" the
		    			// qualified name becomes "com.x.Rec", and with an empty package it is just
		    			// "Rec".
		    			int index = className.lastIndexOf(".java");
		    			if (index != -1) {
		    				className = className.substring(0, index);
		    			}
		    			String qualifiedName = packageName.length() == 0 ? className : packageName + "." + className; 
		    			JavaSourceContainer jsc = new JavaSourceContainer(qualifiedName, compUnit.getSource());
		    			jsc.setNeedsRebuild(true);
		    			// The output goes to the workspace folder of the source package root that
		    			// CodegenUtil picks for the unit's Java project.
		    			IPackageFragmentRoot root = CodegenUtil.getSourcePackage(compUnit.getJavaProject());
		    			IFolder folder = ResourcesPlugin.getWorkspace().getRoot().getFolder(root.getPath());
		    			jsc.setDestinationFolder(folder);
		    			ap_.generateResource(jsc);
		    		}
		    		catch (JavaModelException exc) {
		    			// A source read failure is logged with the resource's file-system path and
		    			// rethrown as a TagProcessingException wrapping the original, which ends
		    			// handling of the remaining modified resources.
		    			String message = NLS.bind(MessageResource.ERR_RETRIEVING_JAVA_SOURCE, resource.getLocation().toOSString());
		    			IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), 0, message, exc);
		    			LogFacility.logErrorMessage(status);
		    			TagProcessingException newExc = new TagProcessingException(message);
		    			newExc.initCause(exc);
		    			throw newExc;
		    		}
		    	}
			}
		}
		// Only the compilation unit and type declaration are cleared here; the tag list and map
		// stay until the next beginResource or clean.
		cu_ = null;
		typeDecl_ = null;
	}

	public void handleTag(FieldTagData fieldTagData, IResource res) throws TagProcessingException {
		// nothing to validate related to field
	}

	public void handleTag(MethodTagData methodTagData, IResource res) throws TagProcessingException {
		// nothing to validate related to method
		String methodName = methodTagData.getMethodName();
		String key = methodName;
		// For example getCustomerName gives the key CustomerName, while a method not starting with
		// get, such as setCustomerName, keeps its full name as the key.
		if (methodName.startsWith("get")) {
			key = methodName.substring(3);
		}
		// The list is created on the first tag for a key, so each key holds every tag for it in
		// the order seen.
		List<TagData> methodDataList = propertyToTagDataMap_.get(key);
		if (methodDataList == null) {
			methodDataList = new ArrayList<TagData>();
			propertyToTagDataMap_.put(key, methodDataList);
		}
		methodDataList.add(methodTagData);
	}

	public void handleTag(TypeTagData typeTagData, IResource res) throws TagProcessingException {
		// nothing to validate related to type
		typeTagDataList_.add(typeTagData);
		// Only the first type tag's declaration is kept; later type tags are still added to the
		// list.
		if (typeDecl_ == null) {
			typeDecl_ = typeTagData.getTypeDeclaration();
		}
	}
	
	// generate the implementation class
    private List<IResource> generateImplementation() throws TagProcessingException {
    	List<IResource> modifiedResources = new ArrayList<IResource>();
    	// Without a compilation unit, e.g. when the resource was not a file, there is nothing to
    	// generate.
    	if (cu_ == null) return modifiedResources;
    	if (cu_ != null && typeDecl_ != null && !typeTagDataList_.isEmpty()) {
            // The adapter receives the compilation unit, the type declaration, all type tags and
            // the property-grouped method tags, and returns the resources it changed.
            J2CRecordImplementationGenerationAdapter adaptor = new J2CRecordImplementationGenerationAdapter(cu_, typeDecl_, typeTagDataList_, propertyToTagDataMap_);
            modifiedResources = adaptor.generate();
    	}
    	return modifiedResources;
    }
    
    /**
     * Leaves registered_ set, so a later beginBuild does not register the tag mappings again.
     */
    public void clean(IProject project) throws TagProcessingException {
        cu_ = null;
        ap_ = null;
        propertyToTagDataMap_ = null;
        typeTagDataList_ = null;
        typeDecl_ = null;
    }

    public void generatedResourceDeleted(IFile generatedFile, IResource parentResource) {
    }

	/**
	 * Reports no related projects: an empty list here and false below.
	 */
	public List getInterrestedProjects(IProject project) {
		return Collections.EMPTY_LIST;
	}

	public boolean isInterrestedProject(IProject project) {
		return false;
	}

}
