package com.renlavex.clientutil.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table model placed between a table and its model so the rows can be sorted by a column.
 * A click on a column header sorts the rows by that column in ascending order; a second click on
 * the same column reverses the order. Values, edits and editability are passed through to the
 * wrapped model at the model row of each view row, see {@link #modelIndex(int)}.
 * <br><br>
 * Comparable values of the same class compare as such, Strings ignoring case; other values
 * compare by their toString() text. Nulls come first in ascending order.
 */
public class TableSorter extends AbstractTableModel
{
    private TableModel tableModel;

    private JTableHeader tableHeader;

    /**
     * The model column the rows are sorted by, or -1 while they are unsorted.
     */
    private int sortColumn = -1;

    private boolean ascending = true;

    /**
     * The model row shown at each view row; null while the rows are unsorted.
     */
    private int[] viewToModel = null;

    private TableModelListener tableModelListener = new TableModelListener()
    {
        public void tableChanged(TableModelEvent e)
        {
            modelChanged(e);
        }
    };

    private MouseListener headerMouseListener = new MouseAdapter()
    {
        public void mouseClicked(MouseEvent e)
        {
            TableColumnModel columnModel = tableHeader.getColumnModel();
            int viewColumn = columnModel.getColumnIndexAtX(e.getX());
            if (viewColumn != -1)
                sortByColumn(columnModel.getColumn(viewColumn).getModelIndex());
        }
    };

    private Comparator<Integer> rowComparator = new Comparator<Integer>()
    {
        public int compare(Integer row1, Integer row2)
        {
            int result = compareValues(tableModel.getValueAt(row1, sortColumn),
                                       tableModel.getValueAt(row2, sortColumn));
            return ascending ? result : -result;
        }
    };

    public TableSorter(TableModel tableModel)
    {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(tableModelListener);
    }

    public TableModel getTableModel()
    {
        return tableModel;
    }

    /**
     * Clicks on this header sort the rows; a header set earlier no longer does.
     */
    public void setTableHeader(JTableHeader tableHeader)
    {
        if (this.tableHeader != null)
            this.tableHeader.removeMouseListener(headerMouseListener);
        this.tableHeader = tableHeader;
        tableHeader.addMouseListener(headerMouseListener);
    }

    /**
     * @return the row of the wrapped model shown at the given row of this model
     */
    public int modelIndex(int viewRow)
    {
        if (viewToModel == null)
            return viewRow;
        else
            return viewToModel[viewRow];
    }

    private void sortByColumn(int column)
    {
        // Any edit in progress is finished first, while its row still means the same model row.
        if (tableHeader.getTable() != null && tableHeader.getTable().isEditing())
            tableHeader.getTable().getCellEditor().stopCellEditing();

        if (column == sortColumn)
        {
            ascending = !ascending;
        }
        else
        {
            sortColumn = column;
            ascending = true;
        }
        sort();
        fireTableDataChanged();
    }

    private void sort()
    {
        if (sortColumn == -1)
        {
            viewToModel = null;
            return;
        }

        int rowCount = tableModel.getRowCount();
        Integer[] rows = new Integer[rowCount];
        for (int row = 0; row < rowCount; row++)
            rows[row] = row;
        // The sort is stable, so equal values keep their model order.
        Arrays.sort(rows, rowComparator);

        viewToModel = new int[rowCount];
        for (int row = 0; row < rowCount; row++)
            viewToModel[row] = rows[row];
    }

    @SuppressWarnings("unchecked")
    private int compareValues(Object o1, Object o2)
    {
        if (o1 == null && o2 == null)
            return 0;
        else if (o1 == null)
            return -1;
        else if (o2 == null)
            return 1;
        else if (o1 instanceof String && o2 instanceof String)
            return ((String)o1).compareToIgnoreCase((String)o2);
        else if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
            return ((Comparable)o1).compareTo(o2);
        else
            return o1.toString().compareTo(o2.toString());
    }

    /**
     * Follows a change of the wrapped model. A change of structure drops the sorting; while
     * unsorted the event is passed on as it is. While sorted, an update of one row outside the
     * sort column is passed on at its view row, and any other change sorts the rows again.
     */
    private void modelChanged(TableModelEvent e)
    {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
        {
            sortColumn = -1;
            viewToModel = null;
            fireTableStructureChanged();
        }
        else if (viewToModel == null)
        {
            fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(),
                                                 e.getColumn(), e.getType()));
        }
        else if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()
                 && e.getColumn() != TableModelEvent.ALL_COLUMNS && e.getColumn() != sortColumn)
        {
            for (int viewRow = 0; viewRow < viewToModel.length; viewRow++)
            {
                if (viewToModel[viewRow] == e.getFirstRow())
                    fireTableCellUpdated(viewRow, e.getColumn());
            }
        }
        else
        {
            sort();
            fireTableDataChanged();
        }
    }

    public int getRowCount()
    {
        return tableModel.getRowCount();
    }

    public int getColumnCount()
    {
        return tableModel.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return tableModel.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return tableModel.getColumnClass(column);
    }

    public Object getValueAt(int row, int column)
    {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        tableModel.setValueAt(value, modelIndex(row), column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return tableModel.isCellEditable(modelIndex(row), column);
    }
}
