package com.renlavex.clientutil.table;

/**
 * This class contains the cells of a JTable row.
 */
public class TableRow {

	/**
	 * Indexed by column. getCell does no bounds check, so an out-of-range index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected TableCell[] tableCellList;
	
	protected Object rowData;
	
	protected boolean valueChanged;
	protected boolean editable;


	/**
	 * A new row starts unchanged and editable.
	 */
	public TableRow(Object rowData, TableCell[] tableCellList) {
		this.rowData = rowData;
		this.tableCellList = tableCellList;
		valueChanged = false;
		editable = true;
	}
		
	public TableCell getCell(int col) {
		return tableCellList[col]; 
	}

	public TableCell[] getCellList() {
		// Returns the array itself, so changes made by callers show up in this row.
		return tableCellList;
	}

	/**
	 * Returns the user row data. 
	 **/
	public Object getRowData() {
		return rowData;
	}

	/**
	 * Changes the user row data 
	 **/
	public void setRowData(Object o) {
		this.rowData = o;
	}

	public boolean isValueChanged() {
		return valueChanged;
	}
	public void setValueChanged(boolean valueChanged) {
		this.valueChanged = valueChanged;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

}
