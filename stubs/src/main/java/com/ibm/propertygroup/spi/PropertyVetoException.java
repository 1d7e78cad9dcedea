// Stand-in for the property group framework's PropertyVetoException (IDE property group framework, not available here).
package com.ibm.propertygroup.spi;

import com.ibm.propertygroup.PropertyChangeEvent;

public class PropertyVetoException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message why the change is refused
	 * @param event the refused change
	 */
	public PropertyVetoException(String message, PropertyChangeEvent event)
	{
		super(message);
	}
}
