package com.renlavex.clientutil.component;

import java.io.File;
import java.io.FilenameFilter;

/**
 * An interface for customized file browsing.
 */
public interface FileBrowser 
{
	/**
     * This method returns the single selected file.
     * @return The single selected file.
     */
	public File getSelectedFile();
	
	/**
	 * This method returns the array of selected files.
	 * 
	 * @return The array or files selected.
	 */
	public File[] getSelectedFiles();
	
	/**
	 * This method shows the file browser dialog.
	 * 
	 * @return Constant value subclasses will return in response to the
	 *         dialog being closed or canceled.
	 */
	int showDialog();
	
	/**
	 * This method sets the title for the browser dialog.
	 * 
	 * @param title The title to display.
	 */
	public void setTitle(String title);
	
	/**
	 * This method returns the title of the browser dialog.
	 * 
	 * @return This title of the browser dialog.
	 */
	public String getTitle();
	
	/**
	 * This method sets a filter to use to select the files to show in the browser.
	 * 
	 * @param filenameFilter The filter to use.
	 */
	public void setFileFilter(FilenameFilter filenameFilter);
	
	/**
	 * This method sets the selected file for the browser.
     * @param file The file to show as selected in the browser.
     */
	public void setSelectedFile(File file);
	
	/**
	 * This method sets the selection mode for the browser.  Can be used to allow for
	 * the selection of files, directories, or both.
	 * @param mode The mode to use for selecting files and/or directories.
	 */
	public void setMode(int mode);
	
    /**
     * This method closes the browser dialog using the approve option.  As an example
     * this could be used to programatically select a file, such as by double
     * clicking in a list.
     */
	public void approveSelection();
}
