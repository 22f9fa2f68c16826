package com.renlavex.clientutil.table;

import com.renlavex.resources.ResourceHandler;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Checkbox editor that commits as soon as its state changes, so one click or hover toggles and
 * saves the value without a separate confirm step.
 */
public class BooleanTableCellEditor extends JCheckBox implements TableCellEditor,
    ItemListener, MouseListener {
  private List<CellEditorListener> listeners = new ArrayList<CellEditorListener>();
  private boolean displayModified;
  private static final ImageIcon checkedEditedIcon = ResourceHandler.getIcon("checkedEdited.gif");
  private static final ImageIcon uncheckedEditedIcon = ResourceHandler.getIcon("checkOffEdited.gif");
  private static final ImageIcon checkedIcon = ResourceHandler.getIcon("checked.gif");
  private static final ImageIcon uncheckedIcon = ResourceHandler.getIcon("checkOff.gif");


  public BooleanTableCellEditor(boolean displayModified)
  {
    this.displayModified = displayModified;
    setOpaque(true);
    setHorizontalAlignment(SwingConstants.CENTER);

    addItemListener(this);
    addMouseListener(this);
  }
  
  @Override
  public Component getTableCellEditorComponent(JTable table,
      Object object,
      boolean isSelected,
      int row,
      int column) {
    /*
     * Set up checkbox icons before displayed. If the cell has been modified
     * then the icon will have a background indicating it has been modified
     */
	  boolean isValueChanged = false;
	  TableModel tableModel = table.getModel();
	  if(tableModel instanceof TableSorter) {
	      TableSorter sorter = (TableSorter) tableModel;
	      if (StandardTable.class.isInstance(table)) {
	    	  // Filtering sits on top of sorting, so the view row is first mapped to its
	    	  // unfiltered row and only then through the sorter to the model row; the reverse
	    	  // order picks the wrong row.
	    	  row = ((StandardTable)table).getUnfilteredRow(row);
	      }
	      row = sorter.modelIndex(row);
	      tableModel = sorter.getTableModel();
	      
	    }
			  // Columns can be reordered in the view, so the model index is needed for the
			  // modified and editable checks.
			  column = table.convertColumnIndexToModel(column);

	  
	  if(tableModel instanceof StandardTableModel) {
	    isValueChanged = ((StandardTableModel)tableModel).isCellModified(row, column);
	  }
	  boolean isCellEditable = tableModel.isCellEditable(row, column);
	  if(isValueChanged && displayModified) {
	    this.setSelectedIcon(checkedEditedIcon);
	    this.setIcon(uncheckedEditedIcon);
	  }
	  else {
		  this.setSelectedIcon(checkedIcon);
		  this.setIcon(uncheckedIcon);
	  }

    /*
     * Set up the background -- if the cell is select then the checkbox will have the same background
     * otherwise it is set to the default table background color
     */
    if (isSelected) {
      this.setBackground(table.getSelectionBackground());
    } else {
      this.setBackground(table.getBackground());
    }

    /*
     * Set up disabled state
     */
    this.setEnabled(isCellEditable);

    // The value must be a non-null Boolean here or this throws; the renderer instead shows null as
    // unchecked.
    boolean cellValue = ((Boolean) object).booleanValue();
    // If this differs from the current state, setSelected fires itemStateChanged, which stops
    // editing at once.
    this.setSelected(cellValue);

    return this;
  }

  /*
   * Mouse Listeners
   *
   * On mouse entered event, swap checked selection state. This way, only one
   * action is required for check off or check on and table navigation is quick
   */
  public void mouseClicked(MouseEvent mouseEvent) {}
  public void mouseEntered(MouseEvent mouseEvent) {
    this.setSelected(!(this.isSelected()));
    stopCellEditing();
  }
  public void mouseExited(MouseEvent mouseEvent) {}
  public void mousePressed(MouseEvent mouseEvent) {}
  public void mouseReleased(MouseEvent mouseEvent) {}

  /*
   * CellEditorListener functions
   */
  public void addCellEditorListener(CellEditorListener cellEditorListener) {
    listeners.add(cellEditorListener);
  }

  public void cancelCellEditing() {
    fireEditingCanceled();
  }

  protected void fireEditingCanceled() {
    ChangeEvent ce = new ChangeEvent(this);
    // Iterates a copy, as fireEditingStopped does, since the table removes its listener on cancel.
    for (CellEditorListener cellListener : new ArrayList<CellEditorListener>(listeners)) {
      cellListener.editingCanceled(ce);
    }
  }

  protected void fireEditingStopped() {
    ChangeEvent ce = new ChangeEvent(this);
    // Stopping usually makes the table remove this editor, which calls removeCellEditorListener
    // during dispatch; iterating a copy avoids ConcurrentModificationException on the list.
    List<CellEditorListener> copyOfListeners = new ArrayList<CellEditorListener>();
    copyOfListeners.addAll(listeners);
    for (CellEditorListener cellListener : copyOfListeners) {
      cellListener.editingStopped(ce);
    }
  }

  public Object getCellEditorValue() {
    // Autoboxed to Boolean to match the cell's value type.
    return isSelected();
  }

  public boolean isCellEditable(EventObject eventObject) {
    return true;
  }

  public void removeCellEditorListener(CellEditorListener cellEditorListener) {
    listeners.remove(cellEditorListener);
  }

  public boolean shouldSelectCell(EventObject eventObject) {
    return true;
  }

  public boolean stopCellEditing() {
    fireEditingStopped();
    return true;
  }

  /**
   * Any change of the checked state, whether from a click or setSelected, ends editing so the new
   * value reaches the model.
   */
  public void itemStateChanged(ItemEvent itemEvent) {
    stopCellEditing();
  }

}
