package com.ibm.record;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The labels, display names and descriptions of the record framework, read from the
 * RecordResources bundle of this package.
 */
public class RecordResource
{
	/**
	 * The one instance, created on first use.
	 */
	private static RecordResource instance_ = null;

	/**
	 * The bundle that holds the strings.
	 */
	private ResourceBundle bundle_;

	private RecordResource()
	{
		this("com.ibm.record.RecordResources");
	}

	/**
	 * @param bundleName the base name of the bundle that holds the strings
	 */
	protected RecordResource(String bundleName)
	{
		bundle_ = ResourceBundle.getBundle(bundleName);
	}

	/**
	 * @return the shared instance
	 */
	public static synchronized RecordResource instance()
	{
		if (instance_ == null)
			instance_ = new RecordResource();
		return instance_;
	}

	/**
	 * @param key the key of the string
	 * @return the string for the key, or the key itself when the bundle lacks it
	 */
	public String getString(String key)
	{
		try
		{
			return bundle_.getString(key);
		}
		catch (MissingResourceException exc)
		{
			return key;
		}
	}
}
