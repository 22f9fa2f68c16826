// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/** A component painting the page chosen by setPage (from 0) of its document, scaled to fit. */
public class JCPrintPage extends JComponent {
	private JCDocument document;
	private int page;

	public void setDocument(JCDocument document) {
		this.document = document;
		repaint();
	}

	public void setPage(int page) {
		this.page = page;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setColor(Color.gray);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (document != null && page >= 0 && page < document.getPageCount()) {
			JCPage p = document.getPage(page);
			double s = Math.min((getWidth() - 20) / p.getWidth(), (getHeight() - 20) / p.getHeight());
			if (s > 0) {
				g.translate((getWidth() - p.getWidth() * s) / 2, 10);
				g.scale(s, s);
				paintPage(g, document, page);
			}
		}
		g.dispose();
	}

	/** Paints page index (from 0) of the document on white, in points. */
	public static void paintPage(Graphics2D g, JCDocument document, int index) {
		JCPage p = document.getPage(index);
		g.setColor(Color.white);
		g.fill(new Rectangle2D.Double(0, 0, p.getWidth(), p.getHeight()));
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		for (JCPage.Mark m : p.marks(index + 1, document.getPageCount())) {
			if (m.kind == 'T') {
				g.setColor(m.color);
				g.setFont(m.font);
				g.drawString(m.text, (float) m.x, (float) m.y);
			} else if (m.kind == 'L') {
				g.setColor(m.color);
				g.setStroke(new BasicStroke(m.width));
				g.draw(new Line2D.Double(m.x, m.y, m.x2, m.y2));
			} else if (m.kind == 'F') {
				g.setColor(m.color);
				g.fill(new Rectangle2D.Double(m.x, m.y, m.x2 - m.x, m.y2 - m.y));
			}
		}
	}
}
