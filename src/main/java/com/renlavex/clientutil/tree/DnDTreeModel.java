package com.renlavex.clientutil.tree;

/**
 * Base model: every drop is allowed, but processDrop creates nothing, so drops return false unless
 * a subclass overrides it.
 */
public class DnDTreeModel extends TypedTreeModel 
{
	public DnDTreeModel(TypedTreeNode root) 
	{
		super(root);
	}
	
	// Hook for subclasses; does nothing by default.
	public void startDrag(TypedTreeNode dragNode)
	{
	}
	
	public boolean canDrop(TypedTreeNode dragNode, TypedTreeNode targetNode)
	{
		return true;
	}

	// Subclasses return the node created by the drop, or null if nothing was dropped.
	public TypedTreeNode processDrop(TypedTreeNode dropNode, TypedTreeNode targetNode)
	{
		return null;
	}	
	
	public void endDrag(boolean dnDSuccess)
	{
	}

}
