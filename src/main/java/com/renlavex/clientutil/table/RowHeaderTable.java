package com.renlavex.clientutil.table;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import org.jdesktop.swingx.decorator.FilterPipeline;

/**
 * This provides an empty table which is designed to display along the left hand side
 * a single integer indicating the row number.
 */
public class RowHeaderTable extends StandardTable
{
    /**
     * Width reserved for the row-number column.
     */
    public static final int ROW_HEADER_WIDTH = 100;

    /**
     * We keep a link to the main table to keep it in sync with this table
     */
    protected RowHeaderMainTable mainTable = null;

    /**
     * keeps track of whether we are in the processing of selecting rows
     */
    protected boolean changeInProgress = false;

    protected ListSelectionModel headerTableRowSelModel;

    protected ListSelectionModel mainTableRowSelModel;

    protected RowsKnownFilter rowsKnownFilter;

    public RowHeaderTable()
    {
        // Fixed column sizes, modified-cell display and sorting are all off, so setModel passes
        // the model through without wrapping it in a TableSorter.
        super(false, false, false);
        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);

        // Kept so valueChanged can tell this table's own selection events from those of the main
        // table.
        headerTableRowSelModel = getSelectionModel();
        addMouseListener(new DoubleClickHandler());
    }

    public void setMainTable(RowHeaderMainTable mainTable)
    {
        this.mainTable = mainTable;
        mainTableRowSelModel = mainTable.getSelectionModel();
        // This table also listens to the main table's selection, so a selection made there can
        // clear the header selection.
        mainTableRowSelModel.addListSelectionListener(this);
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // process the row selection
        if (e.getSource() == headerTableRowSelModel)
        {
            // Set while this table drives the main table's selection, so the main table events
            // raised below do not clear this table's selection again.
            changeInProgress = true;
            super.valueChanged(e);
            int[] rowList = getSelectedRows();
            if (rowList != null && rowList.length > 0)
            {
                // deselect columns within the main table before selecting the rows
                mainTable.removeRowSelectionInterval(0, mainTable.getRowCount() - 1);
                // Selecting every column makes whole rows show as selected in the main table.
                mainTable.setColumnSelectionInterval(0, mainTable.getColumnCount() - 1);

                int leadRowIndex = headerTableRowSelModel.getLeadSelectionIndex();
                // scroll the main table to the lead row, keeping the currently leftmost visible column
                Rectangle tableRect = mainTable.getVisibleRect();
                // The column at the top-left of the visible area is used so scrolling to the lead
                // row keeps the current horizontal position.
                int leadColIndex = mainTable.columnAtPoint(new Point((int)tableRect.getX(), (int)tableRect.getY()));
                Rectangle leadRowRect = mainTable.getCellRect(leadRowIndex, leadColIndex, true);
                mainTable.scrollRectToVisible(leadRowRect);

                // now mark the rows as selected in main table
                for (int rowNum = 0; rowNum < rowList.length; rowNum++)
                {
                    mainTable.addRowSelectionInterval(rowList[rowNum], rowList[rowNum]);
                }
            }
            changeInProgress = false;
        }
        // if rows are selected in the main table; clear any row selected in this table
        else if (e.getSource() == mainTableRowSelModel && !changeInProgress && getRowCount() > 0)
        {
            // Reached only for selections made directly in the main table, never for those this
            // table makes itself.
            removeRowSelectionInterval(0, getRowCount() - 1);
        }
    }

    /**
     * This removes the alternate row striping (from StandardTable)
     * for this table.
     */
    protected void createHighlighters()
    {
        super.createHighlighters();
        tableHighlighters.removeHighlighter(stripingHighlighter);
    }

    @Override
    protected void createFilters()
    {
        super.createFilters();
        // This field has no initializer on purpose: createFilters runs from the StandardTable
        // constructor, so an initializer would run afterwards and overwrite this value.
        rowsKnownFilter = new RowsKnownFilter(null, 0);
    }

    @Override
    protected FilterPipeline getFilterPipeline(String viewKey)
    {
        if ("table".equals(viewKey))
        {
            if (tableFilterPipeline == null)
            {
                // Built once and reused; only the rows-known filter is applied to this table,
                // never the pattern filter.
                tableFilterPipeline = new FilterPipeline(rowsKnownFilter);
            }
            return tableFilterPipeline;
        }
        return null;
    }

    /**
     * Sets a list of row numbers that are known according to the current filter results from the
     * detail table; these rows to are filtered so that the rows shows the same number
     * of rows this table
     */
    public void updateRowsKnown(List<Integer> matchingRows)
    {
        rowsKnownFilter.setMatchingRows(matchingRows);
    }

    @Override
    public boolean editCellAt(int row, int col, EventObject eventObject)
    {
        // Keeps the main table level with the header row being edited.
        mainTable.scrollRowToVisible(row);
        return super.editCellAt(row, col, eventObject);
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        // Header rows follow the main table's filtered order. The number shown is the main table's
        // model row plus 1, so if the filter keeps model rows 3 and 7, header rows 0 and 1 show 4
        // and 8.
        row = mainTable.getUnfilteredRow(row);
        return getModel().getValueAt(row, col);
    }

    private class DoubleClickHandler implements MouseListener
    {
        public void mouseClicked(MouseEvent e)
        {
            if (e.getClickCount() == 2)
            {
                // Uses the current selection rather than the click point; this is -1 when nothing
                // is selected.
                int row = getSelectedRow();
                if (mainTable != null)
                {
                    mainTable.processRowDoubleClick(row);
                }
            }
        }

        public void mousePressed(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent e)
        {
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        public void mouseExited(MouseEvent e)
        {
        }
    }
}
