package com.ibm.record.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The custom editor of a property edited in a dialog: a button whose ActionEvents carry the
 * command "buttonPushed". A subclass listens to itself and opens its dialog over getFrame().
 */
public class BeanDialogLauncher extends JButton implements ActionListener
{
	/**
	 * The frame of the dialogs of launchers that lie in no frame, centred on the screen.
	 */
	private static JFrame defaultFrame_ = null;

	public BeanDialogLauncher()
	{
		super("...");
		setActionCommand("buttonPushed");
	}

	/**
	 * @return the frame that holds this button, or else a hidden frame at the centre of the screen
	 */
	public JFrame getFrame()
	{
		JFrame frame = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, this);
		if (frame != null)
			return frame;
		if (defaultFrame_ == null)
		{
			defaultFrame_ = new JFrame();
			defaultFrame_.setLocationRelativeTo(null);
		}
		return defaultFrame_;
	}

	/**
	 * Does nothing; subclasses hand on the events they do not handle.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
}
