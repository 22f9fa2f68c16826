/*
 * Checks the clipboard actions that a StandardTable binds to ctrl C and ctrl V. Copy writes the
 * selected block as tab-separated lines, and paste writes clipboard text into the table starting
 * at the selection's top-left cell. Every step runs on the event thread against the system
 * clipboard and works on the cells left by the step before.
 */
package com.renlavex.clientutil.table;

import static com.renlavex.clientutil.table.StandardTableTest.*;
import static com.renlavex.clientutil.table.TableSorterTest.column;
import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.KeyStroke;

import org.junit.Test;

public class ExcelAdapterTest
{
    /**
     * Copy ends every row, the last one included, with this separator, so the expected text is
     * built with it.
     */
    static final String NL = System.getProperty("line.separator");

    /** Runs the action the table binds to the keystroke, as pressing the keys does. */
    static void press(StandardTable table, String keys)
    {
        // Looks up the action name bound to the keystroke, then fetches and runs that action
        // directly without dispatching any key event.
        Object name = table.getInputMap().get(KeyStroke.getKeyStroke(keys));
        table.getActionMap().get(name).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
    }

    @Test
    public void copiesAndPastesBlocksAsTabSeparatedLines() throws Throwable
    {
        onEdt(() -> {
            StandardTable table = table(model(new Object[][] {{"a", "b", "c"}, {"d", "e", "f"},
                                                              {"g", "h", "i"}}, "X", "Y", "Z"), false);
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            table.changeSelection(0, 1, false, false);
            table.changeSelection(1, 2, false, true);
            press(table, "ctrl C");
            assertEquals("b\tc" + NL + "e\tf" + NL, clipboard.getData(DataFlavor.stringFlavor));

            table.changeSelection(1, 0, false, false);
            table.changeSelection(1, 1, false, true);
            // The whole 2 by 2 block is pasted from (1,0) even though only row 1 is selected, so
            // row 2 also becomes e and f.
            press(table, "ctrl V");
            assertEquals(Arrays.asList("a", "b", "e"), column(table, 0));
            assertEquals(Arrays.asList("b", "c", "f"), column(table, 1));

            clipboard.setContents(new StringSelection("1\t2\t3\t4\r\n\r\n5\n6"), null);
            table.changeSelection(1, 1, false, false);
            table.changeSelection(2, 1, false, true);
            // Lines split on both CRLF and LF, and the blank line takes no row. Row 1 gets 1 and
            // 2, and 3 and 4 are dropped past the last column. Row 2 gets 5, and 6 falls past the
            // last row.
            press(table, "ctrl V");
            assertEquals(Arrays.asList("a", "b", "e"), column(table, 0));
            assertEquals(Arrays.asList("b", "1", "5"), column(table, 1));
            assertEquals(Arrays.asList("c", "2", "i"), column(table, 2));

            table.changeSelection(0, 0, false, false);
            // Toggling row 2 leaves rows 0 and 2 selected with a gap between them. The copy is
            // answered with OK and leaves the clipboard text unchanged.
            table.changeSelection(2, 0, true, false);
            DialogAnswerer.answer("OK");
            press(table, "ctrl C");
            assertEquals("1\t2\t3\t4\r\n\r\n5\n6", clipboard.getData(DataFlavor.stringFlavor));

            table.clearSelection();
            // With nothing selected, the paste changes no cell; OK is armed only for the copy that
            // follows.
            press(table, "ctrl V");
            DialogAnswerer.answer("OK");
            press(table, "ctrl C");
            assertEquals(Arrays.asList("b", "1", "5"), column(table, 1));
        });
    }
}
