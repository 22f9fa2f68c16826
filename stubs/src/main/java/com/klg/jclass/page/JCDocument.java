// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

/** Pages made from templates; starts with one page of the first template. */
public class JCDocument {
	final List<JCPageTemplate> templates;
	final List<JCPage> pages = new ArrayList<>();

	/** The printer given here is not used: pages are put out by {@link #print(JCPrinter)}. */
	public JCDocument(JCPrinter printer, List<JCPageTemplate> templates) {
		this.templates = templates;
		if (!templates.isEmpty())
			addPage(templates.get(0));
	}

	JCPage addPage(JCPage template) {
		JCPage page = new JCPage(template);
		pages.add(page);
		return page;
	}

	public JCPage stringToTemplate(String name) {
		for (JCPageTemplate t : templates)
			if (t.name.equals(name))
				return t;
		return null;
	}

	public int getPageCount() {
		return pages.size();
	}

	public JCPage getPage(int index) {
		return pages.get(index);
	}

	public void print(JCPrinter printer) throws PrinterException {
		printer.print(this);
	}
}
