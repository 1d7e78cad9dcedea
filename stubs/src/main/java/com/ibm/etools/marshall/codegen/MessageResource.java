/*
 * Stand-in for the IDE host's marshalling code generator messages
 * (com.ibm.etools.marshall.codegen.MessageResource).
 */
package com.ibm.etools.marshall.codegen;

public class MessageResource {
	/** {0} is the name of the type that has no aggregate type descriptor. */
	public static String MARSH_CG_AGGRTD_NOT_SET = "No aggregate-instance-td tag is set on the type {0}.";
}
