// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** Prints a document through java.awt.print.PrinterJob after the job's print dialog. */
public class JCAWTPrinter extends JCPrinter {
	/** The print dialog was closed without printing. */
	public static class PrinterJobCancelledException extends PrinterException {
		public PrinterJobCancelledException() {
			super("print dialog closed without printing");
		}
	}

	private final PageFormat format;

	public JCAWTPrinter(PageFormat format) {
		this.format = format;
	}

	@Override
	protected void print(JCDocument document) throws PrinterException {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable((g, pf, index) -> {
			if (index >= document.getPageCount())
				return Printable.NO_SUCH_PAGE;
			JCPage p = document.getPage(index);
			Graphics2D g2 = (Graphics2D) g;
			double s = Math.min(1, Math.min(pf.getImageableWidth() / p.getWidth(), pf.getImageableHeight() / p.getHeight()));
			g2.translate(pf.getImageableX(), pf.getImageableY());
			g2.scale(s, s);
			JCPrintPage.paintPage(g2, document, index);
			return Printable.PAGE_EXISTS;
		}, format);
		if (!job.printDialog())
			throw new PrinterJobCancelledException();
		job.print();
	}
}
