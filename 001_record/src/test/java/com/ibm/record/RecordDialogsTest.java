/*
 * Drives the Swing record editors end to end: each test opens a dialog with a real button, edits
 * cells through the table model on the event thread, then presses OK or Cancel and checks what
 * reached the edited value, the field or the property change listeners. The helpers keep the test
 * thread in step with the event thread. Modal dialogs would block a plain invokeAndWait, so click
 * queues the press and returns once the queue is drained or the dialog is up, and showing then
 * finds that dialog among the open windows. closeWindows disposes every window after each test, so
 * a dialog left open cannot be found by the next test.
 */
package com.ibm.record;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.record.ctypes.CChar;
import com.ibm.record.ctypes.CInt;

/**
 * The record dialogs driven through their own buttons and table models; they need a display.
 */
class RecordDialogsTest
{
	/**
	 * Clicks the button on the event thread; returns when the click is done or has opened a modal
	 * dialog.
	 */
	static void click(AbstractButton button) throws Exception
	{
		// Queued with invokeLater rather than run through invokeAndWait: if the press opens a
		// modal dialog, doClick does not return until that dialog closes, and the test thread
		// would hang with it.
		SwingUtilities.invokeLater(button::doClick);
		// The empty task runs after the queued press; a shown modal dialog keeps dispatching
		// events, so this returns once the press has finished or its dialog is showing.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Table selections and edits made by the tests go through here, so they run on the event
	 * thread and are complete before the next assertion.
	 */
	static void onEdt(Runnable action) throws Exception
	{
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Compares the exact class, so subclasses do not match, and skips windows that are not
	 * showing, so a closed dialog of the same class is passed over.
	 */
	static <T extends Window> T showing(Class<T> windowClass)
	{
		for (Window window : Window.getWindows())
			if (windowClass == window.getClass() && window.isShowing())
				return windowClass.cast(window);
		throw new AssertionError(windowClass.getSimpleName() + " is not showing");
	}

	/**
	 * Builds the Vector of String[] that the vector editors take; each array becomes one element,
	 * and the arrays themselves are stored, not copied.
	 */
	static Vector vector(String[]... arrays)
	{
		Vector vector = new Vector();
		for (String[] array : arrays)
			vector.addElement(array);
		return vector;
	}

	/**
	 * Reads the model, not the view; in these dialogs column 0 holds the key or row position and
	 * column 1 the element text.
	 */
	static List<Object> rows(JTable table, int column)
	{
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < table.getModel().getRowCount(); row++)
			values.add(table.getModel().getValueAt(row, column));
		return values;
	}

	static int rowOf(JTable table, String key)
	{
		// -1 when no row has the key.
		return rows(table, 0).indexOf(key);
	}

	@AfterEach
	void closeWindows() throws Exception
	{
		// Every window is disposed, shown or not, including the frames the tests create.
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	@Test
	void arrayFieldNamesEditorEditsACopyAndHandsItOnWithOk() throws Exception
	{
		PropertyDescriptor arrayFieldNames = null;
		// The editor is found through the bean info, as a builder tool would find it, not by
		// naming its class.
		for (PropertyDescriptor property : Introspector.getBeanInfo(VariableSizeArrayDimensionField.class).getPropertyDescriptors())
			if (property.getName().equals("arrayFieldNames"))
				arrayFieldNames = property;
		PropertyEditor editor = (PropertyEditor)arrayFieldNames.getPropertyEditorClass().getDeclaredConstructor().newInstance();
		Vector value = vector(new String[] {"A"}, new String[] {"B", "C"});
		editor.setValue(value);
		List<Object> handedOn = new ArrayList<>();
		// Counts hand-ons: the listener stores the editor's value at each property change.
		editor.addPropertyChangeListener(e -> handedOn.add(editor.getValue()));

		click((AbstractButton)editor.getCustomEditor());
		VectorOfStringArrayEditorDialog vectorDialog = showing(VectorOfStringArrayEditorDialog.class);
		// Row 1 holds {"B", "C"}; Edit opens a StringArrayEditorDialog on that row.
		onEdt(() -> vectorDialog.table.setRowSelectionInterval(1, 1));
		click(vectorDialog.editButton_);
		StringArrayEditorDialog arrayDialog = showing(StringArrayEditorDialog.class);
		assertEquals(List.of("B", "C"), rows(arrayDialog.table, 1));
		// New item appends row 2, which is then filled with "D" through the model.
		click(arrayDialog.newItemButton_);
		onEdt(() -> arrayDialog.table.setValueAt("D", 2, 1));
		click(arrayDialog.ok_);
		assertFalse(arrayDialog.isShowing());
		// The inner OK updates only the outer table, where each string shows quoted and separated
		// by ", ".
		assertEquals(List.of("\"A\"", "\"B\", \"C\", \"D\""), rows(vectorDialog.table, 1));
		// The added row is an empty array, which appears as {} in the text.
		click(vectorDialog.newItemButton_);
		click(vectorDialog.ok_);

		assertFalse(vectorDialog.isShowing());
		// Only the outer OK hands the value on, and it does so once.
		assertEquals(1, handedOn.size());
		assertEquals("{\"A\"}, {\"B\", \"C\", \"D\"}, {}", editor.getAsText());
		assertEquals(editor.getAsText(), ((AbstractButton)editor.getCustomEditor()).getText());
		// The Vector passed to setValue still has two elements and its second array is unchanged,
		// so the dialogs edited a copy.
		assertEquals(2, value.size());
		assertArrayEquals(new String[] {"B", "C"}, (String[])value.elementAt(1));
	}

	@Test
	void possibleValuesDialogWritesTheEditedValuesIntoTheField() throws Exception
	{
		Field age = new Field(new CInt(), "Age");
		// "child" holds one IntegerRange and "small" two Integers.
		age.putPossibleValue("child", new Object[] {new IntegerRange(0, 17)});
		age.putPossibleValue("small", new Integer[] {1, 2});
		JFrame frame = new JFrame();
		// Started with invokeLater so the test thread is not held while the dialog is open; the
		// empty onEdt then waits until it shows.
		SwingUtilities.invokeLater(() -> BeanBuilderExample.editPossibleValues(frame, age));
		onEdt(() -> {});
		PossibleValueEditorDialog dialog = showing(PossibleValueEditorDialog.class);
		int child = rowOf(dialog.table, "child");
		// A range shows as its bounds, "lower, upper", quoted like any other element.
		assertEquals("\"0, 17\"", dialog.table.getValueAt(child, 1));
		onEdt(() -> dialog.table.setRowSelectionInterval(child, child));
		click(dialog.editButton_);
		PossibleValueElementEditorDialog elementDialog = showing(PossibleValueElementEditorDialog.class);
		assertEquals(List.of("0, 17"), rows(elementDialog.table, 1));
		// "x, 17" does not parse as a range, so OK leaves the element dialog open, as the next
		// assertion checks.
		onEdt(() -> elementDialog.table.setValueAt("x, 17", 0, 1));
		click(elementDialog.ok_);
		assertTrue(elementDialog.isShowing());
		onEdt(() -> elementDialog.table.setValueAt("1, 12", 0, 1));
		click(elementDialog.newItemButton_);
		onEdt(() -> elementDialog.table.setValueAt("14, 15", 1, 1));
		click(elementDialog.ok_);
		assertFalse(elementDialog.isShowing());
		assertEquals("\"1, 12\", \"14, 15\"", dialog.table.getValueAt(child, 1));
		// Editing column 0 renames the key: after OK "small" is gone and its values stand under
		// "few".
		onEdt(() -> dialog.table.setValueAt("few", rowOf(dialog.table, "small"), 0));
		click(dialog.ok_);

		assertFalse(dialog.isShowing());
		assertNull(age.getPossibleValue("small"));
		assertArrayEquals(new Object[] {1, 2}, age.getPossibleValue("few"));
		Object[] ranges = age.getPossibleValue("child");
		assertEquals(2, ranges.length);
		// Each row text parses back to a range, so "1, 12" gives bounds 1 and 12.
		assertEquals(List.of(1, 12, 14, 15), List.of(((IRangeObject)ranges[0]).getLowerRange(), ((IRangeObject)ranges[0]).getUpperRange(),
			((IRangeObject)ranges[1]).getLowerRange(), ((IRangeObject)ranges[1]).getUpperRange()));
	}

	@Test
	void cancelKeepsTheValueAndOkWithoutAChangeHandsNothingOn() throws Exception
	{
		VectorOfStringArrayEditor editor = new VectorOfStringArrayEditor();
		Vector value = vector(new String[] {"A"});
		editor.setValue(value);
		List<Object> handedOn = new ArrayList<>();
		editor.addPropertyChangeListener(e -> handedOn.add(editor.getValue()));
		AbstractButton launcher = (AbstractButton)editor.getCustomEditor();
		click(launcher);
		VectorOfStringArrayEditorDialog vectorDialog = showing(VectorOfStringArrayEditorDialog.class);
		onEdt(() -> vectorDialog.table.setRowSelectionInterval(0, 0));
		click(vectorDialog.editButton_);
		StringArrayEditorDialog arrayDialog = showing(StringArrayEditorDialog.class);
		onEdt(() -> arrayDialog.table.setValueAt("Z", 0, 1));
		// Cancel drops the "Z" edit; the outer row still shows "A".
		click(arrayDialog.cancel_);
		assertEquals(List.of("\"A\""), rows(vectorDialog.table, 1));
		// OK with nothing changed hands nothing on; neither does a new row followed by Cancel.
		click(vectorDialog.ok_);
		click(launcher);
		click(showing(VectorOfStringArrayEditorDialog.class).newItemButton_);
		click(showing(VectorOfStringArrayEditorDialog.class).cancel_);
		assertTrue(handedOn.isEmpty());
		assertSame(value, editor.getValue());
		assertEquals(1, value.size());

		Field initial = new Field(new CChar(), "Initial");
		initial.putPossibleValue("vowel", new Object[] {'a'});
		// Built directly and never shown; pressing its edit button still opens the element dialog.
		PossibleValueEditorDialog dialog = new PossibleValueEditorDialog(new JFrame(), null, initial);
		onEdt(() -> dialog.table.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(dialog.editButton_::doClick);
		onEdt(() -> {});
		PossibleValueElementEditorDialog elementDialog = showing(PossibleValueElementEditorDialog.class);
		onEdt(() -> elementDialog.table.setValueAt("e", 0, 1));
		click(elementDialog.newItemButton_);
		onEdt(() -> elementDialog.table.setValueAt("i", 1, 1));
		click(elementDialog.ok_);
		assertEquals("\"e\", \"i\"", dialog.table.getValueAt(0, 1));
		// Cancel leaves the field's 'a' in place; the dialog keeps its edited table, so a later OK
		// on the same object writes 'e' and 'i', as Characters for the CChar field.
		click(dialog.cancel_);
		assertArrayEquals(new Object[] {'a'}, initial.getPossibleValue("vowel"));
		click(dialog.ok_);
		assertArrayEquals(new Object[] {'e', 'i'}, initial.getPossibleValue("vowel"));
	}

	@Test
	void removeTakesTheSelectedRowElseTheLastOne() throws Exception
	{
		VectorOfStringArrayEditor editor = new VectorOfStringArrayEditor();
		editor.setValue(vector(new String[] {"A"}, new String[] {"B"}, new String[] {"C"}));
		VectorOfStringArrayEditorDialog dialog = new VectorOfStringArrayEditorDialog(new JFrame(), (Vector)editor.getValue(), editor);
		onEdt(() -> dialog.table.setRowSelectionInterval(0, 0));
		// After the first row is removed, column 0 is renumbered to 0 and 1.
		click(dialog.removeButton_);
		assertEquals(List.of(0, 1), rows(dialog.table, 0));
		assertEquals(List.of("\"B\"", "\"C\""), rows(dialog.table, 1));
		// With no row selected, Remove takes the last row, so "C" goes.
		onEdt(() -> dialog.table.clearSelection());
		click(dialog.removeButton_);
		assertEquals(List.of("\"B\""), rows(dialog.table, 1));
		click(dialog.removeButton_);
		// A Remove on the empty table changes nothing and does not fail.
		click(dialog.removeButton_);
		assertEquals(0, dialog.table.getModel().getRowCount());
		click(dialog.ok_);
		assertEquals(0, ((Vector)editor.getValue()).size());

		Field age = new Field(new CInt(), "Age");
		age.putPossibleValue("small", new Object[] {1});
		PossibleValueEditorDialog possibleValues = new PossibleValueEditorDialog(new JFrame(), null, age);
		// The new row is last, so the first Remove takes it and the second takes "small"; OK then
		// leaves the field with no keys.
		click(possibleValues.newItemButton_);
		click(possibleValues.removeButton_);
		click(possibleValues.removeButton_);
		click(possibleValues.ok_);
		assertFalse(age.possibleValueKeys().hasMoreElements());
	}

	@Test
	void editorGivesTheTextAndJavaInitializationOfStringArraysOnly()
	{
		VectorOfStringArrayEditor editor = new VectorOfStringArrayEditor();
		editor.setValue(vector(new String[] {"a", "b"}, new String[0]));
		assertEquals("{\"a\", \"b\"}, {}", editor.getAsText());
		// The initialization is one expression: an anonymous Vector whose clone adds each array
		// and returns itself, with array items joined without spaces.
		assertEquals("(Vector) new Vector() { public synchronized Object clone() { addElement(new String[]{\"a\",\"b\"});"
			+ "addElement(new String[]{});return this; } }.clone();", editor.getJavaInitializationString());
		Vector mixed = vector(new String[] {"a"});
		mixed.addElement("b");
		editor.setValue(mixed);
		// A Vector with any element that is not a String[] has no text and an empty initialization
		// string.
		assertNull(editor.getAsText());
		assertEquals("", editor.getJavaInitializationString());
		// Quotes and backslashes are escaped in Java syntax inside the generated literals.
		editor.setValue(vector(new String[] {"say \"hi\"", "C:\\x"}));
		assertEquals("(Vector) new Vector() { public synchronized Object clone() { addElement(new String[]{\"say \\\"hi\\\"\",\"C:\\\\x\"});"
			+ "return this; } }.clone();", editor.getJavaInitializationString());
	}
}
