// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page.html;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Writes every page of a document as HTML: a line of text as a paragraph, a table as a table. */
public class JCHTMLPrinter extends JCPrinter {
	private final OutputStream out;

	public JCHTMLPrinter(OutputStream out) {
		this.out = out;
	}

	@Override
	protected void print(JCDocument document) throws PrinterException {
		StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><style>\n"
				+ ".page { page-break-after: always; margin-bottom: 3em; } p { margin: 0.2em 0; }\n"
				+ "table { border-collapse: collapse; } th, td { border: 1px solid #888; padding: 1px 4px; }\n"
				+ "th { background: #e1e1e1; }\n</style></head><body>\n");
		int total = document.getPageCount();
		for (int i = 0; i < total; i++) {
			b.append("<div class=\"page\">\n");
			List<JCPage.Mark> marks = document.getPage(i).marks(i + 1, total);
			for (int k = 0; k < marks.size();) {
				JCPage.Mark m = marks.get(k);
				if (m.table != null) {
					k = table(b, marks, k);
				} else if (m.kind == 'T') {
					b.append("<p>");
					for (JCPage.Mark t = m; t.kind == 'T' && t.table == null && t.y == m.y && t.frame.equals(m.frame);) {
						b.append(t == m ? "" : " &nbsp; ").append(span(t));
						if (++k == marks.size())
							break;
						t = marks.get(k);
					}
					b.append("</p>\n");
				} else {
					if (m.kind == 'L')
						b.append("<hr>\n");
					k++;
				}
			}
			b.append("</div>\n");
		}
		b.append("</body></html>\n");
		try {
			out.write(b.toString().getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			throw new PrinterException("HTML output failed: " + e);
		}
	}

	/** Writes the table whose marks start at k; returns the index after them. */
	private static int table(StringBuilder b, List<JCPage.Mark> marks, int k) {
		Object tag = marks.get(k).table;
		Map<Integer, Map<Integer, StringBuilder>> rows = new TreeMap<>();
		for (; k < marks.size() && marks.get(k).table == tag; k++) {
			JCPage.Mark m = marks.get(k);
			if (m.kind == 'C') {
				rows.computeIfAbsent(m.row, r -> new TreeMap<>()).put(m.col, new StringBuilder());
			} else if (m.kind == 'T') {
				StringBuilder cell = rows.get(m.row).get(m.col);
				cell.append(cell.length() > 0 ? " " : "").append(escape(m.text));
			}
		}
		b.append("<table>\n");
		for (Map.Entry<Integer, Map<Integer, StringBuilder>> row : rows.entrySet()) {
			String cellTag = row.getKey() < 0 ? "th" : "td";
			b.append("<tr>");
			for (StringBuilder cell : row.getValue().values())
				b.append('<').append(cellTag).append('>').append(cell).append("</").append(cellTag).append('>');
			b.append("</tr>\n");
		}
		b.append("</table>\n");
		return k;
	}

	private static String span(JCPage.Mark m) {
		return String.format("<span style=\"font-family: '%s'; font-size: %spt;%s color: #%06x\">%s</span>",
				escape(m.font.getName()), m.font.getSize2D(), m.font.isBold() ? " font-weight: bold;" : "",
				m.color.getRGB() & 0xffffff, escape(m.text));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
