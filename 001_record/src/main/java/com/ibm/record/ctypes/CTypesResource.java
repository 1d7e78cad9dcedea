package com.ibm.record.ctypes;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The display names and descriptions of the C language types, read from the
 * CTypesResources bundle of this package.
 */
public class CTypesResource
{
	/**
	 * The one instance, created on first use.
	 */
	private static CTypesResource instance_ = null;

	/**
	 * The bundle that holds the strings.
	 */
	private ResourceBundle bundle_;

	private CTypesResource()
	{
		bundle_ = ResourceBundle.getBundle("com.ibm.record.ctypes.CTypesResources");
	}

	/**
	 * @return the shared instance
	 */
	public static synchronized CTypesResource instance()
	{
		if (instance_ == null)
			instance_ = new CTypesResource();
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
