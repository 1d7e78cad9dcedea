/*
 * Property editor for a Vector whose elements are String arrays. It renders the value as text such
 * as {"a", "b"}, {"c"} and generates Java source that rebuilds the value. Its custom editor is a
 * launcher component: pressing it opens a modal VectorOfStringArrayEditorDialog on the current
 * value, which writes back through setValue, and afterwards the launcher's label is refreshed from
 * getAsText.
 */
package com.ibm.record;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JFrame;

public class VectorOfStringArrayEditor extends java.beans.PropertyEditorSupport {
	private static String copyrights = "(c) Copyright IBM Corporation 1999.";

	private VectorOfStringArrayEditorDialogLauncher dialogLauncher = null;
	class VectorOfStringArrayEditorDialogLauncher extends com.ibm.record.util.BeanDialogLauncher implements java.awt.event.ActionListener {
		private PropertyEditor pe_=null;
		/**
		 * Reentry guard so a second press cannot open another dialog while one is open.
		 */
		private boolean isDialogVisible = false;
		protected VectorOfStringArrayEditorDialogLauncher(java.beans.PropertyEditor pe) {
			super();
			pe_ = pe;
			addActionListener(this);
		}
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object source = e.getSource();
			
			// Only the launcher's own "buttonPushed" command is handled here; other events go to
			// BeanDialogLauncher.
			if (source == this && e.getActionCommand().equals("buttonPushed"))
			{// Design time property setting 
			
				if (isDialogVisible)
					return;
					
				isDialogVisible = true;
				
				JFrame frame = this.getFrame();
			
				Vector v = (Vector) pe_.getValue();
				// A null property value is replaced with an empty Vector, so the dialog always has
				// a list to copy.
				if (v==null)
					{
					v = new Vector();
					}

							
				VectorOfStringArrayEditorDialog dialog = 
					new VectorOfStringArrayEditorDialog(frame, v, pe_);
		
				dialog.setTitle(RecordResource.instance().getString("RECVOSAETITLE"));
				Point location = frame.getLocation();
				Dimension size = frame.getSize();
				// Example: a frame at (100,50) sized 400x300 has its centre at (300,200); a packed
				// dialog of 200x100 is placed at (200,150).
				Point centerOfFrame = new Point(size.width/2+location.x, size.height/2+location.y);
				dialog.pack();
				Dimension dialogSize = dialog.getSize();
				Point dialogLocation = new Point(centerOfFrame.x-dialogSize.width/2, centerOfFrame.y-dialogSize.height/2);
				dialog.setLocation(dialogLocation);
				// The dialog is modal, so this call blocks until it closes, and the label below
				// already reflects any value set on OK.
				dialog.setVisible(true);
				setLabel(pe_.getAsText());
				isDialogVisible = false;
			
			} else 
				super.actionPerformed(e);
		}
	}/**
 * Constructor returning a default VectorOfStringArrayEditor class.
 */
public VectorOfStringArrayEditor ()
{
	super();
	dialogLauncher = new
	VectorOfStringArrayEditorDialogLauncher(this);
}/**
 * This method returns a text representation of the property being edited.
 * @return java.lang.String
 */
public String getAsText()
{
	// Returns null when the value is not a Vector or any element is not a String[]. Example:
	// [{"a","b"},{}] gives {"a", "b"}, {}.
	if (!(getValue() instanceof Vector))
		return null;
	StringBuffer buf = new StringBuffer();
	Vector vector = (Vector)getValue();
	for(int i = 0; i<vector.size(); ++i)
	{
		if(i!=0)
			buf.append(", ");
			
		buf.append("{");
		
		if (!(vector.elementAt(i) instanceof String[]))
			return null;
		String[] strArray = (String[])vector.elementAt(i);
		
		for(int j = 0; j<strArray.length; ++j)
		{
			if(j!=0)
				buf.append(", ");
				
			buf.append("\""+strArray[j]+"\"");
		}
		
		buf.append("}");
	}
	return buf.toString();
}/**
 * Return an object to be used as a custom editor for this property
 * @return java.awt.Component
 */
public java.awt.Component getCustomEditor()
{
	return dialogLauncher;
}/**
 * This method returns a Java initialization string representation of the property being edited.
 * @return java.lang.String
 */
public String getJavaInitializationString ()
{
	if (!(getValue() instanceof Vector))
		return "";
	StringBuffer buf = new StringBuffer();
	Vector vector = (Vector)getValue();
	// Emits one expression: an anonymous Vector subclass whose clone() adds each array and returns
	// itself. Example: [{"a"}] gives (Vector) new Vector() { public synchronized Object clone() {
	// addElement(new String[]{"a"});return this; } }.clone();
	buf.append("(Vector) new Vector() { public synchronized Object clone() { ");
	for(int i = 0; i<vector.size(); ++i)
	{		
		if (!(vector.elementAt(i) instanceof String[]))
			return "";
		buf.append("addElement(new String[]{");
		String[] strArray = (String[])vector.elementAt(i);
		
		for(int j = 0; j<strArray.length; ++j)
		{
			if(j!=0)
				buf.append(",");
				
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again.
			buf.append("\""+strArray[j].replace("\\", "\\\\").replace("\"", "\\\"")+"\"");
		}
		
		buf.append("});");
	}
	buf.append("return this; } }.clone();");
	return buf.toString();
}/**
 * This method indicates this editor supplies a custom editor.
 * @return boolean
 */
public boolean supportsCustomEditor()
{
	return true;
}}
