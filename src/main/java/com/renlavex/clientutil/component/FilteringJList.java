/*
 * A JList whose model must be a FilteringListModel; a text field can be hooked up so the model
 * receives that field's document events.
 */
package com.renlavex.clientutil.component;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

public class FilteringJList extends JList {
    public FilteringJList() {
        super();
        this.setModel(new FilteringListModel());
    }

    public void installJTextField(JTextField input) {
        // A null field is ignored.
        if (input != null) {
            FilteringListModel filteringListModel = (FilteringListModel)this.getModel();
            input.getDocument().addDocumentListener(filteringListModel);
        }
    }

    public void setModel(ListModel model) {
        // Refuses any other model so the casts in installJTextField and addElement hold.
        if (! (model instanceof FilteringListModel)) {
            throw new IllegalArgumentException();
        }

        super.setModel(model);
    }

    public void addElement(Object element) {
        ((FilteringListModel)this.getModel()).addElement(element);
    }
}
