/*
 * Builds a C-language record type with an integer Age field that carries two keyed sets of
 * possible values, and a ten-character Name field. It also makes a separate dimension field,
 * Count, that refers to Name. The bean info of the record type is found by appending "BeanInfo" to
 * its class name, so that class must exist next to it. The property sheet comes from the
 * introspected properties of Count, while the button works on Age. Only showing the frame is
 * deferred to the event thread.
 */
package com.ibm.record;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.ibm.record.ctypes.CInt;
import com.ibm.record.ctypes.CLanguageRecordType;
import com.ibm.record.ctypes.CPadString;

/**
 * The example of the record dialogs: it plays a bean builder on a small record type. It lists
 * the palette of the record type's type set, shows a property sheet whose editors it gets
 * through the bean infos, as a builder does, and opens the possible values dialog of a field.
 * Each change is printed. It needs a display.
 */
public class BeanBuilderExample
{
	public static void main(String[] args) throws Exception
	{
		CLanguageRecordType recordType = new CLanguageRecordType();
		final Field age = new Field(new CInt(), "Age");
		// The key "child" holds one range from 0 to 17, bounds included. The key "retired" holds
		// two single values, 65 and 70.
		age.putPossibleValue("child", new Object[] {new IntegerRange(0, 17)});
		age.putPossibleValue("retired", new Object[] {new Integer(65), new Integer(70)});
		recordType.addField(age);
		recordType.addField(new Field(new CPadString(10), "Name"));
		// Count is never added to the record type. It only serves as the bean whose properties
		// fill the sheet.
		final VariableSizeArrayDimensionField count = new VariableSizeArrayDimensionField();
		count.setName("Count");
		Vector arrays = new Vector();
		// Each element of the vector is a String[] of field names. Here the one entry names the
		// Name field.
		arrays.addElement(new String[] {"Name"});
		count.setArrayFieldNames(arrays);

		// This throws if no class of that name exists. The first type set supplies the palette
		// that is printed below.
		ITypeInfo typeInfo = (ITypeInfo)Class.forName(recordType.getClass().getName() + "BeanInfo").getDeclaredConstructor().newInstance();
		ITypeSetInfo typeSet = typeInfo.getTypeSet()[0];
		System.out.print(typeInfo.getBeanDescriptor().getDisplayName() + " fields may be of the " + typeSet.getDisplayName() + ":");
		for (int i = 0; i < typeSet.getTypeInfo().length; i++)
			System.out.print(" " + typeSet.getTypeInfo()[i].getBeanDescriptor().getDisplayName() + ";");
		System.out.println();

		final JFrame frame = new JFrame(typeInfo.getBeanDescriptor().getDisplayName());
		JPanel sheet = new JPanel(new GridLayout(0, 2, 5, 5));
		PropertyDescriptor[] properties = Introspector.getBeanInfo(count.getClass()).getPropertyDescriptors();
		for (int i = 0; i < properties.length; i++)
		{
			final PropertyDescriptor property = properties[i];
			// Hidden properties and properties without an editor class are skipped, so each row of
			// two cells belongs to an editable property.
			if (property.isHidden() || property.getPropertyEditorClass() == null)
				continue;
			final PropertyEditor editor = (PropertyEditor)property.getPropertyEditorClass().getDeclaredConstructor().newInstance();
			// The editor starts from Count's current value, so what it first shows matches the
			// bean.
			editor.setValue(property.getReadMethod().invoke(count));
			editor.addPropertyChangeListener(new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent e)
				{
					try
					{
						// A failed write is only printed. The lines below still report the
						// editor's value, which then may differ from the bean's.
						property.getWriteMethod().invoke(count, new Object[] {editor.getValue()});
					}
					catch (Exception exc)
					{
						exc.printStackTrace();
					}
					System.out.println(count.getName() + "." + property.getName() + " = " + editor.getAsText());
					System.out.println("  " + editor.getJavaInitializationString());
				}
			});
			sheet.add(new JLabel(count.getName() + " " + property.getDisplayName()));
			sheet.add(editor.getCustomEditor());
		}
		JButton possibleValues = new JButton("...");
		possibleValues.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog is modal, so the keys are listed only after it closes.
				// possibleValueKeys may return null, which the loop's test covers.
				editPossibleValues(frame, age);
				for (Enumeration keys = age.possibleValueKeys(); keys != null && keys.hasMoreElements();)
				{
					String key = (String)keys.nextElement();
					System.out.println(age.getName() + " " + key + " = " + Arrays.asList(age.getPossibleValue(key)));
				}
			}
		});
		sheet.add(new JLabel(age.getName() + " " + RecordResource.instance().getString("RECPVETITLE")));
		sheet.add(possibleValues);
		frame.getContentPane().add(sheet);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setLocationRelativeTo(null);
		// Once the frame is shown, closing it ends the program through EXIT_ON_CLOSE.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				frame.setVisible(true);
			}
		});
	}

	/**
	 * Opens the modal possible values dialog of the field over the frame; its OK writes the values
	 * back into the field.
	 */
	static void editPossibleValues(JFrame frame, IAnyField field)
	{
		PossibleValueEditorDialog dialog = new PossibleValueEditorDialog(frame, null, field);
		dialog.setTitle(RecordResource.instance().getString("RECPVETITLE") + " - " + field.getName());
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
}
