package com.ibm.record.writer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Plugin;

/**
 * The plug-in class of the data binding writers. Its static members serve the writers' static
 * initializers, so they work whether or not the plug-in has been started.
 */
public class WriterPlugin extends Plugin {

	/**
	 * The plug-in id, equal to the bundle's symbolic name.
	 */
	private static final String PLUGIN_ID = "com.ibm.record.writer"; //$NON-NLS-1$

	/**
	 * Base name of the properties file that holds the writers' display names and descriptions.
	 */
	private static final String BUNDLE_NAME = "com.ibm.record.writer.plugin"; //$NON-NLS-1$

	// Keys of the resource writers' display names and descriptions
	public static final String COBOL_WRW_DISPLAY_NAME = "COBOL_WRW_DISPLAY_NAME"; //$NON-NLS-1$
	public static final String COBOL_WRW_DESCRIPTION = "COBOL_WRW_DESCRIPTION"; //$NON-NLS-1$
	public static final String C_WRW_DISPLAY_NAME = "C_WRW_DISPLAY_NAME"; //$NON-NLS-1$
	public static final String C_WRW_DESCRIPTION = "C_WRW_DESCRIPTION"; //$NON-NLS-1$
	public static final String COBOL_MPO_WRW_DISPLAY_NAME = "COBOL_MPO_WRW_DISPLAY_NAME"; //$NON-NLS-1$
	public static final String COBOL_MPO_WRW_DESCRIPTION = "COBOL_MPO_WRW_DESCRIPTION"; //$NON-NLS-1$
	public static final String C_MPO_WRW_DISPLAY_NAME = "C_MPO_WRW_DISPLAY_NAME"; //$NON-NLS-1$
	public static final String C_MPO_WRW_DESCRIPTION = "C_MPO_WRW_DESCRIPTION"; //$NON-NLS-1$
	public static final String COBOL_CICS_CHANNEL_WRW_DISPLAY_NAME = "COBOL_CICS_CHANNEL_WRW_DISPLAY_NAME"; //$NON-NLS-1$
	public static final String COBOL_CICS_CHANNEL_WRW_DESCRIPTION = "COBOL_CICS_CHANNEL_WRW_DESCRIPTION"; //$NON-NLS-1$
	public static final String C_CICS_CHANNEL_WRW_DISPLAY_NAME = "C_CICS_CHANNEL_WRW_DISPLAY_NAME"; //$NON-NLS-1$
	public static final String C_CICS_CHANNEL_WRW_DESCRIPTION = "C_CICS_CHANNEL_WRW_DESCRIPTION"; //$NON-NLS-1$

	/**
	 * @return the plug-in id, used in the status objects the writers create.
	 */
	public static String getPluginID() {
		return PLUGIN_ID;
	}

	/**
	 * @param key the key of the text.
	 * @return the text stored under the key in the plug-in's resources, or the key itself when
	 *         there is no such text.
	 */
	public static String getResourceString(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
