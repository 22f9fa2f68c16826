/*
 * Shows a built report as a scrollable, page-by-page preview inside a card stack, with a toolbar
 * to page through it, print it, save it in a chosen format and move between cards. The constructor
 * builds the toolbar, status bar and scroll area, routes every button to actionPerformed and fills
 * the format combo. It then calls performCustomInitialization, which loads the report's document
 * into the print page and sets the page counters. totalPages and currentPage are the shared state,
 * and updateButtons keeps the buttons and the "Page x of y" label in step after each change.
 * Printing and saving are handed to the report, so this class only picks the target.
 */
package com.renlavex.clientutil.report;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.awt.JCPrintPage;
import com.renlavex.clientapi.card.Card;
import com.renlavex.clientapi.card.CardListener;
import com.renlavex.clientapi.card.CardPanel;
import com.renlavex.clientutil.component.IconTitledBorder;
import com.renlavex.clientutil.toolbar.ToolbarButton;
import com.renlavex.clientutil.util.SizeHelper;
import com.renlavex.resources.ResourceHandler;
import com.renlavex.util.LogWriter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.EventObject;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implementation of a card for reports.
 * Offers page navigation, printing and saving as PDF or HTML; saving as CSV is offered
 * only when requested.
 */
public class ReportPreviewPanel extends JPanel implements Card, CardListener, ActionListener {
	private Report report;
	/**
	 * The component shown in the scroll pane; its page index must match currentPage, so every page
	 * change sets both.
	 */
	private JCPrintPage printPage;
	/**
	 * Set once from the document's page count; the paging logic never changes it.
	 */
	private int totalPages;
	/**
	 * Zero-based, while the label shows it plus one; for example, page index 0 of 5 pages reads
	 * "Page 1 of 5".
	 */
	private int currentPage;
	/**
	 * actionPerformed matches the selected combo item against these constants with equals, so the
	 * shown text and the match always change together.
	 */
	public static final String PDF_FORMAT = "as *.pdf...";
	public static final String HTML_FORMAT = "as *.html...";
	public static final String CSV_FORMAT = "as *.csv...";
	TitledBorder reportPreview = new TitledBorder("");
	private Frame parentFrame = null;
	/**
	 * Queried to enable back and forward, and asked to move to the previous or next card.
	 */
	private CardPanel cardPanel;
	private static final LogWriter logWriter = new LogWriter(ReportPreviewPanel.class);
	private String title;
	private ToolbarButton firstPageButton = new ToolbarButton();
	private ToolbarButton prevPageButton = new ToolbarButton();
	private ToolbarButton nextPageButton = new ToolbarButton();
	private ToolbarButton lastPageButton = new ToolbarButton();
	private ToolbarButton backButton = new ToolbarButton();
	private ToolbarButton forwardButton = new ToolbarButton();
	private ToolbarButton printButton = new ToolbarButton();
	private ToolbarButton saveAsButton = new ToolbarButton();
	private JComboBox saveFormatCombo = new JComboBox();
	private JLabel numPagesLabel = new JLabel();
	private JScrollPane reportScrollPane = new JScrollPane();

	/**
	 * Creates a new instance of <code>ReportPreviewPanel</code>.
	 * Sets up the toolbar, status bar and scrolling page area, which are the same
	 * for every report.
	 *
	 * @param report a created report
	 */
	public ReportPreviewPanel(Report report, String title, JCPrintPage printPage, boolean csvSaveShow,
	                          Frame frame, CardPanel cardPanel) {
		this.report = report;
		this.printPage = printPage;
		this.parentFrame = frame;
		this.cardPanel = cardPanel;
		this.title = title;
		reportPreview.setTitle(title);
		setLayout(new BorderLayout(0, 0));
		setVisible(false);

		// I) Create toolbar
		JToolBar reportToolbar = new JToolBar();
		add(reportToolbar, BorderLayout.NORTH);
		reportToolbar.setFloatable(false);
		reportToolbar.setMargin(new Insets(0, 0, 0, 0));
		reportToolbar.add(backButton);
		reportToolbar.add(forwardButton);

		// First page
		firstPageButton.setText("First");
		reportToolbar.add(firstPageButton);

		// previous page
		prevPageButton.setText("Previous");   //NON-NLS
		reportToolbar.add(prevPageButton);

		// next page
		nextPageButton.setHorizontalTextPosition(SwingConstants.LEFT);
		nextPageButton.setText("Next");
		reportToolbar.add(nextPageButton);

		// last page
		lastPageButton.setHorizontalTextPosition(SwingConstants.LEFT);
		lastPageButton.setText("Last"); //NON-NLS
		reportToolbar.add(lastPageButton);

		// print
		printButton.setToolTipText("Print");
		reportToolbar.add(printButton);

		// save as
		saveAsButton.setText("Save:");
		saveFormatCombo.setAlignmentY(0);
		SizeHelper.setAll(saveFormatCombo, new Dimension(140, 25));

		//   save format chooser
		reportToolbar.add(saveAsButton);
		reportToolbar.add(saveFormatCombo);

		// II) Create status bar at the bottom
		JPanel statusBar = new JPanel();
		statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
		statusBar.setLayout(new GridLayout(1, 1, 0, 0));
		// Placeholder only; updateButtons overwrites it during initialization once the real page
		// count is known.
		numPagesLabel.setText("Page 1 of 1"); //NON-NLS
		statusBar.add(numPagesLabel);
		add(statusBar, BorderLayout.SOUTH);

		// III) Put document in scrolling panel
		JPanel reportPanel = new JPanel();
		reportPanel.setLayout(new GridLayout(1, 1, 0, 0));
		reportPanel.add(reportScrollPane);
		add(reportPanel, BorderLayout.CENTER);

		reportToolbar.setBorder(new CompoundBorder(new EmptyBorder(4, 2, 2, 2), new EtchedBorder(EtchedBorder.LOWERED)));
		// All eight buttons share this single listener, and actionPerformed tells them apart by
		// comparing the event source by reference.
		printButton.addActionListener(this);
		firstPageButton.addActionListener(this);
		nextPageButton.addActionListener(this);
		prevPageButton.addActionListener(this);
		lastPageButton.addActionListener(this);
		saveAsButton.addActionListener(this);
		backButton.addActionListener(this);
		forwardButton.addActionListener(this);
		// add items to dropdown
		saveFormatCombo.addItem(PDF_FORMAT);
		saveFormatCombo.addItem(HTML_FORMAT);
		// The CSV entry is added only on request, so the CSV branch in actionPerformed can be
		// reached only when csvSaveShow was true.
		if (csvSaveShow) saveFormatCombo.addItem(CSV_FORMAT);

		// Runs last because it needs the report, the print page, the scroll pane and the buttons
		// that were all set up above.
		performCustomInitialization();
	}

