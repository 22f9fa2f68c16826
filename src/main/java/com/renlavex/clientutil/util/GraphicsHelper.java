package com.renlavex.clientutil.util;

import com.renlavex.clientutil.component.FileBrowser;
import com.renlavex.clientutil.component.FileBrowserFactory;
import com.renlavex.clientutil.component.FileExtensionFilter;

import java.awt.Component;
import java.io.File;

import javax.swing.JPanel;

/**
 * Provides capability of saving an image of a component to a JPEG.
 */
public class GraphicsHelper {
	/**
     * Helper method for saving given graphicsPanel to JPEG via fileBrowser.
     * @param parent the parent for the save panel dialog
     * @param title  the title to be displayed in the dialog
     * @param graphicsPanel the JPanel to be saved as JPEG.
     */
    public static void saveAsJpg(Component parent, String title, JPanel graphicsPanel) {
		// Show save JPEG dialog
		FileBrowser fileBrowser = FileBrowserFactory.createFileSaveBrowser(false, false);
		// The filter label is the given title followed by " (*.jpg)".
		FileExtensionFilter myExtensionFilter = new FileExtensionFilter(".jpg", title + " (*.jpg)");
		fileBrowser.setFileFilter(myExtensionFilter);
		fileBrowser.setTitle("Specify JPG file name...");
		fileBrowser.showDialog();
		File outFile = fileBrowser.getSelectedFile();
		// Nothing is written when no file was selected.
		if (outFile != null) {
			String fileName = outFile.getAbsolutePath();
			// The check is case-sensitive, so "photo.JPG" becomes "photo.JPG.jpg".
			if (!fileName.endsWith(".jpg"))
				fileName += ".jpg";
			ImageWriter.saveComponentAsJPEG(graphicsPanel, fileName); 
		}
    }
}
