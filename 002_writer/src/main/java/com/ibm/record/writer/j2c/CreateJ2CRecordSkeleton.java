package com.ibm.record.writer.j2c;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.lang.common.writer.CodegenUtil;

import org.eclipse.jdt.core.IJavaProject;

/**
 * Base class for skeleton generation
 */
abstract public class CreateJ2CRecordSkeleton {

	protected String packageName_ = null;
	protected String className_ = null;
	protected IJavaProject project_ = null;
	protected IEnvironment environment_ = null;

    /**
     * Reachable only through this(), so every instance goes through the project-setup constructor.
     */
    private CreateJ2CRecordSkeleton() {
		// hide the constructor, force clients to pass project
    }

    /**
     * Constructor
     * 
     * @param project the project to add the class to
     * @param environment the execution environment
     * @throws BaseException 
     */
	public CreateJ2CRecordSkeleton(IJavaProject project, IEnvironment environment) throws BaseException {
		// Project setup runs before package and class names are assigned by the four-argument
		// constructor.
		this();
		this.project_ = project;
		this.environment_ = environment;

		// add the annotation builder to the project
		CodegenUtil.addBuilderToProject(project.getProject(), "com.ibm.zcc.ws.rapiddeploy.annotations.core.AnnotationBuilder", environment);
		
		// Runs on every construction; project must be non-null because getProject is called on it
		// above.
		CodegenUtil.addWebsphereContainerToClasspath(project, environment);
	}

	/**
	 * Constructor
	 * 
	 * @param project the project to add the class to
	 * @param packageName the Java package for the new class
	 * @param className the Java class name
	 * @param environment the execution environment
	 * @throws BaseException 
	 */
	public CreateJ2CRecordSkeleton(IJavaProject project,
			String packageName,
	    			       String className,
	    			       IEnvironment environment) throws BaseException {
	// The builder and classpath changes happen even if the names below are null.
	this(project, environment);
	this.packageName_ = packageName;
	this.className_ = className;
    }

}
