/*
 * Drives a sorted StandardTable through real header clicks and checks that view rows map back to
 * the right model rows. clickHeader sends a single click to the middle of a header cell, and
 * column reads one column in view order. Assertions on column therefore see the sorted order,
 * while the model's own getters see the unsorted one. Both tests run their Swing work through
 * onEdt.
 */
package com.renlavex.clientutil.table;

import static com.renlavex.clientutil.table.StandardTableTest.*;
import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableSorterTest
{
    static void clickHeader(StandardTable table, int viewCol)
    {
        JTableHeader header = table.getTableHeader();
        // The x at the middle of the header rectangle picks the view column, and y 5 only needs to
        // lie inside the header; the click count of 1 makes it a single click.
        int x = (int) header.getHeaderRect(viewCol).getCenterX();
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                                            System.currentTimeMillis(), 0, x, 5, 1, false));
    }

    static List<Object> column(javax.swing.JTable table, int col)
    {
        List<Object> values = new ArrayList<Object>();
        for (int row = 0; row < table.getRowCount(); row++)
            values.add(table.getValueAt(row, col));
        return values;
    }

    @Test
    public void headerClickSortsAndEditorsReachTheModelRow() throws Throwable
    {
        onEdt(() -> {
            StandardTableModel model = model(new Object[][] {
                {"Alpha", 12, Color.RED}, {"Beta", 7, Color.GREEN}, {"Gamma", 31, Color.BLUE}},
                "Name", "Count", "Colour");
            StandardTable table = table(model, true);
            // The first click sorts Count ascending: 7, 12, 31 gives Beta, Alpha, Gamma.
            clickHeader(table, 1);
            assertEquals(Arrays.asList("Beta", "Alpha", "Gamma"), column(table, 0));

            // View row 0 is now Beta, which is model row 1, so the new name lands in model row 1
            // and not in row 0.
            type(table, 0, 0, "Bravo");
            // View row 1 is Alpha, model row 0. Its colour editor is a button that opens a colour
            // dialog, which is answered by choosing black and pressing Apply.
            table.changeSelection(1, 2, false, false);
            DialogAnswerer.answer("OK", dialog -> {
                DialogAnswerer.find(dialog, JColorChooser.class, null).setColor(Color.BLACK);
                DialogAnswerer.find(dialog, AbstractButton.class, "Apply").doClick();
            });
            ((AbstractButton) table.getEditorComponent()).doClick();
            table.commitEdit();
            assertEquals(Arrays.asList("Alpha", "Bravo", "Gamma"), model.getSelectedValues(0, new int[] {0, 1, 2}));
            assertEquals(Arrays.asList(Color.BLACK, Color.GREEN, Color.BLUE),
                         Arrays.asList(model.getValueAt(0, 2), model.getValueAt(1, 2), model.getValueAt(2, 2)));
            // The selection is cleared first so the renderer's foreground is read without
            // selection colours.
            table.clearSelection();
            assertEquals(Color.blue, foreground(table, 0, 0));
            assertEquals(Color.black, foreground(table, 1, 0));
        });
    }

    @Test
    public void sortOrderAndModelIndex() throws Throwable
    {
        onEdt(() -> {
            StandardTableModel model = model(new Object[][] {
                {"beta", 2}, {null, 1}, {"Alpha", 2}, {"alpha", 3}, {"Beta", 1}}, "Name", "N");
            StandardTable table = table(model, true);
            TableSorter sorter = (TableSorter) table.getModel();
            // Ascending puts null first and ignores case, and tied names keep model order. Alpha
            // (model 2) therefore comes before alpha (model 3), and view row 2 maps to model row
            // 3.
            clickHeader(table, 0);
            assertEquals(Arrays.asList(null, "Alpha", "alpha", "beta", "Beta"), column(table, 0));
            assertEquals(3, sorter.modelIndex(2));
            // A second click on the same column turns it descending, with null last, while tied
            // names still keep model order: beta (model 0) before Beta (model 4).
            clickHeader(table, 0);
            assertEquals(Arrays.asList("beta", "Beta", "Alpha", "alpha", null), column(table, 0));
            // A click on another column starts ascending there: N values 1, 1, 2, 2, 3 come from
            // model rows 1, 4, 0, 2, 3.
            clickHeader(table, 1);
            assertEquals(Arrays.asList(null, "Beta", "beta", "Alpha", "alpha"), column(table, 0));

            // setValueAt takes value, row, column, so alpha's N becomes 0. Adding Zed with -1 as
            // model row 5 re-sorts at once and puts Zed, then alpha, ahead of the 1s.
            model.setValueAt(0, 3, 1);
            // A throwaway one-row model only supplies a row object for addRow.
            model.addRow(model(new Object[][] {{"Zed", -1}}, "Name", "N").getRowAt(0));
            assertEquals(Arrays.asList("Zed", "alpha", null, "Beta", "beta", "Alpha"), column(table, 0));
            assertEquals(5, sorter.modelIndex(0));
            assertEquals(3, sorter.modelIndex(1));
        });
    }
}
