// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

/** Writes into the "body" frame of the document's current (last) page. */
public class JCFlow {
	private final JCDocument document;
	private JCPage page;

	public JCFlow(JCDocument document) {
		this.document = document;
		this.page = document.pages.get(document.pages.size() - 1);
	}

	public JCFrame getCurrentFrame() {
		return page.stringToFrame("body");
	}

	public void newPage() {
		page = document.addPage(page.template);
	}

	/**
	 * Places the table below what the body holds. Rows that do not fit go on new pages, each
	 * part under the table's header rows.
	 */
	public void print(JCPageTable table) {
		int n = table.rowCount(), from = 0;
		while (true) {
			JCFrame body = getCurrentFrame();
			double free = body.height - body.used(), h = table.headerHeight();
			int to = from;
			while (to < n && h + table.rowHeight(to) <= free + 0.01)
				h += table.rowHeight(to++);
			if (to == from && n > 0) {
				if (!body.items.isEmpty()) {
					newPage();
					continue;
				}
				to++; // a row too high for an empty frame is placed anyway, cut at the frame's end
			}
			body.addPart(table, from, to);
			from = to;
			if (from >= n)
				return;
			newPage();
		}
	}
}
