// Stand-in for the IDE host's platform start: runs the real Eclipse workspace and Java model headless in an embedded Equinox.
package com.ibm.j2c.host;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Manifest;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.framework.wiring.FrameworkWiring;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Starts Equinox with every bundle of the class path installed by reference, so that plain code and
 * the bundles share one copy of each class, and starts the workspace and the Java model in it.
 */
public class HeadlessPlatform
{
	private static final String[] START_BUNDLES = { "org.apache.felix.scr", "org.eclipse.core.runtime", //$NON-NLS-1$ //$NON-NLS-2$
			"org.eclipse.core.resources", "org.eclipse.jdt.core" }; //$NON-NLS-1$ //$NON-NLS-2$
	private static final long WORKSPACE_TIMEOUT = 60000;

	private static Framework framework_ = null;
	/**
	 * The bundle installed from each jar of the class path, by the jar's location.
	 */
	private static final Map<String, Bundle> bundles_ = new ConcurrentHashMap<String, Bundle>();

	/**
	 * Starts the platform with its workspace in the given folder. Only the first call in a JVM
	 * starts it; later calls do nothing.
	 */
	public static synchronized void start(File workspaceFolder) throws Exception
	{
		if (framework_ != null)
			return;
		File area = new File(workspaceFolder, ".metadata/.platform").getAbsoluteFile(); //$NON-NLS-1$
		Map<String, String> config = new HashMap<String, String>();
		config.put("org.osgi.framework.bootdelegation", "*"); //$NON-NLS-1$ //$NON-NLS-2$
		config.put("osgi.parentClassloader", "fwk"); //$NON-NLS-1$ //$NON-NLS-2$
		config.put("org.osgi.framework.storage.clean", "onFirstInit"); //$NON-NLS-1$ //$NON-NLS-2$
		config.put("osgi.instance.area", workspaceFolder.getAbsoluteFile().toURI().toString()); //$NON-NLS-1$
		config.put("osgi.configuration.area", new File(area, "configuration").toURI().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		config.put("osgi.user.area", new File(area, "user").toURI().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		config.put("osgi.install.area", new File(area, "install").toURI().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.init();
		framework_ = framework;

		Map<String, Bundle> bySymbolicName = new HashMap<String, Bundle>();
		Enumeration<URL> manifests = HeadlessPlatform.class.getClassLoader().getResources("META-INF/MANIFEST.MF"); //$NON-NLS-1$
		while (manifests.hasMoreElements())
		{
			URL manifestURL = manifests.nextElement();
			if (!"jar".equals(manifestURL.getProtocol())) //$NON-NLS-1$
				continue;
			String name;
			try (InputStream in = manifestURL.openStream())
			{
				name = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName"); //$NON-NLS-1$
			}
			if (name == null || bySymbolicName.containsKey(name = name.split(";")[0].trim())) //$NON-NLS-1$
				continue;
			URL jar = ((JarURLConnection) manifestURL.openConnection()).getJarFileURL();
			Bundle bundle = framework.getSymbolicName().equals(name) ? framework
					: framework.getBundleContext().installBundle("reference:" + jar); //$NON-NLS-1$
			bySymbolicName.put(name, bundle);
			bundles_.put(jar.toString(), bundle);
		}
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		framework.start();

		Set<Bundle> started = new HashSet<Bundle>();
		for (String name : START_BUNDLES)
		{
			Bundle bundle = bySymbolicName.get(name);
			if (!"org.eclipse.core.resources".equals(name)) //$NON-NLS-1$
			{
				startWithRequired(bundle, started);
				continue;
			}
			// A job started while the workspace opens would find it closed.
			Job.getJobManager().suspend();
			try
			{
				startWithRequired(bundle, started);
				ServiceTracker<IWorkspace, IWorkspace> tracker = new ServiceTracker<IWorkspace, IWorkspace>(
						framework.getBundleContext(), IWorkspace.class, null);
				tracker.open();
				if (tracker.waitForService(WORKSPACE_TIMEOUT) == null)
					throw new IllegalStateException("The workspace did not open in " + workspaceFolder); //$NON-NLS-1$
				tracker.close();
			}
			finally
			{
				Job.getJobManager().resume();
			}
		}
	}

	/**
	 * Starts, eagerly, the bundles the given bundle is wired to and then the bundle itself.
	 */
	private static void startWithRequired(Bundle bundle, Set<Bundle> started) throws Exception
	{
		if (bundle == null || bundle == framework_ || !started.add(bundle))
			return;
		BundleWiring wiring = bundle.adapt(BundleWiring.class);
		if (wiring != null)
		{
			for (BundleWire wire : wiring.getRequiredWires(null))
				startWithRequired(wire.getProviderWiring().getBundle(), started);
		}
		if ((bundle.adapt(BundleRevision.class).getTypes() & BundleRevision.TYPE_FRAGMENT) == 0)
			bundle.start(Bundle.START_TRANSIENT);
	}

	/**
	 * Saves the workspace and stops the platform, so that the JVM can end.
	 */
	public static synchronized void stop() throws Exception
	{
		if (framework_ == null || framework_.getState() != Bundle.ACTIVE)
			return;
		ResourcesPlugin.getWorkspace().save(true, null);
		framework_.stop();
		framework_.waitForStop(0);
	}

	/**
	 * Reads without the class lock: the framework's stop thread asks while stop() holds it.
	 *
	 * @return the bundle installed from the jar at the given location, or null
	 */
	static Bundle getBundle(URL jar)
	{
		return bundles_.get(jar.toString());
	}
}
