package com.renlavex.clientutil.table;

/**
 * This class contains the value of a JTable cell.
 */
public class TableCell {

	 // one or more components controlling the cell
	private int controllers;

	// cell data to be associated with the cell, ex: a
	// unique identifier for the original data source.
	private Object cellData;

	// a string, icon or date
	private Object cellValue;

	// original value, modifications are highlighted
	private Object originalValue;

	private boolean valueChanged; // if true, highlights cell in Blue

	/**
	 * A single String, Object data can be passed if needed
	 **/
	public TableCell(Object cellData, Object cellValue) {
		this.cellData = cellData;
		this.cellValue = cellValue;
		this.originalValue = cellValue;
		valueChanged = false;
		controllers = 0;
	}

	/**
	 * Single String, Date, Icon data can be passed if needed
	 **/
	public TableCell(Object cellValue) {
		this(null, cellValue);
	}

	/**
	 * Update all of the user defined data. The new value becomes the original
	 * value and the modified flag is set to the given value.
	 **/
	public void updateData(Object cellData, Object cellValue,
			boolean valueChanged) {
		this.cellData = cellData;
		this.cellValue = cellValue;
		// Updating resets the baseline: later setValue calls compare against this value, not the
		// one from construction.
		this.originalValue = cellValue;
		this.valueChanged = valueChanged;
	}

	/**
	 * Update the cell value. The new value becomes the original value and the
	 * modified flag is set to the given value.
	 **/
	public void updateValue(Object cellValue, boolean valueChanged) {
		this.cellValue = cellValue;
		this.originalValue = cellValue;
		this.valueChanged = valueChanged;
	}

	/**
	 * Returns the cell value
	 **/
	public Object getValue() {
		return cellValue;
	}

	/**
	 * Returns the associated cell data
	 **/
	public Object getCellData() {
		return cellData;
	}

	/**
	 * Changes the cell value. if value is different than original, the cell is
	 * then considered modified.
	 **/
	public void setValue(Object o) {
		// Compared against the value set by the constructor or the last update call, so putting
		// the original value back clears the flag.
		this.valueChanged = !java.util.Objects.equals(originalValue, o);
		this.cellValue = o;
	}

	/**
	 * Returns true if the cell is modified.
	 **/
	public boolean isValueChanged() {
		return valueChanged;
	}

	/**
	 * Sets the isModified flag.
	 **/
	public void setValueChanged(boolean modified) {
		this.valueChanged = modified;
	}

	/**
	 * Returns true if the cell is editable
	 **/
	public boolean isEditable() {
		// Any positive count makes the cell read-only. One removeAllControllers call makes it
		// editable again, however many controllers were added.
		if(controllers == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Removes all controllers cell : cell is editable
	 **/
	public void removeAllControllers() {
		this.controllers = 0;
	}


	/**
	 * Adds one more component controlling the cell : cell is "read only" 
	 **/
	public void addController() {
		// Controllers are only counted, not stored. The count goes back to zero only through
		// removeAllControllers.
		controllers++;
	}
	
}
