/*
 * Builds one frame that nests the package's decorated panels, borders and buttons, then drives
 * them on the event thread and checks what each does to layout, visibility and colour. Every step
 * runs inside invokeAndWait, so Swing state is touched only on the event thread and the test waits
 * until it is done. The second test shows a glass box over a frame, checks that the repaint
 * manager is left in place, and closes the box with a click. Each frame is disposed at the end so
 * no window outlives its test.
 */
package com.renlavex.clientutil.component;

import static org.junit.Assert.*;

import com.renlavex.resources.ResourceHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DecorationTest
{
    @Test
    public void panelsCollapseScrollAndPaint() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            JPanel content = new JPanel();
            ContrastButton button = new ContrastButton("Go");
            CustomCheckBox check = new CustomCheckBox("Tick", true);
            content.add(button);
            content.add(check);
            CollapsiblePanel collapsible = new CollapsiblePanel("Details", content);
            collapsible.setBorder(new BigTitledBorder("Big"));
            JLabel wide = new JLabel("wide");
            wide.setPreferredSize(new Dimension(500, 20));
            ScrollableBar bar = new ScrollableBar(wide);
            bar.setPreferredSize(new Dimension(200, 20));
            ScrollableEditorPane editor = new ScrollableEditorPane("text/plain", "some text");
            JScrollPane editorScroll = new JScrollPane(editor);
            editorScroll.setPreferredSize(new Dimension(200, 60));
            JPanel titled = new JPanel(new BorderLayout());
            titled.setBorder(new IconTitledBorder("Icon title", ResourceHandler.getIcon("listbox.gif")));
            titled.add(editorScroll);
            GradientPanel root = new GradientPanel();
            root.setBorder(new DefaultDropShadowBorder());
            root.add(collapsible);
            root.add(bar);
            root.add(titled);
            JFrame frame = new JFrame();
            frame.setContentPane(root);
            frame.setSize(300, 400);
            frame.setVisible(true);
            frame.validate();

            // The header is taken as the collapsible panel's first child; one click hides the
            // content and a second click shows it again.
            Component header = collapsible.getComponent(0);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            assertFalse(content.isVisible());
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            assertTrue(content.isVisible());

            // The bar is expected to hold three children in order: back button, viewport, forward
            // button. Both buttons show because the 500-pixel label is wider than the 200-pixel
            // bar.
            ScrollButton back = (ScrollButton) bar.getComponent(0), forward = (ScrollButton) bar.getComponent(2);
            JViewport viewport = (JViewport) bar.getComponent(1);
            assertTrue(back.isVisible() && forward.isVisible());
            // One forward click moves the view by 70 pixels and one back click returns it to 0.
            forward.doClick();
            assertEquals(70, viewport.getViewPosition().x);
            back.doClick();
            assertEquals(0, viewport.getViewPosition().x);
            // Ten clicks would ask for 700 pixels, more than the label allows, so the position
            // stops at 500 minus the visible width instead of scrolling past the end.
            for (int i = 0; i < 10; i++)
                forward.doClick();
            assertEquals(500 - viewport.getExtentSize().width, viewport.getViewPosition().x);

            assertEquals(47, titled.getInsets().top);
            // The editor is expected to take the viewport's width, so its text wraps rather than
            // scrolling sideways.
            assertEquals(editorScroll.getViewport().getWidth(), editor.getWidth());
            // With a white background the button is expected to pick black text.
            button.setBackground(Color.white);
            assertEquals(Color.black, button.getForeground());
            // Setting an EditedFont on a label is expected to turn its text blue through the
            // component handed to the font.
            assertEquals(Color.blue, new JLabel() {{ setFont(new EditedFont(this)); }}.getForeground());

            // Painting the whole root pane into an off-screen image runs the paint code of every
            // border and panel; this part passes if nothing throws.
            BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            frame.getRootPane().paint(g);
            g.dispose();
            frame.dispose();
        });
    }

    @Test
    public void glassBoxShowsAndGoesWithoutTakingOverRepaints() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            JButton button = new JButton("Save");
            JFrame frame = new JFrame();
            frame.add(button);
            frame.setSize(300, 200);
            frame.setVisible(true);
            RepaintManager manager = RepaintManager.currentManager(button);
            DefaultJXGlassBox box = new DefaultJXGlassBox();
            box.add(new JLabel("Saving"));
            // The box is placed at 10,10 on the frame's glass pane before its alpha is changed.
            box.showOnGlassPane((Container) frame.getGlassPane(), 10, 10);
            box.setAlpha(0.5f);
            // Changing the button text makes Swing repaint it; the manager must still be the one
            // taken before the box was shown.
            button.setText("Saved");
            assertSame(manager, RepaintManager.currentManager(button));
            // A click on the box itself is expected to take it off screen.
            box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            assertFalse(box.isShowing());
            frame.dispose();
        });
    }
}
