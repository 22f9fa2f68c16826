package com.renlavex.clientutil.report;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCDrawStyle;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCTableStyle;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;
import com.renlavex.util.LogWriter;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Utility class which uses JClass to build the report component which
 * then interfaces with the report export classes for other formats.
 * Uses the structure of the table that is passed in and matches the formatting.
 * At the moment, this assumes a simple table with no cell spans or other multi-cell features.
 */
public class TableReport extends Report {
	private static LogWriter logWriter = new LogWriter(TableReport.class);
	protected JTable table;
	private int[] repeatColumnList = null;
	boolean isRepeatColumn = false;
	int lastColDisplayed = 0;
	JCPageTable pageTable;
	JCUnit.Measure[] columnSizes;
	JCTextStyle headerStyle;
	JCTextStyle bodyStyle;
	JCPageTable header;
	//Used in the calculation of the columns
	JCUnit.Measure tableWidth;
	JCUnit.Measure columnWidth;
	JCUnit.Measure totalWidth;
	JCUnit.Measure testWidth;
	JCUnit.Measure rowHeight;
	List<Integer> columnList;
	//Row height in points
	private static final int ROW_HEIGHT = 15;
	private static final int NUM_ROWS_PER_PAGE = 31;
	//Factor applied to the table column widths to get the report column widths in points
	private static final double COLUMN_WIDTH_RATIO = 0.85;
	/**
	 * Constructs the object for generating the report.
	 * When you constuct this object with a table, you are ready to call outputToXXX.
	 * To use the preview panel, you use the ReportPreviewPanel and hook it into the CardPanel stack
	 * of cards.
	 *
	 * @param aTable   table which you are modeling report on.
	 * @param title    title of report
	 * @param subtitle subtitle of report
	 */
	public TableReport(JTable aTable, String title, String subtitle) {
		super(title, subtitle, LANDSCAPE);
		table = aTable;
		//Sets Row Height in points
		rowHeight = new JCUnit.Measure(JCUnit.POINTS, ROW_HEIGHT);
		// Static setting: it changes the default unit for all JClass measures in the process, not
		// just this report.
		JCUnit.setDefaultUnit(JCUnit.POINTS);
	}

