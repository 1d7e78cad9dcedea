// Stand-in for the WOLA resource adapter's MappedRecordImpl (optimized local adapter, not available here),
// the superclass of the generated WOLA channel classes.
package com.ibm.websphere.ola;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.resource.ResourceException;

/**
 * A WOLA channel: the bytes of its containers by name.
 */
public class MappedRecordImpl
{
	private final Map<String, byte[]> containers_ = new LinkedHashMap<String, byte[]>();

	public MappedRecordImpl() throws ResourceException
	{
	}

	/**
	 * @return the bytes of the named container, or null if the channel has none of that name
	 */
	public byte[] get(String containerName)
	{
		return containers_.get(containerName);
	}

	/**
	 * Puts the bytes of the named container into the channel, replacing what it held.
	 */
	public void put(String containerName, byte[] contents)
	{
		containers_.put(containerName, contents);
	}

	public String toString()
	{
		return "Channel " + containers_.keySet(); //$NON-NLS-1$
	}
}
