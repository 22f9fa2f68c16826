/*
 * A Swing file chooser behind the FileBrowser interface that remembers the last approved folder in
 * user preferences. The constructor opens in that folder, or in the home folder the first time,
 * and approveSelection stores the new one.
 */
package com.renlavex.clientutil.component;

import java.io.File;
import java.io.FilenameFilter;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooserBrowser extends JFileChooser
                                implements FileBrowser {
    private static String LAST_DIRECTORY = "LastDirectory";
    private Preferences prefs;

    public FileChooserBrowser() {
        // Built through FileBrowserFactory, frame 3 is the class that called the factory, so each
        // calling package keeps its own last folder; if that class can't be loaded, this class's
        // package is used.
        String callingClassName = new Throwable().getStackTrace()[3].getClassName();
        Class callingClass = this.getClass();
        try {
            callingClass = Class.forName(callingClassName);
        } catch (ClassNotFoundException ex) {
        }

        this.prefs = Preferences.userNodeForPackage(callingClass);

        String defaultDir = System.getProperty("user.home");
        String lastDir = prefs.get(LAST_DIRECTORY, defaultDir);
        this.setCurrentDirectory(new File(lastDir));
    }

    public void approveSelection() {
        super.approveSelection();
        String lastDir = this.getCurrentDirectory().getPath();
        prefs.put(LAST_DIRECTORY, lastDir);
    }

    public int showDialog() {
        if (this.getDialogType() == JFileChooser.SAVE_DIALOG) {
            return this.showSaveDialog(null);
        } else {
            return this.showOpenDialog(null);
        }
    }

    public void setMode(int mode) {
        this.setDialogType(mode);
    }

    public void setTitle(String title) {
        this.setDialogTitle(title);
    }

    public String getTitle() {
        return this.getDialogTitle();
    }

    /**
     * Only filters that are also Swing FileFilters, such as FileExtensionFilter, take effect;
     * others are ignored.
     */
    public void setFileFilter(FilenameFilter filter) {
        if (filter instanceof FileFilter) {
            this.setFileFilter((FileFilter)filter);
        }
    }
}
