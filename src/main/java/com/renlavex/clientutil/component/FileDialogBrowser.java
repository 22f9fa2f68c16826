/*
 * An AWT file dialog, used by FileBrowserFactory on macOS, behind the FileBrowser interface. It is
 * modal, so showDialog blocks in setVisible until the user closes it. It then turns the chosen
 * folder and name into a File and a JFileChooser-style result. The last folder is kept in user
 * preferences: read in the constructor, written after a pick in showDialog and again when the
 * window is disposed.
 */
package com.renlavex.clientutil.component;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.prefs.Preferences;

public class FileDialogBrowser extends FileDialog
                               implements FileBrowser {
    private static String LAST_DIRECTORY = "LastDirectory";
    private Preferences prefs;

    public FileDialogBrowser(Frame owner) {
        super(owner);

        // Counted from this constructor, so through the no-argument constructor and the factory,
        // frame 3 is FileBrowserFactory and the node belongs to this package.
        String callingClassName = new Throwable().getStackTrace()[3].getClassName();
        Class callingClass = this.getClass();
        try {
            callingClass = Class.forName(callingClassName);
        } catch (ClassNotFoundException ex) {
        }

        this.prefs = Preferences.userNodeForPackage(callingClass);

        String defaultDir = System.getProperty("user.home");
        String lastDir = prefs.get(LAST_DIRECTORY, defaultDir);
        this.setDirectory(lastDir);

        this.setModal(true);
        this.addWindowListener(new WindowAdapter() {
           public void windowClosed(WindowEvent event) {
                //Only when the dialog is disposed; showDialog hides it and
                //stores the folder of a chosen file itself.
                String lastDir = FileDialogBrowser.this.getDirectory();
                FileDialogBrowser.this.prefs.put(LAST_DIRECTORY, lastDir);
           }
        });
    }

    public FileDialogBrowser() {
        this(null);
    }

    public File getSelectedFile() {
        String path = this.getDirectory();
        String file = this.getFile();
        // A cancelled dialog leaves the file name null, which yields null.
        if (path != null && file != null) {
            return new File(path,file);
        } else {
            return null;
        }
    }

    public File[] getSelectedFiles() {
        // Always one element, which is null when nothing was chosen.
        File[] files = new File[1];
        files[0] = this.getSelectedFile();
        return files;
    }

    public void setMode(int mode) {
        // 1 = save
        if (mode == 1) {
            super.setMode(FileDialog.SAVE);
        } else {
            super.setMode(FileDialog.LOAD);
        }
    }

    public int showDialog() {
        this.setVisible(true);
        // 1 = cancelled, 0 = approved
        if (this.getSelectedFile() == null) {
            return 1;
        } else {
            this.prefs.put(LAST_DIRECTORY, this.getDirectory());
            return 0;
        }
    }

    public void setFileFilter(FilenameFilter filter) {
        this.setFilenameFilter(filter);
    }

    public void setSelectedFile(File file) {
        if (file == null) {
            return;
        }

        File parentFile = file.getParentFile();
        // A bare name with no parent keeps the current directory.
        if (parentFile != null) {
            this.setDirectory(parentFile.getAbsolutePath());
        }
        this.setFile(file.getName());
    }

    public void approveSelection() {
        //Do nothing.  We handle this with our WindowListener instead
    }
}