	public void addContent() throws Report.TooManyPagesException {
		try {
			TableColumnModel columnModel = table.getColumnModel();
			// Scale the table column widths to report column widths
			columnSizes = new JCUnit.Measure[columnModel.getColumnCount()];
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				TableColumn column = columnModel.getColumn(i);
				// Pixels to points. For example, a 100-pixel column becomes 85 points.
				columnSizes[i] = new JCUnit.Measure(JCUnit.POINTS, COLUMN_WIDTH_RATIO * (double) column.getWidth());
			}
			int rowOffset = 0;
			boolean moreRows = true;
			//Check to see if the table is empty: no rows, or no columns shown
			if (table.getRowCount() == 0 || table.getColumnCount() == 0)
				moreRows = false;

			// Each pass prints one block of up to NUM_ROWS_PER_PAGE rows. The inner loop splits
			// that block's columns across as many pages as the frame width needs.
			while (moreRows) {
				lastColDisplayed = 0;
				/**
				 * Offset of the next block of rows to print, or -1 once all rows are printed.
				 * Every set of columns prints the same block of rows.
				 */
				int currentRowOffset = 0;
				int columnCount = table.getColumnCount();
				// While we haven't displayed all the columns of the longest row

				while (columnCount > 0 && lastColDisplayed != columnCount) {

					/*
					 * Set up the sruff for the report and get the repeat columns based on the column sizes
					 */
					setUpReportForRepeats();

					//Get the repeat columns, take them apart and put them in the array
					//columnList
					addRepeatColumnsToArray();

					// Must follow addRepeatColumnsToArray so the repeat columns' widths already
					// count toward totalWidth and they come first on every page.
					addOtherColumnsToArray();

					//Collect the widths of the columns in columnList
					JCUnit.Measure[] repColumnSizes = new JCUnit.Measure[columnList.size()];
					// Widths are in columnList order, the same order used for header and cell
					// positions.
					for (int i = 0; i < columnList.size(); i++) {
						Integer num = columnList.get(i);
						TableColumn column = columnModel.getColumn(num);
						repColumnSizes[i] = new JCUnit.Measure(JCUnit.POINTS, COLUMN_WIDTH_RATIO * (double) column.getWidth());
					}
					// pageTable and header are rebuilt for each column set and must exist before
					// headers and cells are written.
					setUpReport(columnList.size(), repColumnSizes);

					//add the column headers
					addColumnHeadersForRepeatColumn();

					// Advances lastColDisplayed, which is what ends the inner loop. Every column
					// set prints from the same rowOffset.
					currentRowOffset = addContentForRepeatColumn(rowOffset);

					flow.print(pageTable);
					// No new page after the final column set of the final block, so no trailing
					// blank page.
					if (currentRowOffset >= 0 || (lastColDisplayed < columnCount)) {
						//start the next page if there are more rows to display (or more colimns on this set of rows)
						flow.newPage();
					}
				}
				// Updated only after all column sets of the block are printed, so each set shows
				// the same rows.
				rowOffset = currentRowOffset;
				if (rowOffset < 0)  //if rows are done, exit
					moreRows = false;
			}
		} catch (Exception ex) {
			// Any failure is logged and swallowed; pages already printed remain.
			logWriter.logError("Failed to build table report: " + ex);
		}
	}

	public void outputToCSV(String filename) {
		new TableToCsvExporter(table, filename);
	}


	/**
	 * Checks if the column passed in is in the array of columns that repeat on every
	 * page.
	 *
	 * @return boolean
	 */
	public boolean checkRepeatColumns(int testColumn) {
		// Also sets the field isRepeatColumn, which addOtherColumnsToArray reads right after the
		// call.
		isRepeatColumn = false;
		if (repeatColumnList != null)
			for (int i = 0; i < repeatColumnList.length; i++) {
				if (testColumn == repeatColumnList[i]) {
					isRepeatColumn = true;
					break;
				}
			}
		return isRepeatColumn;
	}

	/**
	 * Sets the repeat columns to the passed in int array
	 */
	public void setRepeatCols(int[] inColumnList) {
		// Each index must be below the column count, or addRepeatColumnsToArray fails on
		// columnSizes. Null means no repeat columns.
		repeatColumnList = inColumnList;
	}

	/**
	 * Set up the pageTable (fill in for the constructor of the JCPageTable)
	 */
	public void setUpReport(int columnCount, JCUnit.Measure[] columnWidths) {
		//Can do cool stuff with the coding for table styles
		JCTableStyle tableStyle;
		tableStyle = (JCTableStyle) JCTableStyle.STYLE_2.clone();
		pageTable = new JCPageTable(document, columnCount, tableStyle);
		pageTable.setAlignment(2);
		///////////////SETUP THE TABLE:
		//Can do cool stuff with the internal borders
		JCDrawStyle internalStyle;
		internalStyle = (JCDrawStyle) JCDrawStyle.LINE.clone();
		pageTable.setInternalBorders(internalStyle);
		JCDrawStyle externalStyle;
		externalStyle = (JCDrawStyle) JCDrawStyle.LINE_1POINT.clone();
		pageTable.setEdgeBorders(externalStyle);

		//Set up the size of the columns and margins
		pageTable.setDefaultLeftMargin(new JCUnit.Measure(JCUnit.POINTS, 1.0));
		pageTable.setDefaultTopMargin(new JCUnit.Measure(JCUnit.POINTS, 1.0));
		pageTable.setDefaultRightMargin(new JCUnit.Measure(JCUnit.POINTS, 1.0));
		pageTable.setDefaultBottomMargin(new JCUnit.Measure(JCUnit.POINTS, 1.0));
		pageTable.setColumnWidths(columnWidths);
		headerStyle = new JCTextStyle();
		headerStyle.setFont(new Font("Times New Roman", Font.BOLD, 10));
		headerStyle.setAlignment(2);
		bodyStyle = new JCTextStyle();
		bodyStyle.setFont(new Font("Times New Roman", Font.PLAIN, 10));
		// Header 
		header = pageTable.createHeaders();
		// The header row uses the same fixed 15-point height as body rows.
		header.getRow(0).setHeight(rowHeight);
	}

	/**
	 * Sets up the report for figuring repeat columns.
	 * Sets up the frame and the arrays and data needed
	 */
	public void setUpReportForRepeats() {
		// Width comes from the flow's current frame, so this must run after any newPage.
		JCFrame colFrame = flow.getCurrentFrame();
		//figure the width of the frame
		tableWidth = colFrame.getColumnWidth();
		columnWidth = new JCUnit.Measure(JCUnit.POINTS);
		totalWidth = new JCUnit.Measure(JCUnit.POINTS);
		testWidth = new JCUnit.Measure(JCUnit.POINTS);
		columnList = new ArrayList<Integer>();
	}

	/**
	 * Adds the repeat columns, if any, to the list of columns for the current page
	 * and counts their widths.
	 */
	public void addRepeatColumnsToArray() {
		if ((repeatColumnList != null))
			// Add repeat columns to the list
			for (int i = 0; i < repeatColumnList.length; i++) {
				// Repeat columns are always placed, even if together they exceed the frame width.
				columnWidth.assign(columnSizes[repeatColumnList[i]]);
				columnList.add(repeatColumnList[i]);
				totalWidth.add(columnWidth);
			}
	}

	/**
	 * Adds the columns to the page table
	 */
	public void addOtherColumnsToArray() {
		/*
		 * Add the columns that don't repeat on every page, starting after the last column
		 * displayed, as long as they fit in the width of the frame.
		 */
		for (int i = lastColDisplayed; i < table.getColumnCount(); i++) {
			// Comparison is strict. For example, with a 500 pt frame, 100 pt of repeat columns and
			// next columns of 200 and 250 pt, the 200 fits (300 < 500) and the 250 stops the page
			// (550). A first column wider than the frame is still placed, so every pass makes
			// progress.
			columnWidth.assign(columnSizes[i]);
			testWidth.assign(columnWidth);
			testWidth.add(totalWidth); //Test if the test width is less than the total column size (white space)
			// or if all the columns are too big, it will display one column on each page
			if (!(testWidth.lessThan(tableWidth))) {
				// break only if a column besides the repeat columns is already on the page
				if (columnList.size() > (repeatColumnList == null ? 0 : repeatColumnList.length))
					break;
			}
			checkRepeatColumns(i);

			// Repeat columns met in this range are skipped, since they were already added.
			if (!isRepeatColumn) {
				columnList.add(i);
				totalWidth.add(columnWidth);
			}
		}
	}

	/**
	 * Creates and fills in column headers for the repeat columns
	 */
	public void addColumnHeadersForRepeatColumn() {
		int colPos = 0;

		// colPos is the position on the page; columnNumber is the table column.
		for (Iterator i = columnList.iterator(); i.hasNext(); colPos++) {
			int columnNumber = (Integer) i.next();
			JCFrame headerFrame = header.getCellFrame(0, colPos);
			// Changes the shared headerStyle, so it must come before this header is printed.
			setHeaderAlignment(columnNumber);

			String columnName = table.getColumnName(columnNumber);
			try {
				for (int c = 0; c < columnName.length(); c++) {
					// Printed a character at a time so a long header is cut where the cell fills,
					// not dropped whole.
					headerFrame.print(headerStyle, columnName.substring(c, c + 1));
				}
				/************
				 * Catch will only be reached if the header is really long;
				 * the rest of the header is then left out.
				 ***********/
			} catch (EndOfFrameException endOf) {
			}
		}
	}

	public int addContentForRepeatColumn(int rowOffset) {
		//only print NUM_ROWS_PER_PAGE rows per page
		//if there are more rows to print then do another page
		for (int i = 0; i < table.getRowCount() - rowOffset && i < NUM_ROWS_PER_PAGE; i++) {
			int m = 0;
			for (Iterator j = columnList.iterator(); j.hasNext(); m++) {
				int columnNumber = (Integer) j.next();
				String displayValue = getCellText((i + rowOffset), columnNumber);
				pageTable.printToCell(i, m, bodyStyle, displayValue);
				// The next column set starts after the last non-repeat column placed.
				if (!checkRepeatColumns(columnNumber))
					lastColDisplayed = columnNumber + 1;
			}
			pageTable.getRow(i).setHeight(rowHeight);
		}
		// Repeat columns left at the end are already on every page, so they end the block.
		while (lastColDisplayed < table.getColumnCount() && checkRepeatColumns(lastColDisplayed))
			lastColDisplayed++;
		pageTable.completeLayout();
		// For example, with 70 rows, offset 31 gives 62, which is returned. Offset 62 gives 70, so
		// -1 is returned.
		rowOffset += Math.min(NUM_ROWS_PER_PAGE, table.getRowCount() - rowOffset);
		//if there are more rows to display return where the next block starts
		if (rowOffset < table.getRowCount())
			return rowOffset;
		else
			return -1;
	}

	/**
	 * Set the alignment for the column headers
	 */
	protected void setHeaderAlignment(int column) {
		// Alignment follows row 0's renderer. An empty table, a null value, or a LEADING/TRAILING
		// alignment leaves the previous alignment in place.
		if (table.getRowCount() > 0) {
			TableCellRenderer renderer = table.getCellRenderer(0, column);
			Object value = table.getValueAt(0, column);
			if (value != null) {
				Component comp = renderer.getTableCellRendererComponent(table, value,
						false, false, 0, column);
				if (JLabel.class.isInstance(comp)) {
					int alignment = ((JLabel) comp).getHorizontalAlignment();
					if (alignment == SwingConstants.CENTER)
						headerStyle.setAlignment(4);
					else if (alignment == SwingConstants.RIGHT)
						headerStyle.setAlignment(3);
					else if (alignment == SwingConstants.LEFT)
						headerStyle.setAlignment(2);
				}
			}
		}
	}

	/**
	 * Function that uses the java renderer to get the text to display. ALso gives you the actual object rather than
	 * the toString equivalent.
	 */
	protected String getCellText(int row, int column) {
		String text = "";
		Object value = table.getValueAt(row, column);
		if (value != null) {
			TableCellRenderer renderer = table.getCellRenderer(row, column);
			Component comp = renderer.getTableCellRendererComponent(table, value,
					false, false, row, column);
			if (JLabel.class.isInstance(comp)) {
				String compText = ((JLabel) comp).getText();
				//if html then don't display it
				if (compText.length() > 0 && !compText.startsWith("<html>"))
					text = compText;

				// bodyStyle is shared, so this call sets the alignment for the printToCell that
				// follows.
				int alignment = ((JLabel) comp).getHorizontalAlignment();
				//set alignment like in header
				if (alignment == SwingConstants.CENTER)
					bodyStyle.setAlignment(4);
				else if (alignment == SwingConstants.RIGHT)
					bodyStyle.setAlignment(3);
				else if (alignment == SwingConstants.LEFT)
					bodyStyle.setAlignment(2);

			} else {
				text = value.toString();
			}
		}
		return text;
	}

	/**
	 * Gets the plain text out of the link html.
	 *
	 * @param text original text including the html
	 * @return just the plain text.
	 */
	public static String processHtml(String text) {
		String origText = text;
		text = "";
		int firstInd = origText.indexOf("<html><div");
		if (firstInd != -1) {
			// Skips "<html><d". For example, "<html><div x>Ab</div>" yields "Ab", and text without
			// "<html><div" yields "".
			firstInd += 8;
			String text1 = origText.substring(firstInd);
			firstInd = text1.indexOf(">");
			int secondInd = text1.indexOf("<");
			if (firstInd != -1 && secondInd != -1) {
				text = text1.substring(firstInd + 1, secondInd);
			}
		}
		return text;
	}

}
