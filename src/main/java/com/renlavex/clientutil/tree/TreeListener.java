/*
 * Receives each TypedTree selection change; the event's source is the tree.
 */
package com.renlavex.clientutil.tree;

import java.util.EventListener;
import java.util.EventObject;

public interface TreeListener extends EventListener 
{
    void treeSelectionChanged(EventObject event);
}