	/**
	 * Does the guts of the initialization.
	 * Reports are defined by separate classes.
	 */
	protected void performCustomInitialization() {
		// add page to scroll pane, set up toolbar buttons and other GUI things
		JCDocument aDoc = report.getDocument();
		// The component and the counter are both reset to the first page, so they start out in
		// agreement.
		printPage.setDocument(aDoc);
		printPage.setPage(0);
		totalPages = aDoc.getPageCount();
		currentPage = 0;
		reportScrollPane.getViewport().add(printPage);
		// Ends in updateButtons, so it must come after totalPages is set, or the paging buttons
		// would be judged against a count of zero.
		initToolbarIcons();
		// A truncated report is still shown with the pages that were built; the problem is only
		// logged.
		if (report.hasTooManyPages()) logWriter.logError("Not enough memory for report.  Report truncated.");
	}

	/**
	 * Updates the page display number and manages the availibility of the apporpriate navigation page buttons.
	 */
	private void updateButtons() {
		// The paging buttons are off for single-page and empty reports; with 3 pages on index 2,
		// first and previous are on while next and last are off.
		firstPageButton.setEnabled((totalPages > 1) && (currentPage != 0));
		prevPageButton.setEnabled((totalPages > 1) && (currentPage != 0));
		nextPageButton.setEnabled((totalPages > 1) && (currentPage != totalPages - 1));
		lastPageButton.setEnabled((totalPages > 1) && (currentPage != totalPages - 1));
		numPagesLabel.setText(("Page ") + (currentPage + 1)
				+ (" of ") + totalPages);  //NON-NLS
		// Back and forward depend on the card stack, not on the report's pages.
		forwardButton.setEnabled(cardPanel.canShowNextCard());
		backButton.setEnabled(cardPanel.canShowPrevCard());
	}

	/**
	 * Reports hold no edits, so saving and cancelling both report success with nothing to do.
	 */
	public boolean saveChanges(boolean release) {
		return true;
	}

	public boolean cancelChanges() {
		return true;
	}

	/**
	 * Tells the card framework there is nothing in this card to save.
	 */
	public boolean isSavable() {
		return false;
	}

	/**
	 * Sets the navigation toolbar icons.
	 */
	private void initToolbarIcons() {
		ImageIcon leftIcon = ResourceHandler.getMediumIcon("Back.gif");
		firstPageButton.setIcon(leftIcon);
		prevPageButton.setIcon(leftIcon);
		ImageIcon rightIcon = ResourceHandler.getMediumIcon("Forward.gif");
		lastPageButton.setIcon(rightIcon);
		nextPageButton.setIcon(rightIcon);
		printButton.setIcon(ResourceHandler.getMediumIcon("Print.gif"));
		ImageIcon saveIcon = ResourceHandler.getMediumIcon("Floppy.gif");
		saveAsButton.setIcon(saveIcon);

		ImageIcon icon = ResourceHandler.getMediumIcon("CloseDocument.gif"); //NON-NLS
		backButton.setIcon(icon);
		// Back and forward reuse the page-button images, so the tooltips set below tell them
		// apart.
		backButton.setIcon(ResourceHandler.getMediumIcon("Back.gif"));
		forwardButton.setIcon(ResourceHandler.getMediumIcon("Forward.gif"));
		backButton.setToolTipText("Go back to the previous screen.");
		forwardButton.setToolTipText("Go forward to the next screen.");
		updateButtons();
	}

