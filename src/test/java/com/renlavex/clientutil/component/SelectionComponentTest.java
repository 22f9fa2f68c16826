/*
 * Tests two text fields that act through a button. SelectionComponent is subclassed so its button
 * opens a SelectionDialog over a list of fruit, and the items picked there replace the field's
 * text. ActionTextEditor is subclassed so its action records the current text, and the test fires
 * that action by button, by Enter and by the text field's own action event.
 */
package com.renlavex.clientutil.component;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SelectionComponentTest
{
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private final List<String> fired = new ArrayList<String>();

    @Test
    public void itemsPickedInTheDialogAreWrittenBackCommaJoined() throws Exception
    {
        List<String> items = new ArrayList<String>(Arrays.asList("cherry", "banana", "apple", "blueberry"));
        SelectionComponent[] field = new SelectionComponent[1];
        SwingUtilities.invokeAndWait(() -> {
            field[0] = new SelectionComponent() {
                protected void processSelectionButtonAction()
                {
                    new SelectionDialog(this, items, true, "Fruit", null).setVisible(true);
                }
            };
            field[0].setText("old");
            field[0].addActionListener(e -> fired.add(field[0].getText()));
        });

        // "B" is expected to leave banana and blueberry, which are then both selected.
        DialogAnswerer.answer("OK", dialog -> {
            DialogAnswerer.find(dialog, JTextField.class, null).setText("B");
            DialogAnswerer.find(dialog, JList.class, null).setSelectionInterval(0, 1);
        });
        SwingUtilities.invokeAndWait(() -> field[0].selectionButton.doClick());
        // The picked items replace "old", joined by commas with no spaces.
        assertEquals("banana,blueberry", field[0].getText());

        // Pressing OK with nothing changed leaves the text as it was.
        DialogAnswerer.answer("OK");
        SwingUtilities.invokeAndWait(() -> field[0].selectionButton.doClick());
        assertEquals("banana,blueberry", field[0].getText());
        // Only this action event reaches the listener; text written back by the dialog fires none.
        SwingUtilities.invokeAndWait(() -> field[0].selectionTextField.postActionEvent());
        assertEquals(Arrays.asList("banana,blueberry"), fired);
        // The caller's list ends up sorted in place by the dialog.
        assertEquals(Arrays.asList("apple", "banana", "blueberry", "cherry"), items);
    }

    @Test
    public void actionTextEditorRunsOnButtonAndEnterAndShiftEnterAddsALine() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ActionTextEditor multi = editor(true);
            multi.setText("line");
            multi.actionButton.doClick();
            // In the multi-line editor plain Enter runs the action, while Shift+Enter inserts a
            // line break instead.
            press(multi.textComponent, 0);
            press(multi.textComponent, KeyEvent.SHIFT_DOWN_MASK);
            assertEquals("line\n", multi.getText());

            // The single-line editor runs its action from the text field's action event, here with
            // empty text.
            ActionTextEditor single = editor(false);
            ((JTextField) single.textComponent).postActionEvent();
        });
        // The button and plain Enter each record "line", and the single-line editor records the
        // empty string.
        assertEquals(Arrays.asList("line", "line", ""), fired);
    }

    private ActionTextEditor editor(boolean multiLine)
    {
        return new ActionTextEditor(multiLine) {
            protected void processButtonAction()
            {
                fired.add(getText());
            }
        };
    }

    private static void press(java.awt.Component component, int modifiers)
    {
        // Handing the key event straight to processKeyBindings runs the bindings without the
        // component having focus or being shown.
        SwingUtilities.processKeyBindings(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers,
                KeyEvent.VK_ENTER, '\n'));
    }
}
