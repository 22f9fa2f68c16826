package com.renlavex.clientutil.report;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCDrawStyle;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPageTemplate;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.JCTab;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.TextMacro;
import com.klg.jclass.page.adobe.pdf.JCPDFPrinter;
import com.klg.jclass.page.awt.JCAWTPrinter;
import com.klg.jclass.page.awt.JCAWTScreenPrinter;
import com.klg.jclass.page.awt.JCPrintPage;
import com.klg.jclass.page.html.JCHTMLPrinter;
import com.renlavex.clientapi.card.CardPanel;
import com.renlavex.util.DateFormatter;
import com.renlavex.util.LogWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Base for paged reports. The constructor loads the page template and draws the header and footer,
 * subclasses write content in addContent, and each output method generates the content once before
 * printing.
 */
public class Report
{

	private LogWriter logWriter = new LogWriter (Report.class) ;

	/**
	 * TooManyPagesException is the exception thrown when too many pages
	 * have been specified.
	 */
	public static class TooManyPagesException extends Exception
	{
	}

	/** Specifies a portrait (8.5" x 11") report layout */
	protected static final short PORTRAIT = 0 ;
	/** Specifies a landscape (11" x 8.5") report layout */
	protected static final short LANDSCAPE = 1 ;

	protected JCDocument document ;
	protected JCFlow flow ;

	protected String title ;

	protected String reportName ;
	protected String subtitle ;
	protected short orientation ;

	protected boolean generated ;
	
	/** Flag if the number of pages exceeds the maximum allowable */
	private boolean tooManyPages ;

	public Report (String name, String subtitle, short orientation)
	{
		this.reportName = name ;
		// A null subtitle becomes "". The title gets " : subtitle" only for a non-empty subtitle,
		// so "Sales" and "Q1" give "Sales : Q1".
		this.subtitle = (subtitle != null) ? subtitle : "" ;
		this.orientation = orientation ;
		this.generated = false ;
		this.title = reportName + ((subtitle != null && subtitle.length() > 0) ? (" : " + subtitle) : "") ;
		this.tooManyPages = false ;
		
		java.lang.Runtime r = java.lang.Runtime.getRuntime () ;
		r.gc () ;
		
		// create an AWT Print Page instance
		JCPrinter printer = new JCAWTScreenPrinter () ;

		document = null ;

		try
		{
			// Only PORTRAIT and LANDSCAPE load a template. formatHeader and formatFooter below
			// need document to be set.
			if (orientation == LANDSCAPE)
			{
				// load a LANDSCAPE template from an XML page template file
				InputStream xmlInput = Report.class.getClassLoader ().getResourceAsStream("com/renlavex/clientutil/report/11x8p5.xml");
				InputStreamReader xmlInputReader = new InputStreamReader(xmlInput);
				document = new JCDocument (printer, JCPageTemplate.loadTemplates (xmlInputReader)) ;
			}
			else if (orientation == PORTRAIT)
			{
				// load a PORTRAIT template from an XML page template file
				InputStream xmlInput = Report.class.getClassLoader ().getResourceAsStream("com/renlavex/clientutil/report/8p5x11.xml");
				InputStreamReader xmlInputReader = new InputStreamReader(xmlInput);
				document = new JCDocument (printer, JCPageTemplate.loadTemplates (xmlInputReader));
			}
		}
		catch (Exception e)
		{
			logWriter.logError ("Error loading template: " + e) ;
		}

		// add a header and footer
		formatHeader () ;
		// Header and footer go into the template frames before the content flow is created, so
		// every page carries them.
		formatFooter () ;

		// create a flow object to help in printing text across page
		// boundaries
		flow = new JCFlow (document) ;
		
	}

	/** Returns the JCDocument used for generating the report */
	public JCDocument getDocument ()
	{
		return document ;
	}

	/** Determines if we moved past the maximum number of pages allowed */
	public boolean hasTooManyPages ()
	{
		return tooManyPages ;
	}

	/**
	 * Outputs the report to a PDF file.
	 * 
	 */
	public void outputToPdfFile (FileOutputStream fos)
	{
		// Closes the given stream once printing succeeds. Failures are logged, not thrown.
		generateReport () ;

		// send the document to a PDF printer
		try
		{
			// create a PDF printer
			JCPrinter printer = new JCPDFPrinter (fos) ;
			// print the document
			document.print (printer) ;
			// close the output file
			fos.close () ;
		}
		catch (Exception e)
		{
			logWriter.logError ("Failed to output report to PDF file: " + e) ;
		}
	}

	/** Outputs the report to an HTML file */
	public void outputToHtmlFile (FileOutputStream fos)
	{
		generateReport () ;

		// send the document to a HTML printer
		try
		{
			// create a HTML printer
			JCPrinter printer = new JCHTMLPrinter (fos) ;
			// print the document
			document.print (printer) ;
			// close the output file
			fos.close () ;
		}
		catch (Exception e)
		{
			logWriter.logError ("Failed to output report to HTML file: " + e) ;
		}
	}

