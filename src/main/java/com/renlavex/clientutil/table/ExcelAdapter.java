package com.renlavex.clientutil.table;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Binds Ctrl+C and Ctrl+V on the table to tab- and line-separated text on the system clipboard,
 * the layout spreadsheets use.
 */
public class ExcelAdapter {
  private Clipboard systemClipboard;
  private StandardTable standardTable;

  /**
   * The Excel Adapter is constructed with a StandardTable on which it enables Copy-Paste.
   */
  public ExcelAdapter(StandardTable standardTable) {
    this.standardTable = standardTable;
    this.systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    // Identifying the Paste KeyStroke user can modify this
    // to paste on some other Key combination.
    KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false);

    // Identifying the copy KeyStroke user can modify this
    // to copy on some other Key combination.
    KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false);

    standardTable.getInputMap().put(paste, "TablePaste");
    standardTable.getInputMap().put(copy, "TableCopy");
    // Field initializers run before this constructor body, so both actions already exist here.
    standardTable.getActionMap().put("TableCopy", tableCopyAction);
    standardTable.getActionMap().put("TablePaste", tablePasteAction);
  }

  Action tablePasteAction = new AbstractAction("TablePaste") {
    public void actionPerformed(ActionEvent e) {
      // Nothing is pasted unless a cell is selected; the paste starts at the first selected row and
      // column.
      if (standardTable.getSelectedRowCount() == 0 || standardTable.getSelectedColumnCount() == 0)
        return;
      int startRow = standardTable.getSelectedRows()[0];
      int startCol = standardTable.getSelectedColumns()[0];
      int rowCount = standardTable.getRowCount();
      int colCount = standardTable.getColumnCount();

      try {
        String clipboardContents = (String) systemClipboard.getContents(this).getTransferData(
            DataFlavor.stringFlavor);
        // Runs of CR and LF collapse into one break, so blank lines in the clipboard are skipped
        // rather than pasted as empty rows.
        String[] rowValueList = clipboardContents.split("[\\r\\n]+");
        int rowOffset = 0, colOffset = 0;
        for (String rowValue : rowValueList) {

          // String.split drops trailing empty strings, so empty cells at the end of a row are not
          // pasted.
          String[] cellValueList = rowValue.split("\t");
          for (String cellValue : cellValueList) {
            // Cells that fall beyond the table are dropped. For example, starting at row 2, column
            // 1, the text a, tab, b, newline, c puts a at (2,1), b at (2,2) and c at (3,1).
            if ( (startRow + rowOffset) < rowCount && (startCol + colOffset) < colCount) {
              standardTable.pasteToCell(cellValue, startRow + rowOffset, startCol + colOffset);
            }
            colOffset++;
          }
          rowOffset++;
          colOffset = 0;
        }
      }
      catch (Exception ex) {
        JOptionPane.showMessageDialog(null,
                                      "Error pasting selection: " + ex,
                                      "Error pasting selection",
                                      JOptionPane.ERROR_MESSAGE);
        ex.printStackTrace();

      }
    }
  };

  Action tableCopyAction = new AbstractAction("TableCopy") {

    public void actionPerformed(ActionEvent e) {

      StringBuffer stringBuffer = new StringBuffer();
      int numcols = standardTable.getSelectedColumnCount();
      int numrows = standardTable.getSelectedRowCount();
      int[] rowsselected = standardTable.getSelectedRows();
      int[] colsselected = standardTable.getSelectedColumns();
      // Accepts only a rectangular block: the count must equal both the array length and the span
      // plus one. Rows 2, 3, 4 pass (span 2, count 3); rows 2 and 4 fail (span 2, count 2). With
      // no cell selected the same message is shown.
      if (numrows == 0 || numcols == 0 ||
          ! ( (numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
               numrows == rowsselected.length) &&
             (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
              numcols == colsselected.length))) {
        JOptionPane.showMessageDialog(null, "Selected cells must be contiguous for copy operations.",
                                      "Invalid Copy Selection",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }

      for (int row = 0; row < numrows; row++) {
        for (int col = 0; col < numcols; col++) {
          Object value = standardTable.copyFromCell(rowsselected[row], colsselected[col]);
          // A null cell value is appended as the text null.
          stringBuffer.append(value);
          if (col < numcols - 1)
            stringBuffer.append("\t");
        }
        // Every row, including the last, ends with the platform line separator.
        stringBuffer.append(System.getProperty("line.separator"));
      }

      StringSelection stringSelection = new StringSelection(stringBuffer.toString());
      systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      systemClipboard.setContents(stringSelection, stringSelection);
    }

  };

}
