/*
 * Edits a Color table cell through a button painted in the cell's colour; pressing it opens a
 * modal dialog holding a colour chooser plus Reset and Apply buttons. getTableCellEditorComponent
 * must run first, because it maps the view cell to model coordinates and records the table, model,
 * row and column that the Reset and Apply handlers write to with setValueAt. Moving the chooser
 * only recolours the buttons. Apply writes the chosen colour, and Reset writes back the colour the
 * cell had when editing began. stopCellEditing disables both buttons and notifies listeners, and
 * any item-state change on the button ends editing.
 */
package com.renlavex.clientutil.table;

import com.renlavex.clientutil.component.ContrastButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class ColorEditor
    extends ContrastButton
    implements TableCellEditor,
    ItemListener {
  /**
   * Button text for editable cells; NO_EDIT blanks it for read-only ones.
   */
  static public final String EDIT = "EDIT";
  static public final String NO_EDIT = "";
  /**
   * Blue outer line around a white inner line, built in the static block; it marks a cell the
   * model reports as modified.
   */
  static public Border displayModifiedBorder;
  /**
   * Null until the first getTableCellEditorComponent call, and the Reset and Apply handlers do
   * nothing while it is null.
   */
  private JTable jtable;
  private TableModel model;
  /**
   * Model coordinates of the edited cell, after undoing filtering, sorting and column moves.
   */
  private int row;
  private int col;
  /**
   * Value returned by getCellEditorValue; it changes only when editing starts or on Reset or
   * Apply, never from moving the chooser.
   */
  private Color theColor;
  private JColorChooser theChooser = new JColorChooser();
  private JPanel resetter = new JPanel();
  private ContrastButton resetButton = new ContrastButton("Reset");
  private ContrastButton applyButton = new ContrastButton("Apply");

  private List listeners = new ArrayList();
  private boolean displayModified;


  private void init() {
    addItemListener(this);
    resetButton.setEnabled(false);
    resetButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        if(jtable != null) {
          // The Reset button keeps the background copied from the cell when editing began, since
          // the chooser listener never recolours it, so this restores the original colour in the
          // model.
          model.setValueAt(theColor = resetButton.getBackground(), row, col);
          setBackground(theColor);
        }
      }
    });
    applyButton.setEnabled(false);
    applyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        if(jtable != null) {
          // The Apply button's background follows the chooser, so this writes the chosen colour
          // straight into the model.
          model.setValueAt(theColor = applyButton.getBackground(), row, col);
          setBackground(theColor);
        }
      }
    });
    resetter.add(resetButton);
    resetter.add(applyButton);
    // Pressing the editor shows the chooser with Reset and Apply.
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // The modal dialog stacks the chooser above the Reset/Apply panel and blocks until closed.
        JOptionPane.showMessageDialog(ColorEditor.this, new Object[] {theChooser, resetter});
      }
    });

    // Live preview: recolours Apply and the editor button but leaves theColor and the model
    // untouched until Apply is pressed.
    theChooser.getSelectionModel().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent ce) {
        applyButton.setBackground(theChooser.getColor());
        setBackground(theChooser.getColor());
      };
    });
  }

  public ColorEditor() {
    // init() already runs in the delegated constructor
    this(true);
  }

  static {
    Border inBorder = new LineBorder(Color.white);
    Border outBorder = new LineBorder(Color.blue);
    displayModifiedBorder = new CompoundBorder(outBorder, inBorder);
  }


  public ColorEditor(boolean displayModified) {
    this.displayModified = displayModified;
    if(displayModified) {
      this.setBorder(ColorEditor.displayModifiedBorder);
    }
    else {
      this.setBorder(null);
    }
    init();
  }

  public Component getTableCellEditorComponent(JTable table,
                                               Object object,
                                               boolean isSelected,
                                               int row,
                                               int column) {
    jtable = table;
    boolean isValueChanged = false, isCellEditable = true;
    TableModel tableModel = table.getModel();
    // The view row is mapped first to the unfiltered row (StandardTable only) and then through the
    // sorter to the model row. For example, if the filter shows unfiltered row 3 as view row 0 and
    // the sorter holds model row 7 at position 3, row becomes 7. Without a TableSorter the view
    // row is used unchanged.
    if(tableModel instanceof TableSorter) {
      TableSorter sorter = (TableSorter) tableModel;
      if (StandardTable.class.isInstance(table)) {
    	  row = ((StandardTable)table).getUnfilteredRow(row);
      }
      row = sorter.modelIndex(row);
      tableModel = sorter.getTableModel();
    }
    this.model = tableModel;
    this.row = row;
    column = table.convertColumnIndexToModel(column);
    this.col = column;

    // Only a StandardTableModel can report edits; with other models the border is always removed.
    if(tableModel instanceof StandardTableModel) {
      isValueChanged = ( (StandardTableModel)tableModel).isCellModified(row, column);
    }
    isCellEditable = tableModel.isCellEditable(row, column);
    if(isValueChanged && displayModified) {
      this.setBorder(ColorEditor.displayModifiedBorder);
    }
    else {
      this.setBorder(null);
    }
    this.setEnabled(isCellEditable);
    this.setText( (isCellEditable) ? EDIT : NO_EDIT);

    // A non-Color value fails this cast with ClassCastException.
    Color cellValue = (Color) object;
    theColor = cellValue;
    this.setBackground(cellValue);

    // Seeds both buttons and the chooser with the cell's current colour, and the colour given to
    // Reset here is what it later restores.
    resetButton.setBackground(getBackground());
    applyButton.setBackground(getBackground());
    resetButton.setEnabled(true);
    applyButton.setEnabled(true);
    theChooser.setColor(getBackground());
    return this;
  }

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
    // Iterates a snapshot so a listener that removes itself during the callback does not disturb
    // the loop.
    Object[] objs = listeners.toArray();

    for (int i = 0; i < objs.length; i++)  {
      CellEditorListener cellListener = (CellEditorListener)objs[i];
      cellListener.editingCanceled(ce);
    }
  }

  protected void fireEditingStopped() {
    ChangeEvent ce = new ChangeEvent(this);
    Object[] objs = listeners.toArray();

    for (int i = 0; i < objs.length; i++)  {
      CellEditorListener cellListener = (CellEditorListener)objs[i];
      cellListener.editingStopped(ce);
    }
  }

  public Object getCellEditorValue() {
    return theColor;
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
    // Disabling the buttons stops Reset and Apply from writing to the stored cell once editing has
    // ended.
    resetButton.setEnabled(false);
    applyButton.setEnabled(false);
    fireEditingStopped();
    return true;
  }

  // Implementation of the ItemListener Interface
  public void itemStateChanged(ItemEvent event) {
    Object object = event.getSource();
    // Ignores item events from any source but this button.
    if(object == this)
      ColorEditor_itemStateChanged(event);
  }

  // Calls stopCellEditing as soon as the button's item state changes.
  void ColorEditor_itemStateChanged(ItemEvent event) {
    stopCellEditing();
  }


}
