/*
 * Supplies a one-column model whose row count follows a separately set main model and whose cells
 * hold 1-based row numbers, so row 0 shows 1. Until setMainTableModel is called, it reports zero
 * rows.
 */
package com.renlavex.clientutil.table;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class RowHeaderTableModel extends AbstractTableModel
{
    private TableModel mainTableModel;

    public RowHeaderTableModel()
    {
    }

    public void setMainTableModel(TableModel mainTableModel)
    {
        this.mainTableModel = mainTableModel;
    }

    public int getColumnCount()
    {
        return 1;
    }

    public int getRowCount()
    {
        if (mainTableModel != null)
            return mainTableModel.getRowCount();
        else
            return 0;
    }

    /**
     * @return the row number as an Integer starting with 1, instead of 0
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        return rowIndex + 1;
    }
}
