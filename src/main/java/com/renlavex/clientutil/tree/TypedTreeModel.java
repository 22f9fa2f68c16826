package com.renlavex.clientutil.tree;

import javax.swing.tree.DefaultTreeModel;

/**
 * A subclass of the Swing DefaultTreeModel that provides for easier 
 * construction, repopulating of tree subtrees, and expansion of nodes.
 */
public class TypedTreeModel extends DefaultTreeModel {
	/**
	 * Constructor for TypedTreeModel.
	 * @param root initial root of the tree
	 */
	public TypedTreeModel(TypedTreeNode root) {
		super(root);
	}

	/**
	 * Process a TreeWillExpand event by populating the node being expanded
	 * and notifying any changes.
	 * @param treeNode the node being expanded
	 */
	public void processTreeWillExpandEvent(TypedTreeNode treeNode) {
		// Only nodes whose expanded flag is still false are populated; the flag is set here so
		// that later expansions do not run buildSubtree again.
		if (!treeNode.isExpanded()) {
			buildSubtree(treeNode);
			treeNode.setExpanded(true);
			nodeStructureChanged(treeNode);
		}
	}

	/**
	 * Method to be overloaded in subclasses that actually does the work
	 * of populating the tree.
	 * @param treeNode the node being expanded
	 */
	public void buildSubtree(TypedTreeNode treeNode) {;}

	/**
	 * Remove all children nodes from a given treeNode and repopulate it
	 * by calling buildSubtree.
	 * @param treeNode the node to clear all children of
	 */
	public void refreshSubtree(TypedTreeNode treeNode) {
		// Existing children are cleared first, so buildSubtree always starts from an empty node
		// and cannot add duplicates.
		removeAllDescendants(treeNode);
		buildSubtree(treeNode);
		nodeStructureChanged(treeNode);
	}

	/**
	 * Remove a node and any of its descendants from the tree.
	 * @param treeNode the node to remove from the tree
	 */
	public void removeNode(TypedTreeNode treeNode) {
		// The parent is read before removal because removeNodeFromParent detaches the node, after
		// which getParent returns null.
		TypedTreeNode parent = (TypedTreeNode)treeNode.getParent();
		removeAllDescendants(treeNode);
		removeNodeFromParent(treeNode);
		nodeStructureChanged(parent);
	}

	/**
	 * Removes all descendants of a given tree node.
	 * @param parent the TreeNode to remove all descendents from
	 */
	public static void removeAllDescendants(TypedTreeNode parent) {
		// Children are visited from last to first, so removing index i never shifts an index still
		// to be visited. Removal goes through the node itself and fires no model events, so
		// callers follow with nodeStructureChanged.
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			TypedTreeNode child = (TypedTreeNode)parent.getChildAt(i);
			if (child.getChildCount() != 0)
				removeAllDescendants(child);
			parent.remove(i);
		}
	}
}
