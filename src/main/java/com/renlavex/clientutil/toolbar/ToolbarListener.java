/*
 * Receives a toolbar component's action events, where the source identifies the component.
 */
package com.renlavex.clientutil.toolbar;

import java.util.EventListener;
import java.util.EventObject;

public interface ToolbarListener extends EventListener
{
	public void componentActionOccurred(EventObject e);
	
}
