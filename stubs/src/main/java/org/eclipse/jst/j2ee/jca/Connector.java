// Stand-in for Eclipse JST's Connector (connector deployment descriptor; WTP/JST is not on Maven Central).
package org.eclipse.jst.j2ee.jca;

public interface Connector
{
	String getEisType();

	String getVersion();
}
