package com.renlavex.clientutil.treetable;

import javax.swing.tree.TreeModel;

/**
 * TreeTableModel is the model used by a TreeTable. It extends TreeModel 
 * to add methods for getting inforamtion about the set of columns each
 * node in the TreeTableModel may have.  Each column, like a TreeModel
 * should have a name (used for the UI view), a Class, and a value. <p>
 * The TreeTabelModel interface presents nodes with only a single element
 * per node. It the TreeTableModels job to map this single element into
 * the number of columns as defined by the TreeTableModel. <p>
 * The only Extra information a TreeTableModel needs to provide over a
 * TreeModel is a name for the columns - getColumnName. This is used
 * to provide a string for the TableHeader. While a column has a Class
 * associated with it, that is only a suggestion of the type of elements
 * in the column (getColumnClass).
 *
 */
public interface TreeTableModel extends TreeModel {
	/**
	 * Returns the number of availible column.
	 * @return the int number of availible columns
	 */
	public int getColumnCount();
  
	/**
	 * Returns the column name (for the TreeTableView).
	 * @param column	the int index of the column
	 * @return String the column name
	 */
	public String getColumnName(int column);
  
	/**
	 * Returns the type of the column. This is used by the JTreeTable
	 * UI to determine the renderer and editor to use. Based on the class 
	 * returned by getColumnClass the TreeTableView will chose an appropriate 
	 * renderer/editor
	 * @param column	The int index of the column to return the Class from
	 * @return Class the type of the column
	 */
	public Class getColumnClass(int column);
  
	/**
	 * Returns the value to be displayed for node, column.
	 * @param node		The Object node to dislay the value of
	 * @param column	The int index of the column to get the value from
	 * @return Object the value to be displayed for a node, column
	 */
	public Object getValueAt(Object node, int column);
  
	/**
	 * Indicates whether the the value for node in column is editable.
	 * @param node		The Object node being edited
	 * @param column	the int index of the column being edited
	 * @return boolean true if the node is editable, else false
	 */
	public boolean isCellEditable(Object node, int column);
  
	/**
	 * Sets the value for node in column.
	 * @param aValue		the new value (Object)
	 * @param node			the Object node to be changed with the specified value
	 * @param column		the int index of the column being changed
	 */
	public void setValueAt(Object aValue, Object node, int column);
}
