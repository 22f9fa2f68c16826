/*
 * Checks a lazily built TypedTree. The model's buildSubtree adds two children to the root and two
 * to each of the root's children. A TreeWillExpandListener passes each expansion on to
 * processTreeWillExpandEvent. The test then expands, collapses, re-expands, selects, reloads and
 * removes nodes, checking each time that no subtree is built twice and that expanded paths stay
 * expanded.
 */
package com.renlavex.clientutil.tree;

import static org.junit.Assert.*;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class TypedTreeTest
{
    @Test
    public void lazySubtreeBuiltOnceAndExpansionKeptOnReloadAndRemove() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            TypedTreeNode root = new TypedTreeNode("root");
            TypedTreeModel model = new TypedTreeModel(root) {
                public void buildSubtree(TypedTreeNode node)
                {
                    // The root's children are named N1 and N2. Their children take the parent's
                    // name plus a digit, so N1 gets N11 and N12. Nodes at level 2 get none.
                    if (node.getLevel() < 2)
                        for (String name : new String[] { "1", "2" })
                            node.add(new TypedTreeNode(node.getLevel() == 0 ? "N" + name : node + name));
                }
            };
            model.setAsksAllowsChildren(true);
            TypedTree tree = new TypedTree();
            tree.setModel(model);
            tree.addTreeWillExpandListener(new TreeWillExpandListener() {
                public void treeWillExpand(TreeExpansionEvent e)
                {
                    model.processTreeWillExpandEvent((TypedTreeNode) e.getPath().getLastPathComponent());
                }
                public void treeWillCollapse(TreeExpansionEvent e) { }
            });
            // Builds the root's children before any row is expanded.
            model.refreshSubtree(root);
            TypedTreeNode n1 = (TypedTreeNode) root.getChildAt(0);
            TreePath path = TypedTree.getPathToNode(n1);
            tree.expandPath(path);
            tree.collapsePath(path);
            // n1 is expanded a second time here, yet it still has two children, not four.
            tree.expandAllDescendants(root);
            assertTrue(tree.isExpanded(path));
            assertEquals(2, n1.getChildCount());

            int[] heard = {0};
            tree.addTreeListener(e -> heard[0]++);
            tree.setSelectionPath(path);
            // Two selection changes give two notifications. The path string leaves out the root
            // and joins the rest with " / ".
            tree.setSelectionPath(path.pathByAddingChild(n1.getChildAt(1)));
            assertEquals("N1 / N12", tree.getPathString());
            assertEquals(2, heard[0]);

            tree.reloadWithExpansion();
            assertTrue(tree.isExpanded(path));
            assertEquals(2, n1.getChildCount());
            // Removing N2 leaves N1 expanded.
            tree.removeNodeWithExpansion((TypedTreeNode) root.getChildAt(1));
            assertEquals(1, root.getChildCount());
            assertTrue(tree.isExpanded(path));
        });
    }
}
