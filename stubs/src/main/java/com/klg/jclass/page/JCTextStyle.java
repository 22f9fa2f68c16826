// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Font, colour, alignment (2 left, 3 right, 4 centre), left and right indent and tab stops of printed text.
 * Paragraph indent and line spacing are kept but not applied.
 */
public class JCTextStyle implements Cloneable {
	Font font = new Font("Serif", Font.PLAIN, 10);
	Color color = Color.black;
	int alignment = 2;
	double leftIndent, rightIndent, paragraphIndent, lineSpacing;
	List<JCTab> tabs = new ArrayList<>();

	public void setFont(Font font) {
		this.font = font;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setLineSpacing(double spacing) {
		this.lineSpacing = spacing;
	}

	public void setLeftIndent(JCUnit.Measure m) {
		leftIndent = m.pt;
	}

	public void setRightIndent(JCUnit.Measure m) {
		rightIndent = m.pt;
	}

	public void setParagraphIndent(JCUnit.Measure m) {
		paragraphIndent = m.pt;
	}

	public void addTab(JCTab tab) {
		tabs.add(tab);
		tabs.sort(Comparator.comparingDouble(t -> t.pos));
	}

	/** The style as it is now: frames keep this, since callers change a style between prints. */
	JCTextStyle copy() {
		try {
			JCTextStyle c = (JCTextStyle) super.clone();
			c.tabs = new ArrayList<>(tabs);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
