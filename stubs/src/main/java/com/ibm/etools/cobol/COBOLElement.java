/*
 * Stand-in for the IDE host's COBOL type model (com.ibm.etools.cobol.COBOLElement): an imported
 * COBOL data item. The elements that the copybook reader returns sit in a Resource whose URI is the
 * copybook's file.
 */
package com.ibm.etools.cobol;

import org.eclipse.emf.ecore.EObject;

public interface COBOLElement extends EObject {
	/** @return the COBOL data name as written, for example CUST-REC */
	String getName();
}