	/** Outputs the report to the printer via a print dialog */
	public void outputToPrinter ()
	{
		generateReport () ;

		// now send the document to the printer
		try
		{
			// display a printer dialog to allow the user to select a
			// printer, page range, or number of copies
			PageFormat pageFormat =new PageFormat();
			// Any orientation other than PORTRAIT prints landscape.
			if (orientation == PORTRAIT)
			{
				pageFormat.setOrientation(PageFormat.PORTRAIT);
			}
			else
			{
				pageFormat.setOrientation(PageFormat.LANDSCAPE);
			}
			JCPrinter printer = new JCAWTPrinter (pageFormat);
			// print the document
			document.print (printer);
		}
		catch (JCAWTPrinter.PrinterJobCancelledException e)
		{
			// A cancelled print dialog is only logged.
			logWriter.logError ("Printing of report cancelled: " + e);
		}
		catch (PrinterException e)
		{
			logWriter.logError ("Error printing: " + e);
		}
	}

	/** Displays a preview of the report */
	public void printPreview (CardPanel cardPanel, Frame parent, boolean showCsvButton)
	{
		generateReport () ;

		// create a screen printer
		JCPrinter printer = new JCAWTScreenPrinter () ;
		// get the print page
		JCPrintPage printPage = (JCPrintPage) (((JCAWTScreenPrinter) printer).getComponent ()) ;

		ReportPreviewPanel nonPrintablePanel = new ReportPreviewPanel(this, title, printPage, showCsvButton, parent, cardPanel);

		// size the preview to match the page orientation
		if (orientation == PORTRAIT)
		{
			// Portrait previews at 700 by 850 pixels, and landscape uses the same numbers swapped.
			printPage.setPreferredSize (new java.awt.Dimension (700, 850)) ;
			nonPrintablePanel.setSize (new java.awt.Dimension (700, 850)) ;
		}
		else
		{
			printPage.setPreferredSize (new java.awt.Dimension (850, 700)) ;
			nonPrintablePanel.setSize (new java.awt.Dimension (850, 700)) ;
		}
		nonPrintablePanel.setVisible (true) ;
		// The preview becomes the active card only when saveActiveCard(true) returns true.
		if (cardPanel.saveActiveCard(true))
		{
			cardPanel.setActiveCard (nonPrintablePanel);
		}

	}

	/**
	 * Optional output to CSV.  To be implemented in extending classes if needed.
	 *
	 * @param path
	 */
	public void outputToCSV(String path)
	{
	}

	/** Generates the report. */
	public void generateReport ()
	{
		// generated is set even after a failure, so content is added at most once. Later outputs
		// print whatever was added before the stop.
		if (!generated)
		{
			try
			{
				// create an 5 Mb temporary array.  If we run out of memory,
				// then release it and use the array space for printing
				byte[] tempArray = new byte[5000000] ;

				// add the document content
				addContent () ;
			}
			catch (TooManyPagesException te)
			{
				// hasTooManyPages reports this flag after any output call.
				tooManyPages = true ;
			}
			catch (OutOfMemoryError oe)
			{
				// release the allocated temp array and call the garbage
				// collector
				java.lang.Runtime r = java.lang.Runtime.getRuntime () ;
				// tempArray is out of scope here, so the collection can reclaim its 5,000,000
				// bytes. Running out of memory is reported the same way as too many pages.
				r.gc () ;
				tooManyPages = true ;
			}
		}
		generated = true ;
	}

