package com.renlavex.clientutil.table;

import com.renlavex.clientutil.component.EditedFont;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * This class is used to edit the JTable cell.
 */
public class TextFieldCellEditor extends JTextField implements TableCellEditor,
		ActionListener, FocusListener {

	protected List cellListeners;

	protected Font editedFont;

	protected Font readOnlyFont;

	private boolean displayModified;

	private Object dataObject = null;

	/**
	 * Preferred constructor. If displayModified is set to false, all cell
	 * contents will be rendered with the table font, regardless if they have
	 * been modified or not.
	 * 
	 * @param displayModified
	 */
	public TextFieldCellEditor(boolean displayModified) {
		super();
		cellListeners = new ArrayList();
		this.displayModified = displayModified;

		editedFont = new EditedFont(this);
		readOnlyFont = new Font("Verdana", Font.ITALIC, 12);
		// The editor listens to itself: Enter fires an action that commits the edit, and focus
		// gain selects the text.
		addActionListener(this);
		addFocusListener(this);
	}

	/**
	 * called when editing is started
	 * 
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// Kept so getCellEditorValue can turn the text back into the original value's type.
		dataObject = value;
		boolean modified = false;
		boolean editable = true;

		TableModel model = table.getModel();

		// The view row is mapped through the filter and then the sorter, but only when the model
		// is a TableSorter.
		if (model instanceof TableSorter) {
			TableSorter tableSorter = (TableSorter)model;

			//use the model row rather than displayed row
			if(StandardTable.class.isInstance(table)){
				row = ((StandardTable)table).getUnfilteredRow(row);
			}

			row = tableSorter.modelIndex(row);
			model = tableSorter.getTableModel();
		}

		column = table.convertColumnIndexToModel(column);

		if (model instanceof StandardTableModel) {
			modified = ((StandardTableModel)model).isCellModified(row,
					column);
		}

		editable = model.isCellEditable(row, column);

		if (value != null && value.getClass().equals(String.class))
			setHorizontalAlignment(SwingConstants.LEFT);
		else
			setHorizontalAlignment(SwingConstants.RIGHT);

		if (modified && displayModified) {
			setFont(editedFont);
		} else {
			setFont(table.getFont());
		}
		if (!editable) {
			setFont(readOnlyFont);
		}

		Rectangle rec = table.getCellRect(row, column, true);
		setBounds(rec);

		setText((value != null) ? value.toString() : "");
		// The whole text is selected so typing replaces the current value.
		selectAll();
		return this;
	}

	/**
	 * Adds the cell editor listener.
	 * 
	 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void addCellEditorListener(CellEditorListener l) {
		cellListeners.add(l);
	}

	/**
	 * Called when the edit is to be terminated with no change in changes made.
	 * 
	 * @see javax.swing.CellEditor#cancelCellEditing()
	 */
	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	/**
	 * Listeners are notified in the order they were added, from a copy of the list, since the table
	 * removes its listener while it is being notified.
	 */
	protected void fireEditingCanceled() {
		ChangeEvent changeEvent = new ChangeEvent(this);
		ListIterator iterator = new ArrayList(cellListeners).listIterator();

		while (iterator.hasNext()) {
			CellEditorListener cellListener = (CellEditorListener)iterator.next();
			cellListener.editingCanceled(changeEvent);
		}
	}

	protected void fireEditingStopped() {
		ChangeEvent changeEvent = new ChangeEvent(this);
		ListIterator iterator = new ArrayList(cellListeners).listIterator();

		while (iterator.hasNext()) {
			CellEditorListener cellListener = (CellEditorListener)iterator.next();
			cellListener.editingStopped(changeEvent);
		}
	}

	/**
	 * Called to get value of the cell after we have finished editing.
	 * Numeric cells are converted back to the type of the original value;
	 * if the text cannot be parsed, the text itself is returned.
	 * 
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		// For Integer, Double, Float and Short values, empty text becomes zero of that type. Text the
		// plain parser rejects is retried with the default-locale format, which reads only a
		// leading number: "1,234" gives 1234, and "3.7" in an Integer cell gives 3. If that also
		// fails, the raw text is returned. Values of any other type come back as a String.
		try {
			if (dataObject instanceof Integer) {
				if (getText().length() > 0) {
					try {
						return new Integer(getText());
					} catch (NumberFormatException nf) {
						// fall back to locale-aware parsing
						return NumberFormat.getInstance().parse(getText()).intValue();
					}
				} else {
					return 0;
				}
			} else if (dataObject instanceof Double) {
				if (getText().length() > 0) {
					try {
						return new Double(getText());
					} catch (NumberFormatException nf) {
						// fall back to locale-aware parsing
						return DecimalFormat.getInstance().parse(getText()).doubleValue();
					}
				} else {
					return 0.0;
				}
			} else if (dataObject instanceof Float) {
				if (getText().length() > 0) {
					try {
						return new Float(getText());
					} catch (NumberFormatException nf) {
						// fall back to locale-aware parsing
						return DecimalFormat.getInstance().parse(getText()).floatValue();
					}
				} else {
					return 0.0f;
				}
			} else if (dataObject instanceof Short) {
				if (getText().length() > 0) {
					try {
						return new Short(getText());
					} catch (NumberFormatException nf) {
						// fall back to locale-aware parsing
						return NumberFormat.getInstance().parse(getText()).shortValue();
					}
				} else {
					return (short)0;
				}
			}
		} catch (Exception e) {
			return getText();
		}

		return getText();
	}

	/**
	 * Returns if the cell is editable.
	 * 
	 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
	 */
	public boolean isCellEditable(EventObject anEvent) {
		// Always true. Whether a cell can be edited is decided by the table model.
		return true;
	}

	/**
	 * Remove a cell editor listener
	 * 
	 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		cellListeners.remove(l);
	}

	/**
	 * Returns true if the cell should be selected.
	 * 
	 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
	 */
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	/**
	 * Called when edit is complete. Returns true if the cell should change.
	 * saves the changes and ends the editing session
	 * 
	 * @see javax.swing.CellEditor#stopCellEditing()
	 */
	public boolean stopCellEditing() {
		// Always reports success. No value is checked before listeners are told that editing
		// stopped.
		fireEditingStopped();

		return true;
	}

	public void actionPerformed(ActionEvent ae) {

		Object source = ae.getSource();

		if (source == this) {
			// Only actions from this field, such as Enter, commit the edit.
			stopCellEditing();
		}
	}

	public void focusGained(FocusEvent e) {
		Object source = e.getSource();

		// select the text whenever the field gains focus
		if (source == this) {
			selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
	}

}
