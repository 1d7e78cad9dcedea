// Stand-in for the CICS resource adapter's ECIChannelRecord (CICS Transaction Gateway adapter, not available here),
// the superclass of the generated CICS channel classes.
package com.ibm.connector2.cics;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.resource.ResourceException;

/**
 * A CICS channel: its containers by name, each a String (CHAR container) or a byte[] (BIT container).
 */
public class ECIChannelRecord
{
	private final String channelName_;
	private final Map<String, Object> containers_ = new LinkedHashMap<String, Object>();

	public ECIChannelRecord(String channelName) throws ResourceException
	{
		channelName_ = channelName;
	}

	/**
	 * @return the contents of the named container, or null if the channel has none of that name
	 */
	public Object get(String containerName)
	{
		return containers_.get(containerName);
	}

	/**
	 * Puts the contents of the named container into the channel, replacing what it held.
	 */
	public void put(String containerName, Object contents)
	{
		containers_.put(containerName, contents);
	}

	public String toString()
	{
		return "Channel " + channelName_ + " " + containers_.keySet(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