	/** Creates the page header */
	public void formatHeader ()
	{
		// The template names must match those loaded from the XML in the constructor.
		String templateName = (orientation == LANDSCAPE) ? "11x8p5" : "8p5x11" ;
		double title1Inches = (orientation == LANDSCAPE) ? 5 : 3.75 ;

		// create the header frame
		JCPage templatePage = document.stringToTemplate (templateName) ;
		JCFrame headerFrame = templatePage.stringToFrame ("header") ;

		// create styles
		JCTextStyle headerStyle = new JCTextStyle () ;
		headerStyle.setFont (new Font ("Times New Roman", Font.PLAIN, 8)) ;
		headerStyle.setLineSpacing (0.1) ;
		headerStyle.setLeftIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		headerStyle.setParagraphIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		headerStyle.setRightIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		JCTextStyle reportTitleStyle = new JCTextStyle () ;
		reportTitleStyle.setFont (new Font ("Arial", Font.BOLD, 14)) ;
		reportTitleStyle.setLineSpacing (0.1) ;
		reportTitleStyle.setLeftIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		reportTitleStyle.setParagraphIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		reportTitleStyle.setRightIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		reportTitleStyle.setColor (new Color (0, 51, 102)) ;
		JCTextStyle reportSubtitleStyle = new JCTextStyle () ;
		reportSubtitleStyle.setFont (new Font ("Times New Roman", Font.PLAIN, 11)) ;
		reportSubtitleStyle.setLineSpacing (0.1) ;
		reportSubtitleStyle.setLeftIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		reportSubtitleStyle.setParagraphIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		reportSubtitleStyle.setRightIndent (new JCUnit.Measure (JCUnit.INCHES, 0.01)) ;
		reportSubtitleStyle.setColor (Color.gray) ;
                
               
		JCDrawStyle drawStyle = new JCDrawStyle () ;
		drawStyle.setForegroundColor (new Color (255, 102, 0)) ;

		// Both styles use the same tab position, so "Report" and the report name line up at
		// title1Inches.
		JCTab titleTab = new JCTab (new JCUnit.Measure (JCUnit.INCHES, title1Inches), 3) ;
		headerStyle.addTab (titleTab) ;
                
		JCTab reportNameTab = new JCTab (new JCUnit.Measure (JCUnit.INCHES, title1Inches), 3) ;
		reportTitleStyle.addTab (reportNameTab) ;

		try
		{
			// write the page header
			headerFrame.tab (headerStyle) ;
			headerFrame.print (headerStyle, "Report") ;
			
			headerFrame.newParagraph (reportTitleStyle) ;
			headerFrame.tab (reportTitleStyle) ;
			headerFrame.print (reportTitleStyle, reportName) ;
			headerFrame.newParagraph (reportTitleStyle) ;
			headerFrame.tab (reportTitleStyle) ;
			// The tab uses reportTitleStyle's tab, so the subtitle lines up with the name while
			// being printed in the subtitle style.
			headerFrame.print (reportSubtitleStyle, subtitle) ;
			headerFrame.newParagraph (reportSubtitleStyle) ;
			headerFrame.hRule (reportSubtitleStyle, drawStyle, 100) ;
		}
		catch (EndOfFrameException e)
		{
			// An overflowing header is only logged, and the lines after the failing call are not
			// printed.
			logWriter.logError ("Failed to create report heading: " + e) ;
		}
	}

	/** Creates the page content. */
	public void addContent () throws TooManyPagesException
	{
	}

	/** Creates the page footer */
	public void formatFooter ()
	{
		// The date is taken once, at construction, so every page shows that time rather than the
		// print time.
		String dateTime = DateFormatter.formatCurrentDate () ;

		String templateName = (orientation == LANDSCAPE) ? "11x8p5" : "8p5x11" ;
		double footerFirstInches = (orientation == LANDSCAPE) ? 0.25 : 0.25 ;
		// The second tab sits 2.5 inches further right in landscape, matching 11 versus 8.5 inches
		// of width. The third moves 1.25, half of that.
		double footerSecondInches = (orientation == LANDSCAPE) ? 9.9 : 7.4 ;
		double footerthirdInches = (orientation == LANDSCAPE) ? 5.75 : 4.5 ;

		// create the footer frame
		JCPage templatePage = document.stringToTemplate (templateName) ;
		JCFrame footerFrame = templatePage.stringToFrame ("footer") ;

		// create styles
		JCTextStyle footerStyle = new JCTextStyle () ;
		footerStyle.setFont (new Font ("Times New Roman", Font.PLAIN, 8)) ;
		JCDrawStyle footerDrawStyle = new JCDrawStyle () ;

		JCTab footerTab = new JCTab (new JCUnit.Measure (JCUnit.INCHES, footerFirstInches), 2) ;
		footerStyle.addTab (footerTab) ;
		JCTab footerSecondTab = new JCTab (new JCUnit.Measure (JCUnit.INCHES, footerSecondInches), 2) ;
		footerStyle.addTab (footerSecondTab) ;
		JCTab pageTab = new JCTab (new JCUnit.Measure (JCUnit.INCHES, footerthirdInches), 2) ;
		footerStyle.addTab (pageTab) ;

		try
		{
			// write the page footer
			footerFrame.tab (footerStyle) ;
			footerFrame.hRule (footerStyle, footerDrawStyle, 100) ;
			footerFrame.newParagraph (footerStyle) ;
			footerFrame.print (footerStyle, " Page ") ;
			footerFrame.print (footerStyle, TextMacro.PAGE_NUMBER) ;
			footerFrame.print (footerStyle, " of ") ;
			footerFrame.print (footerStyle, TextMacro.PAGE_TOTAL) ;
			footerFrame.tab (footerStyle) ;
			footerFrame.print (footerStyle, "Example Labs - http://www.examplelabs.example") ;
			footerFrame.tab (footerStyle) ;
			footerFrame.print (footerStyle, dateTime) ;
			footerFrame.tab (footerStyle) ;
		}
		catch (EndOfFrameException e)
		{
			logWriter.logError ("Failed to print footer information: " + e) ;
		}
	}

	/**
	 * Replacing the document does not update flow, and the header and footer stay on the old
	 * document unless redrawn.
	 */
	public void setDocument (JCDocument document)
	{
		this.document = document ;
	}

	public void setFlow (JCFlow flow)
	{
		this.flow = flow ;
	}
}
