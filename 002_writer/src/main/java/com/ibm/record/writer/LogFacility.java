/*
 * Exposes this plugin's trace switch, read once at class load from the platform debug option for
 * this plugin.
 */
package com.ibm.record.writer;

import com.ibm.adapter.framework.util.AbstractLogFacility;

import org.eclipse.core.runtime.Platform;

public class LogFacility extends AbstractLogFacility {
	public static final String TRACE = "/debug/trace";
	public static final boolean trace = Boolean.valueOf(Platform.getDebugOption(WriterPlugin.getPluginID() + TRACE));
}
