/*
 * A JTree of TypedTreeNodes with 24-pixel rows that adds selection helpers, path building and
 * reloads that keep expansion. JTree selection changes are relayed to registered TreeListeners,
 * getTypedTreeNode and getSelectedTreeNodeList read the current selection, and
 * makeVisibleAndSelect shows a node by a path built from its parent links. reloadWithExpansion and
 * removeNodeWithExpansion record expanded paths before reloading the model and reopen them
 * afterwards, since a reload collapses the view. Every node in the model is cast to TypedTreeNode.
 */
package com.renlavex.clientutil.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TypedTree extends JTree
{
    /**
     * Listeners stay registered for the life of the tree, since nothing removes them.
     */
    private List listeners = new ArrayList();

    public TypedTree()
    {
        super();
        setRowHeight(24);
        // Each selection change is passed on to the TreeListeners.
        addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                fireTreeSelectionChanged();
            }
        });
    }
    
    /**
     * With several nodes selected, this returns the node of the first selected path; with none,
     * null.
     */
    public TypedTreeNode getTypedTreeNode()
    {
    	TreePath treePath = this.getSelectionPath();
    	if (treePath != null)
    	{
    		return (TypedTreeNode) treePath.getLastPathComponent();
    	}
    	return null;
    }
    
    public List<TypedTreeNode> getSelectedTreeNodeList()
    {
        TreePath[] treePathList = this.getSelectionPaths();
        List<TypedTreeNode> selectedNodeList = new ArrayList<TypedTreeNode>();
        // getSelectionPaths() returns null when nothing is selected
        if (treePathList != null)
        {
            for (TreePath treePath : treePathList)
            {
            	selectedNodeList.add((TypedTreeNode) treePath.getLastPathComponent());
            }
        }
        return selectedNodeList;
    }
    
    public void addTreeListener(TreeListener newListener)
    {
        listeners.add(newListener);
    }
   
    /**
     * Listeners are called in order of registration, on the calling thread, with a new event each
     * time.
     */
    protected void fireTreeSelectionChanged()
    {
        EventObject event = new EventObject(this);
        ListIterator listIterator = listeners.listIterator();
        while (listIterator.hasNext())
        {
            TreeListener listener = (TreeListener) listIterator.next();
            listener.treeSelectionChanged(event);
        }
    }
 
    public void makeVisible(TypedTreeNode node)
    {
    	TreePath path = getPathToNode(node);
    	makeVisible(path);
    }
    
    public void makeVisibleAndSelect(TypedTreeNode node)
    {
    	TreePath path = getPathToNode(node);
    	makeVisible(path);
    	setSelectionPath(path);
    	scrollPathToVisible(path);
    }
 
    /**
     * Walks getLevel parent links up from the node. Example: a node at level 2 gives [root,
     * parent, node]. The path starts at the node's topmost ancestor, whichever tree that belongs
     * to.
     */
    public static TreePath getPathToNode(TypedTreeNode node)
    {
    	int pathDepth = node.getLevel() + 1;
        Object[] treePath = new Object[pathDepth];
        TreeNode nextNode = node;
        for (int i = 0; i < pathDepth; i++)
        {
        	treePath[pathDepth - i - 1] = nextNode;
        	nextNode = nextNode.getParent();
        }
        return new TreePath(treePath);        
    }
    
    /**
     * Skips the root at index 0. Example: selection root/A/B gives "A / B"; an empty string
     * results when nothing or only the root is selected.
     */
    public String getPathString() 
    {
        StringBuffer pathName = new StringBuffer("");
        TreePath treePath = getSelectionPath(); 
        if (treePath != null)
        {
            Object[] path = treePath.getPath();
            for (short i = 1; i < path.length; i++) 
            {
                if (pathName.length() > 0)
                {
                    pathName.append(" / ");
                }
                pathName.append(path[i].toString());
            }
        }
        return pathName.toString();
    }
    
    public void setSingleSelection()
    {
        TreeSelectionModel selectionModel = this.getSelectionModel();
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);                
    }
    
    /**
     * Depth first: the deepest nodes with children are expanded before their ancestors, and a node
     * with no children is never expanded itself.
     */
    public void expandAllDescendants(TypedTreeNode parent) 
    {
		for (int i = parent.getChildCount() - 1; i >= 0; i--) 
		{
			TypedTreeNode child = (TypedTreeNode) parent.getChildAt(i);
			if (child.getChildCount() != 0) 
			{
				expandAllDescendants(child);
			}
			TreePath treePath = getPathToNode(parent);
			expandPath(treePath);
		}
	}
    
    public void reloadWithExpansion()
    {
    	TreeModel treeModel = this.getModel();
    	if (treeModel instanceof TypedTreeModel)
    	{
    		TypedTreeModel typedTreeModel = (TypedTreeModel) treeModel;
    		TypedTreeNode root = (TypedTreeNode) typedTreeModel.getRoot();
    		// Recorded before the reload because reload collapses the view; getExpandedDescendants
    		// may return null, hence the null check below.
    		Enumeration expandedPaths = getExpandedDescendants(getPathToNode(root));
    		typedTreeModel.reload();
	        while (expandedPaths != null && expandedPaths.hasMoreElements())
	        {
	        	TreePath path = (TreePath) expandedPaths.nextElement();
	        	setExpandedState(path, true);
	        }
    	}
    }
    
    /**
     * The node must have a parent: the parent is read before the node is detached, and its path is
     * built after.
     */
    public void removeNodeWithExpansion(TypedTreeNode node)
    {
    	if (treeModel instanceof TypedTreeModel)
    	{
    		TypedTreeNode parent = (TypedTreeNode) node.getParent();
    		TypedTreeModel typedTreeModel = (TypedTreeModel) treeModel;
    		TypedTreeModel.removeAllDescendants(node);
    		typedTreeModel.removeNodeFromParent(node);
    		// Captured after removal, so only paths still under the parent are expanded again.
    		Enumeration expandedPaths = getExpandedDescendants(getPathToNode(parent));
    		typedTreeModel.reload(parent);
	        while (expandedPaths != null && expandedPaths.hasMoreElements())
	        {
	        	TreePath path = (TreePath) expandedPaths.nextElement();
	        	setExpandedState(path, true);
	        }
    	}
    }
    
	/**
	 * true allows any set of nodes, false one node at a time.
	 */
	public void setMultiSelect(boolean isMultiSelect) 
	{
        if (isMultiSelect)
        {
        	getSelectionModel().setSelectionMode(
        			TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);		
        }
        else
        {
        	getSelectionModel().setSelectionMode(
        			TreeSelectionModel.SINGLE_TREE_SELECTION);		        	
        }
	}
}
