// Stand-in for the marshalling runtime's MarshallResource (IDE host runtime library, not available here):
// the messages that the generated data binding classes look up.
package com.ibm.etools.marshall.util;

import java.util.Map;

public class MarshallResource
{
	public static final String MARSHRT_FORMULA_NULL = "MARSHRT_FORMULA_NULL"; //$NON-NLS-1$

	private static final MarshallResource instance_ = new MarshallResource();

	private final Map<String, String> messages_ = Map.of(MARSHRT_FORMULA_NULL, "The formula to evaluate is null."); //$NON-NLS-1$

	public static MarshallResource instance()
	{
		return instance_;
	}

	/**
	 * @return the message of the key, or the key itself when it has none
	 */
	public String getString(String key)
	{
		return messages_.getOrDefault(key, key);
	}
}
