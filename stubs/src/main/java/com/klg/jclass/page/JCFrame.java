// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

/**
 * A box on a page (or a table cell) that keeps what is printed into it: text runs in their
 * style, tabs, paragraphs, rules, page macros and tables. Text wraps at the frame's width; a
 * print that would pass the frame's height throws EndOfFrameException and is not kept.
 */
public class JCFrame {
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	private record Item(char kind, JCTextStyle style, Object value, JCDrawStyle draw, int a, int b) {
		Item {
			style = style == null ? null : style.copy(); // kept as it is when printed
			draw = draw == null ? null : draw.clone();
		}
	}

	final String name;
	final double x, y, width;
	double height;
	final List<Item> items = new ArrayList<>();

	JCFrame(String name, double x, double y, double width, double height) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void print(JCTextStyle style, String text) throws EndOfFrameException {
		add(new Item('T', style, text, null, 0, 0));
	}

	public void print(JCTextStyle style, TextMacro macro) throws EndOfFrameException {
		add(new Item('T', style, macro, null, 0, 0));
	}

	/** Moves to the style's next tab stop right of the text so far. */
	public void tab(JCTextStyle style) throws EndOfFrameException {
		add(new Item('B', style, null, null, 0, 0));
	}

	public void newParagraph(JCTextStyle style) throws EndOfFrameException {
		add(new Item('P', style, null, null, 0, 0));
	}

	/** A horizontal line over the given percentage of the frame's width. */
	public void hRule(JCTextStyle style, JCDrawStyle draw, int percent) throws EndOfFrameException {
		add(new Item('R', style, null, draw, percent, 0));
	}

	public JCUnit.Measure getColumnWidth() {
		return new JCUnit.Measure(JCUnit.POINTS, width);
	}

	private void add(Item item) throws EndOfFrameException {
		items.add(item);
		if (used() > height + 0.01) {
			items.remove(items.size() - 1);
			throw new EndOfFrameException(name);
		}
	}

	/** Text kept without the height check; what passes the frame is cut when put out. */
	void printUnchecked(JCTextStyle style, String text) {
		items.add(new Item('T', style, text, null, 0, 0));
	}

	void addPart(JCPageTable table, int fromRow, int toRow) {
		items.add(new Item('X', null, table, null, fromRow, toRow));
	}

	/** Height of the content, page macros counted as three digits. */
	double used() {
		return layout(0, 0, 999, 999, new ArrayList<>());
	}

	/** Lays the content out with the frame's top left at (ox, oy), adding marks; returns the height used. */
	double layout(double ox, double oy, int page, int total, List<JCPage.Mark> out) {
		Lay l = new Lay(ox, oy, out);
		for (Item it : items) {
			switch (it.kind) {
				case 'T' -> l.text(it.style, it.value instanceof TextMacro m ? m.value(page, total) : (String) it.value);
				case 'B' -> l.tab(it.style);
				case 'P' -> l.para(it.style);
				case 'R' -> l.rule(it.draw, it.a);
				default -> l.part((JCPageTable) it.value, it.a, it.b, page, total);
			}
		}
		l.endLine();
		return l.y;
	}

	static double textWidth(Font font, String text) {
		return font.getStringBounds(text, FRC).getWidth();
	}

	/**
	 * Layout state. A line is made of segments: the first is placed by the style's alignment,
	 * each tab starts one placed by its stop. Marks of a segment are kept relative to its start
	 * until it is closed.
	 */
	private final class Lay {
		final double ox, oy;
		final List<JCPage.Mark> out;
		final List<JCPage.Mark> line = new ArrayList<>(), seg = new ArrayList<>();
		double y, lineX, lineH, lineAsc, right, segW, segStop;
		int segType, firstAlign;
		boolean open, afterRule;

		Lay(double ox, double oy, List<JCPage.Mark> out) {
			this.ox = ox;
			this.oy = oy;
			this.out = out;
		}

		void start(JCTextStyle s) {
			if (!open) {
				open = true;
				lineX = segStop = s.leftIndent;
				right = width - s.rightIndent;
				segType = 0;
				firstAlign = 2;
			}
			afterRule = false;
			lineH = Math.max(lineH, s.font.getSize2D() * 1.2);
			lineAsc = Math.max(lineAsc, s.font.getSize2D());
		}

		void text(JCTextStyle s, String t) {
			start(s);
			while (true) {
				int n = 0;
				while (n < t.length() && segW + textWidth(s.font, t.substring(0, n + 1)) <= right - lineX + 0.01)
					n++;
				if (n == 0 && seg.isEmpty() && line.isEmpty())
					n = Math.min(1, t.length()); // at least one character a line
				if (n > 0)
					run(s, t.substring(0, n));
				if (n >= t.length())
					return;
				t = t.substring(n);
				endLine();
				start(s);
			}
		}

		void run(JCTextStyle s, String t) {
			JCPage.Mark last = seg.isEmpty() ? null : seg.get(seg.size() - 1);
			if (last != null && last.font.equals(s.font) && last.color.equals(s.color)) {
				last.text += t;
			} else {
				if (seg.isEmpty())
					firstAlign = s.alignment;
				last = new JCPage.Mark('T', segW, 0, 0, 0, t, s.font, s.color, 0);
				seg.add(last);
			}
			segW = last.x + textWidth(s.font, last.text);
		}

		void tab(JCTextStyle s) {
			start(s);
			closeSeg();
			segType = 1;
			segStop = lineX;
			for (JCTab t : s.tabs) {
				if (t.pos > lineX + 0.01) {
					segStop = t.pos;
					segType = (t.type == 2 || t.type == 3) ? t.type : 1;
					break;
				}
			}
		}

		void closeSeg() {
			double x0 = switch (segType) {
				case 0 -> firstAlign == 3 ? right - segW : firstAlign == 4 ? (lineX + right - segW) / 2 : lineX;
				case 2 -> segStop - segW;
				case 3 -> segStop - segW / 2;
				default -> segStop;
			};
			x0 = Math.max(x0, lineX);
			for (JCPage.Mark m : seg) {
				m.x += x0;
				line.add(m);
			}
			lineX = x0 + segW;
			seg.clear();
			segW = 0;
		}

		void endLine() {
			if (!open)
				return;
			closeSeg();
			if (y + lineH <= height + 0.01) // lines past the frame's end are cut
				for (JCPage.Mark m : line) {
					m.x += ox;
					m.y = oy + y + lineAsc;
					out.add(m);
				}
			y += lineH;
			line.clear();
			open = false;
			lineH = lineAsc = 0;
		}

		void para(JCTextStyle s) {
			if (open)
				endLine();
			else if (!afterRule)
				y += s.font.getSize2D() * 1.2;
			afterRule = false;
		}

		void rule(JCDrawStyle d, int percent) {
			if (!line.isEmpty() || !seg.isEmpty())
				endLine();
			open = false;
			lineH = lineAsc = 0;
			y += 2;
			out.add(new JCPage.Mark('L', ox, oy + y, ox + width * percent / 100, oy + y, null, null, d.color, d.width));
			y += 2;
			afterRule = true;
		}

		void part(JCPageTable t, int from, int to, int page, int total) {
			endLine();
			afterRule = false;
			y += t.place(from, to, ox, oy + y, width, page, total, out);
		}
	}
}
