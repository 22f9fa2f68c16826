package com.renlavex.clientutil.table;

import com.renlavex.resources.ResourceHandler;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Same row and column mapping and icon choice as BooleanTableCellEditor, so a cell looks the same
 * while rendered and while edited.
 */
public class BooleanTableCellRenderer extends JCheckBox implements TableCellRenderer {
  private boolean displayModified;
  private static final ImageIcon checkedEditedIcon = ResourceHandler.getIcon("checkedEdited.gif");
  private static final ImageIcon uncheckedEditedIcon = ResourceHandler.getIcon("checkOffEdited.gif");
  private static final ImageIcon checkedIcon = ResourceHandler.getIcon("checked.gif");
  private static final ImageIcon uncheckedIcon = ResourceHandler.getIcon("checkOff.gif");
  
  public BooleanTableCellRenderer(boolean displayModified)
  {
    this.displayModified = displayModified;
    setHorizontalAlignment(SwingConstants.CENTER);
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table,
      Object object,
      boolean isSelected,
      boolean hasFocus,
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
			  // Undo filtering before sorting; the sorter only knows unfiltered row positions.
			  row = ((StandardTable)table).getUnfilteredRow(row);
		  }
		  row = sorter.modelIndex(row);
		  tableModel = sorter.getTableModel();
		  
		}
 	// Converted to the model index because the view columns may be reordered.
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
     * Set up the background -- if the cell is select then the checkbox will
     * have the same background  otherwise it is set to the default table
     * background color
     */
    if (isSelected)
    {
      this.setBackground(table.getSelectionBackground());
    }
    else
    {
      this.setBackground(table.getBackground());
    }

    /*
     * Set up disabled state
     */
    this.setEnabled(isCellEditable);

    Boolean cellValue = (Boolean) object;
    // A null value is drawn as unchecked rather than throwing.
    this.setSelected((cellValue != null && cellValue.booleanValue()));

    return this;
  }
}
