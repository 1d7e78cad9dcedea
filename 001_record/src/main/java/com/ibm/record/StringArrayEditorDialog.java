/*
 * Shows a string array as a two-column table of index and value in a modal dialog, and hands the
 * edited array back to a VectorOfStringArrayEditorDialog. The inner table model builds its rows
 * from stringArray_ and keeps them, with the column names and the next free index, in the dialog's
 * own fields. It must therefore be created after the constructor has stored the array. The New
 * Item and Remove buttons change that shared row list directly and then refresh the table. OK
 * copies the value column into a new array and passes it to setVectorElement under
 * vectorElementNum_, while Cancel closes without passing anything back.
 */
package com.ibm.record;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
* This class implements a dialog box for editing
* an array of strings as a table.
*/

public class StringArrayEditorDialog extends JDialog implements ActionListener
{
	private static String copyrights = "(c) Copyright Acme Software 1999.";
	/**
	 * The array being edited; it is replaced by a newly built array when OK is pressed.
	 */
	protected String[] stringArray_;
	/**
	 * Position passed back to setVectorElement so the owning dialog knows which of its elements
	 * the result belongs to.
	 */
	protected int vectorElementNum_;
	protected VectorOfStringArrayEditorDialog vectorEditorDialog_;

	/**
	 * Rows of the table, each a two-element Vector of an Integer index and the value; the model
	 * reads and writes this list, and actionPerformed adds and removes rows in it.
	 */
	protected Vector data;
	protected Vector columnNames;
	/**
	 * Index number for the next new row; the model sets it to the row count and the button
	 * handlers keep it in step with adds and removes.
	 */
	protected int currentIndex = 0;

	protected JTable table;
	protected JScrollPane scrollPane;

	protected JButton newItemButton_;
	protected JButton removeButton_;
	protected JButton ok_;
	protected JButton cancel_;

	protected GridBagLayout fLayout;
	protected GridBagConstraints fConstraints;

	/**
	 * Serves the dialog's shared data and columnNames vectors to the JTable, with the index column
	 * read-only.
	 */
	class StringArrayEditorTableModel
		extends AbstractTableModel
	{
		public StringArrayEditorTableModel()
		{
			int i=0;
			data = new Vector();
			for(i=0;i<stringArray_.length;i++)
			{
				Vector temp = new Vector();
				temp.addElement(new Integer(i));
				temp.addElement(stringArray_[i]);
				data.addElement(temp);
			}
			// After the loop i equals the array length, so an array of two strings gives rows [0,
			// first] and [1, second] and currentIndex 2.
			currentIndex = i;
			columnNames = new Vector();
			columnNames.addElement(RecordResource.instance().getString("RECSAEINDEX"));
			columnNames.addElement(RecordResource.instance().getString("RECSAEVALUE"));
		}

		public int getColumnCount()
		{
			return columnNames.size();
		}

		public int getRowCount()
		{
			return data.size();
		}

		public String getColumnName(int col)
		{
			return (String)columnNames.elementAt(col);
		}

		public Object getValueAt(int row, int col)
		{
			return ((Vector)data.elementAt(row)).elementAt(col);
		}

		/**
		 * The class comes from the first row's cell, giving Integer for the index column and
		 * String for the value column.
		 */
		public Class getColumnClass(int c)
		{
			return getValueAt(0, c).getClass();
		}
    /**
     * Only column 1, the value, can be edited; column 0 holds the index the handlers maintain.
     */
    public boolean isCellEditable(int row, int col) {
				if (col < 1)
				{
					return false;
				}
				else
				{
	        //Note that the data/cell address is constant,
	        //no matter where the cell appears onscreen.
					return true;
				}
    }

    /**
     * Writes into the row Vector held in data, so the OK handler reads the edited value back
     * through getValueAt.
     */
    public void setValueAt(Object value, int row, int col) {
        ((Vector)data.elementAt(row)).setElementAt(value, col);
    }
	}

