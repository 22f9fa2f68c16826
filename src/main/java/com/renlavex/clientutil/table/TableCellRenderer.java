package com.renlavex.clientutil.table;

import com.renlavex.clientutil.component.DefaultFont;
import com.renlavex.clientutil.component.EditedFont;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * This class is used to render the JTable cell.
 */
public class TableCellRenderer extends JLabel implements
		javax.swing.table.TableCellRenderer {
	protected Font editedFont;

	protected Font defaultFont;

	protected Font readOnlyFont;

	private boolean displayModified;

	/**
	 * Default constructor. For compatibility with other renderers, the
	 * displayModified value will be set to true. This results in any cell whose
	 * value has been modified to be rendered differently (blue font) than cells
	 * which have not been modified.
	 * 
	 * @see #TableCellRenderer(boolean)
	 */
	public TableCellRenderer() {
		this(true);
	}

	/**
	 * Preferred constructor. If displayModified is set to false, all cell
	 * contents will be rendered the same way, regardless if they have been
	 * modified or not.
	 * 
	 * @param displayModified
	 */
	public TableCellRenderer(boolean displayModified) {
		this.displayModified = displayModified;

		// 4 pixels of padding on the left and right, none above or below.
		setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		setOpaque(true);

		editedFont = new EditedFont(this);
		defaultFont = new DefaultFont(this);
		readOnlyFont = new DefaultFont();
	}

	/**
	 * Called to render a cell in the table.
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		boolean modified = false;
		boolean editable = true;

		TableModel model = table.getModel();
		// Converts the view column to a model column, so a reordered column does not report
		// another column's modified or editable state.
		column = table.convertColumnIndexToModel(column);

		//use the model row rather than displayed row
		if(StandardTable.class.isInstance(table)){
			// The filter mapping runs first, then the sorter's mapping, so the view row goes
			// through both layers to reach the underlying model row.
			row = ((StandardTable)table).getUnfilteredRow(row);
		}

		if (model instanceof TableSorter) {
		  	TableSorter tableSorter = (TableSorter)model;
			row = tableSorter.modelIndex(row);
			model = tableSorter.getTableModel();
		}

		if (model instanceof StandardTableModel) {
			modified = ((StandardTableModel)model).isCellModified(row, column);
		}

		editable = model.isCellEditable(row, column);

		// Only String values are left-aligned. Everything else, including null, numbers and dates,
		// is right-aligned.
		if(value != null && value.getClass().equals(String.class))
			setHorizontalAlignment(SwingConstants.LEFT);
		else
			setHorizontalAlignment(SwingConstants.RIGHT);
		
		if(modified && displayModified)
			setFont(editedFont);
		else
			setFont(defaultFont);
		
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(editable ? Color.black : Color.gray);
		} else {
			setBackground(table.getBackground());
			setForeground(editable ? (modified && displayModified ? Color.blue : Color.black): Color.gray);
		}
		
		// Applied after the modified font, so a read-only cell shows the read-only font even when
		// it is modified.
		if(!editable) {
			setFont(readOnlyFont);
		}
			
		// A Color value paints the cell background, replacing the selection background, and its
		// text is not shown.
		if (value instanceof Color) {
			setBackground((Color)value);
			setText("  ");
		} else
			setText((value != null) ? value.toString() : "");

		// The same label is returned for every cell, so every property above must be set again on
		// each call.
		return this;
	}

}
