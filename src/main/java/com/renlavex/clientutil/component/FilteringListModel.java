package com.renlavex.clientutil.component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * List model that keeps every element added but shows only those whose toString() contains the
 * text of the installed field, ignoring case. An empty field shows them all.
 */
public class FilteringListModel extends AbstractListModel implements DocumentListener {
    private List<Object> list = new ArrayList<Object>();
    private List<Object> filteredList = new ArrayList<Object>();
    private String filterText = "";

    public void addElement(Object element) {
        list.add(element);
        if (matches(element)) {
            filteredList.add(element);
            int index = filteredList.size() - 1;
            fireIntervalAdded(this, index, index);
        }
    }

    public int getSize() {
        return filteredList.size();
    }

    public Object getElementAt(int index) {
        return filteredList.get(index);
    }

    private boolean matches(Object element) {
        return element.toString().toLowerCase().contains(filterText);
    }

    /**
     * Filters again with the whole text of the changed document. The shown elements are reported
     * as removed and the matching ones as added, so the list drops a selection that would
     * otherwise point at different elements.
     */
    private void filter(DocumentEvent event) {
        Document document = event.getDocument();
        try {
            filterText = document.getText(0, document.getLength()).toLowerCase();
        }
        catch (BadLocationException e) {
            // Cannot happen: exactly the document's own range is read.
            return;
        }

        int oldSize = filteredList.size();
        filteredList.clear();
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize - 1);
        }
        for (Object element : list) {
            if (matches(element)) {
                filteredList.add(element);
            }
        }
        if (filteredList.size() > 0) {
            fireIntervalAdded(this, 0, filteredList.size() - 1);
        }
    }

    public void insertUpdate(DocumentEvent event) {
        filter(event);
    }

    public void removeUpdate(DocumentEvent event) {
        filter(event);
    }

    public void changedUpdate(DocumentEvent event) {
        filter(event);
    }
}
