/*
 * Drives the file field and the browser factory against real temporary files. The first test
 * clicks the field's "..." button while a dialog answerer picks a file or cancels, checks the text
 * and the action events, then checks that a later browser starts in the folder used last. The
 * second test checks which browser kind and dialog mode the factory returns, how an extension
 * filter is installed and matched, and the Mac branch chosen from the os.name property, which is
 * restored afterwards.
 */
package com.renlavex.clientutil.component;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FileChooserTextFieldTest
{
    @Test
    public void dotsButtonFillsFieldFromBrowserAndDirectoryIsRemembered() throws Exception
    {
        // The canonical form is taken so it compares equal to the directory a later chooser
        // reports.
        File dir = Files.createTempDirectory("chooser").toFile().getCanonicalFile();
        File chosen = new File(dir, "data.xml");
        Files.write(chosen.toPath(), new byte[0]);
        List<String> fired = new ArrayList<String>();
        // A one-element array lets the lambdas run on the event thread store the field and reach
        // it later.
        FileChooserTextField[] field = new FileChooserTextField[1];
        SwingUtilities.invokeAndWait(() -> {
            field[0] = new FileChooserTextField();
            field[0].addActionListener(e -> fired.add(field[0].getText()));
        });

        // The answer is set up before the click, since the click does not return until the dialog
        // closes.
        DialogAnswerer.answer("Open", dialog -> DialogAnswerer.find(dialog, JFileChooser.class, null).setSelectedFile(chosen));
        SwingUtilities.invokeAndWait(() -> DialogAnswerer.find(field[0], JButton.class, "...").doClick());
        assertEquals(Arrays.asList(chosen.getPath()), fired);

        // Cancelling leaves the text as it was and fires no second action event.
        DialogAnswerer.answer("Cancel");
        SwingUtilities.invokeAndWait(() -> DialogAnswerer.find(field[0], JButton.class, "...").doClick());
        assertEquals(chosen.getPath(), field[0].getText());
        assertEquals(1, fired.size());

        // A fresh browser opening in the same directory shows that the last folder is kept outside
        // any single field or chooser.
        JFileChooser next = (JFileChooser) FileBrowserFactory.createFileSaveBrowser(false, false);
        assertEquals(dir, next.getCurrentDirectory());
    }

    @Test
    public void factoryPicksBrowserModeAndFilterForTheCase() throws Exception
    {
        FileChooserBrowser open = (FileChooserBrowser) FileBrowserFactory.createFileOpenBrowser(true, true);
        assertEquals(JFileChooser.OPEN_DIALOG, open.getDialogType());
        assertTrue(open.isMultiSelectionEnabled());
        assertFalse(open.getControlButtonsAreShown());
        FileChooserBrowser save = (FileChooserBrowser) FileBrowserFactory.createFileSaveBrowser(false, false);
        assertEquals(JFileChooser.SAVE_DIALOG, save.getDialogType());
        assertTrue(save.getControlButtonsAreShown());

        FileExtensionFilter filter = new FileExtensionFilter("XML", null);
        // Installing through the FilenameFilter overload keeps the FileExtensionFilter itself,
        // while a plain lambda filter is ignored and the earlier filter stays.
        save.setFileFilter((java.io.FilenameFilter) filter);
        assertSame(filter, save.getFileFilter());
        save.setFileFilter((dir, name) -> true);
        assertSame(filter, save.getFileFilter());
        File dir = Files.createTempDirectory("filter").toFile();
        // Matching ignores the case of the extension; a directory passes as a File but is refused
        // when named through its parent.
        assertTrue(filter.accept(new File(dir, "a.Xml")));
        assertFalse(filter.accept(new File(dir, "a.txt")));
        assertTrue(filter.accept(dir));
        assertFalse(filter.accept(dir.getParentFile(), dir.getName()));
        assertTrue(filter.accept(dir, "b.XML"));

        String osName = System.getProperty("os.name");
        // With os.name set this way the factory is expected to return an AWT file dialog for
        // saving, while this open case still gets a Swing chooser.
        System.setProperty("os.name", "Mac OS X");
        try
        {
            FileDialogBrowser mac = (FileDialogBrowser) FileBrowserFactory.createFileSaveBrowser(false, false);
            assertEquals(FileDialog.SAVE, mac.getMode());
            assertTrue(FileBrowserFactory.createFileOpenBrowser(false, true) instanceof FileChooserBrowser);
            mac.setSelectedFile(new File(dir, "out.xml"));
            // The selected file comes back built from the absolute directory path and the file
            // name.
            assertEquals(new File(dir.getAbsolutePath(), "out.xml"), mac.getSelectedFiles()[0]);
        }
        finally
        {
            System.setProperty("os.name", osName);
        }
    }
}
