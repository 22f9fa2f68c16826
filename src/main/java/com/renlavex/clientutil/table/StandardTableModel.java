package com.renlavex.clientutil.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

/**
 * <p>This is a table model used by a StandardTable; it allows the building up of the
 * table, based on a set of TableColumns TableRows.
 */
public class StandardTableModel extends AbstractTableModel
{
    // the array of table columns that will be used by the table model
    protected TableColumn[] tableColumnList;

    // the list of rows which when combined with a set of table columns fully specifies the
    // table model setup
    protected List<TableRow> tableRowList = new ArrayList<TableRow>();

    /**
     * This must be set before the table asks for the column count or names, which read this array
     * directly.
     */
    public void setColumns(TableColumn[] cols)
    {
        this.tableColumnList = cols;
    }

    public void addRows(TableRow[] tableRowArray)
    {
        int start = tableRowList.size();
        tableRowList.addAll(Arrays.asList(tableRowArray));
        fireTableRowsInserted(start, start + tableRowArray.length - 1);
    }

    public void addRow(TableRow tableRow)
    {
        tableRowList.add(tableRow);
        int index = tableRowList.indexOf(tableRow);
        fireTableRowsInserted(index, index);
    }

    public void removeAllRows()
    {
        int finish = tableRowList.size();
        // Rows are removed from the end so the remaining indexes do not shift.
        for (int row = finish-1; row >= 0; row--)
        {
            tableRowList.remove(row);
        }
        // An empty model fires nothing: JTable reads a last row of -1 as its own last row.
        if (finish > 0)
            fireTableRowsDeleted(0, finish - 1);
    }

    public void removeRows(int start, int finish)
    {
        // Both ends are included. Removing downwards keeps lower indexes valid; start 2 and finish
        // 4 removes rows 4, 3 and 2.
        for (int row = finish; row >= start; row--)
        {
            tableRowList.remove(row);
        }
        fireTableRowsDeleted(start, finish);
    }

    public void removeRow(TableRow tableRow)
    {
        // The index is taken before removal.
        int index = tableRowList.indexOf(tableRow);
        tableRowList.remove(tableRow);
        fireTableRowsDeleted(index, index);
    }

    @Override
    public int getColumnCount()
    {
        return tableColumnList.length;
    }

    @Override
    public int getRowCount()
    {
        return tableRowList.size();
    }

    public TableRow getRowAt(int row)
    {
        return tableRowList.get(row);
    }

    public TableColumn getColumnAt(int col)
    {
        return tableColumnList[col];
    }

    @Override
    public String getColumnName(int col)
    {
        TableColumn column = tableColumnList[col];
        return column.getName();
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        TableRow tableRow = tableRowList.get(row);
        TableCell tableCell = tableRow.getCell(col);
        if (tableCell != null)
            return tableCell.getValue();
        else
            return null;
    }

    @Override
    public Class getColumnClass(int c)
    {
        // look at the value of one of the cells in the column passed to decide the class; if there are
        // no rows or the cell is null, then return the String.class instead
        Object value = getRowCount() > 0 ? getValueAt(0, c) : null;
        if (value != null)
            return value.getClass();
        else
            return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int col)
    {
        TableColumn tableColumn = getColumnAt(col);
        TableRow tableRow = getRowAt(row);
        TableCell tableCell = tableRow.getCell(col);
        // A cell is editable only when its column, its row and the cell itself all allow it.
        if (tableColumn.isEditable() && tableRow.isEditable() && tableCell.isEditable())
            return true;
        else
            return false;
    }

    public void setValueAt(Object value, int row, int col, boolean fireEvent)
    {
        TableRow tableRow = tableRowList.get(row);
        TableCell tableCell = tableRow.getCell(col);
        tableCell.setValue(value);
        // The row is marked changed even when the value is unchanged. Passing fireEvent as false
        // lets callers apply several updates without an event for each.
        tableRow.setValueChanged(true);
        if (fireEvent)
            fireTableCellUpdated(row, col);
    }

    public void setValueAt(Object value, int row, int col)
    {
        setValueAt(value, row, col, true);
    }

    /**
     * This fills all the cells in the column specified with the value in the first of the ones
     * in the rows requested
     */
    public void autoFillCellsInColumn(int col, int[] rows)
    {
        // find the value to be used to replace the rows
        if (rows.length == 0)
            return;
        // With rows {4, 1, 7}, row 4's value is copied to rows 1 and 7. Row 4 is also rewritten
        // and marked changed.
        Object fillValue = getValueAt(rows[0], col);
        for (int rowNum = 0; rowNum < rows.length; rowNum++)
        {
            setValueAt(fillValue, rows[rowNum], col);
        }
    }

    /**
     * This fills all the cells of a column with the same value
     * @param col - model based column to fill
     * @param fillValue - value to use to fill the column
     */
    public void autoFillCellsInColumn(int col, Object fillValue)
    {
        for (int rowNum = 0; rowNum < getRowCount(); rowNum++)
        {
            setValueAt(fillValue, rowNum, col);
        }
    }

    public List<String> getSelectedValues(int col, int[] rows)
    {
        List<String> valuesList = new ArrayList<String>();
        if (rows.length == 0)
            return valuesList;

        for (int rowNum = 0; rowNum < rows.length; rowNum++)
        {
            // Each value is taken through toString, in the order of rows; a null value or an empty
            // cell gives null.
            valuesList.add(Objects.toString(getValueAt(rows[rowNum], col), null));
        }
        return valuesList;
    }

    /**
     * This sets the values in the column and rows specified from the list
     * @param col
     * @param rows
     * @param valuesList
     */
    public void setValues(int col, int[] rows, List<String> valuesList)
    {
        if (rows.length == 0)
            return;

        for (int rowNum = 0; rowNum < rows.length; rowNum++)
        {
            // Values are paired with rows by position, so valuesList needs at least rows.length
            // entries.
            setValueAt(valuesList.get(rowNum), rows[rowNum], col);
        }
    }

    /**
     * This returns a boolean indicating if the specified cell was modified;
     * this information should be cached in the table row level and flesh out what
     * is normally dealt with in an AbstractTableModel
     */
    public boolean isCellModified(int row, int col)
    {
        TableRow rowItem  = tableRowList.get(row);
        if (rowItem != null)
        {
            TableCell cell = rowItem.getCell(col);
            if (cell != null)
                return cell.isValueChanged();
        }
        return false;
    }

    /**
     * This is used to get the preferences key to be used to save the column settings for this table;
     * by default it is the classname, unless specified in derived classes
     * @return
     */
    public String getPreferencesKey()
    {
        return getClass().getName();
    }

    /**
     * This inserts a list of rows starting at the row number specified
     * @param index
     * @param tableRows
     */
    public void insertRows(int index, List<TableRow> tableRows)
    {
        // The insert position is clamped to 0..size, and the event names the clamped rows; index 10
        // on a list of 4 rows appends at position 4.
        index = Math.max(0, Math.min(index, tableRowList.size()));
        tableRowList.addAll(index, tableRows);
        // An empty list fires nothing: JTable reads a last row of -1 as its own last row.
        if (!tableRows.isEmpty())
            fireTableRowsInserted(index, index + tableRows.size() - 1);
    }
}