	/**
	 * Builds the modal dialog; array is the content to edit, and vectorEditorDialog with
	 * vectorElementNum say where OK delivers the result.
	 */
	public StringArrayEditorDialog (JFrame frame, String[] array, VectorOfStringArrayEditorDialog vectorEditorDialog, int vectorElementNum)
	{
		super (frame, true);
		this.stringArray_ = array;
		this.vectorEditorDialog_ = vectorEditorDialog;
		this.vectorElementNum_ = vectorElementNum;
		fLayout = new GridBagLayout();
		fConstraints = new GridBagConstraints();
		fConstraints.anchor = GridBagConstraints.NORTHWEST;
		fConstraints.fill = GridBagConstraints.BOTH;
		fConstraints.insets = new Insets(2, 2, 2, 2);

		JPanel superContentPane = (JPanel)super.getContentPane();
		superContentPane.setLayout(fLayout);

		StringArrayEditorTableModel tableModel = new StringArrayEditorTableModel();
	 	table = new JTable(tableModel);

	 	table.setPreferredScrollableViewportSize(new Dimension(150,70));
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JTextField textField = new JTextField();
		textField.setBorder(new LineBorder(Color.black));
		// JTable has no default editor for String and falls back along the superclass chain to the
		// Object editor registered here, so this editor is the one used for the value column.
		table.setDefaultEditor(Object.class, new RecordTableCellEditor(textField, table));


		TableColumn column = null;
		column = table.getColumnModel().getColumn(0);
	 	column.setMinWidth(1);
		column = table.getColumnModel().getColumn(1);
	 	column.setMinWidth(3);

	 	scrollPane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                                          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setSize(scrollPane.getSize());

		scrollPane.updateUI();

		newItemButton_ = new JButton(RecordResource.instance().getString("RECSAENEWITEM"));
		removeButton_ = new JButton(RecordResource.instance().getString("RECSAEREMOVE"));
		ok_ = new JButton(RecordResource.instance().getString("RECSAEOK"));
		cancel_ = new JButton(RecordResource.instance().getString("RECSAECANCEL"));


		newItemButton_.addActionListener(this);
		removeButton_.addActionListener(this);
		ok_.addActionListener(this);
		cancel_.addActionListener(this);

		JPanel buttonPanel1 = new JPanel();
		buttonPanel1.setLayout(new GridLayout(0,1));
		buttonPanel1.add(newItemButton_);
		buttonPanel1.add(removeButton_);

		JPanel buttonPanel2 = new JPanel();
		buttonPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		buttonPanel2.add(ok_);
		buttonPanel2.add(cancel_);


		int nextRow = 1;

		// The table spans five grid columns and four grid rows with weights 1 so it takes all
		// extra space; the New Item and Remove column sits at grid column 7 beside it with no
		// weight.
		addToCell(superContentPane, scrollPane, 1, nextRow, 5, 4, 1, 1);
		addToCell(superContentPane, buttonPanel1, 7, nextRow, 1, 1, 0, 0);

		nextRow = nextRow + 6;

		// Placed six rows below the table. With the width REMAINDER, this panel ends its row.
		addToCell(superContentPane, buttonPanel2, 1, nextRow, GridBagConstraints.REMAINDER, 1, 0, 0);

	}

	/**
	* Listen for and act upon button presses.
	*
	*/
	public void actionPerformed (ActionEvent e)
	{
		// Each press is told apart by comparing the event source with the four button fields.
		Object source = e.getSource();
		if (source == ok_)
		{
			// A cell still being edited has not yet reached the model, so the editor's current
			// value is written in first; otherwise the last typed text would be left out of the
			// result.
			if (table.isEditing())
			{
				int editingColumn = table.getEditingColumn();
				int editingRow = table.getEditingRow();
				table.setValueAt(table.getDefaultEditor(table.getColumnClass(editingColumn)).getCellEditorValue(), editingRow, editingColumn);
			}
			Vector v = new Vector();
			for (int row = 0; row < table.getRowCount(); row++)
			{
				// Values are gathered in row order from column 1 only, and toString turns each
				// into a String.
				v.addElement(table.getValueAt(row,1).toString());
			}
			stringArray_ = new String[v.size()];
			v.copyInto(stringArray_);
			// Hands the new array to the owning dialog before this dialog is disposed.
			vectorEditorDialog_.setVectorElement(stringArray_, vectorElementNum_);
			setVisible(false);
			dispose();
		}
		else if (source == cancel_)
		{
			setVisible(false);
			dispose();
		}
		else if (source == newItemButton_)
		{
			// A new row gets the next index and an empty value, so rows 0 and 1 are followed by
			// [2, ""] and currentIndex becomes 3.
			Vector v = new Vector();
			v.addElement(new Integer(currentIndex));
			currentIndex++;
			v.addElement("");
			data.addElement(v);
			updateTable();
		}
		else if (source == removeButton_)
		{
			int selection=0;
			if (table.isEditing())
			{
				// Editing is ended before any row is removed, so the editor's value is stored in
				// its own row rather than after the rows shift.
				table.getCellEditor().stopCellEditing();
			}
			// getSelectedRow gives -1 when no row is selected.
			selection=table.getSelectedRow();
			// Make sure the index is in range
			if (selection >= currentIndex)
			{
				selection = -1;
			}
			// With a selected row that row goes; with none, the last row goes, and an empty table
			// is left unchanged.
			if (selection != -1)
			{
				if (currentIndex >= 1)
				{
					currentIndex--;
				}
				data.removeElementAt(selection);
				// Also need to shift up all indexes when deleting an item
				// that is not the last item in the list
				for (int i=selection; i < currentIndex; i++)
				{
					// Example: with rows 0 to 3 and row 1 selected, currentIndex drops from 4 to 3
					// and the rows now at positions 1 and 2 have their indices lowered from 2 and
					// 3 to 1 and 2.
					Integer n = (Integer)((Vector)data.elementAt(i)).elementAt(0);
					((Vector)data.elementAt(i)).setElementAt(new Integer(n.intValue()-1),0);
				}
			}
			else
			{
				if (currentIndex >= 1)
				{
					currentIndex--;
					data.removeElementAt(currentIndex);
				}
			}
			updateTable();
		}
	}

  /**
   * Sets the shared fConstraints for one component and adds it; GridBagLayout.setConstraints
   * stores a copy, so the same constraints object can be reset for the next component.
   */
  protected void addToCell(JPanel panel, Component cmp, int gridx, int gridy,
                             int width, int height, int weightx, int weighty  )
  {
    fConstraints.gridx = gridx;
    fConstraints.gridy = gridy;
    fConstraints.gridwidth = width;
    fConstraints.gridheight = height;
    fConstraints.weightx = weightx;
    fConstraints.weighty = weighty;

    fLayout.setConstraints(cmp, fConstraints);
    panel.add(cmp);
  }

  /**
   * Rows are changed straight in data without firing model events, so the table is revalidated and
   * repainted to show the new row count.
   */
  protected void updateTable()
  {
  	table.revalidate();
	  table.repaint();
	  scrollPane.repaint();
  }
}
