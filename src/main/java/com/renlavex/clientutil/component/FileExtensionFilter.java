/*
 * Accepts files by a case-insensitive name ending, serving both the Swing chooser and the AWT
 * dialog.
 */
package com.renlavex.clientutil.component;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

public class FileExtensionFilter extends FileFilter implements FilenameFilter {
    protected String extension;
    protected String description;

    public FileExtensionFilter(String extension, String description) {
        // Lowercased once so each check only lowercases the name: extension "TXT" accepts
        // "Notes.Txt".
        this.extension = extension.toLowerCase();
        this.description = (description == null ? "File" : description);
    }

    public boolean accept(File file) {
        String fileName = file.getName().toLowerCase();
        // Folders pass here so the user can still browse into them in the chooser.
        if (fileName.endsWith(this.extension) || file.isDirectory()) {
            return true;
        }
        return false;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean accept(File dir, String name) {
        String fileName = name.toLowerCase();
        if (fileName.endsWith(this.extension)) {
            return true;
        }
        return false;
    }
}
