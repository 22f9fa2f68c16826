/*
 * Tests RowHeaderTable as the numbered header beside a RowHeaderMainTable. Header numbers follow
 * the main table's filtering, selecting a header row selects the whole main row, and a known-rows
 * list narrows the header further. The header helper links the two tables both ways after the main
 * table is initialised.
 */
package com.renlavex.clientutil.table;

import static com.renlavex.clientutil.table.StandardTableTest.*;
import static com.renlavex.clientutil.table.TableSorterTest.column;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Test;

public class RowHeaderTableTest
{
    static RowHeaderTable header(RowHeaderMainTable main)
    {
        main.setModel(model(new Object[][] {{"Alpha", 12}, {"Beta", 7}, {"Gamma", 31}, {"Delta", 3}},
                            "Name", "Count"));
        main.init();
        // The header model reads the main table's model, so its numbers are model rows counted
        // from 1.
        RowHeaderTableModel headerModel = new RowHeaderTableModel();
        headerModel.setMainTableModel(main.getModel());
        RowHeaderTable header = new RowHeaderTable();
        header.setModel(headerModel);
        header.setMainTable(main);
        main.setRowHeaderTable(header);
        return header;
    }

    @Test
    public void rowNumbersFollowFilterAndSelectWholeRows() throws Throwable
    {
        onEdt(() -> {
            RowHeaderMainTable main = new RowHeaderMainTable(false, true, true);
            RowHeaderTable header = header(main);
            main.setDecoratorMode(StandardTable.FILTER_MODE);
            // The pattern is matched against column 1 text: counts 7 and 3 keep Beta and Delta.
            // Their model rows 1 and 3 show as header numbers 2 and 4.
            main.applyDecorators(Pattern.compile("^(3|7)$"), 1);
            assertEquals(Arrays.asList("Beta", "Delta"), column(main, 0));
            assertEquals(Arrays.asList(2, 4), column(header, 0));

            // Header row 1 maps to main view row 1 and selects every main column. A later click in
            // the main table clears the header selection.
            header.changeSelection(1, 0, false, false);
            assertArrayEquals(new int[] {1}, main.getSelectedRows());
            assertArrayEquals(new int[] {0, 1}, main.getSelectedColumns());
            main.changeSelection(0, 0, false, false);
            assertEquals(0, header.getSelectedRowCount());

            main.setDecoratorMode(StandardTable.NO_DECORATORS);
            assertEquals(Arrays.asList(1, 2, 3, 4), column(header, 0));
        });
    }

    @Test
    public void rowsKnownFilterMapsRows() throws Throwable
    {
        onEdt(() -> {
            RowHeaderMainTable main = new RowHeaderMainTable(false, true, true);
            RowHeaderTable header = header(main);
            main.setDecoratorMode(StandardTable.FILTER_MODE);
            // An empty pattern keeps all four rows, as the null case below confirms.
            main.applyDecorators(Pattern.compile(""), 0);
            // Known rows are held in ascending model order whatever order they arrive in, so view
            // 0 is model 1 and view 1 is model 3. Model row 2 is not known and maps to -1.
            header.updateRowsKnown(Arrays.asList(3, 1));
            assertEquals(2, header.getRowCount());
            assertEquals(Arrays.asList(1, 3), Arrays.asList(header.convertRowIndexToModel(0),
                                                            header.convertRowIndexToModel(1)));
            assertEquals(Arrays.asList(-1, 1), Arrays.asList(header.convertRowIndexToView(2),
                                                             header.convertRowIndexToView(3)));
            // An empty list shows no rows, while null lifts the restriction and returns to all
            // four filtered rows.
            header.updateRowsKnown(Collections.<Integer>emptyList());
            assertEquals(0, header.getRowCount());
            header.updateRowsKnown(null);
            assertEquals(4, header.getRowCount());
        });
    }
}
