package com.ibm.record.writer.j2c;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.lang.common.writer.CodegenUtil;

import org.eclipse.jdt.core.IJavaProject;

public abstract class CreateJ2CRecordSkeleton {

	protected String packageName_ = null;
	protected String className_ = null;
	protected IJavaProject project_ = null;
	protected IEnvironment environment_ = null;

	private CreateJ2CRecordSkeleton() {
		// we don't allow default creation
		// NOTE: subclasses MUST call super.
	}

	public CreateJ2CRecordSkeleton(IJavaProject javaProject, String pkg, String name,
			IEnvironment env) throws BaseException {

		this(javaProject, env);
		packageName_ = pkg;
		className_ = name;

	}

	/**
	 * This constructor leaves packageName_ and className_ null.
	 */
	public CreateJ2CRecordSkeleton(IJavaProject javaProject, IEnvironment env)
			throws BaseException {
		this();
		project_ = javaProject;
		environment_ = env;

        // Every construction changes the project by adding this builder and a classpath container;
        // if either call fails, BaseException propagates and no object is created.
        CodegenUtil.addBuilderToProject(javaProject.getProject(), "com.ibm.ws.rapiddeploy.annotations.core.AnnotationBuilder", env);
		CodegenUtil.addWebsphereContainerToClasspath(javaProject, env);
	}

}
