/*
 * Checks the toolbar package from the outside. One test uses a Toolbar subclass that records every
 * relayed component action. It adds each kind of component, clicks each one, switches text mode
 * off and on, and removes a component. The other test changes an AddEditDeleteToolbar listener's
 * answers between clicks to see which calls get through and which buttons are enabled. All Swing
 * work runs inside invokeAndWait on the event thread.
 */
package com.renlavex.clientutil.toolbar;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ToolbarTest
{
    @Test
    public void componentsRelayActionsAndSwitchTextMode() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            List<Object> sources = new ArrayList<>();
            // The subclass only records event sources; the three init and update hooks are
            // emptied, so the test relies on no icons or tooltips.
            Toolbar bar = new Toolbar() {
                public void componentActionOccurred(EventObject e) { sources.add(e.getSource()); }
                public void initTooltips() { }
                public void initToolbarIcons() { }
                public void updateToolbarComponents() { }
            };
            bar.setOrientation(Toolbar.HORIZONTAL);
            ToolbarButton button = new ToolbarButton("Top", "Bottom", 7);
            ToolbarToggleButton toggle = new ToolbarToggleButton("Toggle", null);
            ToolbarCombo combo = new ToolbarCombo();
            ToolbarArrowButton arrow = new ToolbarArrowButton(9, true);
            bar.add(button);
            bar.addSeparator();
            bar.addSeparator();
            bar.add(toggle);
            bar.add(combo);
            bar.add(arrow);
            // filling the combo selects its first item without an action
            combo.addItem("x");
            combo.addItem("y");

            // One click on each component, with the combo driven by setSelectedItem, yields one
            // relayed event each, in click order.
            button.doClick();
            toggle.doClick();
            combo.setSelectedItem("y");
            arrow.doClick();
            assertEquals(List.of(button, toggle, combo, arrow), sources);
            // Four components and two separators make seven children. getFunctionList holds only
            // the plain and arrow buttons, not the toggle or the combo.
            assertEquals(7, bar.toolbar.getComponentCount());
            assertEquals(List.of(button, arrow), bar.getFunctionList());

            button.setText("Save all");
            // With text hidden, the button shows its two constructor strings in an HTML block, the
            // text set earlier moves to the tooltip, and the arrow button shows nothing.
            bar.setShowText(false);
            assertEquals("<html><body><center><p></p><p>Top</p><p> Bottom</p></body></html>", button.getText());
            assertEquals("Save all", button.getToolTipText());
            assertEquals("", arrow.getText());
            bar.setShowText(true);
            assertEquals("Save all", button.getText());

            // Once removed, the button's clicks are no longer relayed, so the count stays at the
            // four from before.
            bar.remove(button);
            button.doClick();
            assertEquals(4, sources.size());
        });
    }

    @Test
    public void addEditDeleteToolbarCallsItsListener() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            List<String> calls = new ArrayList<>();
            // One-element arrays let the anonymous listener read values that the test changes
            // between clicks.
            Object[] selected = { null };
            boolean[] allowDelete = { true };
            AddEditDeleteToolbar bar = new AddEditDeleteToolbar(new AddEditDeleteListener() {
                public Object getSelectedObject() { return selected[0]; }
                public void addObject() { calls.add("add"); }
                public void editObject(Object o) { calls.add("edit " + o); }
                public void deleteObject(Object o) { calls.add("delete " + o); }
                public boolean allowAdd() { return true; }
                public boolean allowDelete() { return allowDelete[0]; }
                public boolean allowEdit() { return selected[0] != null; }
            }, "Row");
            // The first three components are the add, edit and delete buttons, in that order.
            List<ToolbarComponent> buttons = bar.getToolbarComponentList();
            ToolbarButton add = (ToolbarButton) buttons.get(0), edit = (ToolbarButton) buttons.get(1),
                    delete = (ToolbarButton) buttons.get(2);
            // nothing selected: edit and delete do nothing, and edit is then disabled
            edit.doClick();
            delete.doClick();
            assertFalse(edit.isEnabled());
            // With a selection present and deletion refused, edit is enabled and delete disabled
            // after the add click. The disabled delete then ignores its doClick, so only add and
            // edit reach the listener.
            selected[0] = "r1";
            allowDelete[0] = false;
            add.doClick();
            assertTrue(edit.isEnabled());
            assertFalse(delete.isEnabled());
            edit.doClick();
            delete.doClick();
            assertEquals(List.of("add", "edit r1"), calls);
        });
    }
}
