/*
 * Modal dialog that edits a working copy of a Vector of String arrays, shown as a two-column table
 * of index and quoted, comma-joined strings. data holds one row Vector per element and is kept in
 * step with workingVector by position; currentIndex holds the row count, which is also the next
 * index. Edit opens a StringArrayEditorDialog for the selected element, New appends an empty
 * array, and Remove deletes the selected or last element and renumbers the rows after it.
 * setVectorElement replaces an element and its row text. OK pushes workingVector into the property
 * editor only when something changed, while Cancel leaves the editor's value untouched.
 */
package com.ibm.record;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

class VectorOfStringArrayEditorDialog extends JDialog implements ActionListener
{
	private static String copyrights = "(c) Copyright IBM Corporation 1999.";

	/**
	 * vector_ is the Vector passed in and is only read. workingVector is its clone, which copies
	 * element references but not the arrays themselves.
	 */
	protected Vector vector_;
	protected Vector workingVector;
	protected PropertyEditor pe_ = null;
	/**
	 * Set by New, Remove and setVectorElement; OK passes workingVector to the property editor only
	 * when this is true.
	 */
	protected boolean changeOccurred = false;
	private boolean isStringArrayEditorDialogVisible = false;
	
	protected JTable table;
		
	class VectorTableModel extends AbstractTableModel
	{
		/**
		 * Rows are built from vector_, which matches workingVector at construction. Each row is
		 * [Integer index, joined text], and the loop leaves currentIndex equal to the element
		 * count.
		 */
		public VectorTableModel()
		{
			data = new Vector();
			int i;
			for(i=0; i<vector_.size(); i++)
			{
				Vector temp = new Vector();
				temp.addElement(new Integer(i));
				String[] strArray = (String[])vector_.elementAt(i);
				String strRepresentation = buildStringArrayRepresentation(strArray);
				temp.addElement(strRepresentation);
		
				data.addElement(temp);
			}
						
			currentIndex = i;
			columnNames = new Vector();
			columnNames.addElement(RecordResource.instance().getString("RECVOSAEINDEX"));
			columnNames.addElement(RecordResource.instance().getString("RECVOSAEVALUE"));
		}
		
		public Class getColumnClass(int c)
		{
			// The column class is taken from row 0's value: Integer for the index column, String
			// for the text.
			return getValueAt(0, c).getClass();
		}
		
		public int getColumnCount()
		{
			return columnNames.size();
		}
		
		public String getColumnName(int col)
		{
			return (String)columnNames.elementAt(col);
		}
		
		public int getRowCount()
		{
			return data.size();
		}
		
		public Object getValueAt(int row, int col)
		{
			return ((Vector)data.elementAt(row)).elementAt(col);
		}
		
		public boolean isCellEditable(int row, int col)
		{
			// Cells cannot be edited in place; all changes go through the buttons.
			return false;
		}
	}

	protected JFrame jreFrame;
	protected Vector data;
	protected int currentIndex;
	protected Vector columnNames;
	
	// The scroll pane
	protected JScrollPane scrollPane;
	
	// The buttons
	protected JButton ok_;
	protected JButton cancel_;
	protected JButton newItemButton_;
	protected JButton removeButton_;
	protected JButton editButton_;
	 
	// Layout information for the dialog
	protected GridBagLayout fLayout;
	protected GridBagConstraints fConstraints;
	
	protected VectorOfStringArrayEditorDialog(JFrame frame, Vector vector, PropertyEditor pe)
	{
		// Modal, so the launcher's setVisible call blocks until OK or Cancel disposes the dialog.
		super(frame, true);
		jreFrame = frame;
		pe_ = pe;
		vector_ = vector;
		if (vector_!=null)
			workingVector = (Vector)vector_.clone();
		fLayout = new GridBagLayout();
		fConstraints = new GridBagConstraints();
		fConstraints.anchor = GridBagConstraints.NORTHWEST;
		fConstraints.fill = GridBagConstraints.BOTH;
		fConstraints.insets = new Insets(2,2,2,2);
	
		JPanel contentPane = (JPanel)getContentPane();
		contentPane.setLayout(fLayout);
	
		VectorTableModel tableModel = new VectorTableModel();
		table = new JTable(tableModel);
		table.setPreferredScrollableViewportSize(new Dimension(250, 70));
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TableColumn column = null;
		for (int i = 0; i < 2; i++) {
			column = table.getColumnModel().getColumn(i);
			if (i == 0) {
				column.setMinWidth(1);
			} else {
				column.setMinWidth(5);
			}
		}
		scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setSize(scrollPane.getSize());
		scrollPane.updateUI();

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(5, 1,10,5));
		buttonPanel.add(editButton_ = new JButton(RecordResource.instance().getString("RECVOSAEEDITITEM")));
		buttonPanel.add(newItemButton_ = new JButton(RecordResource.instance().getString("RECVOSAENEWITEM")));
		buttonPanel.add(removeButton_ = new JButton(RecordResource.instance().getString("RECVOSAEREMOVE")));
		buttonPanel.add(ok_ = new JButton(RecordResource.instance().getString("RECVOSAEOK")));
		buttonPanel.add(cancel_ = new JButton(RecordResource.instance().getString("RECVOSAECANCEL")));
		editButton_.addActionListener(this);
		newItemButton_.addActionListener(this);
		removeButton_.addActionListener(this);
		ok_.addActionListener(this);
		cancel_.addActionListener(this);
			
