// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page.adobe.pdf;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.awt.Font;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;

/**
 * Writes every page of a document as a PDF page through PDFBox, text at its place in the
 * standard Times, Helvetica or Courier face nearest its font.
 */
public class JCPDFPrinter extends JCPrinter {
	private static final FontName[] FACES = {FontName.TIMES_ROMAN, FontName.TIMES_BOLD, FontName.TIMES_ITALIC,
			FontName.TIMES_BOLD_ITALIC, FontName.HELVETICA, FontName.HELVETICA_BOLD, FontName.HELVETICA_OBLIQUE,
			FontName.HELVETICA_BOLD_OBLIQUE, FontName.COURIER, FontName.COURIER_BOLD, FontName.COURIER_OBLIQUE,
			FontName.COURIER_BOLD_OBLIQUE};

	private final OutputStream out;

	public JCPDFPrinter(OutputStream out) {
		this.out = out;
	}

	@Override
	protected void print(JCDocument document) throws PrinterException {
		Map<Integer, PDType1Font> fonts = new HashMap<>();
		try (PDDocument pdf = new PDDocument()) {
			int total = document.getPageCount();
			for (int i = 0; i < total; i++) {
				JCPage p = document.getPage(i);
				float h = (float) p.getHeight();
				PDPage page = new PDPage(new PDRectangle((float) p.getWidth(), h));
				pdf.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
					for (JCPage.Mark m : p.marks(i + 1, total)) {
						if (m.kind == 'T') {
							PDType1Font f = fonts.computeIfAbsent(face(m.font), k -> new PDType1Font(FACES[k]));
							cs.beginText();
							cs.setFont(f, m.font.getSize2D());
							cs.setNonStrokingColor(m.color);
							cs.newLineAtOffset((float) m.x, h - (float) m.y);
							cs.showText(encodable(f, m.text));
							cs.endText();
						} else if (m.kind == 'L') {
							cs.setStrokingColor(m.color);
							cs.setLineWidth(m.width);
							cs.moveTo((float) m.x, h - (float) m.y);
							cs.lineTo((float) m.x2, h - (float) m.y2);
							cs.stroke();
						} else if (m.kind == 'F') {
							cs.setNonStrokingColor(m.color);
							cs.addRect((float) m.x, h - (float) m.y2, (float) (m.x2 - m.x), (float) (m.y2 - m.y));
							cs.fill();
						}
					}
				}
			}
			pdf.save(out);
		} catch (IOException e) {
			PrinterException pe = new PrinterException("PDF output failed: " + e);
			pe.initCause(e);
			throw pe;
		}
	}

	private static int face(Font font) {
		String n = font.getName().toLowerCase();
		int family = n.contains("courier") || n.contains("mono") ? 2
				: n.contains("arial") || n.contains("helvetica") || n.contains("sans") || n.contains("dialog") ? 1 : 0;
		return family * 4 + (font.getStyle() & 3);
	}

	/** The text with whitespace as spaces and characters the font cannot encode as '?'. */
	private static String encodable(PDType1Font f, String s) {
		StringBuilder b = new StringBuilder();
		s.codePoints().forEach(cp -> {
			String c = Character.isWhitespace(cp) ? " " : new String(Character.toChars(cp));
			try {
				f.encode(c);
				b.append(c);
			} catch (IOException | IllegalArgumentException e) {
				b.append('?');
			}
		});
		return b.toString();
	}
}
