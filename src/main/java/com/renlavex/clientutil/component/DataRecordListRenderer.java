package com.renlavex.clientutil.component;

import com.renlavex.api.datarecord.DataRecord;
import com.renlavex.api.user.User;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each DataRecord in a list by its name; any other value is shown as the default renderer
 * shows it.
 */
public class DataRecordListRenderer extends DefaultListCellRenderer {
    /**
     * @param user the user the records are shown for; the record's own name needs nothing from it
     */
    public DataRecordListRenderer(User user) {
        super();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        if (value instanceof DataRecord) {
            value = ((DataRecord)value).getDataRecordName();
        }

        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
