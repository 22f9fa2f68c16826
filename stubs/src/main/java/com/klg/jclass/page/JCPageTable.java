// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table of cells, each a frame that takes text, with column widths, cell margins, edge and
 * inner borders, and an optional table of header rows put above every part of it.
 * Alignment in the frame: 2 left, 3 right, 4 centre.
 */
public class JCPageTable {
	private final int columns;
	private final JCTableStyle style;
	private final List<Row> rows = new ArrayList<>();
	private double[] widths;
	private double lm, tm, rm, bm;
	private int alignment = 2;
	private JCDrawStyle internal = JCDrawStyle.LINE, edge = JCDrawStyle.LINE_1POINT;
	private JCPageTable header;

	public JCPageTable(JCDocument document, int columns, JCTableStyle style) {
		this.columns = columns;
		this.style = style;
		widths = new double[columns];
		Arrays.fill(widths, 72);
	}

	/** A row; without a set height it is as high as its highest cell's content. */
	public class Row {
		double height = -1;
		final JCFrame[] cells = new JCFrame[columns];

		public void setHeight(JCUnit.Measure h) {
			height = h.pt;
			for (JCFrame f : cells)
				if (f != null)
					f.height = height - tm - bm;
		}
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setInternalBorders(JCDrawStyle style) {
		internal = style;
	}

	public void setEdgeBorders(JCDrawStyle style) {
		edge = style;
	}

	public void setDefaultLeftMargin(JCUnit.Measure m) {
		lm = m.pt;
	}

	public void setDefaultTopMargin(JCUnit.Measure m) {
		tm = m.pt;
	}

	public void setDefaultRightMargin(JCUnit.Measure m) {
		rm = m.pt;
	}

	public void setDefaultBottomMargin(JCUnit.Measure m) {
		bm = m.pt;
	}

	public void setColumnWidths(JCUnit.Measure[] columnWidths) {
		for (int i = 0; i < columns && i < columnWidths.length; i++)
			widths[i] = columnWidths[i].pt;
	}

	/** The table of header rows, with this table's columns and margins as they are now. */
	public JCPageTable createHeaders() {
		header = new JCPageTable(null, columns, style);
		header.widths = widths.clone();
		header.lm = lm;
		header.tm = tm;
		header.rm = rm;
		header.bm = bm;
		return header;
	}

	public Row getRow(int row) {
		while (rows.size() <= row)
			rows.add(new Row());
		return rows.get(row);
	}

	public JCFrame getCellFrame(int row, int column) {
		Row r = getRow(row);
		if (r.cells[column] == null)
			r.cells[column] = new JCFrame("cell", 0, 0, widths[column] - lm - rm,
					r.height < 0 ? Double.MAX_VALUE : r.height - tm - bm);
		return r.cells[column];
	}

	/** Text that passes the cell is cut when the table is put out. */
	public void printToCell(int row, int column, JCTextStyle style, String text) {
		getCellFrame(row, column).printUnchecked(style, text);
	}

	/** Rows are measured when the table is placed, so nothing is left to do here. */
	public void completeLayout() {
	}

	int rowCount() {
		return rows.size();
	}

	double rowHeight(int row) {
		Row r = rows.get(row);
		if (r.height >= 0)
			return r.height;
		double h = 0;
		for (JCFrame f : r.cells)
			if (f != null)
				h = Math.max(h, f.used());
		return h + tm + bm;
	}

	double headerHeight() {
		double h = 0;
		for (int i = 0; header != null && i < header.rows.size(); i++)
			h += header.rowHeight(i);
		return h;
	}

	/** Lays out the header rows and rows from..to-1 at (ox, oy) in a frame fw wide; returns the height. */
	double place(int from, int to, double ox, double oy, double fw, int page, int total, List<JCPage.Mark> out) {
		double tw = 0;
		for (double w : widths)
			tw += w;
		double x0 = ox + (alignment == 3 ? fw - tw : alignment == 4 ? (fw - tw) / 2 : 0), y = oy;
		Object tag = new Object();
		int first = out.size(), hn = header == null ? 0 : header.rows.size(), n = hn + to - from;
		List<JCPage.Mark> lines = new ArrayList<>();
		for (int k = 0; k < n; k++) {
			JCPageTable t = k < hn ? header : this;
			int r = k < hn ? k : from + k - hn, rowTag = k < hn ? k - hn : r;
			double h = t.rowHeight(r), x = x0;
			if (k < hn && style != null && style.headerShade != null)
				out.add(new JCPage.Mark('F', x0, y, x0 + tw, y + h, null, null, style.headerShade, 0));
			for (int c = 0; c < columns; c++) {
				int m0 = out.size();
				out.add(new JCPage.Mark('C', x, y, x + widths[c], y + h, null, null, null, 0));
				JCFrame f = t.rows.get(r).cells[c];
				if (f != null)
					f.layout(x + lm, y + tm, page, total, out);
				for (JCPage.Mark m : out.subList(m0, out.size())) {
					m.row = rowTag;
					m.col = c;
				}
				x += widths[c];
			}
			y += h;
			if (k < n - 1)
				lines.add(new JCPage.Mark('L', x0, y, x0 + tw, y, null, null, internal.color, internal.width));
		}
		double x = x0;
		for (int c = 0; c < columns - 1; c++) {
			x += widths[c];
			lines.add(new JCPage.Mark('L', x, oy, x, y, null, null, internal.color, internal.width));
		}
		double[][] box = {{x0, oy, x0 + tw, oy}, {x0, y, x0 + tw, y}, {x0, oy, x0, y}, {x0 + tw, oy, x0 + tw, y}};
		for (double[] b : box)
			lines.add(new JCPage.Mark('L', b[0], b[1], b[2], b[3], null, null, edge.color, edge.width));
		out.addAll(lines);
		for (JCPage.Mark m : out.subList(first, out.size()))
			m.table = tag;
		return y - oy;
	}
}
