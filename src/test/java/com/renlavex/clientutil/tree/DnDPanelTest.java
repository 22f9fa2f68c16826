/*
 * Exercises DnDPanel and DnDTree with a small model that accepts a dropped node only on its root,
 * where it appends a copy. One test moves nodes with the panel's Add and Remove buttons, then by a
 * drag driven by hand through the source's TransferHandler and drag-source callbacks. It then
 * sends drop events to the destination and records their accept, reject and complete calls.
 * Another test checks that a tree is registered on the shared default DragSource only while its
 * window is displayable. Row 0 of each tree is its root, so row 1 is its first child.
 */
package com.renlavex.clientutil.tree;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.Test;

public class DnDPanelTest
{
    /** The caller's model: a drop adds a copy of the dropped node under the target, if that is the root. */
    static class CopyModel extends DnDTreeModel
    {
        CopyModel(String... names)
        {
            super(new TypedTreeNode("root"));
            for (String name : names)
                ((TypedTreeNode) getRoot()).add(new TypedTreeNode(name));
        }

        /**
         * Returning null refuses the drop, so any target with a parent, meaning anything but the
         * root, gets nothing. An accepted drop appends a new node carrying the same user object at
         * the end of the root's children.
         */
        public TypedTreeNode processDrop(TypedTreeNode dropNode, TypedTreeNode targetNode)
        {
            if (targetNode.getParent() != null)
                return null;
            TypedTreeNode node = new TypedTreeNode(dropNode.getUserObject());
            insertNodeInto(node, targetNode, targetNode.getChildCount());
            return node;
        }
    }

    private static List<String> children(DnDTree tree)
    {
        List<String> names = new ArrayList<>();
        TypedTreeNode root = (TypedTreeNode) tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            names.add(root.getChildAt(i).toString());
        return names;
    }

    @Test
    public void nodesMovedByButtonsAndByDragAndDrop() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            DnDTree source = new DnDTree();
            DnDTree destination = new DnDTree();
            source.setModel(new CopyModel("A", "B"));
            destination.setModel(new CopyModel());
            DnDPanel panel = new DnDPanel(source, "Source", destination, "Destination");

            // Row 1 is A; Add moves it, leaving B alone in the source.
            source.setSelectionRow(1);
            DialogAnswerer.find(panel, JButton.class, "Add").doClick();
            assertEquals(List.of("B"), children(source));
            assertEquals(List.of("A"), children(destination));
            // Remove puts A back into the source, where processDrop appends it after B.
            DialogAnswerer.find(panel, JButton.class, "Remove").doClick();
            assertEquals(List.of("B", "A"), children(source));
            assertEquals(List.of(), children(destination));

            // Drag B: the source's handler exports the selection, the destination imports it,
            // and the end of the drag removes B from the source.
            source.setSelectionRow(1);
            TransferHandler handler = source.getTransferHandler();
            handler.exportAsDrag(source, null, TransferHandler.MOVE);
            assertTrue(destination.getTransferHandler().importData(destination, (Transferable) handler));
            // A gesture and context are built by hand around the same handler, because the tree's
            // drag-source callbacks need a DragSourceContext; the drop is reported as a successful
            // move.
            DragGestureEvent gesture = new DragGestureEvent(DragSource.getDefaultDragSource()
                    .createDefaultDragGestureRecognizer(source, DnDConstants.ACTION_MOVE, e -> { }),
                    DnDConstants.ACTION_MOVE, new Point(),
                    List.of(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false)));
            DragSourceContext context = new DragSourceContext(gesture, null, null, null, (Transferable) handler, null);
            source.dragEnter(new DragSourceDragEvent(context, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE, 0));
            source.dragDropEnd(new DragSourceDropEvent(context, DnDConstants.ACTION_MOVE, true));
            assertEquals(List.of("A"), children(source));
            assertEquals(List.of("B"), children(destination));

            // Add onto the item B is refused, so A stays in the source.
            source.setSelectionRow(1);
            // Destination row 1 is B, which has a parent, so processDrop refuses it as a target.
            destination.setSelectionRow(1);
            DialogAnswerer.find(panel, JButton.class, "Add").doClick();
            assertEquals(List.of("A"), children(source));
            assertEquals(List.of("B"), children(destination));

            // Dropping A onto B is refused and rejected, onto the root accepted and completed.
            handler.exportAsDrag(source, null, TransferHandler.MOVE);
            List<String> calls = new ArrayList<>();
            // Row 1 (B) comes first, then row 0 (the root). The event's point is the same for both
            // drops, so only the destination's selected row differs between them.
            for (int row : new int[] {1, 0})
            {
                destination.setSelectionRow(row);
                // The anonymous event hands over the exported handler as its data, claims every
                // flavour, and records the drop calls instead of acting on a real drag.
                destination.drop(new DropTargetDropEvent(destination.getDropTarget().getDropTargetContext(),
                        new Point(), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE)
                {
                    public Transferable getTransferable() { return (Transferable) handler; }
                    public boolean isDataFlavorSupported(DataFlavor flavor) { return true; }
                    public void acceptDrop(int action) { calls.add("accept"); }
                    public void rejectDrop() { calls.add("reject"); }
                    public void dropComplete(boolean success) { calls.add("complete " + success); }
                });
            }
            // The refused drop only rejects; the accepted one accepts, then completes with true,
            // and appends A after B.
            assertEquals(List.of("reject", "accept", "complete true"), calls);
            assertEquals(List.of("B", "A"), children(destination));
        });
    }

    @Test
    public void treeLeavesTheSharedDragSourceWhenItsWindowCloses() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            DnDTree tree = new DnDTree();
            // Identity matches are counted, so a second registration of the same tree would show
            // as 2.
            Supplier<Long> registered = () -> Arrays.stream(DragSource.getDefaultDragSource()
                    .getDragSourceListeners()).filter(listener -> listener == tree).count();
            JFrame frame = new JFrame();
            frame.add(tree);
            // pack makes the frame displayable without showing it; from then on the tree is among
            // the default DragSource's listeners, and dispose takes it out.
            frame.pack();
            assertEquals(1L, (long) registered.get());
            frame.dispose();
            assertEquals(0L, (long) registered.get());
            frame.pack(); // shown again, it hears drags again
            assertEquals(1L, (long) registered.get());
            // The frame is disposed again so the tree does not stay registered after the test.
            frame.dispose();
        });
    }
}
