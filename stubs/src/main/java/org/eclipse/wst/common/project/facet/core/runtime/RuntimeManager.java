// Stand-in for Eclipse WTP's RuntimeManager (Eclipse WTP is not on Maven Central; no J2EE tooling here).
package org.eclipse.wst.common.project.facet.core.runtime;

import java.util.Collections;
import java.util.Set;

public class RuntimeManager
{
	/**
	 * @return the server runtimes; none is installed here
	 */
	public static Set<IRuntime> getRuntimes()
	{
		return Collections.emptySet();
	}
}
