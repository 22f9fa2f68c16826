/*
 * Add, Edit and Delete buttons in a horizontal row that forward clicks to an
 * AddEditDeleteListener. Edit and Delete act only on the listener's current non-null selection.
 * After every click, the toolbar asks the listener again which of the three buttons should be
 * enabled.
 */
package com.renlavex.clientutil.toolbar;

import com.renlavex.resources.ResourceHandler;

import java.util.EventObject;

public class AddEditDeleteToolbar extends Toolbar {
	private ToolbarButton editButton;
	private ToolbarButton addButton;
	private ToolbarButton deleteButton;
	private AddEditDeleteListener addEditDeleteListener;
	
	
	
	public AddEditDeleteToolbar(AddEditDeleteListener aedlistener, String name){
		super();
		this.addEditDeleteListener = aedlistener;
		// The orientation is set before any buttons are added, so the separator added below takes
		// the horizontal strut-and-line form.
		setOrientation(Toolbar.HORIZONTAL);
		editButton = new ToolbarButton("Edit", name);
		addButton = new ToolbarButton("Add", name);
		deleteButton = new ToolbarButton("Delete", name);
		this.add(addButton);
		this.add(editButton);
		this.add(deleteButton);
		addSeparator();
		// This runs after the buttons are added, because setShowText only reaches components
		// already in the toolbar; init then sets the tooltips and icons.
		setShowText(false);
		init();
	}

	@Override
	public void initTooltips() {
		deleteButton.setToolTipText("Delete...");
		editButton.setToolTipText("Edit...");
		addButton.setToolTipText("New...");	
		
	}

	@Override
	public void initToolbarIcons() {
		deleteButton.setIcon(ResourceHandler.getMediumIcon("Delete.gif"));
		editButton.setIcon(ResourceHandler.getMediumIcon("Edit.gif"));
		addButton.setIcon(ResourceHandler.getMediumIcon("Add.gif"));
		
		
	}

	/**
	 * Called when the add, edit or delete icon is clicked
	 */
	@Override
	public void componentActionOccurred(EventObject e) {
		Object c = e.getSource();
		Object ref;
		// Buttons are told apart by identity against the event source.
		if (c == editButton) {
			ref = addEditDeleteListener.getSelectedObject();
			// If nothing is selected, the Edit and Delete clicks do nothing.
			if (ref != null) {
				addEditDeleteListener.editObject(ref);
			}
		}
		
		else if (c == deleteButton) {
			ref = addEditDeleteListener.getSelectedObject();
			if (ref != null) {
				addEditDeleteListener.deleteObject(ref);
			}
		} else if (c == addButton){
			addEditDeleteListener.addObject();
		}
		// The enabled state is refreshed after any event, so a change made by the listener shows
		// up at once.
		updateToolbarComponents();
		
	}

	@Override
	public void updateToolbarComponents() {
		// With no listener there is nothing to ask, so the buttons keep their current enabled
		// state.
		if (addEditDeleteListener == null) {
			return;
		}
		deleteButton.setEnabled(addEditDeleteListener.allowDelete());
		addButton.setEnabled(addEditDeleteListener.allowAdd());
		editButton.setEnabled(addEditDeleteListener.allowEdit());
	}
	
	public void showEdit(boolean showIt) {
		editButton.setVisible(showIt);
	}
	
	

}
