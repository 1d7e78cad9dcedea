package com.ibm.record;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/**
 * A field that holds the current size of one or more arrays of its record, which are named by
 * their paths, up to a maximum size.
 */
public class VariableSizeArrayDimensionField extends Field
{
	/**
	 * The paths (String[]) of the array fields whose size this field holds.
	 */
	protected Vector arrayFieldNames_ = new Vector();

	protected int maximumArraySize_ = 0;

	/**
	 * The listeners to the bound properties; null until the first one is added.
	 */
	protected transient PropertyChangeSupport changes_ = null;

	public VariableSizeArrayDimensionField()
	{
		super();
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (changes_ == null)
			changes_ = new PropertyChangeSupport(this);
		changes_.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (changes_ != null)
			changes_.removePropertyChangeListener(listener);
	}

	/**
	 * @return the paths (String[]) of the array fields whose size this field holds
	 */
	public Vector getArrayFieldNames()
	{
		return arrayFieldNames_;
	}

	/**
	 * @return the largest size the arrays may have
	 */
	public int getMaximumArraySize()
	{
		return maximumArraySize_;
	}

	/**
	 * Sets the paths of the arrays and fires a property change of "arrayFieldNames".
	 */
	public void setArrayFieldNames(Vector arrayFieldNames)
	{
		Vector oldArrayFieldNames = arrayFieldNames_;
		arrayFieldNames_ = arrayFieldNames;
		if (changes_ != null)
			changes_.firePropertyChange("arrayFieldNames", oldArrayFieldNames, arrayFieldNames);
	}

	/**
	 * Sets the largest size of the arrays and fires a property change of "maximumArraySize".
	 */
	public void setMaximumArraySize(int maximumArraySize)
	{
		int oldMaximumArraySize = maximumArraySize_;
		maximumArraySize_ = maximumArraySize;
		if (changes_ != null)
			changes_.firePropertyChange("maximumArraySize", oldMaximumArraySize, maximumArraySize);
	}
}
