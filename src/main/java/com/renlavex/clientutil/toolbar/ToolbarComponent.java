package com.renlavex.clientutil.toolbar;

import javax.swing.Icon;

/**
 * Contract for items a Toolbar holds. Toolbar registers itself as listener when one is added and
 * unregisters it on removal.
 */
public interface ToolbarComponent {
	
	/**
	 * Sets the component to either display text or use text as its tooltip
	 * @param showFullText - if true, text will be displayed; if false,
	 * text will be used as tooltip
	 */
	public void setShowText(boolean showFullText);
	
	/**
	 * Returns the text that this component displays
	 */
	public String getDisplayText();
	
	public Icon getIcon();
	
	public boolean isEnabled();
	public boolean isVisible();
	public void addToolbarListener(ToolbarListener t);
	public void removeToolbarListener(ToolbarListener t);
	/**
	 * Fires the component's action to its listeners without user input.
	 */
	public void performAction();
	
	/**
	 * Returns the identifier of the function this component is bound to,
	 * or 0 if it is not bound to a function.
	 */
	public int getFunctionId();
	
}
