package com.ibm.record.writer.j2c;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.record.writer.internal.j2c.jet.MPOJ2CRecordSkeletonEmitterJET;
import com.ibm.record.writer.internal.j2c.jet.MPOJ2CRecordSkeletonGenerationAdapter;

import java.util.List;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;

/**
 * This class is responsible to generate the Java classes and their
 * signatures for a Marker Pojo Object 
 */

public class CreateMPOJ2CRecordSkeleton extends CreateJ2CRecordSkeleton {

	/**
	 * List of class names passed to the generation adapter.
	 */
	private List<String> classNameList_ = null;

	/**
	 * Constructor
	 * @param project The Java project
	 * @param packageName Java package name
	 * @param className Class name
	 * @param classNameList List of class names
	 * @param env The runtime environment
	 * @throws BaseException
	 */
	public CreateMPOJ2CRecordSkeleton(IJavaProject project, String packageName, String className, List<String> classNameList, IEnvironment env) throws BaseException {
		super(project, packageName, className, env);
		classNameList_ = classNameList; 
	}

	/**
	 * Creates the compilation unit and generates its code.
	 * @return the compilation unit, or null if it could not be created
	 * @throws BaseException
	 */
	public ICompilationUnit createSkeleton() throws BaseException {

		// The unit is created straight from the configured package and class names; no schema or
		// EMF model is built.
		ICompilationUnit cu =  CodegenUtil.createCompilationUnit(project_, packageName_, className_, environment_);

		// A null unit is returned as is, and no code is generated.
		if (cu == null) {
			return cu;
		}

		// Any editor open on the unit is closed first. If it cannot be closed, the unit is deleted
		// and generation continues with the same handle.
		UIUtils.closeOpenEditorForCU(cu, 
				true);

		MPOJ2CRecordSkeletonEmitterJET emitterInstance = new MPOJ2CRecordSkeletonEmitterJET();

		MPOJ2CRecordSkeletonGenerationAdapter adaptor = new MPOJ2CRecordSkeletonGenerationAdapter(cu, classNameList_);

		// Generate the code in the compilation unit
		CodegenUtil.generate(cu, emitterInstance, adaptor, environment_);		
		return cu;		
	}
}
