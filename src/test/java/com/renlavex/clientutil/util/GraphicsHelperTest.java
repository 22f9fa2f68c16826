/*
 * Saves a plain red panel through GraphicsHelper.saveAsJpg. The save dialog is answered with a
 * file name that has no extension. The test then reads the written image back to check the added
 * extension, the size and the colour.
 */
package com.renlavex.clientutil.util;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphicsHelperTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void panelSavedAsJpegUnderChosenName() throws Exception
    {
        JPanel panel = new JPanel();
        panel.setBackground(Color.RED);
        // setSize alone gives the panel its 40 by 30 size; the panel is never put in a window.
        panel.setSize(40, 30);
        File chosen = new File(folder.getRoot(), "panel");
        DialogAnswerer.answer("Save", dialog -> DialogAnswerer.find(dialog, JFileChooser.class, null).setSelectedFile(chosen));
        SwingUtilities.invokeAndWait(() -> GraphicsHelper.saveAsJpg(null, "Panel", panel));

        BufferedImage image = ImageIO.read(new File(folder.getRoot(), "panel.jpg"));
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
        // JPEG is lossy, so the middle pixel's red is compared with a bound rather than expected
        // to be exactly 255.
        assertTrue(new Color(image.getRGB(20, 15)).getRed() > 200);
    }
}
