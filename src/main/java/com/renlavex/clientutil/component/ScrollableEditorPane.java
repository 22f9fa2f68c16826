/*
 * A JEditorPane sized to its parent: its width is always forced to the parent's width and its
 * height is never below the parent's, so inside a scroll pane text wraps to the view and only
 * vertical scrolling occurs.
 */
package com.renlavex.clientutil.component;

import java.awt.Dimension;

import javax.swing.JEditorPane;

public class ScrollableEditorPane extends JEditorPane {

	public ScrollableEditorPane(String type, String text) {
		super(type, text);
	}
	
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}
	
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
	
	public void setSize(Dimension d) {
		// The caller's Dimension is changed in place, and getParent() must be non-null here or
		// this throws NullPointerException.
		d.width = getParent().getWidth();
		if (d.height < getParent().getHeight())
			d.height = getParent().getHeight();
		super.setSize(d);
	}

	public void setMaximumSize(Dimension maximumSize) {
		maximumSize.width = getParent().getWidth();
		super.setMaximumSize(maximumSize);
	}
	
	public void setMinimumSize(Dimension minimumSize) {
		minimumSize.width = getParent().getWidth();
		// Unlike the other setters, the minimum height is set to the parent's height even when the
		// requested height was larger.
		minimumSize.height= getParent().getHeight();
		super.setMinimumSize(minimumSize);
	}
	
	public void setPreferredSize(Dimension preferredSize) {
		preferredSize.width = getParent().getWidth();
		if (preferredSize.height < getParent().getHeight())
			preferredSize.height = getParent().getHeight();
		super.setPreferredSize(preferredSize);
	}

}
