/*
 * Checks type-level type-descriptor tags when asked whether they are valid. The tag name picks the
 * check. Three names (multiple-output, child-class, CICSContainer) require that any class-name
 * attribute resolve to a type in the Java project holding the tagged resource. A missing type
 * records an error message through addErr and makes the tag invalid, while every other tag name
 * passes. Calling isValid also marks the object as validated, which beenValidatedOnce reports
 * afterwards.
 */
package com.ibm.record.writer.internal.annotations;

import com.ibm.record.writer.MessageResource;
import com.ibm.zcc.ws.rd.annotations.core.TagData;
import com.ibm.zcc.ws.rd.annotations.core.TypeTagData;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.osgi.util.NLS;

/**
 * The model backing type-level tag data.
 *
 */
public class BeanAnnotationTypeTagData extends TypeTagData {
	
	/**
	 * Set by isValid or setValidated and never put back to false.
	 */
	private boolean beenValidatedOnce_ = false;

	public BeanAnnotationTypeTagData (String name, Map attrs,
			TypeDeclaration mmTypeDeclaration) {
		super(name, attrs, mmTypeDeclaration);
	}
	
	public BeanAnnotationTypeTagData (TagData source) {
		super(source);
	}

	public boolean beenValidatedOnce() {
		return beenValidatedOnce_;
	}
	
	protected void setValidated () {
		beenValidatedOnce_ = true;
	}
	
	/**
	 * The flag is set before any check, so beenValidatedOnce is true even when the check fails or
	 * the name matches none of the three branches, which returns true.
	 */
	public boolean isValid() {
		boolean isValid = true;
		
		beenValidatedOnce_ = true;
		
		String tagName = this.getName();
		if (tagName.equals("type-descriptor.multiple-output")) {
			isValid = validateMultipleOutput();
		} else if (tagName.equals("type-descriptor.child-class")) {
			isValid = validateChildClass();
		} else if (tagName.equals("type-descriptor.CICSContainer")) {
			isValid = validateCICSContainer();
		}
		
		return isValid;
	}

	private boolean validateMultipleOutput () {
		boolean isValid = true;
		
		// check if the class-name value is valid
		String className = this.get("class-name");
		// A tag without class-name passes; only a supplied name is looked up.
		if (className != null) {
			isValid = findClassNamed(className);
		}
		return isValid;
	}
	
	private boolean validateChildClass () {
		boolean isValid = true;
		
		// check if the class-name value is valid
		String className = this.get("class-name");
		if (className != null) {
			isValid = findClassNamed(className);
		}
		return isValid;
	}
	
	private boolean findClassNamed (String className) {
		boolean isValid = true;
	
		// check if the class name is in the current project
		IProject project = this.getResource().getProject();
		IJavaProject javaProject = JavaCore.create(project);
		
		boolean notFound = false;
		IType type;
		try {
			type = javaProject.findType(className);
			if (type == null) {
				notFound = true;
			}
		} catch (JavaModelException e) {
			notFound = true;
		}
		if (notFound) {
			addErr(NLS.bind(MessageResource.ERR_CLASS_NOT_FOUND, className, project.getName()));			
			isValid = false;
		}
		
		return isValid;
	}

	private boolean validateCICSContainer () {
		boolean isValid = true;
		
		// check if the class-name value is valid
		String className = this.get("class-name");
		if (className != null) {
			isValid = findClassNamed(className);
		}
		return isValid;
	}
}
