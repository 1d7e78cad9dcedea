package com.ibm.record;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Edits the values of one key of a field's possible values as a table of index and value, in the
 * way StringArrayEditorDialog edits a string array. A range is shown as "lo, hi". OK turns each
 * text back into the class of the value that the row was opened with (new rows take the class
 * of the first value, or stay strings), hands the array to the parent dialog and closes; Cancel
 * closes. A text that does not convert keeps the dialog open with its row selected.
 */
class PossibleValueElementEditorDialog extends StringArrayEditorDialog
{
	protected PossibleValueEditorDialog parent_;
	protected String key_;
	/**
	 * The class model of new rows: the first value the dialog was opened with, or null.
	 */
	protected Object newRowValue_;

	PossibleValueElementEditorDialog(JFrame frame, Object[] values, PossibleValueEditorDialog parent, String key, int row)
	{
		super(frame, toStrings(values), null, row);
		parent_ = parent;
		key_ = key;
		newRowValue_ = values.length > 0 ? values[0] : null;
		// Each row keeps its original value after the visible columns, so it follows the row when
		// rows above it are removed.
		for (int i = 0; i < values.length; i++)
			((Vector)data.elementAt(i)).addElement(values[i]);
	}

	/**
	 * @return the texts of the values, a range as "lo, hi"
	 */
	protected static String[] toStrings(Object[] values)
	{
		String[] texts = new String[values.length];
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] instanceof IRangeObject)
				texts[i] = ((IRangeObject)values[i]).getLowerRange() + ", " + ((IRangeObject)values[i]).getUpperRange();
			else
				texts[i] = String.valueOf(values[i]);
		}
		return texts;
	}

	/**
	 * @return the text as a value of the class of model: an Integer, Character or String range, a
	 *   Character, a class with a static valueOf(String), or a String when model is a String or null
	 */
	protected static Object toValue(String text, Object model) throws Exception
	{
		if (model instanceof IRangeObject)
		{
			int comma = text.indexOf(',');
			String lower = text.substring(0, comma).trim();
			String upper = text.substring(comma + 1).trim();
			if (model instanceof IntegerRange)
				return new IntegerRange(Integer.parseInt(lower), Integer.parseInt(upper));
			if (model instanceof CharacterRange)
				return new CharacterRange(lower.charAt(0), upper.charAt(0));
			return new StringRange(lower, upper);
		}
		if (model instanceof Character)
			return Character.valueOf(text.charAt(0));
		if (model == null || model instanceof String)
			return text;
		return model.getClass().getMethod("valueOf", new Class[] {String.class}).invoke(null, new Object[] {text.trim()});
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() != ok_)
		{
			super.actionPerformed(e);
			return;
		}
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		Object[] values = new Object[data.size()];
		for (int row = 0; row < values.length; row++)
		{
			Vector rowData = (Vector)data.elementAt(row);
			try
			{
				values[row] = toValue(rowData.elementAt(1).toString(), rowData.size() > 2 ? rowData.elementAt(2) : newRowValue_);
			}
			catch (Exception exc)
			{
				table.setRowSelectionInterval(row, row);
				Toolkit.getDefaultToolkit().beep();
				return;
			}
		}
		parent_.setKeyValue(values, key_, vectorElementNum_);
		setVisible(false);
		dispose();
	}
}
