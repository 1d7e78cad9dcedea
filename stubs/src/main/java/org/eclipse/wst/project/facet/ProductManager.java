// Stand-in for Eclipse WTP's ProductManager (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.project.facet;

import java.util.Collections;
import java.util.List;

import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;

public class ProductManager
{
	/**
	 * @return the product's default server runtimes; none is installed here
	 */
	public static List<IRuntime> getDefaultRuntimes()
	{
		return Collections.emptyList();
	}
}
