/*
 * Checks the list dialog and the filtering list it uses. The first test types a filter into the
 * dialog's text field, selects rows, presses OK or Cancel and reads the selection back; the second
 * drives FilteringJList directly, including elements added after the filter text was typed and the
 * rule that only its own model type is accepted.
 */
package com.renlavex.clientutil.component;

import static org.junit.Assert.*;

import com.renlavex.api.datarecord.DataRecord;
import com.renlavex.api.user.User;
import com.renlavex.clientutil.DialogAnswerer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ListBoxDialogTest
{
    @Test
    public void filterNarrowsRecordsOkReturnsSelectionCancelLeavesNull() throws Exception
    {
        List<DataRecord> records = new ArrayList<DataRecord>();
        for (String name : new String[] {"alpha", "beta", "gamma", "delta"})
            records.add(new DataRecord(name));
        ListBoxDialog dialog = new ListBoxDialog("Pick", records, true, new User("ann", "pw"));
        // The list is looked up before the dialog is shown so the answer lambda and the renderer
        // check can both use it.
        JList list = DialogAnswerer.find(dialog, JList.class, null);
        // "TA" is expected to match beta and delta without regard to case; the interval 0 to 2
        // runs past the two filtered rows, and only those two are returned.
        DialogAnswerer.answer("OK", shown -> {
            DialogAnswerer.find(shown, JTextField.class, null).setText("TA");
            list.setSelectionInterval(0, 2);
        });
        dialog.setVisible(true);
        assertEquals(Arrays.asList(records.get(1), records.get(3)), dialog.getSelectedItemList());
        // A record is rendered with its name as the label text.
        JLabel shownAs = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, records.get(1), 0, false, false);
        assertEquals("beta", shownAs.getText());

        ListBoxDialog cancelled = new ListBoxDialog("Pick", Arrays.asList("alpha"), false, null);
        // Cancel returns null even though a row was selected first.
        DialogAnswerer.answer("Cancel", shown -> DialogAnswerer.find(shown, JList.class, null).setSelectedIndex(0));
        cancelled.setVisible(true);
        assertNull(cancelled.getSelectedItemList());
    }

    @Test
    public void filteringIgnoresCaseAndAppliesToElementsAddedLater() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            FilteringJList list = new FilteringJList();
            JTextField field = new JTextField();
            list.installJTextField(field);
            list.addElement("Apple");
            list.addElement("banana");
            // With "AN" typed, Apple and cherry are hidden while banana and Mango pass, Mango even
            // though it is added after the text changed.
            field.setText("AN");
            list.addElement("Mango");
            list.addElement("cherry");
            assertEquals(Arrays.asList("banana", "Mango"), contents(list.getModel()));
            list.setSelectedIndex(1);
            // Clearing the filter brings back every element in the order added and drops the
            // selection made while filtered.
            field.setText("");
            assertEquals(Arrays.asList("Apple", "banana", "Mango", "cherry"), contents(list.getModel()));
            assertTrue(list.isSelectionEmpty());
            try
            {
                list.setModel(new javax.swing.DefaultListModel());
                fail("only a filtering model is accepted");
            }
            catch (IllegalArgumentException expected)
            {
            }
        });
    }

    /**
     * Copies a list model's elements in index order so a whole model can be compared with one
     * assertion.
     */
    private static List<Object> contents(ListModel model)
    {
        List<Object> contents = new ArrayList<Object>();
        for (int i = 0; i < model.getSize(); i++)
            contents.add(model.getElementAt(i));
        return contents;
    }
}
