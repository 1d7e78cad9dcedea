// Stand-in for the property group framework's PropertyChangeEvent (IDE property group framework, not available here).
package com.ibm.propertygroup;

public class PropertyChangeEvent
{
	/**
	 * The type of an event that tells of a new value.
	 */
	public static final int PROPERTY_VALUE_CHANGE = 0;

	private final Object source_;
	private final int type_;
	private final Object newValue_;

	public PropertyChangeEvent(Object source, int type, Object newValue)
	{
		source_ = source;
		type_ = type;
		newValue_ = newValue;
	}

	/**
	 * @return the property that changes
	 */
	public Object getSource()
	{
		return source_;
	}

	public int getPropertyChangeType()
	{
		return type_;
	}

	public Object getNewValue()
	{
		return newValue_;
	}
}
