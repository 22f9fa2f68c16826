/*
 * Holds one column's user-defined data object, display name, width and editable flag. The two
 * shorter constructors chain to the full one; they supply no data, an editable column and
 * DEFAULT_WIDTH.
 */
package com.renlavex.clientutil.table;

/**
 * This class contains the properties of a column in a JTable.
 */
public class TableColumn {

	protected Object columnData; // user defined

	protected String columnName;

	protected int width;
	protected boolean isEditable;

	public static final int DEFAULT_WIDTH = 100;


	public TableColumn(Object columnData, String columnName, boolean isEditable,
			boolean isHeader, int width) {
		
		this.columnData = columnData;
		this.columnName = columnName;
		this.width = width;
		this.isEditable = isEditable;
	}
	
	/**
	 * Defaults to editable, not a header, and DEFAULT_WIDTH wide.
	 */
	public TableColumn(Object columnData, String columnName) {
		this(columnData, columnName, true, false, DEFAULT_WIDTH);
	}
	
	public TableColumn(String columnName) {
		this(null, columnName);
	}

	public Object getColumnData() {
		return columnData;
	}

	public String getName() {
		return columnName;
	}

	public boolean isEditable() {
		return isEditable;
	}
	
}
