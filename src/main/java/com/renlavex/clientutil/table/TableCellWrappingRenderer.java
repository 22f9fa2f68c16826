package com.renlavex.clientutil.table;

import com.renlavex.clientutil.component.EditedFont;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

/**
 * This class is used to render the JTable cell with lineWrap.
 */
public class TableCellWrappingRenderer extends JTextArea implements
		javax.swing.table.TableCellRenderer {

	protected Font editedFont;

	protected Font readOnlyFont;
	private boolean displayModified;
	private int charWidth = 0;

	/**
	 * Default constructor. For compatibility with other renderers, the
	 * displayModified value will be set to true. This results in any cell whose
	 * value has been modified to be rendered differently (blue font) than cells
	 * which have not been modified.
	 * 
	 */
	public TableCellWrappingRenderer() {
		this(true);
	}

	/**
	 * Preferred constructor. If displayModified is set to false, all cell
	 * contents will be rendered the same way, regardless if they have been
	 * modified or not.
	 * 
	 * @param displayModified
	 */
	public TableCellWrappingRenderer(boolean displayModified) {
		super();
		this.displayModified = displayModified;

		setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		setOpaque(true);
		setLineWrap(true);
		setWrapStyleWord(true);

		editedFont = new EditedFont(this);
		readOnlyFont = new Font("Verdana", Font.ITALIC, 12);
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

		// grow the row height to fit long String values
		if (value instanceof String) {
			String strValue = (String)value;
			javax.swing.table.TableColumn tableColumn = table
					.getColumnModel().getColumn(column);

			// Text width is estimated as length times the width of 'm'. For example, 60 chars at
			// 10 px is 600 px; in a 200 px column that gives 3, so the row becomes three base row
			// heights. A part line counts as a whole one: 500 px in 200 px also gives 3.
			if ((strValue.length() * getCharWidth()) > tableColumn.getWidth()) {
				int multiplesOfRowHeights = (int) Math
						.ceil((strValue.length() * getCharWidth())
								/ (double) tableColumn.getWidth());

				int newRowHeight = multiplesOfRowHeights
						* table.getRowHeight();

				// resize the row height if necessary
				if (table.getRowHeight(row) != newRowHeight) {
					table.setRowHeight(row, newRowHeight);
				}
			}
		}
		
		if (model instanceof TableSorter) {
		    TableSorter tableSorter = (TableSorter)model;
		    
			//use the model row rather than displayed row
			if(StandardTable.class.isInstance(table)){
				row = ((StandardTable)table).getUnfilteredRow(row);
			}
			
			row = tableSorter.modelIndex(row);
			model = tableSorter.getTableModel();
		}
		

		// Converted after the row-height step, which needed the view column.
		column = table.convertColumnIndexToModel(column);

		if (model instanceof StandardTableModel) {
			modified = ((StandardTableModel)model).isCellModified(row,
					column);
		}

		editable = model.isCellEditable(row, column);

		if (value != null && value.getClass().equals(String.class))
			setAlignmentY(Component.TOP_ALIGNMENT);
		else
			setAlignmentY(Component.BOTTOM_ALIGNMENT);

		if (modified && displayModified) {
			setFont(editedFont);
		} else {
			setFont(table.getFont());
		}

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(editable ? Color.white : Color.gray);
		} else {
			setBackground(table.getBackground());
			setForeground(editable ? (modified && displayModified ? Color.blue
					: Color.black)
					: Color.gray);
		}
		// Set after the modified or table font, so read-only cells always use the italic font.
		if (!editable) {
			setFont(readOnlyFont);
		}

		if (value instanceof Color) {
			setBackground((Color)value);
			setText("  ");
		} else
			setText((value != null) ? value.toString() : "");

		return this;
	}

	/**
	 * Measured once, with the font current at the first call, and then cached. Later setFont calls
	 * do not change it.
	 */
	public int getCharWidth() {
		if (charWidth == 0) {
			FontMetrics fm = this.getFontMetrics(this.getFont());
			charWidth = fm.charWidth('m');
		}

		return charWidth;
	}

}
