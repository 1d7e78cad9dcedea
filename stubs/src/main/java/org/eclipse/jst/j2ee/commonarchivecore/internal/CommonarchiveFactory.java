// Stand-in for Eclipse JST's CommonarchiveFactory (Eclipse JST is not on Maven Central; no J2EE tooling here).
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;

public interface CommonarchiveFactory
{
	/**
	 * Reads no archive: resource adapter archives cannot be opened here.
	 */
	CommonarchiveFactory eINSTANCE = new CommonarchiveFactory()
	{
		public RARFile openRARFile(ArchiveOptions options, String path)
		{
			throw new UnsupportedOperationException("Resource adapter archives cannot be opened here: " + path); //$NON-NLS-1$
		}
	};

	RARFile openRARFile(ArchiveOptions options, String path);
}
