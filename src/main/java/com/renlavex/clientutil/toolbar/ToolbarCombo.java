/*
 * A combo box that takes part in a toolbar and tells its toolbar listeners when the user selects
 * an item. The item-list methods set a flag while they run, so selection changes caused by adding
 * or removing items do not fire. In compact mode the display text becomes the tooltip. The
 * function id is 0, so Toolbar.getFunctionList leaves combos out.
 */
package com.renlavex.clientutil.toolbar;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComboBox;

public class ToolbarCombo extends JComboBox implements ToolbarComponent, ItemListener
{
	protected List<ToolbarListener> listeners = new ArrayList<ToolbarListener>();
	
	private boolean displayFullText = true;
	private String displayText = "";
	/**
	 * This is true only while addItem, removeItem or removeAllItems is running. itemStateChanged
	 * checks it, so selections that the combo makes itself during list edits are not reported as
	 * user actions.
	 */
	private boolean modifyingItemList;
	
	public ToolbarCombo(){
		super();
		modifyingItemList = false;
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setMaximumRowCount(20);
		setAlignmentY(Component.TOP_ALIGNMENT);
		addItemListener(this);
	}
	

	
	
	public Icon getIcon(){
		return null;
	}

	
	public String getDisplayText() {
		return displayText;
	}
	
	/**
	 * This calls super.setToolTipText, which skips the HTML wrapping below. In full-text mode the
	 * tooltip is cleared, and in compact mode it shows displayText as plain text.
	 */
	public void setShowText(boolean displayFullText){
		this.displayFullText = displayFullText;
		if (displayFullText) {
			super.setToolTipText("");
		}else{
			super.setToolTipText(displayText);
		}
	}
	
	public void setText(String text) {
		displayText = text;
		setShowText(displayFullText);
	}
	
	
	@Override
	public void addItem(Object anObject) {
		try {
			// The finally block resets the flag even if the superclass throws, so later selections
			// still fire.
			modifyingItemList = true;
			super.addItem(anObject);
		} finally {
			modifyingItemList = false;
		}
	}

	@Override
	public void removeAllItems() {
		try {
			modifyingItemList = true;
			super.removeAllItems();
		} finally {
			modifyingItemList = false;
		}
	}
	
	@Override
	public void removeItem(Object anObject) {
		try {
			modifyingItemList = true;
			super.removeItem(anObject);
		} finally {
			modifyingItemList = false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.renlavex.clientutil.toolbar.ToolbarComponent#addToolbarListener(com.renlavex.clientutil.toolbar.ToolbarListener)
	 */
	
	public void addToolbarListener(ToolbarListener t){
		// Unlike ToolbarButton, this does not check for duplicates, so a listener added twice is
		// notified twice per selection.
		listeners.add(t);
	}
	
	/* (non-Javadoc)
	 * @see com.renlavex.clientutil.toolbar.ToolbarComponent#removeToolbarListener(com.renlavex.clientutil.toolbar.ToolbarListener)
	 */
	
	public void removeToolbarListener(ToolbarListener t){
		listeners.remove(t);
	}
	
	/* (non-Javadoc)
	 * @see com.renlavex.clientutil.toolbar.ToolbarComponent#performAction()
	 */
	
	public void performAction(){
		fireActionOccurred();
	}
	
	public void fireActionOccurred(){
		// Each firing creates a new event whose source is this combo, which lets a shared listener
		// tell which component acted.
		EventObject e = new EventObject(this);
		ListIterator<ToolbarListener> listIterator = listeners.listIterator();
		while (listIterator.hasNext()){
			ToolbarListener t = listIterator.next();
			t.componentActionOccurred(e);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	
	public void itemStateChanged(ItemEvent e) {
		// Only SELECTED is handled. The matching DESELECTED event is ignored, so a change of item
		// fires once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (!modifyingItemList) {
				fireActionOccurred();
			}
		}
	}
	
	/** 
	 * Wraps the tooltip text in HTML so it is shown bold in dark blue.
	 */
	
	public void setToolTipText(String s){
		// For example, "Zoom" becomes "<html><body><font
		// color=#00007C><p><b>Zoom</b></p></font></body></html>".
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<body>");
		sb.append("<font color=#00007C>");
		sb.append("<p><b>");
		sb.append(s);
		sb.append("</b></p>");
		sb.append("</font>");
		sb.append("</body>");
		sb.append("</html>");
		super.setToolTipText(sb.toString());
	}


	@Override
	public int getFunctionId() {
		return 0;
	}

	
	
}
