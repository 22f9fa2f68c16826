/*
 * A modal dialog that lets the user choose several strings from a list and writes them back into a
 * SelectionComponent. The constructor builds the list with a text field installed for it, plus OK
 * and Cancel buttons. actionPerformed handles both buttons. On OK with a non-empty selection, it
 * sets the component's text and calls the component's stopEditing before disposing.
 */
package com.renlavex.clientutil.component;

import com.renlavex.util.StringHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * SelectionDialog allows for a user to select items for a user supplied list of choices.
 */
public class SelectionDialog extends NonBlockingDialog implements ActionListener {
	
	private SelectionComponent selectionComponent;
	private JButton okButton;
    private JButton cancelButton;
    private FilteringJList selectionListBox;
	
	public SelectionDialog(SelectionComponent selectionComponent, List<String> itemList, boolean sort, String title, Frame parentFrame) {
		super(parentFrame);
		this.selectionComponent = selectionComponent;
		// The window title is fixed; the title argument only labels the border around the list.
		setTitle("Choose Items");
		setModal(true); //so do not allow input till dialog is closed
		setSize(300,400);
		// Sorting reorders the caller's own list in place, and an unmodifiable list would throw
		// UnsupportedOperationException here.
		if(sort) Collections.sort(itemList);
		
        setLayout(new BorderLayout());
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        okButton = new JButton("OK");
        okButton.addActionListener(this);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        JPanel selectionPanel = new JPanel(new BorderLayout());
        selectionPanel.setBorder(new BigTitledBorder(title));
        selectionListBox = new FilteringJList();
        for (String item : itemList)
        	selectionListBox.addElement(item);
        // Multiple interval selection lets the user pick non-adjacent items, so every selected
        // item, not just one range, reaches getSelectedItems.
        selectionListBox.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(selectionListBox);
        JTextField filterTextField = new JTextField();
    	selectionListBox.installJTextField(filterTextField);
    	selectionPanel.add(filterTextField, BorderLayout.NORTH);
        selectionPanel.add(scrollPane, BorderLayout.CENTER);
        add(selectionPanel, BorderLayout.CENTER);
        add(buttonsPanel, BorderLayout.SOUTH);
        // Passing null centers the dialog on the screen rather than over parentFrame.
        setLocationRelativeTo(null); //center
	}
	
	/**
	 * Each selected value is converted with toString in the order getSelectedValues returns them;
	 * no selection gives an empty list.
	 */
	public List<String> getSelectedItems() {
		List<String> selectedItems = new ArrayList<String>();
		for (Object value : selectionListBox.getSelectedValues())
			selectedItems.add(value.toString());
		return selectedItems;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if (source == okButton) {
			List<String> selectedItems = getSelectedItems();
			// With nothing selected, the component's text is left unchanged and OK simply closes
			// the dialog like Cancel.
			if (!selectedItems.isEmpty()) {
				selectionComponent.setText(StringHelper.createString(getSelectedItems(), ","));				
				selectionComponent.stopEditing();
			}
	        setVisible(false);
	        dispose();
		} else if (source == cancelButton) {
	        setVisible(false);
	        dispose();
		}
	}

}
