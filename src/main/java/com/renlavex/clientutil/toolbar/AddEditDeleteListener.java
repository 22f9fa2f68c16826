/*
 * Callbacks a toolbar uses to read the current selection, act on it, and decide which buttons are
 * enabled.
 */
package com.renlavex.clientutil.toolbar;

public interface AddEditDeleteListener {
	
	public Object getSelectedObject();
	
	public void addObject();
	
	public void editObject(Object o);
	
	public void deleteObject(Object o);
	
	public boolean allowAdd();
	
	public boolean allowDelete();
	
	public boolean allowEdit();
	
	
	
}
