package com.ibm.record.writer.j2c;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.record.writer.internal.j2c.jet.CICSChannelJ2CRecordSkeletonEmitterJET;
import com.ibm.record.writer.internal.j2c.jet.CICSChannelJ2CRecordSkeletonGenerationAdapter;

import java.util.Map;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;

/**
 * Generates a container interface
 */
public class CreateCICSChannelJ2CRecordSkeleton extends CreateJ2CRecordSkeleton {

    /**
     * Stays null unless the seven-argument constructor supplied a channel name; it is handed
     * unchanged to the generation adapter.
     */
    protected String channelName_ = null;	// channelName value from the Binding-properties set
    protected String superClassName_ = null;
    protected Map<String, IPropertyGroup> classNameMap_ = null;



    /**
     * Constructor
     * 
     * @param javaProject		the Java project
     * @param packageName		the package name
     * @param className			the class name of the request wrapper
     * @param channelName		the channel name
     * @param classNameMap		the property groups by class name
     * @param superClassName		the name of the super class
     * @param environment		the environment
     */
    public CreateCICSChannelJ2CRecordSkeleton(IJavaProject javaProject,
	    			       String packageName,
	    			       String className,
	    			       String channelName,
	    			       Map<String, IPropertyGroup> classNameMap,
	    			       String superClassName,
	    			       IEnvironment environment) throws BaseException {
	// The base constructor adds the annotation builder and the WebSphere classpath container to
	// the project before any field here is set.
	super(javaProject, packageName, className, environment);
	
	this.channelName_ = channelName;
	this.classNameMap_ = classNameMap;	
	this.superClassName_ = superClassName;
	

	
    }



    /**
     * Create the container
     * 
     * This will create a stub for the container class
     *
     * @return the created compilation unit
     */
    public ICompilationUnit createSkeleton() throws BaseException {


	ICompilationUnit cu;

	// create the compilation unit.
	cu = CodegenUtil.createCompilationUnit(this.project_, this.packageName_,
			this.className_, this.environment_);
	// When no compilation unit could be created, null is returned and nothing is generated, so
	// callers must check for null.
	if (cu == null) {
	    return cu;
	}

	// close the editor if it is open
	UIUtils.closeOpenEditorForCU(cu, true);
		
	// CICSChannelJ2CRecordSkeletonEmitterJET generates stub for CICSChannel
	CICSChannelJ2CRecordSkeletonEmitterJET emitterInstance = new CICSChannelJ2CRecordSkeletonEmitterJET();
	// The adapter carries the channel name, the property groups by class name and the super class
	// name into the template; each may be null if the caller passed null.
	CICSChannelJ2CRecordSkeletonGenerationAdapter adapter = new CICSChannelJ2CRecordSkeletonGenerationAdapter(cu, 
                                                                        this.channelName_,
                                                                        this.classNameMap_,
									this.superClassName_);
	// Fills the compilation unit created above using the emitter and adapter; the same unit is
	// returned even after generation.
	CodegenUtil.generate(cu, emitterInstance, adapter, this.environment_);
		
	return cu;
    }

 
}
