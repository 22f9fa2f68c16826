package com.renlavex.clientutil.report;

import javax.swing.JTable;

/**
 * Something that can show a print preview and supply a table for CSV export.
 */
public interface Previewable {

    /** Show the print preview dialog */
    public void printPreview(); 
    /**
     * Supplies the table whose rows are written out on CSV export.
     */
    public JTable getTableForExportToCsv();

}
