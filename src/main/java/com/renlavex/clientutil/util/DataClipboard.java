package com.renlavex.clientutil.util;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

/**
 * Singleton class representing the application clipboard wrapper.  This
 * class is used in provide better cut/copy and paste functionallity for
 * DragableJTables and JTrees.
 */
public class DataClipboard extends Clipboard {
	/**
	 * This is created on the first getInstance call and then reused for every later call.
	 */
	private static DataClipboard instance = null;	//singleton instance of the class

	/**
	 * Constructor for DataClipboard. Hidden to disallow instantiation.
	 * @param name
	 */
	private DataClipboard(String name) {
		// This is a separate clipboard from the system one, so its contents never leave this
		// application.
		super(name);
		contents = null;
		owner = null;
	}

	/**
	 * @see java.awt.datatransfer.Clipboard#setContents(Transferable, ClipboardOwner)
	 */
	public void setContents(Transferable contents, ClipboardOwner owner) {
		// Notify old owner.
		if (this.owner != null)
			this.owner.lostOwnership(this, this.contents);
		// The previous owner is told before its contents are replaced. This happens even when the
		// same owner sets new contents.
		this.contents = contents;
		this.owner = owner;
	}

	/**
	 * @see java.awt.datatransfer.Clipboard#getContents(Object)
	 */
	public Transferable getContents(Object requestor) {
		// The requestor is ignored, and every caller gets the same contents.
		return contents;
	}

	/**
	 * getInstance
	 * @return DataClipboard
	 */
	public static DataClipboard getInstance() {
		if (instance == null)
			instance = new DataClipboard("DataClipboard");
		return instance;
	}
}
