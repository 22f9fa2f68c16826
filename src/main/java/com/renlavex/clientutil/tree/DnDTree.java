/*
 * A TypedTree that is both drag source and drop target for lists of its selected TypedTreeNodes,
 * leaving every decision to its DnDTreeModel. dragGestureRecognized calls startDrag and has the
 * TreeTransferHandler capture the selection; on the receiving tree, drop calls the handler's
 * importData, which passes each node to processDrop. While the pointer moves, dragOver asks
 * canDrop to choose the cursor, and dragDropEnd calls endDrag and removes the dragged nodes whose
 * removeOnDrag is true. A drop target finds the current drag by scanning the DnDTrees registered
 * on the shared default DragSource.
 */
package com.renlavex.clientutil.tree;

import com.renlavex.util.LogWriter;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

public class DnDTree extends TypedTree implements Autoscroll,
		DragGestureListener, DropTargetListener, DragSourceListener 
{
	private static LogWriter logWriter = new LogWriter(DnDTree.class);
	/**
	 * Set by the first drag source event this tree receives and cleared in dragDropEnd; other
	 * trees read it through getDropTargetDragSourceContext.
	 */
	private DragSourceContext dragSourceContext;
	/**
	 * The drag context this tree sees while a drag hovers over it; filled by
	 * getDropTargetDragSourceContext and cleared on dragEnter and drop.
	 */
	private DragSourceContext dropTargetDragSourceContext;
	/**
	 * Built like the flavor in TreeTransferHandler, so the equality checks in drop and
	 * getTransferData match.
	 */
	private DataFlavor supportedDataFlavor = new DataFlavor(ArrayList.class, "TypedTreeNodeList");
	private DnDTreeModel dnDTreeModel;
	/**
	 * First node of the hovering drag, passed to canDrop to pick the cursor in dragOver.
	 */
	private TypedTreeNode dropTargetDropNode;
	private DragSource dragSource = DragSource.getDefaultDragSource();
	/**
	 * When true, a successful processDrop expands every node of the tree.
	 */
	private boolean expandAllOnDrop;
    
	public DnDTree() 
	{
		super();
		dragSourceContext = null;
		dropTargetDragSourceContext = null;
		dnDTreeModel = null;
		dropTargetDropNode = null;
		expandAllOnDrop = false;
		// Multiple selection lets one drag carry several nodes.
		setMultiSelect(true);
		// Every DnDTree adds itself to the shared default DragSource, and removeNotify takes it off.
		// getDropTargetDragSourceContext scans that shared listener list.
		dragSource.createDefaultDragGestureRecognizer(this, 
				DnDConstants.ACTION_COPY_OR_MOVE, this);
		dragSource.addDragSourceListener(this);
		new DropTarget(this, 
				DnDConstants.ACTION_COPY_OR_MOVE, this);
		// dragGestureRecognized and drop both work through this handler, which also serves as the
		// Transferable of the drag.
		setTransferHandler(new TreeTransferHandler());
		setDragEnabled(true);
	}

	public void addNotify()
	{
		super.addNotify();
		// Removed first, so the tree is on the shared list once, whether the constructor or an
		// earlier show added it.
		dragSource.removeDragSourceListener(this);
		dragSource.addDragSourceListener(this);
	}

	public void removeNotify()
	{
		dragSource.removeDragSourceListener(this);
		super.removeNotify();
	}

	/**
	 * Overloads JTree.setModel(TreeModel) rather than overriding it: only this signature records
	 * the DnDTreeModel that processDrop and the drag callbacks use.
	 */
	public void setModel(DnDTreeModel newModel)
	{
		dnDTreeModel = newModel;
		super.setModel(newModel);
	}
	
	public DragSourceContext getDragSourceContext()
	{
		return dragSourceContext;
	}
	
	/**
	 * Returns nothing. It caches the drag context of the first DnDTree with an active drag, along
	 * with that drag's first node, for the cursor feedback in dragOver. The cache lasts until drop
	 * or the next dragEnter clears it.
	 */
	public void getDropTargetDragSourceContext()
	{
		// Scans only while nothing is cached, so dragOver calls cost little after the first.
		if (dropTargetDragSourceContext == null)
		{
			DragSourceListener[] dragSourceListeners = dragSource.getDragSourceListeners();
			// Stops at the first registered DnDTree that holds a drag context.
			for (int i = 0; i < dragSourceListeners.length && 
				dropTargetDragSourceContext == null; i++)
			{
				if (dragSourceListeners[i] instanceof DnDTree)
				{
					DnDTree dndSourceTree = ((DnDTree) dragSourceListeners[i]);
					dropTargetDragSourceContext = 
						dndSourceTree.dragSourceContext;
					if (dropTargetDragSourceContext != null)
					{
						Transferable transferable = 
							dropTargetDragSourceContext.getTransferable();
						try
						{					
							List<TypedTreeNode> nodeList = 
								(List) transferable.
									getTransferData(supportedDataFlavor);
							// A null or empty list leaves no drop node, and dragOver then skips
							// the cursor update.
							dropTargetDropNode = (nodeList != null && nodeList.isEmpty() == false) ?
								nodeList.get(0) : null;
						}
						catch (Exception exception)
						{
							logWriter.logError("Failed to get drop node: " + 
									exception.toString());							
						}									
					}
				}
			}
		}
	}

	/**
	 * Drops onto the first selected node, or onto the root from JTree's treeModel field when
	 * nothing is selected. Returns true only when the model returns the created node; the tree is
	 * then reloaded with its expansion kept, fully expanded if expandAllOnDrop is set, and the new
	 * node is selected and scrolled into view.
	 */
	public boolean processDrop(TypedTreeNode dropNode)
	{
		if (dnDTreeModel != null)
		{
			TypedTreeNode targetNode = getTypedTreeNode();
			if (targetNode == null)
			{
				targetNode = (TypedTreeNode) treeModel.getRoot();
			}
			TypedTreeNode newNode = dnDTreeModel.
				processDrop(dropNode, targetNode);
			if (newNode != null) 
			{	
				reloadWithExpansion();
				if (expandAllOnDrop) 
				{
					expandAllDescendants((TypedTreeNode) dnDTreeModel.getRoot());
				}
				makeVisibleAndSelect(newNode);
				return true;
			}
		}		
		return false;
	}
	
	// DragGestureListener
    public void dragGestureRecognized(DragGestureEvent e)
    {
        // The model gets the first selected node, which is null if nothing is selected;
        // exportAsDrag only makes the handler capture the selected node list.
        TransferHandler transferHandler = getTransferHandler();
        if (dnDTreeModel != null)
        {
            dnDTreeModel.startDrag(getTypedTreeNode());
        }
        transferHandler.exportAsDrag(this, null, DnDConstants.ACTION_MOVE);
        try
        {
            // DragGestureEvent.startDrag throws InvalidDnDOperationException when a drag is
            // already in progress; that is logged and no drag starts.
            e.startDrag(DragSource.DefaultMoveDrop, (Transferable) transferHandler, this);
        }
        catch (Exception exception)
        {
            logWriter.logError("Failed to start drag: " + exception.toString());
        }
    }
    
 // DragSourceListener   
	public void dragEnter(DragSourceDragEvent e) 
	{
		// Each of the four DragSourceListener callbacks only records the drag context when none is
		// stored yet.
		if (dragSourceContext == null)
		{
			dragSourceContext = e.getDragSourceContext();
		}
	}
	
	public void dragExit(DragSourceEvent e) 
	{
		if (dragSourceContext == null)
		{
			dragSourceContext = e.getDragSourceContext();
		}
	}
	
	public void dragOver(DragSourceDragEvent e) 
	{
		if (dragSourceContext == null)
		{
			dragSourceContext = e.getDragSourceContext();
		}
	}
	
	public void dropActionChanged(DragSourceDragEvent e) 
	{
		if (dragSourceContext == null)
		{
			dragSourceContext = e.getDragSourceContext();
		}
	}
    
    public void dragDropEnd(DragSourceDropEvent e)
    {
		if (dnDTreeModel != null)
		{
			// The model learns whether the drop target accepted the drop.
			dnDTreeModel.endDrag(e.getDropSuccess());
		}
		if (e.getDropSuccess() == true && dragSourceContext != null)
		{
			try 
			{
				Transferable transferable = dragSourceContext.getTransferable();				
				List<TypedTreeNode> nodeList = 
					(List) transferable.getTransferData(supportedDataFlavor);
				for (TypedTreeNode node : nodeList)
				{
					// Nodes that already have no parent are skipped, since removeNodeFromParent
					// needs a parent.
					if (node.removeOnDrag() == true && 
						node.getParent() != null)
					{
						dnDTreeModel.removeNodeFromParent(node);
					}
				}
			}
			catch (Exception exc)
			{
				logWriter.logError("Failed to remove node from Drag Source: " + exc.toString());
			}
		}
		// Cleared so that later scans by drop targets no longer find this drag.
		dragSourceContext = null;		
    }
    
  //DropTargetListener
    public void dragOver(DropTargetDragEvent e)
    {        
    	// Refreshes the cached drag context in case dragEnter found none.
    	getDropTargetDragSourceContext();
        TreePath path = getPathForLocation((int) e.getLocation().getX(),
                 (int) e.getLocation().getY());
        if ( path != null )
        {           
            // The selection follows the pointer, so drop, through importData and processDrop,
            // targets the node under the cursor.
            setSelectionPath(path);
            TypedTreeNode targetNode = (TypedTreeNode) path.getLastPathComponent();
            if (dropTargetDragSourceContext != null &&
            	dropTargetDropNode != null && 
            	dnDTreeModel != null)
            {
	            Cursor dragCursor = dropTargetDragSourceContext.getCursor();
	            if (dnDTreeModel.canDrop(dropTargetDropNode, targetNode))
	            {
	            	// The cursor is set only when it changes, which avoids a reset on every mouse
	            	// movement.
	            	if (dragCursor != DragSource.DefaultMoveDrop)
	            	{
	            		dropTargetDragSourceContext.setCursor(
	            				DragSource.DefaultMoveDrop);
	            	}
	            }
	            else if (dragCursor != DragSource.DefaultMoveNoDrop)
	            {
	            	dropTargetDragSourceContext.setCursor(
            				DragSource.DefaultMoveNoDrop);
	            }
            }
        }
    }
    public void dragEnter(DropTargetDragEvent e)
    {
    	// A new drag scans again, so a drag that ended elsewhere leaves nothing behind.
    	dropTargetDragSourceContext = null;
    	getDropTargetDragSourceContext();
    }
    public void dragExit(DropTargetEvent e)
    {
    }
    public void dropActionChanged(DropTargetDragEvent e)
    {
    }
    public void drop(DropTargetDropEvent e)
    {
        Transferable transferable = e.getTransferable();
        boolean dropSuccessful = false;
        
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (e.isDataFlavorSupported(supportedDataFlavor))
        {
        	// importData passes each dragged node to processDrop and is true if at least one was
        	// inserted.
        	if (getTransferHandler().importData(this, transferable))
        	{
        		dropSuccessful = true;
        		// The drop is accepted only after the import succeeded, so the drag source learns
        		// a true result.
        		e.acceptDrop( e.getDropAction());
        	}
        }
        if (dropSuccessful == false)
        {
            e.rejectDrop();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));           
        // A rejected drop is already complete, and the drag source is told it failed.
        if (dropSuccessful)
        {
            e.dropComplete(true);
        }
        // Cleared so the next dragEnter scans for a new drag.
        dropTargetDragSourceContext = null;
    }
    
	//Autoscroll
    public Insets getAutoscrollInsets()
    {
		// Each inset reaches 50 pixels inside the visible edge. Example: tree height 1000, visible
		// rect y 100 and height 300 gives a top inset of 150 and a bottom inset of 1000 - 100 -
		// 300 + 50 = 650.
		int margin = 50;
		Rectangle bounds = this.getVisibleRect();
		return new Insets(bounds.y + margin, bounds.x + margin,
		        getHeight() - bounds.y - bounds.height + margin,
		        getWidth() - bounds.x - bounds.width + margin);
    }
    
    public void autoscroll(Point p)
    {
        // Scrolls to a square one row high centered on the pointer, 30 pixels when no row bounds
        // exist. Example: 24-pixel rows give a 24x24 square starting 12 pixels up and left of the
        // pointer.
        int crow = getClosestRowForLocation(p.x, p.y);
        Rectangle rbounds = this.getRowBounds(crow);
        int size = 30;
        if (rbounds != null)
        {
            size = (int) rbounds.getHeight();
        }
        int hsize = size / 2;
        Rectangle rect = new Rectangle(p.x - hsize, p.y - hsize, size, size);
        this.scrollRectToVisible(rect);
    }

    public boolean isExpandAllOnDrop() 
    {
		return expandAllOnDrop;
	}

	public void setExpandAllOnDrop(boolean expandAllOnDrop) 
	{
		this.expandAllOnDrop = expandAllOnDrop;
	}
}
