// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPrinter;

import java.awt.Component;

/** Shows a document on screen through its JCPrintPage component. */
public class JCAWTScreenPrinter extends JCPrinter {
	private final JCPrintPage page = new JCPrintPage();

	public Component getComponent() {
		return page;
	}

	@Override
	protected void print(JCDocument document) {
		page.setDocument(document);
	}
}
