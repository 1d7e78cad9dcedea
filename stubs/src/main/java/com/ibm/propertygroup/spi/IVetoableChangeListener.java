// Stand-in for the property group framework's IVetoableChangeListener (IDE property group framework, not available here).
package com.ibm.propertygroup.spi;

import com.ibm.propertygroup.PropertyChangeEvent;

public interface IVetoableChangeListener
{
	/**
	 * Called before a property changes; throwing keeps the old value.
	 */
	void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException;
}
