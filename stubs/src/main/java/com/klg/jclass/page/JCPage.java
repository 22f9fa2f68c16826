// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * A page: its size in points and its frames. A page made from a template gets a fresh "body"
 * frame and shares the template's other frames, so their content repeats on every page.
 */
public class JCPage {
	final String name;
	final double width, height;
	final List<JCFrame> frames = new ArrayList<>();
	final JCPage template;

	JCPage(String name, double width, double height) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.template = this;
	}

	JCPage(JCPage template) {
		this.name = template.name;
		this.width = template.width;
		this.height = template.height;
		this.template = template;
		for (JCFrame f : template.frames)
			frames.add(f.name.equals("body") ? new JCFrame(f.name, f.x, f.y, f.width, f.height) : f);
	}

	public JCFrame stringToFrame(String frameName) {
		for (JCFrame f : frames)
			if (f.name.equals(frameName))
				return f;
		return null;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	/** Lays out every frame of this page, with the page macros filled in, as marks in points. */
	public List<Mark> marks(int pageNumber, int pageTotal) {
		List<Mark> out = new ArrayList<>();
		for (JCFrame f : frames) {
			int n = out.size();
			f.layout(f.x, f.y, pageNumber, pageTotal, out);
			for (Mark m : out.subList(n, out.size()))
				m.frame = f.name;
		}
		return out;
	}

	/**
	 * One thing to put on the page, in points from its top left. Kind 'T': text with its baseline
	 * at (x, y); 'L': a line from (x, y) to (x2, y2); 'F': a filled box; 'C': a table cell's box.
	 * Marks of a table carry the same table object, and their row (header rows below 0) and column.
	 */
	public static final class Mark {
		public char kind;
		public double x, y, x2, y2;
		public String text;
		public Font font;
		public Color color;
		public float width;
		public String frame;
		public Object table;
		public int row, col;

		Mark(char kind, double x, double y, double x2, double y2, String text, Font font, Color color, float width) {
			this.kind = kind;
			this.x = x;
			this.y = y;
			this.x2 = x2;
			this.y2 = y2;
			this.text = text;
			this.font = font;
			this.color = color;
			this.width = width;
		}
	}
}
