// Stand-in for Eclipse JST's ArchiveOptions (Eclipse JST is not on Maven Central; no J2EE tooling here).
package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

public class ArchiveOptions
{
	private int rendererType_;

	/**
	 * @param rendererType how an opened archive is read
	 */
	public void setRendererType(int rendererType)
	{
		rendererType_ = rendererType;
	}
}
