/*
 * Holds the helpers that the other table tests import, and tests StandardTable and
 * StandardTableModel. It covers in-place editing and the colours it leaves, the modified and
 * editable rules, row insert and remove events, the text and boolean editors and the wrapping
 * renderer on a plain JTable, and how the text editor parses input back to each column's type.
 * Tests that open editors or render cells run inside onEdt; the rest run on the test thread.
 */
package com.renlavex.clientutil.table;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

public class StandardTableTest
{
    /**
     * Lets test bodies throw checked exceptions, which Runnable cannot.
     */
    interface Body { void run() throws Exception; }

    /** Runs the body on the event thread, passing on what it throws. */
    static void onEdt(Body body) throws Throwable
    {
        // invokeAndWait would wrap a throw in InvocationTargetException, so the throwable is
        // caught on the event thread and rethrown here unchanged, which keeps assertion failures
        // as they are. invokeAndWait throws an Error when called from the event thread, so onEdt
        // must not be nested.
        Throwable[] thrown = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try { body.run(); } catch (Throwable t) { thrown[0] = t; }
        });
        if (thrown[0] != null)
            throw thrown[0];
    }

    /** A model with one column per name and one row per array, every cell holding its value. */
    static StandardTableModel model(Object[][] rows, String... names)
    {
        StandardTableModel model = new StandardTableModel();
        TableColumn[] columns = new TableColumn[names.length];
        for (int i = 0; i < names.length; i++)
            columns[i] = new TableColumn(names[i]);
        model.setColumns(columns);
        for (Object[] values : rows)
        {
            TableCell[] cells = new TableCell[values.length];
            for (int i = 0; i < values.length; i++)
                cells[i] = new TableCell(values[i]);
            // TableRow gets null as its first argument; the cells alone carry the values.
            model.addRow(new TableRow(null, cells));
        }
        return model;
    }

    static StandardTable table(TableModel model, boolean sortable)
    {
        // The sortable flag is passed to the constructor; when it is true, the table's model
        // becomes a TableSorter over the given model, as the toolbar test's cast relies on.
        StandardTable table = new StandardTable(false, true, sortable);
        table.setModel(model);
        // init runs after setModel, the same order the other helpers use.
        table.init();
        return table;
    }

    /** Selects the view cell, which opens its editor, types the text and presses Enter. */
    static void type(StandardTable table, int row, int col, String text)
    {
        table.changeSelection(row, col, false, false);
        // Text and number cells open this editor; postActionEvent fires its Enter action, which
        // commits the text.
        TextFieldCellEditor editor = (TextFieldCellEditor) table.getEditorComponent();
        editor.setText(text);
        editor.postActionEvent();
    }

    static Color foreground(StandardTable table, int row, int col)
    {
        // Returns the component as prepared for painting, so the colour includes selection and
        // modified-state styling.
        return table.prepareRenderer(table.getCellRenderer(row, col), row, col).getForeground();
    }

    @Test
    public void editsTextNumberBooleanAndColourCellsInPlace() throws Throwable
    {
        onEdt(() -> {
            StandardTableModel model = model(new Object[][] {
                {"Alpha", 12, Boolean.TRUE, Color.RED}, {"Beta", 7, Boolean.FALSE, Color.GREEN}},
                "Name", "Count", "Approved", "Colour");
            // A controller on Beta's name makes that cell read-only, so it later renders grey and
            // refuses editCellAt.
            model.getRowAt(1).getCell(0).addController();
            StandardTable table = table(model, true);

            // 12 becomes 42, a real change, while 7 is typed over 7 and stays unmodified; the
            // foreground checks below rely on both.
            type(table, 0, 1, "42");
            type(table, 1, 1, "7");
            type(table, 0, 0, "Gamma");
            // Selecting the boolean cell opens a button editor, and one click flips TRUE to false.
            table.changeSelection(0, 2, false, false);
            ((AbstractButton) table.getEditorComponent()).doClick();

            table.changeSelection(1, 3, false, false);
            // Armed before the click: when the colour dialog opens, the chooser is set to blue and
            // Apply is pressed, then OK answers the dialog.
            DialogAnswerer.answer("OK", dialog -> {
                DialogAnswerer.find(dialog, JColorChooser.class, null).setColor(Color.BLUE);
                DialogAnswerer.find(dialog, AbstractButton.class, "Apply").doClick();
            });
            ((AbstractButton) table.getEditorComponent()).doClick();
            // commitEdit returns true once the editor's value is accepted, which writes blue into
            // the model and marks the cell modified.
            assertTrue(table.commitEdit());

            assertEquals(Arrays.asList("Gamma", 42, false, Color.RED),
                         Arrays.asList(model.getValueAt(0, 0), model.getValueAt(0, 1),
                                       model.getValueAt(0, 2), model.getValueAt(0, 3)));
            assertEquals(Color.BLUE, model.getValueAt(1, 3));
            assertTrue(model.isCellModified(1, 3));
            // With no selection, the renderer uses plain colours: blue for a modified cell, black
            // for an unchanged one and grey for a controlled one.
            table.clearSelection();
            assertEquals(Color.blue, foreground(table, 0, 1));
            assertEquals(Color.black, foreground(table, 1, 1));
            assertEquals(Color.gray, foreground(table, 1, 0));
            // A colour cell paints its own colour as background; row 1 is odd, so other cells in
            // it use ODD_ROW_BACKGROUND.
            assertEquals(Color.BLUE, table.prepareRenderer(table.getCellRenderer(1, 3), 1, 3).getBackground());
            assertEquals(StandardTable.ODD_ROW_BACKGROUND,
                         table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground());
            assertFalse(table.editCellAt(1, 0));
        });
    }

    @Test
    public void modelModifiedRule()
    {
        StandardTableModel model = model(new Object[][] {{"a", 1}, {"b", 2}, {"c", 3}}, "Name", "N");
        // Setting the original value back clears the cell's modified state, but the row's changed
        // flag stays set.
        model.setValueAt("x", 0, 0);
        assertTrue(model.isCellModified(0, 0));
        model.setValueAt("a", 0, 0);
        assertFalse(model.isCellModified(0, 0));
        assertTrue(model.getRowAt(0).isValueChanged());

        TableCell cell = model.getRowAt(1).getCell(0);
        // updateValue with false makes B the cell's baseline, so the old b now counts as modified
        // and B does not.
        cell.updateValue("B", false);
        model.setValueAt("b", 1, 0);
        assertTrue(model.isCellModified(1, 0));
        model.setValueAt("B", 1, 0);
        assertFalse(model.isCellModified(1, 0));

        // The first listed row is the source. Row 2's 3 is copied to row 0, which becomes
        // modified, while row 2 keeps its value and row 1 is untouched.
        model.autoFillCellsInColumn(1, new int[] {2, 0});
        assertEquals(Arrays.asList(3, 2, 3), Arrays.asList(model.getValueAt(0, 1),
                     model.getValueAt(1, 1), model.getValueAt(2, 1)));
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(model.isCellModified(0, 1),
                     model.isCellModified(1, 1), model.isCellModified(2, 1)));
        // Rows and values pair up in order, so row 2 gets z and row 1 gets y.
        model.setValues(0, new int[] {2, 1}, Arrays.asList("z", "y"));
        assertEquals(Arrays.asList("a", "y", "z"), model.getSelectedValues(0, new int[] {0, 1, 2}));
    }

    @Test
    public void modelEditableRule()
    {
        StandardTableModel model = model(new Object[][] {{"a", 1}, {"b", 2}}, "Name", "N");
        // Replacing the columns keeps the rows; the first column, built with the longer
        // constructor, is not editable in any row.
        model.setColumns(new TableColumn[] {new TableColumn(null, "Name", false, false, 50),
                                            new TableColumn("N")});
        assertFalse(model.isCellEditable(0, 0));
        assertTrue(model.isCellEditable(0, 1));
        // Turning off a row's editable flag locks all of its cells.
        model.getRowAt(1).setEditable(false);
        assertFalse(model.isCellEditable(1, 1));
        TableCell cell = model.getRowAt(0).getCell(1);
        // Two controllers are added, yet a single removeAllControllers call restores editing, so
        // removals need not match additions.
        cell.addController();
        cell.addController();
        assertFalse(model.isCellEditable(0, 1));
        cell.removeAllControllers();
        assertTrue(model.isCellEditable(0, 1));

        StandardTable table = table(model, true);
        assertTrue(table.isCellEditable(0, 1));
        // setReadOnly on the table overrides a cell that the model allows.
        table.setReadOnly(true);
        assertFalse(table.isCellEditable(0, 1));
    }

    @Test
    public void insertsAndRemovesRowsShownByTable()
    {
        StandardTableModel model = model(new Object[][] {{"a"}, {"b"}, {"c"}, {"d"}, {"e"}}, "Name");
        StandardTable table = table(model, false);
        List<String> events = new ArrayList<String>();
        // Each model event is recorded as first..last row, which builds the trail checked at the
        // end.
        model.addTableModelListener(e -> events.add(e.getFirstRow() + ".." + e.getLastRow()));
        // The range is inclusive: rows 1 to 3 (b, c and d) go, with event 1..3.
        model.removeRows(1, 3);
        assertEquals(Arrays.asList("a", "e"), model.getSelectedValues(0, new int[] {0, 1}));
        // Index 10 is past the end, so g is appended at index 2 with event 2..2; the rows come
        // from throwaway models.
        model.insertRows(10, Arrays.asList(model(new Object[][] {{"f"}, {"g"}}, "Name").getRowAt(1)));
        model.insertRows(1, Arrays.asList(model(new Object[][] {{"x"}}, "Name").getRowAt(0)));
        assertEquals(4, table.getRowCount());
        assertEquals(Arrays.asList("a", "x", "e", "g"),
                     model.getSelectedValues(0, new int[] {0, 1, 2, 3}));
        model.removeRow(model.getRowAt(1));
        // Removing the three remaining rows fires 0..2, and the column class stays String with no
        // rows left.
        model.removeAllRows();
        assertEquals(0, table.getRowCount());
        assertEquals(String.class, model.getColumnClass(0));
        // A second removeAllRows on an empty model fires no event.
        model.removeAllRows();
        // addRows fires 0..1 for p and the null value, and null is kept as the value.
        model.addRows(model(new Object[][] {{"p"}, {null}}, "Name").tableRowList.toArray(new TableRow[0]));
        // A negative index inserts at the top and fires 0..0; the empty insert below fires
        // nothing.
        model.insertRows(-3, Arrays.asList(model(new Object[][] {{"o"}}, "Name").getRowAt(0)));
        assertEquals(Arrays.asList("o", "p", null), model.getSelectedValues(0, new int[] {0, 1, 2}));
        model.insertRows(0, new ArrayList<TableRow>());
        assertEquals(Arrays.asList("1..3", "2..2", "1..1", "1..1", "0..2", "0..1", "0..0"), events);
    }

    @Test
    public void editorsAndWrappingRendererOnAPlainTable() throws Throwable
    {
        onEdt(() -> {
            JTable plain = new JTable(new Object[][] {{"x", false}, {"y", true}}, new Object[] {"S", "B"});
            TextFieldCellEditor text = new TextFieldCellEditor(false);
            plain.getColumnModel().getColumn(0).setCellEditor(text);
            plain.getColumnModel().getColumn(1).setCellEditor(new BooleanTableCellEditor(false));
            // postActionEvent commits typed into row 0. The edit of row 1 is cancelled, so dropped
            // is discarded and y stays.
            plain.editCellAt(0, 0);
            text.setText("typed");
            text.postActionEvent();
            plain.editCellAt(1, 0);
            text.setText("dropped");
            text.cancelCellEditing();
            // The boolean editor can be cancelled too, which leaves the table not editing.
            plain.editCellAt(0, 1);
            plain.getCellEditor().cancelCellEditing();
            assertFalse(plain.isEditing());
            assertEquals(Arrays.asList("typed", "y"), Arrays.asList(plain.getValueAt(0, 0), plain.getValueAt(1, 0)));

            TableCellWrappingRenderer wrapping = new TableCellWrappingRenderer();
            // The column is four of the renderer's characters wide, so ten m's wrap into three
            // lines and the renderer sets row 0 to three default row heights.
            plain.getColumnModel().getColumn(0).setWidth(4 * wrapping.getCharWidth());
            wrapping.getTableCellRendererComponent(plain, "mmmmmmmmmm", false, false, 0, 0);
            assertEquals(3 * plain.getRowHeight(), plain.getRowHeight(0));
        });
    }

    @Test
    public void commitEditLeavesARejectedValueInItsEditor() throws Throwable
    {
        onEdt(() -> {
            StandardTable table = table(model(new Object[][] {{5L}}, "Amount"), true);
            table.changeSelection(0, 0, false, false);
            ((JTextField) table.getEditorComponent()).setText("abc");
            // abc cannot become a Long, so the commit fails, the editor stays open with the text
            // and the cell keeps 5.
            assertFalse(table.commitEdit());
            assertTrue(table.isEditing());
            assertEquals(5L, table.getValueAt(0, 0));
        });
    }

    @Test
    public void textEditorParsesBackToTheCellType()
    {
        Locale locale = Locale.getDefault();
        // US format fixes the comma grouping and dot decimal that the cases use; the old default
        // is restored in finally so later tests are unaffected.
        Locale.setDefault(Locale.US);
        try
        {
            StandardTable table = table(model(new Object[][] {{1, 1.5, (short) 2, "s", 2f}},
                                              "I", "D", "S", "T", "F"), false);
            // Each case holds a column, typed text and expected editor value. Empty text gives
            // zero of the column's type, grouping commas are accepted, 3.7 in an int column gives
            // 3, and text that cannot be parsed comes back as the raw string.
            Object[][] cases = {{0, "", 0}, {0, "1,234", 1234}, {0, "3.7", 3}, {0, "abc", "abc"},
                                {1, "", 0.0}, {1, "2.5", 2.5}, {1, "1,000.5", 1000.5}, {1, "x", "x"},
                                {2, "", (short) 0}, {2, "12", (short) 12}, {3, "7", "7"},
                                {4, "11.5", 11.5f}, {4, "", 0.0f}};
            // The table's default String editor is reused for every column, and each
            // getTableCellEditorComponent call points it at that column's type.
            TextFieldCellEditor editor = (TextFieldCellEditor) table.getDefaultEditor(String.class);
            for (Object[] c : cases)
            {
                int col = (Integer) c[0];
                editor.getTableCellEditorComponent(table, table.getValueAt(0, col), true, 0, col);
                editor.setText((String) c[1]);
                // The typed text is the failure message, which names the failing case.
                assertEquals(c[1].toString(), c[2], editor.getCellEditorValue());
            }
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }
}
