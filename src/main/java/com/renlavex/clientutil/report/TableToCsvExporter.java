package com.renlavex.clientutil.report;

import com.renlavex.util.CsvHelper;
import com.renlavex.util.LogWriter;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Outputs a JTable to CSV format.
 */
public class TableToCsvExporter {
	/**
	 * Does it all.
	 * @param table table to output to the CSV file
	 * @param filePath where to store the output
	 */
	public TableToCsvExporter(JTable table, String filePath) {
		try {
			FileOutputStream fo = new FileOutputStream(filePath);
			// Writes with the platform default encoding.
			PrintWriter csvOut = new PrintWriter(fo);

			// output header
			for (int j = 0; j < table.getColumnCount(); j++) {
				String header = table.getColumnName(j);
				if (j != 0) {
					csvOut.print(',');
				}
				csvOut.print(CsvHelper.formatCsvField(header));
			}
			csvOut.println();

			// output body
			for (int i = 0; i < table.getRowCount(); i++) {
				for (int j = 0; j < table.getColumnCount(); j++) {
					Object val = table.getValueAt(i, j);
					TableCellRenderer renderer = table.getCellRenderer(i, j);
					// Renderer text is preferred over the raw value. HTML or empty text falls back
					// to the value's toString.
					Component comp = renderer.getTableCellRendererComponent(table, val, false, false, i, j);
					if (comp instanceof JLabel) {
						String compText = ((JLabel) comp).getText();
						if (compText.length() > 0 && !compText.startsWith("<html>")) {
							val = compText;
						}
					}
					if (j != 0) {
						csvOut.print(',');
					}
					// A null cell still gets its comma, so every row keeps the same column count.
					if (val != null) {
						String dataValue = val.toString();
						csvOut.print(CsvHelper.formatCsvField(dataValue));
					}
				}
				csvOut.println();
			}

			csvOut.flush();
			csvOut.close();
			// PrintWriter keeps its write errors to itself until asked.
			if (csvOut.checkError()) {
				throw new IOException("Failed to write " + filePath);
			}
		} catch (Exception e) {
			LogWriter logWriter = new LogWriter(TableToCsvExporter.class);
			// Any failure is logged; the file may be left partly written.
			logWriter.logError("Failed to export report:\n" + e.toString());
		}
	}
}
