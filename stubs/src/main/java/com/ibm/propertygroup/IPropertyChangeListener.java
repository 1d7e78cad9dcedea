// Stand-in for the property group framework's change listener (IDE property group framework, not available here).
package com.ibm.propertygroup;

public interface IPropertyChangeListener
{
	/**
	 * Called after a property has changed.
	 */
	void propertyChange(PropertyChangeEvent event);
}
