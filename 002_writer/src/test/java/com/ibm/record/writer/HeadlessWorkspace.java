package com.ibm.record.writer;

import com.ibm.j2c.host.DataBindingWizard;
import com.ibm.j2c.host.HeadlessPlatform;

import java.io.File;
import java.nio.file.Files;

/**
 * The headless platform shared by the writer's tests: started once per test JVM, with its
 * workspace in a temporary folder; the test JVM's exit ends it.
 */
public class HeadlessWorkspace
{
	private static File folder_ = null;

	/**
	 * Starts the platform if no test has started it yet.
	 */
	public static synchronized File start() throws Exception
	{
		if (folder_ == null)
		{
			folder_ = Files.createTempDirectory("writer-test").toFile(); //$NON-NLS-1$
			HeadlessPlatform.start(folder_);
		}
		return folder_;
	}

	/**
	 * Runs the host stand-in as its command line does, on a copybook or header written to a file.
	 */
	public static DataBindingWizard.Result run(String input, String inputName, String... args) throws Exception
	{
		File dir = start();
		File file = new File(dir, inputName);
		Files.write(file.toPath(), input.getBytes());
		String[] all = new String[args.length + 2];
		all[0] = "--input"; //$NON-NLS-1$
		all[1] = file.getPath();
		System.arraycopy(args, 0, all, 2, args.length);
		return new DataBindingWizard(all).run();
	}
}
