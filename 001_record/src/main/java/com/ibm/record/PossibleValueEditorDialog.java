/*
 * Modal Swing dialog that edits a field's possible values as a two-column table of key and
 * displayed value list. The constructor copies the field's possible values into the private
 * working hashtable, builds a table model whose row vectors mirror it, and lays out the table
 * beside a column of buttons. Edit, New Item and Remove change the table and the working copy
 * together, and the Edit button opens an element dialog that reports back through setKeyValue. OK
 * writes the working copy back to the field only when changeOccurred is set, while Cancel discards
 * it. The data rows and hashtable_ must stay in step, and currentIndex tracks how many rows exist.
 */
package com.ibm.record;

import java.awt.Color;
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
import java.util.Enumeration;
import java.util.Hashtable;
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
 * This class gives the user a table view of the possible value hashtable
 */

class PossibleValueEditorDialog
  extends JDialog implements ActionListener
{
  private static String copyrights =
    "(c) Copyright IBM Corporation 1999.";

  protected PropertyEditor pe_ = null;

  // These vectors and fields are used for the table
  protected JTable table;
  /**
   * data holds one Vector per row laid out as [key string, displayed value string]; columnNames
   * holds the two localized headers.
   */
  protected Vector data, columnNames;
  protected JScrollPane scrollPane;
  /**
   * Row count kept by hand; selections at or beyond it are treated as no selection.
   */
  protected int currentIndex;

  // These vectors and fields are used for window organization
  protected JButton ok_, cancel_, newItemButton_, removeButton_, editButton_;
  protected GridBagLayout fLayout;
  protected GridBagConstraints fConstraints;
  protected JFrame jreFrame;

  /**
   * Set by every rename, edit, add or remove; OK pushes the working copy to the field only when
   * this is true.
   */
  protected boolean changeOccurred = false;

  /**
   * Table model for possible value table data
   */

  class PossibleValueTableModel
    extends AbstractTableModel
  {

    public PossibleValueTableModel()
    {
      super();
      // Assigns the outer dialog's data field, so the model must be built after hashtable_ is
      // filled, as the constructor does.
      data = new Vector();
      int i = 0;
      Enumeration keys = hashtable_.keys();
      while (keys.hasMoreElements())
      {
        i = i + 1;
        Vector temp = new Vector();
        String key = (String)keys.nextElement();
        temp.addElement(key);
        String strRepresentation =
          buildStringRepresentation(
            (Object[])hashtable_.get(key));
        temp.addElement(strRepresentation);
        data.addElement(temp);
      } /* while keys */
      // Ends equal to the number of keys, e.g. three possible values give currentIndex 3.
      currentIndex = i;
      columnNames = new Vector();
      columnNames.addElement(
        RecordResource.instance().getString(
          "RECPVSEKEY"));
      columnNames.addElement(
        RecordResource.instance().getString(
          "RECPVSEVALUE"));
    }
    /**
     * Return class information from column c
     */

    public Class getColumnClass(int c)
    {
      return getValueAt(0, c).getClass();
    }

    /**
     * Return column count
     */

    public int getColumnCount()
    {
      return columnNames.size();
    }

    /**
     * Return column name from index
     */

    public String getColumnName(int col)
    {
      return (String)columnNames.elementAt(col);
    }

    /**
     * Return row count
     */

    public int getRowCount()
    {
      return data.size();
    }

    /**
     * Return value from row/column intersection
     */

    public Object getValueAt(int row, int col)
    {
      return ((Vector)data.elementAt(row)).elementAt(col);
    }

    /**
     * is cell editable?
     */

    public boolean isCellEditable(int row, int col)
    {
      // Only column 0 (the key) is edited in place; values change through the element editor
      // dialog.
      if (col > 0)
        return false;
      else
        return true;
    }

    /**
     * Set value at row/column intersection
     */

    public void setValueAt(Object value, int row, int col)
    {
      String newKeyName = (String)value;

      // Renaming to a key that already exists is silently ignored, which also covers leaving the
      // name unchanged.
      if (hashtable_.get(newKeyName) != null)
      { // trying to set key equal to another key
        return; // would overwrite another entry.
      } // end trying to set key equal to another key
      else
      { // legal table alteration, so fix the hashtable
        // The old key is read from the row before the row is overwritten, so the value can be
        // moved under the new name.
        String oldKeyName = (String)getValueAt(row, col);

        Object oldValue = hashtable_.get(oldKeyName);

        // Remove then put moves the same value array to the new key, keeping one entry per row.
        hashtable_.remove(oldKeyName);

        hashtable_.put(newKeyName, oldValue);

        ((Vector)data.elementAt(row)).setElementAt(value, col);
        changeOccurred = true;
      } // end legal table alteration, so fix the hashtable
    }
  } /* end class PossibleValueTableModel */

  /**
   * Constructor
   */

  protected PossibleValueEditorDialog(
    JFrame frame,
    PropertyEditor pe,
    IAnyField field)
  {
    // true makes this dialog modal over the frame.
    super(frame, true);

    jreFrame = frame;

    pe_ = pe;
    // Working copy; the field itself is untouched until OK is pressed.
    hashtable_ = new Hashtable();
    field_ = field;
    Enumeration keys = field_.possibleValueKeys();
    if (keys != null)
    {
      while (keys.hasMoreElements())
      {
        String key = (String)keys.nextElement();
        Object[] value = field_.getPossibleValue(key);
        hashtable_.put(key, value);
      } /* while keys */
    } /* if keys not null */

    // Initialize layout manager
    fLayout = new GridBagLayout();
    fConstraints = new GridBagConstraints();
    fConstraints.anchor = GridBagConstraints.NORTHWEST;
    fConstraints.fill = GridBagConstraints.BOTH;
    fConstraints.insets = new Insets(2, 2, 2, 2);

    // Get content pane
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setLayout(fLayout);

    // Create a table model
    PossibleValueTableModel tableModel = new PossibleValueTableModel();

    // Create the table
    this.table = new JTable(tableModel);
    this.table.setPreferredScrollableViewportSize(new Dimension(250, 70));
    this.table.setShowHorizontalLines(true);
    this.table.setShowVerticalLines(true);
    this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    JTextField textField = new JTextField();
    textField.setBorder(new LineBorder(Color.black));
    // Cells are edited through a text field with a black line border.
    this.table.setDefaultEditor(
      Object.class,
      new RecordTableCellEditor(textField, this.table));

    // Set up column sizes
    {
      TableColumn column = null;
      column = this.table.getColumnModel().getColumn(0);
      column.setMinWidth(1);
      column = this.table.getColumnModel().getColumn(1);
      column.setMinWidth(5);
    }

    // Create the scroll pane and add the table to it.
    this.scrollPane =
      new JScrollPane(
        this.table,
        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    // Build container panels and lay out the dialog
    this.scrollPane.setSize(this.scrollPane.getSize());
    this.scrollPane.updateUI();

    JPanel buttonPanel = new JPanel();
    // Five rows in one column, one for each button added below.
    buttonPanel.setLayout(new GridLayout(5, 1, 10, 5));

    buttonPanel.add(
      editButton_ =
        new JButton(RecordResource.instance().getString("RECPVSEEDITITEM")));

    buttonPanel.add(
      newItemButton_ =
        new JButton(RecordResource.instance().getString("RECPVSENEWITEM")));

    buttonPanel.add(
      removeButton_ =
        new JButton(RecordResource.instance().getString("RECPVSEREMOVE")));

    buttonPanel.add(ok_ = new JButton(RecordResource.instance().getString("RECPVSEOK")));
    buttonPanel.add(
      cancel_ = new JButton(RecordResource.instance().getString("RECPVSECANCEL")));

    editButton_.addActionListener(this);
    newItemButton_.addActionListener(this);
    removeButton_.addActionListener(this);
    ok_.addActionListener(this);
    cancel_.addActionListener(this);

    // Both parts share row 1; the scroll pane has horizontal weight 1, so it takes any extra width
    // while the button panel keeps its size.
    int nextRow = 1;
    addToCell(contentPane, this.scrollPane, 0, nextRow, 1, 1, 1, 0);
    addToCell(contentPane, buttonPanel, 1, nextRow, 1, 1, 0, 0);

  } /* constructor */
  /**
   * Method receives action events.
   */

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    if (source == ok_)
    {

      // Old values are removed first so keys deleted or renamed in the table do not survive on the
      // field; then each working entry is put back.
      if (changeOccurred)
      {
        // remove any possible values that were previously defined.

        Enumeration oldKeys = field_.possibleValueKeys();
        if (oldKeys != null)
        {
          while (oldKeys.hasMoreElements())
          {
            field_.removePossibleValue((String)oldKeys.nextElement());
          }
        }
        Enumeration keys = hashtable_.keys();
        while (keys.hasMoreElements())
        {
          String key = (String)keys.nextElement();

          Object[] value = (Object[])hashtable_.get(key);
          field_.putPossibleValue(key, value);
        }
      } /* if changeOccurred */
      setVisible(false);
      dispose();
    } /* OK button */

    else if (source == cancel_)
    {
      setVisible(false);
      dispose();
    } /* Cancel button */

    else if (source == editButton_)
    {
      int selection = table.getSelectedRow();
      // A selected row at or past currentIndex counts as no selection, so the Edit button does
      // nothing.
      if (selection >= currentIndex)
        selection = -1;

      if (selection == -1)
        return; // Ignore if nothing to edit

      // Stops a second element dialog from opening while one is already showing.
      if (isPossibleValueElementEditorDialogVisible == true)
      {
        return;
      }

      isPossibleValueElementEditorDialogVisible = true;

      String key = (String)((Vector)data.elementAt(selection)).elementAt(0);

      Object[] arrayToEdit = (Object[])hashtable_.get(key);

      // The key and row index are passed so the element dialog can report its result through
      // setKeyValue.
      PossibleValueElementEditorDialog dialog =
        new PossibleValueElementEditorDialog(
          jreFrame,
          arrayToEdit,
          this,
          key,
          selection);

      dialog.setTitle(
        RecordResource.instance().getString(
          "RECPVETITLE"));

      Point location = jreFrame.getLocation();
      Dimension size = jreFrame.getSize();

      // Centers the element dialog on the frame, e.g. frame at (100,100) sized 800x600 gives
      // center (500,400); a 300x200 dialog then goes to (350,300).
      Point centerOfFrame =
        new Point(
          size.width / 2 + location.x,
          size.height / 2 + location.y);
      dialog.pack();

      Dimension dialogSize = dialog.getSize();

      Point dialogLocation =
        new Point(
          centerOfFrame.x - dialogSize.width / 2,
          centerOfFrame.y - dialogSize.height / 2);

      dialog.setLocation(dialogLocation);
      // This dialog is disabled while the element dialog is shown, then the table is refreshed and
      // this dialog re-enabled once setVisible returns.
      setEnabled(false);
      dialog.setVisible(true);
      updateTable();
      isPossibleValueElementEditorDialogVisible = false;
      setEnabled(true);

    } /* Edit Selected Item button */
    else if (source == newItemButton_)
    {
      Vector v = new Vector();
      currentIndex = currentIndex + 1;

      // Generates the first free name: with key0 and key1 taken, the loop yields key2.
      int uniqueNum = 0;
      String name = "key";
      String uniqueName = null;
      while (true)
      {
        uniqueName = name + uniqueNum;
        if (hashtable_.get(uniqueName) == null)
          break;
        uniqueNum = uniqueNum + 1;
      }

      v.addElement(uniqueName);

      // An empty string matches what buildStringRepresentation gives for the empty value array
      // stored below.
      v.addElement("");

      Object[] value = new Object[0];

      data.addElement(v);

      updateTable();
      hashtable_.put(uniqueName, value);
      changeOccurred = true;

    } /* New Item button */

    else if (source == removeButton_)
    {
      int selection = table.getSelectedRow();
      if (selection >= currentIndex)
        selection = -1;

      Vector v;

      String key;

      // With a selected row, that row and its hashtable entry are removed.
      if (selection != -1)
      {
        if (currentIndex >= 1)
          currentIndex = currentIndex - 1;

        v = (Vector)data.elementAt(selection);
        key = (String)v.elementAt(0);
        data.removeElementAt(selection);

        hashtable_.remove(key);
      } /* if a selection is made */
      else if (currentIndex >= 1)
      { // remove the last added variable since no selection made.
        currentIndex = currentIndex - 1;

        v = (Vector)data.elementAt(currentIndex);
        key = (String)v.elementAt(0);
        data.removeElementAt(currentIndex);

        hashtable_.remove(key);
      } // end remove last added variable
      updateTable();
      // Set even when no row was removed.
      changeOccurred = true;
    } /* Remove button */

  } /* End Action Performed */

  /**
   * Adds a component to our layout manager
   */

  protected void addToCell(
    JPanel panel,
    Component cmp,
    int gridx,
    int gridy,
    int width,
    int height,
    int weightx,
    int weighty)
  {
    // One shared constraints object is reused; GridBagLayout.setConstraints stores a copy, so
    // later calls do not alter earlier components.
    this.fConstraints.gridx = gridx;
    this.fConstraints.gridy = gridy;
    this.fConstraints.gridwidth = width;
    this.fConstraints.gridheight = height;
    this.fConstraints.weightx = weightx;
    this.fConstraints.weighty = weighty;
    this.fLayout.setConstraints(cmp, this.fConstraints);
    panel.add(cmp);
  } /* end addToCell */

  /**
   * Build a string representation (for table) of possible value array
   */

  protected String buildStringRepresentation(Object[] value)
  {
    StringBuffer buf = new StringBuffer();
    // Elements are quoted and joined by ", "; a range object shows as its bounds, e.g. ["a", range
    // 1 to 5] gives "a", "1, 5". An empty array gives "".
    for (int j = 0; j < value.length; j++)
    {
      if (j > 0)
        buf.append(", ");
      if (value[j] instanceof IRangeObject)
      {
        buf.append("\"" + ((IRangeObject)value[j]).getLowerRange() + ", "
          + ((IRangeObject)value[j]).getUpperRange() + "\"");
      }
      else
        buf.append("\"" + value[j].toString() + "\"");
    }
    return buf.toString();
  }

  /**
   * Callback for the element editor: replaces the array for the key and rebuilds column 1 of row
   * elementNum by removing and appending, keeping the row as [key, text].
   */
  public void setKeyValue(Object[] arrayToSet, String key, int elementNum)
  {
    hashtable_.put(key, arrayToSet);
    Vector row = (Vector)data.elementAt(elementNum);
    row.removeElementAt(1);
    String strRepresentation = buildStringRepresentation(arrayToSet);
    row.addElement(strRepresentation);
    changeOccurred = true;
  } // end setKeyValue

  /**
   * Refreshes the view by revalidating and repainting, as row changes are made straight on data
   * without model events.
   */
  protected void updateTable()
  {
    table.revalidate();
    table.repaint();
    scrollPane.repaint();
  }

  /**
   * True while an element editor dialog opened by the Edit button is in use.
   */
  private boolean isPossibleValueElementEditorDialogVisible = false;
  private IAnyField field_ = null;
  /**
   * Working map from key string to Object[] of possible values, read by the inner table model.
   */
  private Hashtable hashtable_ = null;

}
