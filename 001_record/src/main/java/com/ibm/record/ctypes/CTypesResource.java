package com.ibm.record.ctypes;

import com.ibm.record.RecordResource;

/**
 * The display names and descriptions of the C language types, read from the
 * CTypesResources bundle of this package.
 */
public class CTypesResource extends RecordResource
{
	/**
	 * The one instance, created on first use.
	 */
	private static CTypesResource instance_ = null;

	private CTypesResource()
	{
		super("com.ibm.record.ctypes.CTypesResources");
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
}
