package com.renlavex.clientutil.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Defines a tree node data for display in a tree.
 */
public class TypedTreeNode extends DefaultMutableTreeNode {
	/**
	 * The type, subType and state values are opaque to this class; it only stores them for callers
	 * to read back.
	 */
	protected int type = 0;					//tree node data type
	/**
	 * No constructor sets subType, so it stays 0 until setSubType is called.
	 */
	protected short subType = 0;			//tree node data subtype
	protected short state = 0;				//tree node data state
	protected boolean expanded;				//has the node been expanded yet?
	protected boolean shouldRemoveOnDrag;	//remove node from tree when it's dropped onto another tree

	/**
	 * Constructor for TypedTreeNode.
	 * @param userObject the primary data associated with the tree node
	 * @param objectType the data type of the primary user object
	 * @param objectState the state of the user object
	 */
	public TypedTreeNode(Object userObject, int objectType, short objectState) {
		// A new node always starts unexpanded and marked to be removed after a drag.
		super(userObject);
		this.type = objectType;
		state = objectState;
		expanded = false;
		shouldRemoveOnDrag = true;
	}

	/**
	 * Constructor for TypedTreeNode.
	 * @param userObject the primary data associated with the tree node
	 * @param objectType the data type of the primary user object
	 */
	public TypedTreeNode(Object userObject, int objectType) {
		// The state defaults to 0 when not given.
		this(userObject, objectType, (short)0);
	}

	/**
	 * Constructor for TypedTreeNode.
	 * @param userObject the primary data associated with the tree node
	 */
	public TypedTreeNode(Object userObject) {
		// The type defaults to 0 and the state to 0 when not given.
		this(userObject, 0);
	}

	/**
	 * Returns the object type of the node.
	 * @return int the object type of node
	 */
	public int getType() {
		return type;
	}
	/**
	 * Set the object type of the node.
	 * @param objectType the object type of the node
	 */
	public void setObjectId(int objectType) {
		// Despite its name, this sets the value returned by getType.
		type = objectType;
	}

	/**
	 * Returns the object subType of the node.
	 * @return short the object subType of the node
	 */
	public short getSubType() {
		return subType;
	}
	
	/**
	 * Set the object subType of the node.
	 * @param objectSubType the subType value to set the node to
	 */
	public void setSubType(short objectSubType) {
		subType = objectSubType;
	}

	/**
	 * Returns the object, or datatype state of the node.
	 * @return short the object type state of the node
	 */
	public short getState() {
		return state;
	}

	/**
	 * Set the object, or datatype state of the node.
	 * @param objectState the state value to set the node to
	 */
	public void setState(short objectState) {
		state = objectState;
	}

	/**
	 * Returns the string representation of the specific object (item toString()).
	 * @return String the string representation of the object
	 */
	public String toString() {
		// A JTree shows this text as the node label. The user object must not be null, or this
		// throws a NullPointerException.
		return userObject.toString();
	}

	/**
	 * Has the node been expanded yet?
	 * @return boolean true or false
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Set to true if the node has been expanded yet.
	 * @param isExpanded true or false
	 */
	public void setExpanded(boolean isExpanded) {
		expanded = isExpanded;
	}

	/**
	 * Returns whether the node should be removed from the tree after
	 * it's been drag and dropped.
	 * @return boolean true if the node should be removed
	 */
	public boolean removeOnDrag() {
		return shouldRemoveOnDrag;
	}

	/**
	 * Set to true if the node should be removed from the tree after
	 * it's been drag and dropped.
	 * @param remove true if the node should be removed from the tree
	 */
	public void setShouldRemoveOnDrag(boolean remove) {
		shouldRemoveOnDrag = remove;
	}
}
