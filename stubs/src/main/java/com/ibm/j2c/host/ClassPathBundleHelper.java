// Stand-in for the IDE host's bundle lookup: tells Equinox which bundle a class of the class path belongs to.
package com.ibm.j2c.host;

import java.security.CodeSource;
import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Maps a class to the bundle that HeadlessPlatform installed from the class's jar.
 */
public class ClassPathBundleHelper implements FrameworkUtilHelper
{
	public Optional<Bundle> getBundle(Class<?> classFromBundle)
	{
		CodeSource source = classFromBundle.getProtectionDomain().getCodeSource();
		return Optional.ofNullable(source == null ? null : HeadlessPlatform.getBundle(source.getLocation()));
	}
}