		// Both parts share grid row 1; the scroll pane has horizontal weight 1 and the button
		// panel 0, so extra width goes to the table.
		int nextRow = 1;

		addToCell(contentPane, scrollPane, 0, nextRow, 1, 1, 1, 0);
		addToCell(contentPane, buttonPanel, 1, nextRow, 1, 1, 0, 0);
	}/**
 * Handles the OK, Cancel, Edit, New Item and Remove buttons.
 */
public void actionPerformed(ActionEvent event)
{
	Object source = event.getSource();
	if (source == ok_)
	{
		if(changeOccurred)
		{
			pe_.setValue(workingVector);
		}
		setVisible(false);
		dispose();
	}
	else if (source == cancel_)
	{
		setVisible(false);
		dispose();
	} else
	if (source == editButton_)
	{
		int selection = table.getSelectedRow();
		
		// getSelectedRow returns -1 for no selection; an index at or past currentIndex is treated
		// the same way.
		if (selection >= currentIndex)
			selection = -1;
			
		if (selection == -1)
			return;
			
		if (isStringArrayEditorDialogVisible)
			return;
		
		isStringArrayEditorDialogVisible = true;
		
		String[] arrayToEdit = (String[])workingVector.elementAt(selection);
		
		StringArrayEditorDialog dialog = new StringArrayEditorDialog(jreFrame, arrayToEdit, this, selection);
	
		dialog.setTitle(RecordResource.instance().getString("RECSAETITLE"));
		Point location = jreFrame.getLocation();
		Dimension size = jreFrame.getSize();
		Point centerOfFrame = new Point(size.width/2+location.x, size.height/2+location.y);
		dialog.pack();
		Dimension dialogSize = dialog.getSize();
		Point dialogLocation = new Point(centerOfFrame.x-dialogSize.width/2, centerOfFrame.y-dialogSize.height/2);
		dialog.setLocation(dialogLocation);
		// This dialog is disabled while the nested editor is open. updateTable runs after that
		// modal editor returns, so changed row text gets painted.
		this.setEnabled(false);
		dialog.setVisible(true);
		updateTable();
		isStringArrayEditorDialogVisible = false;
		setEnabled(true);
	}
	else if (source == newItemButton_)
	{
		Vector v = new Vector();
		// Example: with currentIndex 3, the new row is [3, ""], currentIndex becomes 4, and an
		// empty String[] is appended to workingVector.
		v.addElement(new Integer(currentIndex));
		currentIndex++;
		String[] strArray = new String[0];
		v.addElement("");
		data.addElement(v);
		updateTable();
		workingVector.addElement(strArray);
		changeOccurred = true;
	}
	else if (source == removeButton_)
	{
		int selection = table.getSelectedRow();
		if (selection >= currentIndex)
			selection = -1;
			
		if(selection!=-1)
		{
			// Example: rows 0..3 with row 1 selected: currentIndex drops to 3, row 1 is removed,
			// and the loop turns the shifted indexes 2 and 3 into 1 and 2.
			if (currentIndex>=1)
				currentIndex--;
			data.removeElementAt(selection);
			workingVector.removeElementAt(selection);
			for(int i=selection; i<currentIndex; i++)
			{
				Integer n = (Integer)((Vector)data.elementAt(i)).elementAt(0);
				((Vector)data.elementAt(i)).setElementAt(new Integer(n.intValue()-1), 0);
			}
		}
		else if (currentIndex>=1)
		{
			// With nothing selected, the last element and its row are removed.
			currentIndex--;
			data.removeElementAt(currentIndex);
			workingVector.removeElementAt(currentIndex);
		}
		updateTable();
		changeOccurred = true;
	}
}/**
 * Adds component to the contentPane through GridBagLayout 
 */
protected void addToCell(JPanel panel, Component cmp, int gridx, int gridy, int width, int height, int weightx, int weighty)
{
	// The shared fConstraints object is overwritten on each call; GridBagLayout.setConstraints
	// stores a copy, so earlier components keep their settings.
	fConstraints.gridx = gridx;
	fConstraints.gridy = gridy;
	fConstraints.gridwidth = width;
	fConstraints.gridheight = height;
	fConstraints.weightx = weightx;
	fConstraints.weighty = weighty;
	fLayout.setConstraints(cmp, fConstraints);
	panel.add(cmp);
}
protected String buildStringArrayRepresentation(String[] arrayToSet)
{
	StringBuffer buf = new StringBuffer();
	
	// Example: {"a","b"} gives "a", "b"; an empty array gives "".
	if(arrayToSet.length>0)
		buf.append("\""+arrayToSet[0]+"\"");
	for(int j = 1; j<arrayToSet.length; ++j)
	{
		buf.append(", \""+arrayToSet[j]+"\"");
	}

	return buf.toString();
}
public void setVectorElement(String[] arrayToSet, int elementNum)
{
		// Replaces the element, then rewrites the text column by removing entry 1 and appending
		// the new text, leaving the index at entry 0.
		workingVector.setElementAt(arrayToSet, elementNum);
		Vector v = (Vector)data.elementAt(elementNum);
		v.removeElementAt(1);
		String strRepresentation = buildStringArrayRepresentation(arrayToSet);
		v.addElement(strRepresentation);
		changeOccurred = true;
}
protected void updateTable()
{
	// The table model fires no change events, so the table is refreshed by revalidating and
	// repainting, which makes it read the row count and cells again.
	table.revalidate();
	table.repaint();
	scrollPane.repaint();
}
}
