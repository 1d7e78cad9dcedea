package com.ibm.record.writer.j2c.properties;

import com.ibm.propertygroup.PropertyChangeEvent;
import com.ibm.propertygroup.spi.IVetoableChangeListener;
import com.ibm.propertygroup.spi.PropertyVetoException;
import com.ibm.record.writer.MessageResource;

import org.eclipse.jdt.core.IJavaProject;

/**
 * Veto listener that will ensure only existing Java projects
 * get selected
 *
 */
public class JavaProjectVetoableChangeListener implements IVetoableChangeListener {
	/**
	 * Veto listener that ensures the project exists
	 * @param evt the event caught when a project is selected
	 */
	public void vetoableChange(PropertyChangeEvent evt)throws PropertyVetoException
	{
		// The new value is expected to be an IJavaProject. Any other type fails with a
		// ClassCastException instead of a veto.
		IJavaProject project = (IJavaProject)evt.getNewValue();
		if (project == null || !project.exists())
		{
			// Clearing the project is vetoed in the same way as choosing a project that does not
			// exist.
			throw new PropertyVetoException(MessageResource.ERR_PROJECT_DOES_NOT_EXIST,evt);
		}		
	}
}
