/*
 * Stand-in for the IDE host's C type model (com.ibm.etools.tdlang.TDLangModelElement): an imported
 * C type. The elements that the header reader returns sit in a Resource whose URI is the header's
 * file.
 */
package com.ibm.etools.tdlang;

import org.eclipse.emf.ecore.EObject;

public interface TDLangModelElement extends EObject {
	/** @return the name of the struct (its typedef name, else its tag) or of the member */
	String getName();
}
