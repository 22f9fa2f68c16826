/*
 * Acts as both the Swing TransferHandler and the Transferable for DnDTree drags, carrying the
 * dragged tree's selected nodes as a list under one custom data flavor. exportAsDrag captures the
 * selection through createTransferable into a field, and getTransferData hands that field back.
 * importData reads the list from the incoming Transferable and passes each node to the target
 * tree's processDrop.
 */
package com.renlavex.clientutil.tree;

import com.renlavex.util.LogWriter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class TreeTransferHandler extends TransferHandler implements Transferable
{	
	private static LogWriter logWriter = new LogWriter(TreeTransferHandler.class);	
    /**
     * Holds the single flavor; canImport and isDataFlavorSupported compare against element 0.
     */
    public DataFlavor[] flavors = new DataFlavor[1];
    /**
     * Replaced on every export, and null when the exporting component is not a DnDTree.
     */
    private List<TypedTreeNode> typedTreeNodeList;
    
    public TreeTransferHandler()
    {
        flavors[0] = new DataFlavor(ArrayList.class, "TypedTreeNodeList");
    }
    
    public void exportAsDrag(JComponent comp, InputEvent e, int action)
    {
        // Only captures the selection; the drag itself is started by
        // DnDTree.dragGestureRecognized.
        createTransferable(comp);
    }
    
    public Object getTransferData(DataFlavor flavor)
    {
        if (isDataFlavorSupported(flavor))
        {
            return typedTreeNodeList;
        }
        // Other flavors get null instead of an UnsupportedFlavorException.
        return null;
    }
    
    public int getSourceActions(JComponent c)
    {
        return COPY_OR_MOVE;
    }
    
    public boolean canImport(JComponent comp, DataFlavor[] flavorList)
    {
        for (DataFlavor flavor : flavorList)
        {
            if (flavor.equals(flavors[0]))
            {
                return true;
            }
        }
        return false;
    }
    
    public DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }
    
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return flavor.equals(flavors[0]);
    }
    
    protected Transferable createTransferable(JComponent comp)
    {
        typedTreeNodeList = null;
        if (comp instanceof DnDTree)
        {
        	DnDTree dndTree = (DnDTree) comp;
            typedTreeNodeList = dndTree.getSelectedTreeNodeList();
            // Returns itself only for a nonempty selection, so an empty tree selection exports
            // nothing.
            if (typedTreeNodeList != null && typedTreeNodeList.isEmpty() == false)
            {
                return this;
            }            
        }
        return null;
    }
    
    public boolean importData(JComponent comp, Transferable t)
    {
        try
        {
            if (comp instanceof DnDTree)
            {
            	DnDTree dndTree = (DnDTree) comp;
                List<TypedTreeNode> nodeList = (List<TypedTreeNode>)
                    t.getTransferData(flavors[0]);
                boolean dropSuccessful = false;
                // Walks the list from last to first and goes on after a failure; the result is
                // true if any node dropped. Example: three nodes where the middle one fails gives
                // true.
                for (int i = nodeList.size() - 1; i >= 0; i--)
                {
                	dropSuccessful = dndTree.processDrop(nodeList.get(i)) ||
                			dropSuccessful;
                }
                return dropSuccessful;
            }
            return false;
        }
        catch (UnsupportedFlavorException ufe)
        {
            logWriter.logError("Unsupported flavor received");
            ufe.printStackTrace();
        }
        catch (IOException ieo)
        {
            logWriter.logError("IO exception received");
            ieo.printStackTrace();
        }
        return false;
    }

}