	/**
	 * Handles interaction with buttons.
	 * @param e event that triggered the handler
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == printButton) {
			report.outputToPrinter();
		} else if (source == firstPageButton) {
			printPage.setPage(0);
			currentPage = 0;
			updateButtons();
		} else if (source == nextPageButton) {
			// Next and previous do no bounds check of their own; they rely on updateButtons
			// disabling them at the ends, which keeps currentPage between 0 and totalPages minus
			// 1.
			printPage.setPage(currentPage + 1);
			currentPage++;
			updateButtons();
		} else if (source == prevPageButton) {
			printPage.setPage(currentPage - 1);
			currentPage--;
			updateButtons();
		} else if (source == lastPageButton) {
			// For example, with 5 pages this shows index 4, and the label then reads "Page 5 of
			// 5".
			printPage.setPage(totalPages - 1);
			currentPage = totalPages - 1;
			updateButtons();
		} else if (source == saveAsButton) {
			// figure out what the filter is and do the file save then.
			String format = (String) saveFormatCombo.getSelectedItem();
			// If the selection matches none of the constants, the click does nothing.
			if (format.equals(PDF_FORMAT)) saveAsPdf();
			else if (format.equals(HTML_FORMAT)) saveAsHtml();
			else if (format.equals(CSV_FORMAT)) saveAsCsv();
		} else if (source == backButton) {
			// Only moves the card; the back and forward state is refreshed later in
			// activeCardChanged.
			cardPanel.prevCard();
		} else if (source == forwardButton) {
			cardPanel.nextCard();
		}

	}

	/**
	 * Saves to pdf.
	 */
	void saveAsPdf() {
		try {
			String fileName = "*.pdf";  //NON-NLS
			FileDialog fd = new FileDialog(parentFrame, "Save Report As...", FileDialog.SAVE);
			fd.setFile(fileName);
			// An AWT save dialog blocks here until the user closes it, and getFile returns null if
			// the user cancels, which skips the save.
			fd.setVisible(true);

			if (fd.getFile() != null) {
				String dirName = fd.getDirectory();

				// The full path is built by joining the chosen directory and file name with a
				// slash.
				FileOutputStream fo = new FileOutputStream(dirName + '/' + fd.getFile());
				report.outputToPdfFile(fo);
			}
		} catch (FileNotFoundException exc) {
			// Only a file that cannot be opened is caught. It is logged and the user is told.
			logWriter.logError("File not found.");
			// Shows the exception's own message, so the user sees which path could not be opened.
			JOptionPane.showMessageDialog(this, exc.getMessage(), "Report not saved", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Saves to HTML.
	 */
	void saveAsHtml() {
		try {
			String fileName = "*.html";  //NON-NLS
			FileDialog fd = new FileDialog(parentFrame, "Save Report As...", FileDialog.SAVE);
			fd.setFile(fileName);
			fd.setVisible(true);

			if (fd.getFile() != null) {
				String dirName = fd.getDirectory();

				// Same flow as the PDF save, but the open stream goes to the HTML writer.
				FileOutputStream fo = new FileOutputStream(dirName + '/' + fd.getFile());
				report.outputToHtmlFile(fo);
			}
		} catch (FileNotFoundException exc) {
			logWriter.logError("File not found.");
			JOptionPane.showMessageDialog(this, exc.getMessage(), "Report not saved", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Saves to CSV.
	 */
	void saveAsCsv() {
		// No try block is needed here because the report opens the file itself from the path, so
		// no FileNotFoundException can be thrown in this method.
		String filename = "*.csv";  //NON-NLS
		FileDialog fd = new FileDialog(parentFrame, "Save Report As...", FileDialog.SAVE);
		fd.setFile(filename);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			String dirName = fd.getDirectory();
			String path = dirName + '/' + fd.getFile();
			report.outputToCSV(path);
		}
	}

	public boolean showToolbar() {
		return false;
	}

	public Border getCardBorder() {
		// Builds a new border on every call, using the title passed to the constructor.
		return new IconTitledBorder(title, ResourceHandler.getImage("report.gif"));
	}

	public void activeCardChanged(EventObject e) {
		// The cast assumes the event source is a Card; any other source would throw a
		// ClassCastException.
		Card card = (Card) e.getSource();
		// Only back and forward are refreshed, and only when this card becomes active, because its
		// place in the stack decides whether they apply.
		if (card == this) {
			backButton.setEnabled(cardPanel.canShowPrevCard());
			forwardButton.setEnabled(cardPanel.canShowNextCard());
		}
	}

	public void activeCardSaved(EventObject e) {
	}

	/**
	 * Declares that this card supports back and forward, which its own back and forward buttons
	 * carry out through the card panel.
	 */
	public boolean supportsForwardAndBack() {
		return true;
	}

}
