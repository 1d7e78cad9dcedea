// Stand-in for the language writer library's PropertyInfo (IDE host library, not available here):
// what the implementation generator knows of one property of a record.
package com.ibm.lang.common.writer;

import com.ibm.etools.typedescriptor.InstanceTDBase;

import org.eclipse.jdt.core.dom.MethodDeclaration;

public class PropertyInfo
{
	public MethodDeclaration methodDecl;
	public InstanceTDBase tdBase;
	public String initialValueKind;
	public String initialValueVal;
	public String lowerBound;
	public String upperBound;
	public String maxLength;
	public String dependentField;
	public String recognitonPattern;
}
