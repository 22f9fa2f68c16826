package com.renlavex.clientutil.component;

import com.renlavex.api.datarecord.DataRecord;
import com.renlavex.api.user.User;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * List Box Dialog Class<br/> <br/> It supports DataRecords in the
 * list box.<br/> <br/> You can pre-filter the ListBox by entering some
 * starting text.
 *
 */
public class ListBoxDialog
    extends NonBlockingDialog
    implements ActionListener {
  /**
   * Stays null until OK is pressed; cancel leaves it as it was.
   */
  private List selectedItemList = null;

  // The OK and Cancel Buttons
  private JButton okButton;
  private JButton cancelButton;

  private FilteringJList selectionListBox;

  /**
   * ListBoxDialog Constructor.
   *
   * @param title The title of the Dialog.
   * @param initialSelectionItemList The contents of the list box.
   * @param multiSelect The list box is multi or single select.
   * @param user A valid User object for rendering DataRecords in the List Box.
   */
  public ListBoxDialog(String title,
                       List initialSelectionItemList, boolean multiSelect,
                       User user) {
    // Initialise the Frame
    super(null);
    setTitle(title);
    setModal(true);
    setSize(400, 400);
    this.setCenterOnScreen(true);
    setLayout(new BorderLayout());

    // Build the Buttons Panel
    JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    okButton = new JButton("OK");
    okButton.addActionListener(this);
    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(this);
    buttonsPanel.add(okButton);
    buttonsPanel.add(cancelButton);

    JPanel selectionPanel = new JPanel(new BorderLayout());
    // Now Build the List Box
    selectionListBox = new FilteringJList();
    // Items go into the filtering model, so the filter field can narrow them.
    for (Iterator i = initialSelectionItemList.iterator(); i.hasNext(); ) {
      Object item = i.next();
      selectionListBox.addElement(item);
    }
    if (multiSelect) {
      selectionListBox.setSelectionMode(ListSelectionModel.
                                        MULTIPLE_INTERVAL_SELECTION);
    }
    else {
      selectionListBox.setSelectionMode(ListSelectionModel.
                                        SINGLE_SELECTION);
    }
    // The renderer is chosen from the first item only, and then serves all items; it shows
    // DataRecords by name and any other item as the default renderer would.
    // An empty list keeps the default renderer.
    if (! (initialSelectionItemList.isEmpty())) {
      Object item = initialSelectionItemList.get(0);
      if (item instanceof DataRecord) {
        selectionListBox.setCellRenderer(new DataRecordListRenderer(user));
      }
    }

    // finally add the list box to the dialog
    final JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(selectionListBox);
    // Filter field above the list; its document drives the model's filtering.
    JTextField filterTextField = new JTextField();
    this.selectionListBox.installJTextField(filterTextField);
    selectionPanel.add(filterTextField, BorderLayout.NORTH);
    selectionPanel.add(scrollPane, BorderLayout.CENTER);
    add(selectionPanel, BorderLayout.CENTER);

    add(buttonsPanel, BorderLayout.SOUTH);
  }

  /**
   * ActionPerformed
   *
   * @param actionEvent ActionEvent
   */
  public void actionPerformed(ActionEvent actionEvent) {
    Object source = actionEvent.getSource();
    if (source == okButton) {
      // Selected values come back in list index order, not click order.
      Object selectedValues[] = selectionListBox.getSelectedValues();
      selectedItemList = new ArrayList();
      selectedItemList.addAll(Arrays.asList(selectedValues));

      // Both buttons only hide the dialog and never dispose it.
      this.setVisible(false);
    }
    else if (source == cancelButton) {
      this.setVisible(false);
    }
  }

  /**
   * getSelectedItemList
   *
   * Gets the list of selected items.
   *
   * @return List a List of the items selected in the list box.
   */
  public List getSelectedItemList() {
    // Null if OK was never pressed; otherwise a new list of the selection, possibly empty.
    return selectedItemList;
  }

} // End of ListBoxDialog Class
