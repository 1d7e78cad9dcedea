package com.ibm.record;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The text cell editor of the record dialogs' tables: editing starts on one click, and the edit
 * is committed to the table when the text field loses the focus, so it is not dropped.
 */
public class RecordTableCellEditor extends DefaultCellEditor
{
	/**
	 * The table whose cells this editor edits.
	 */
	protected JTable table_;

	public RecordTableCellEditor(JTextField textField, JTable table)
	{
		super(textField);
		table_ = table;
		setClickCountToStart(1);
		textField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if (table_.getCellEditor() == RecordTableCellEditor.this)
					stopCellEditing();
			}
		});
	}
}
