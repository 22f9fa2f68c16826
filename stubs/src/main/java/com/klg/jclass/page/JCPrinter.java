// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.awt.print.PrinterException;

/** Puts out the pages of a document; see JCDocument.print. */
public abstract class JCPrinter {
	protected abstract void print(JCDocument document) throws PrinterException;
}
