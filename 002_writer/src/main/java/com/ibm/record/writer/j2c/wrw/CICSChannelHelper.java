/*
 * Turns a Java source file named by an EMF URI into a tree node for a CICS container and adds it
 * under a given root node. processURIResult asks getASTCUForURI for a parsed syntax tree. That
 * method goes through getCUForURI to find the workspace file, reads its source and parses it. A
 * doc tag found by ContainerDocletVisitor supplies the container name and type, which are shown as
 * read-only properties on the new node.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.WriterPlugin;
import com.ibm.record.writer.internal.annotations.ContainerDocletVisitor;
import com.ibm.record.writer.j2c.properties.ContainerNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerTypeProperty;
import com.ibm.record.writer.j2c.properties.MPOTreeNodeProperty;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.TagElement;
import org.eclipse.jdt.core.dom.TextElement;
import org.eclipse.jface.text.Document;
import org.eclipse.osgi.util.NLS;

public class CICSChannelHelper {

	/**
	 * Name of the property group attached to each child node built by processURIResult.
	 */
	public static final String URI_RESULT_PG_NAME = "CICS_CONTAINER"; //$NON-NLS-1$

	/**
	 * index is appended to the child group name to give each node its own name. Any CoreException
	 * from locating or parsing the file is thrown before a node is added to rootProperty.
	 */
	public static void processURIResult(URI importData, MPOTreeNodeProperty rootProperty, int index, String MPODataBindingChildGroupName) throws CoreException {
		String fileName = importData.lastSegment() == null ? "" : importData.lastSegment(); //$NON-NLS-1$

		// The text after the last dot is stripped: "Order.java" gives "Order", "a.b.cpy" gives
		// "a.b", and a name with no dot is used whole. A URI with no last segment gives "" for
		// both names.
		int dotIndex = fileName.lastIndexOf('.');
		String elementName = fileName;
		if (dotIndex != -1) {
			elementName = fileName.substring(0, dotIndex);
		}

		// create a dummy child node (JavaImportResult) so you can create
		// publishing set properties
		MPOTreeNodeProperty childNode = new MPOTreeNodeProperty(MPODataBindingChildGroupName + Integer.toString(index), NLS.bind(MessageResource.DISP_MSG_MPO_DATA_BINDING_CHILD_GROUP_DISPLAY_NAME, elementName, fileName), NLS.bind(MessageResource.DISP_MSG_MPO_DATA_BINDING_CHILD_GROUP_DESC, elementName, fileName));
		BasePropertyGroup pg = new BasePropertyGroup(URI_RESULT_PG_NAME, MessageResource.DISP_MSG_CICS_CONTAINER_DISPLAY_NAME, MessageResource.DISP_MSG_CICS_CONTAINER_DISPLAY_NAME);
		CompilationUnit astCU = getASTCUForURI(importData);
		ContainerDocletVisitor visitor = new ContainerDocletVisitor();
		astCU.accept(visitor);
		TagElement tagElem = visitor.getDoclet();

		ContainerNameProperty cnProp = new ContainerNameProperty();
		pg.addProperty(cnProp);
		ContainerTypeProperty ctProp = new ContainerTypeProperty();
		pg.addProperty(ctProp);
		// If no tag is found, the container name stays editable and only the type is locked.
		if (tagElem != null) {
			List fragments = tagElem.fragments();
			String containerName = "";
			// "BIT" is kept when the tag text has no quoted value after "container-type".
			String containerType = "BIT";
			StringBuilder sb = new StringBuilder();
			for (Object object : fragments) {
				if (object instanceof TextElement) {
					// A space goes before each text fragment so that words split across fragments
					// stay apart.
					sb.append(" ");
					sb.append(((TextElement) object).getText());
				}
			}
			String text = sb.toString();
			// The value is taken between the first two double quotes after the keyword. For
			// example, ` container-name="IN_DATA" container-type="CHAR"` gives "IN_DATA" here and
			// "CHAR" below.
			int idx = text.indexOf("container-name");
			if (idx != -1) {
				int quoteIdx = text.indexOf('\"', idx);
				if (quoteIdx != -1) {
					quoteIdx = text.indexOf('\"', quoteIdx + 1);
					if (quoteIdx != -1) {
						containerName = text.substring(text.indexOf('\"', idx) + 1, quoteIdx);
					}
				}
			}
			idx = text.indexOf("container-type");
			if (idx != -1) {
				int quoteIdx = text.indexOf('\"', idx);
				if (quoteIdx != -1) {
					quoteIdx = text.indexOf('\"', quoteIdx + 1);
					if (quoteIdx != -1) {
						containerType = text.substring(text.indexOf('\"', idx) + 1, quoteIdx);
					}
				}
			}

			// A CoreException from setting these values is caught and ignored, so the node is
			// still configured and added.
			try {
				cnProp.setValueAsString(containerName);
				ctProp.setValueAsString(containerType);
				
				cnProp.setReadOnly(true);
				ctProp.setReadOnly(true);
			} catch (CoreException e) {
			}
		} else {
			ctProp.setReadOnly(true);
		}
		// The group must be set on the node before configuration properties are created from it
		// and then applied.
		childNode.setConfigurationParameters(pg);
		IPropertyGroup appliedConfigParams = childNode.createConfigurationProperties();
		childNode.applyConfigurationProperties(appliedConfigParams);

		// add the child info to the MPOTree
		rootProperty.addChild(childNode);
	}

	/*
	 * For the given URI, return the corresponding ICompilationUnit.
	 */
	public static ICompilationUnit getCUForURI(URI fileURI) throws CoreException {
		// A platform URI names the workspace file, a file URI its location. A location outside the
		// workspace has no workspace file: that is reported.
		IFile javaFile = null;
		if (fileURI.isPlatformResource()) {
			javaFile = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(fileURI.toPlatformString(true)));
		} else {
			IPath location = new Path(fileURI.toFileString());
			javaFile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(location);
		}
		if (javaFile == null) {
			throw new CoreException(new Status(IStatus.ERROR, WriterPlugin.getPluginID(), NLS.bind(MessageResource.ERR_RETRIEVING_JAVA_SOURCE, fileURI)));
		}
		ICompilationUnit cu = JavaCore.createCompilationUnitFrom(javaFile);

		return cu;
	}

	/**
	 * Given a URI representing the location of a java file, return the corresponding AST CompilationUnit.
	 * 
	 * @param importData URI of the file for which to return the AST CompilationUnit.
	 * @return the AST CompilationUnit for the java file at location represented by the importData URI
	 * @throws CoreException
	 */
	public static CompilationUnit getASTCUForURI(URI importData) throws CoreException {
		// The working copy is only needed to read the source. That text is copied into a Document
		// before the copy is discarded, so the parse below does not depend on it.
		ICompilationUnit cu = getCUForURI(importData);
		ICompilationUnit workingCopy = cu.getWorkingCopy(null);
		org.eclipse.jface.text.IDocument doc = new Document(workingCopy.getSource());
		workingCopy.discardWorkingCopy();

		// The parser gets only the characters at JLS3 level, with no project or file. createAST
		// gets a null progress monitor.
		ASTParser parser = ASTParser.newParser(AST.JLS3);
		parser.setSource(doc.get().toCharArray());

		CompilationUnit astCU = (CompilationUnit) parser.createAST(null);
		return astCU;
	}

}
