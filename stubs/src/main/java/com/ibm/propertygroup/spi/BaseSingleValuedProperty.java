// Stand-in for the property group framework's BaseSingleValuedProperty (IDE property group framework, not available here).
package com.ibm.propertygroup.spi;

import com.ibm.propertygroup.IPropertyChangeListener;
import com.ibm.propertygroup.IPropertyType;
import com.ibm.propertygroup.ISingleValuedProperty;
import com.ibm.propertygroup.PropertyChangeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BaseSingleValuedProperty extends BasePropertyDescriptor implements ISingleValuedProperty, IPropertyChangeListener
{
	protected static final String PLUGIN_ID = "com.ibm.propertygroup"; //-NLS-1$

	private Object value_;
	private Object defaultValue_;
	private boolean defaultValueDerived_;
	private boolean required_;
	private boolean readOnly_;
	private Object[] validValues_;
	private List<IPropertyChangeListener> listeners_ = new ArrayList<IPropertyChangeListener>();
	private List<IVetoableChangeListener> vetoListeners_ = new ArrayList<IVetoableChangeListener>();

	/**
	 * @param type the class of the values
	 * @param parentGroup when not null, the property adds itself to this group
	 */
	public BaseSingleValuedProperty(String name, String displayName, String description, Class<?> type, BasePropertyGroup parentGroup) throws CoreException
	{
		super(name, displayName, description);
		if (parentGroup != null)
			parentGroup.addProperty(this);
	}

	public Object getValue()
	{
		return value_;
	}

	/**
	 * Sets the value as changeValue does. A disabled property ignores it, as it does an unchanged
	 * value.
	 *
	 * @throws CoreException when the property is read-only or a listener vetoes the value
	 */
	public void setValue(Object value) throws CoreException
	{
		if (isEnabled() && !Objects.equals(value, value_))
			changeValue(value);
	}

	/**
	 * Asks every veto listener, then stores the value and tells every change listener.
	 *
	 * @throws CoreException when the property is read-only, a listener vetoes the value or a required value is blank
	 */
	protected void changeValue(Object value) throws CoreException
	{
		if (readOnly_)
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, getName() + " is read-only")); //$NON-NLS-1$
		PropertyChangeEvent event = new PropertyChangeEvent(this, PropertyChangeEvent.PROPERTY_VALUE_CHANGE, value);
		for (IVetoableChangeListener listener : new ArrayList<IVetoableChangeListener>(vetoListeners_))
		{
			try
			{
				listener.vetoableChange(event);
			}
			catch (PropertyVetoException exc)
			{
				throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, exc.getMessage(), exc));
			}
		}
		if (required_ && (value == null || "".equals(value))) //$NON-NLS-1$
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, getName() + " is required")); //$NON-NLS-1$
		value_ = value;
		for (IPropertyChangeListener listener : new ArrayList<IPropertyChangeListener>(listeners_))
			listener.propertyChange(event);
	}

	/**
	 * Converts the string to a value and sets it as setValue does; here the value is the string.
	 */
	public void setValueAsString(String value) throws CoreException
	{
		setValue(value);
	}

	/**
	 * @return the value as a string, or null when unset
	 */
	public String getValueAsString()
	{
		return value_ == null ? null : value_.toString();
	}

	/**
	 * Clears the value without asking the veto listeners.
	 */
	public void unSet()
	{
		value_ = null;
	}

	public void setDefaultValue(Object defaultValue)
	{
		if (isEnabled())
			defaultValue_ = defaultValue;
	}

	/**
	 * Marks the default as made from other values rather than given by the user.
	 */
	public void setDefaultValueDerived(boolean derived)
	{
		defaultValueDerived_ = derived;
	}

	public void setRequired(boolean required)
	{
		required_ = required;
	}

	public boolean isRequired()
	{
		return required_;
	}

	public void setReadOnly(boolean readOnly)
	{
		readOnly_ = readOnly;
	}

	/**
	 * @return this property's default value and read-only state
	 */
	public IPropertyType getPropertyType()
	{
		return new IPropertyType()
		{
			public Object getDefaultValue()
			{
				return defaultValue_;
			}

			public boolean isReadOnly()
			{
				return readOnly_;
			}
		};
	}

	/**
	 * Sets the values offered for this property; values outside the list are still accepted.
	 */
	public void setValidValues(Object[] validValues)
	{
		validValues_ = validValues;
	}

	public String[] getValidValuesAsStrings()
	{
		if (validValues_ == null)
			return new String[0];
		String[] strings = new String[validValues_.length];
		for (int i = 0; i < strings.length; i++)
			strings[i] = String.valueOf(validValues_[i]);
		return strings;
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener)
	{
		listeners_.add(listener);
	}

	public void addVetoablePropertyChangeListener(IVetoableChangeListener listener)
	{
		vetoListeners_.add(listener);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
	}

	/**
	 * The copy keeps the value and settings but has no listeners.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		BaseSingleValuedProperty copy = (BaseSingleValuedProperty) super.clone();
		copy.listeners_ = new ArrayList<IPropertyChangeListener>();
		copy.vetoListeners_ = new ArrayList<IVetoableChangeListener>();
		return copy;
	}
}
