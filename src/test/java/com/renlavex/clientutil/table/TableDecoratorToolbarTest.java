/*
 * Drives TableDecoratorToolbar against a StandardTable: its mode buttons, column combo and search
 * inputs filter, highlight or find rows, and each step checks the table afterwards. The toolbar
 * helper loads ROWS, initialises the table, attaches the toolbar and then notifies it of the table
 * change. part reaches each toolbar component by its fixed position.
 */
package com.renlavex.clientutil.table;

import static com.renlavex.clientutil.table.StandardTableTest.*;
import static com.renlavex.clientutil.table.TableSorterTest.column;
import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;
import com.renlavex.clientutil.toolbar.ToolbarComponent;
import com.renlavex.clientutil.util.StringValuePair;
import com.toedter.calendar.JDateChooser;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class TableDecoratorToolbarTest
{
    /**
     * The third name is a date in month-day-year form, which the date search picks out.
     */
    static final Object[][] ROWS = {{"Alpha", 12}, {"Beta", 7}, {"03-14-2021", 31}, {"Alphabet", 3}};

    static TableDecoratorToolbar toolbar(StandardTable table)
    {
        table.setModel(model(ROWS, "Name", "Count"));
        table.init();
        TableDecoratorToolbar toolbar = new TableDecoratorToolbar();
        toolbar.setStandardTable(table);
        toolbar.decoratedTableChanged();
        return toolbar;
    }

    static Object part(TableDecoratorToolbar toolbar, int index)
    {
        // highlight, filter and find buttons, column combo, search-value combo, Go button
        List<ToolbarComponent> parts = toolbar.getToolbarComponentList();
        return parts.get(index);
    }

    @Test
    public void filtersHighlightsAndFindsFromTheToolbar() throws Throwable
    {
        onEdt(() -> {
            // This sortable table's model is a TableSorter, so the edit below goes to its
            // underlying model. It renames row 3 to Alphabet(, which marks the cell modified.
            StandardTable table = new StandardTable(false, true, true);
            TableDecoratorToolbar toolbar = toolbar(table);
            ((TableSorter) table.getModel()).getTableModel().setValueAt("Alphabet(", 3, 0);
            JTextField field = DialogAnswerer.find(toolbar, JTextField.class, null);
            AbstractButton go = (AbstractButton) part(toolbar, 5);

            ((AbstractButton) part(toolbar, 1)).doClick();
            ((JComboBox) part(toolbar, 3)).setSelectedIndex(1);
            // With filter mode on and column index 1 chosen, the pattern is matched against Count:
            // 7 and 3 keep Beta and Alphabet(.
            field.setText("^(3|7)$");
            go.doClick();
            assertEquals(Arrays.asList("Beta", "Alphabet("), column(table, 0));
            // Alphabet( now sits at view row 1 and draws in blue because its edited name is
            // modified.
            assertEquals(Color.blue, foreground(table, 1, 0));

            ((AbstractButton) part(toolbar, 0)).doClick();
            // Clicking highlight turns the filter button off.
            assertFalse(((AbstractButton) part(toolbar, 1)).isSelected());
            field.setText("Alpha");
            // Enter in the field runs the search as Go does. All four rows stay, and text
            // containing Alpha, such as Alphabet(, turns yellow while Beta does not.
            for (KeyListener listener : field.getKeyListeners())
                listener.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertEquals(4, table.getRowCount());
            assertEquals(Color.YELLOW, background(table, 3, 0));
            assertNotEquals(Color.YELLOW, background(table, 1, 0));

            ((AbstractButton) part(toolbar, 2)).doClick();
            // Switching to find clears the highlight colouring.
            assertNotEquals(Color.YELLOW, background(table, 0, 0));
            field.setText("Beta");
            go.doClick();
            // Find selects the matching row, here Beta at row 1.
            assertEquals(1, table.getSelectedRow());
            field.setText("bet(");
            go.doClick();
            // bet( would not compile as a pattern, yet find selects Alphabet( at row 3.
            assertEquals(3, table.getSelectedRow());
        });
    }

    @Test
    public void listAndDateSearchValues() throws Throwable
    {
        onEdt(() -> {
            // Column 0 uses a date search and every other column a combo of display-value pairs.
            // The table is not sortable, so getModel is the StandardTableModel itself.
            StandardTable table = new StandardTable(false, true, false)
            {
                public int getFilterSearchType(int column)
                {
                    return column == 0 ? FILTER_SEARCH_TYPE_DATE : FILTER_SEARCH_TYPE_COMBO;
                }

                public List<StringValuePair> getFilterSearchList(int column)
                {
                    return Arrays.asList(new StringValuePair("three+", "3+"), new StringValuePair("seven", 7));
                }
            };
            TableDecoratorToolbar toolbar = toolbar(table);
            // Count in row 3 becomes the string 3+, matching the value of the three+ pair.
            table.getModel().setValueAt("3+", 3, 1);
            JComboBox values = (JComboBox) part(toolbar, 4);
            JDateChooser dates = DialogAnswerer.find(toolbar, JDateChooser.class, null);
            JTextField field = DialogAnswerer.find(toolbar, JTextField.class, null);

            ((AbstractButton) part(toolbar, 1)).doClick();
            // Filter mode on column 0 shows only the date chooser.
            assertTrue(dates.isVisible());
            assertFalse(values.isVisible() || field.isVisible());
            // Calendar months count from 0, so 2 is March and the date is 14 March 2021.
            dates.setDate(new GregorianCalendar(2021, 2, 14).getTime());
            ((AbstractButton) part(toolbar, 5)).doClick();
            assertEquals(Arrays.asList("03-14-2021"), column(table, 0));

            ((JComboBox) part(toolbar, 3)).setSelectedIndex(1);
            // Choosing the Count column swaps in the value combo.
            assertTrue(values.isVisible());
            assertFalse(dates.isVisible() || field.isVisible());
            // Picking a pair filters at once, without Go: seven keeps Beta.
            values.setSelectedIndex(1);
            assertEquals(Arrays.asList("Beta"), column(table, 0));
            // 3+ keeps only Alphabet and not the 31 row, so list values are not matched as
            // patterns.
            values.setSelectedIndex(0);
            assertEquals(Arrays.asList("Alphabet"), column(table, 0));

            ((AbstractButton) part(toolbar, 1)).doClick();
            // Clicking filter again turns it off, which shows all four rows and hides every search
            // input.
            assertEquals(4, table.getRowCount());
            assertFalse(values.isVisible() || dates.isVisible() || field.isVisible());
        });
    }

    static Color background(StandardTable table, int row, int col)
    {
        return table.prepareRenderer(table.getCellRenderer(row, col), row, col).getBackground();
    }
}
