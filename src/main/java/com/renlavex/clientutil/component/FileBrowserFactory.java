/*
 * Builds a FileBrowser for opening or saving. On macOS a plain single-file dialog gets a native
 * FileDialogBrowser, and every other case gets a FileChooserBrowser. It then sets the mode and
 * title and, where asked, turns on multi-selection and hides the control buttons.
 */
package com.renlavex.clientutil.component;

import javax.swing.JFileChooser;

public class FileBrowserFactory {
	public static FileBrowser createFileSaveBrowser(boolean isEmbedded, boolean isMultiSelect) {
		return createFileBrowser(isEmbedded, isMultiSelect, true);
	}
	
	public static FileBrowser createFileOpenBrowser(boolean isEmbedded, boolean isMultiSelect) {
		return createFileBrowser(isEmbedded, isMultiSelect, false);
	}
	
	private static FileBrowser createFileBrowser(boolean isEmbedded, boolean isMultiSelect, boolean isSave) {
		FileBrowser fileBrowser = null;
		
		String osName = System.getProperty("os.name", "unknown").toLowerCase();
		// Both macOS name forms count; an absent property becomes "unknown" and so takes the
		// chooser branch.
		boolean isMac = osName.startsWith("mac") || osName.startsWith("darwin");
		
		if (isMac) {
			if (isEmbedded || isMultiSelect) {
				fileBrowser = new FileChooserBrowser();
			} else {
				fileBrowser = new FileDialogBrowser();
			}
		} else {
			fileBrowser = new FileChooserBrowser();
		}
		
		// 1 = save, 0 = open
		fileBrowser.setMode(isSave ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
		fileBrowser.setTitle(isSave ? "Save As" : "Open");
		
		// The cast holds because multi-selection never leads to a FileDialogBrowser.
		if (isMultiSelect) {
			((FileChooserBrowser)fileBrowser).setMultiSelectionEnabled(true);
		}
		
		if (fileBrowser instanceof JFileChooser && isEmbedded) {
			((JFileChooser)fileBrowser).setControlButtonsAreShown(false);
		}
		
		return fileBrowser;
	}
}
