/*
 * Finds or adds the CICSContainer Javadoc tag on type declarations of a JDT DOM tree. Built with
 * no arguments it only searches, keeping the first matching tag for getDoclet. Built with a class
 * name, container name and container type, it appends a new tag carrying those three values as
 * quoted attributes, creating the type's Javadoc comment if there is none.
 */
package com.ibm.record.writer.internal.annotations;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Javadoc;
import org.eclipse.jdt.core.dom.TagElement;
import org.eclipse.jdt.core.dom.TextElement;
import org.eclipse.jdt.core.dom.TypeDeclaration;

public class ContainerDocletVisitor extends ASTVisitor {
	
	public final static String javadocTagName_ = "@type-descriptor.CICSContainer";

	protected TagElement javadoc_ = null;
	
	protected String className_ = null;
	protected String containerName_ = null;
	protected String containerType_ = null;
	
	/**
	 * True for the no-argument constructor and false for the three-argument one, so the mode is
	 * fixed at construction.
	 */
	protected boolean detectOnly_ = true;
	
	public ContainerDocletVisitor() {
		// The true argument asks ASTVisitor to visit doc-comment tag nodes as well.
		super(true);
	}
	
	public ContainerDocletVisitor(String className, String containerName, String containerType) {
		super(true);
		
		className_ = className;
		containerName_ = containerName;
		containerType_ = containerType;
		
		detectOnly_ = false;
	}

	public boolean visit (TypeDeclaration typeDecl) {
		Javadoc typeJavaDoc = typeDecl.getJavadoc();
		// A type with no Javadoc comment has no container tag to find, and gets a new comment to
		// add one to.
		if (typeJavaDoc == null) {
			if (detectOnly_) {
				return false;
			}
			typeJavaDoc = typeDecl.getAST().newJavadoc();
			typeDecl.setJavadoc(typeJavaDoc);
		}
		List tags = typeJavaDoc.tags();
		if (detectOnly_) {
			for (Iterator iter = tags.iterator(); iter.hasNext();) {
				TagElement te = (TagElement)iter.next();
				String tagName = te.getTagName();
				if (javadocTagName_.equals(tagName)) {
					javadoc_ = te;
					break;
				}
			}
		} else {
			// add the container-desc-tag
			// first construct the TagElement
			AST ast = typeJavaDoc.getAST();
			TagElement containerTag = ast.newTagElement();
			containerTag.setTagName(javadocTagName_);
			// second construct the TextElement and add it to the TagElement
			List fragments = containerTag.fragments();
			TextElement textElem = ast.newTextElement();
			// Builds text such as class-name="a.Rec" container-name="C1" container-type="CHAR"
			// from the stored values; a null value is written as the text null.
			StringBuilder sb = new StringBuilder();
			sb.append("class-name");
			sb.append("=\"");
			sb.append(className_);
			sb.append("\" ");
			sb.append("container-name");
			sb.append("=\"");
			sb.append(containerName_);
			sb.append("\" ");
			sb.append("container-type");
			sb.append("=\"");
			sb.append(containerType_);
			sb.append("\"");
			textElem.setText(sb.toString());
			fragments.add(textElem);
			// lastly, add the TagElement to the current javadoc
			tags.add(containerTag);
		}
		
		// Returning false skips the type's children, so member and nested type declarations are
		// not visited.
		return false;
	}
	
	/**
	 * Null until a searching visit finds the tag, and always null in adding mode.
	 */
	public TagElement getDoclet () {
		return javadoc_;
	}
}
