/*
 * Writes table reports as PDF, HTML and CSV and checks how rows and columns are split into pages.
 * The pages helper turns the HTML output into rows of cell text per page, which the layout tests
 * compare exactly, while the PDF is read back with PDFBox for its page count and text. The preview
 * test puts the report on a card panel, pages through it with the navigation buttons and saves it
 * as CSV from the preview, expecting the same file as a direct export.
 */
package com.renlavex.clientutil.report;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;
import com.renlavex.clientutil.card.CardPanelImpl;

import java.awt.Container;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class TableReportTest
{
    /** A table of rows x widths.length cells "R{row}C{col}" (from 1), columns of the given pixel widths. */
    private static JTable table(int rows, String[] names, int... widths)
    {
        Object[][] data = new Object[rows][widths.length];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < widths.length; c++)
                data[r][c] = "R" + (r + 1) + "C" + (c + 1);
        JTable table = new JTable(new DefaultTableModel(data, names));
        for (int c = 0; c < widths.length; c++)
            table.getColumnModel().getColumn(c).setWidth(widths[c]);
        return table;
    }

    private static File temp(String suffix) throws Exception
    {
        // Marked for deletion when the JVM exits, so runs leave no report files behind.
        File file = File.createTempFile("report", suffix);
        file.deleteOnExit();
        return file;
    }

    /** The report's tables as HTML, page by page: each row's cells joined by "|". */
    private static List<List<String>> pages(Report report) throws Exception
    {
        File file = temp(".html");
        report.outputToHtmlFile(new FileOutputStream(file));
        List<List<String>> pages = new ArrayList<>();
        // Splitting on the page div leaves whatever precedes the first page in the first chunk,
        // which is dropped below.
        for (String page : Files.readString(file.toPath()).split("<div class=\"page\">"))
        {
            List<String> rows = new ArrayList<>();
            // The lazy match takes one row at a time; header and data cells are both joined by
            // "|", so the header row is each page's first entry.
            Matcher row = Pattern.compile("<tr>(.*?)</tr>").matcher(page);
            while (row.find())
                rows.add(row.group(1).replaceAll("</t[hd]><t[hd]>", "|").replaceAll("</?t[hd]>", ""));
            pages.add(rows);
        }
        pages.remove(0); // what comes before the first page
        return pages;
    }

    @Test
    public void tableSavedAsPdfHtmlCsvAndPreviewedPageByPage() throws Exception
    {
        String[] names = new String[12];
        int[] widths = new int[12];
        for (int c = 0; c < 12; c++)
        {
            names[c] = "Column " + (c + 1);
            widths[c] = 100;
        }
        // Twelve 100-pixel columns and 70 rows give six pages: eight columns fit across a page and
        // the other four go to a second page, and each row band holds 31 rows, so rows 1 to 31, 32
        // to 62 and 63 to 70 make three bands of two pages each.
        TableReport report = new TableReport(table(70, names, widths), "Stock", "March");

        File pdf = temp(".pdf");
        report.outputToPdfFile(new FileOutputStream(pdf));
        try (PDDocument doc = Loader.loadPDF(pdf))
        {
            assertEquals(6, doc.getNumberOfPages());
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setStartPage(6);
            String last = stripper.getText(doc);
            assertTrue(last, last.contains("Stock") && last.contains("March") && last.contains("Page 6 of 6"));
            // The last page holds only columns 9 to 12 of rows 63 to 70, and it carries the title,
            // subtitle and page count.
            assertTrue(last, last.contains("R63C9") && last.contains("R70C12") && !last.contains("R62C9"));
        }

        List<List<String>> pages = pages(report);
        assertEquals(6, pages.size());
        assertEquals("Column 1|Column 2|Column 3|Column 4|Column 5|Column 6|Column 7|Column 8", pages.get(0).get(0));
        // Index 31 is the last of the 31 data rows after the header row; the second page of a band
        // continues the same rows.
        assertEquals("R31C9|R31C10|R31C11|R31C12", pages.get(1).get(31));
        // Page three starts the next row band back at column 1, so all columns of a band are
        // printed before its next rows.
        assertEquals("R32C1", pages.get(2).get(1).split("\\|")[0]);

        File csv = temp(".csv");
        report.outputToCSV(csv.getPath());
        List<String> lines = Files.readAllLines(csv.toPath());
        // One header line plus 70 data lines, since CSV has no page split.
        assertEquals(71, lines.size());
        assertEquals(String.join(",", names), lines.get(0));
        assertTrue(lines.get(70), lines.get(70).startsWith("R70C1,R70C2,") && lines.get(70).endsWith(",R70C12"));

        File saved = temp(".csv");
        saved.delete();
        SwingUtilities.invokeAndWait(() -> {
            CardPanelImpl cards = new CardPanelImpl("cards");
            // The preview is expected to become the card panel's active card.
            report.printPreview(cards, null, true);
            ReportPreviewPanel preview = (ReportPreviewPanel) cards.getActiveCard();
            assertSame(cards, preview.getParent());
            JLabel status = DialogAnswerer.find((Container) preview.getComponent(1), JLabel.class, null);
            AbstractButton next = DialogAnswerer.find(preview, AbstractButton.class, "Next");
            assertEquals("Page 1 of 6", status.getText());
            // Five Next clicks reach the last page, where Next is disabled.
            for (int i = 0; i < 5; i++)
                next.doClick();
            assertEquals("Page 6 of 6", status.getText());
            assertFalse(next.isEnabled());
            DialogAnswerer.find(preview, AbstractButton.class, "Previous").doClick();
            assertEquals("Page 5 of 6", status.getText());
            DialogAnswerer.find(preview, AbstractButton.class, "First").doClick();
            assertEquals("Page 1 of 6", status.getText());
            DialogAnswerer.find(preview, AbstractButton.class, "Last").doClick();
            assertEquals("Page 6 of 6", status.getText());
            DialogAnswerer.find(preview, JComboBox.class, null).setSelectedItem(ReportPreviewPanel.CSV_FORMAT);
            // The answer fills the AWT file dialog with the temporary path and hides the dialog
            // itself.
            DialogAnswerer.answer("OK", dialog -> {
                ((FileDialog) dialog).setDirectory(saved.getParent());
                ((FileDialog) dialog).setFile(saved.getName());
                dialog.setVisible(false);
            });
            DialogAnswerer.find(preview, AbstractButton.class, "Save:").doClick();
        });
        // Saving from the preview must write the same lines as the direct CSV export.
        assertEquals(lines, Files.readAllLines(saved.toPath()));
    }

    @Test(timeout = 30000)
    public void rowsAndColumnsSplitAcrossPagesWithRepeatColumnsAndCutHeaders() throws Exception
    {
        // 85, 340, 340, 850 and 85 points in a 720-point frame; column 0 repeats on every page
        TableReport report = new TableReport(table(32, new String[] {"Identifier of the record", "B", "C", "D", "E"},
                100, 400, 400, 1000, 100), "T", null);
        // Column 0 is printed first on every page. A with B is 425 points and adding C would make
        // 765, over 720, so B, C, D and E each get their own page with A, and 32 rows give two row
        // bands of four pages.
        report.setRepeatCols(new int[] {0});
        List<List<String>> pages = pages(report);
        assertEquals(8, pages.size());
        String id = pages.get(0).get(0).split("\\|")[0];
        // The long header of the 85-point column is cut: the shown text is a prefix of more than
        // three characters that lacks the last word.
        assertTrue(id, id.length() > 3 && "Identifier of the record".startsWith(id) && !id.endsWith("record"));
        String[] headers = {"B", "C", "D", "E"};
        for (int p = 0; p < 8; p++)
        {
            List<String> rows = pages.get(p);
            int first = p < 4 ? 1 : 32, col = p % 4 + 2;
            assertEquals(Arrays.asList(id + "|" + headers[p % 4], "R" + first + "C1|R" + first + "C" + col),
                    rows.subList(0, 2));
            // The first band holds the header plus rows 1 to 31; the second holds only the header
            // and row 32.
            assertEquals(p < 4 ? 32 : 2, rows.size());
        }
        assertEquals("R31C1|R31C5", pages.get(3).get(31));

        // an empty table gives one page with no table
        pages = pages(new TableReport(table(0, new String[] {"A"}, 100), "T", ""));
        // The result is a single page whose list of rows is empty.
        assertEquals(Arrays.asList(Arrays.asList()), pages);
        // and so does a table with rows but no columns shown
        JTable hidden = table(2, new String[] {"A"}, 100);
        hidden.removeColumn(hidden.getColumnModel().getColumn(0));
        assertEquals(Arrays.asList(Arrays.asList()), pages(new TableReport(hidden, "T", "")));
    }

    @Test(timeout = 30000)
    public void repeatColumnsAmongTheLastColumnsEndTheReport() throws Exception
    {
        // 85, 340, 340 and 85 points in a 720-point frame; B and C need a page each
        TableReport report = new TableReport(table(1, new String[] {"A", "B", "C", "D"}, 100, 400, 400, 100), "T", null);
        // Repeat columns come first in the order given, D then A. After C the only column left is
        // D, which is already repeated, so no third page is made for it.
        report.setRepeatCols(new int[] {3, 0});
        assertEquals(Arrays.asList(Arrays.asList("D|A|B", "R1C4|R1C1|R1C2"), Arrays.asList("D|A|C", "R1C4|R1C1|R1C3")),
                     pages(report));

        // 85 and 850 points: the wide column shares the first page with the repeat column
        report = new TableReport(table(1, new String[] {"A", "B"}, 100, 1000), "T", null);
        report.setRepeatCols(new int[] {0});
        assertEquals(Arrays.asList(Arrays.asList("A|B", "R1C1|R1C2")), pages(report));
    }

    @Test
    public void csvFieldsQuotedAndRendererTextUsed() throws Exception
    {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
                {"a,b", 1234.5, true},
                {"say \"hi\"\nbye", null, false}}, new String[] {"Name", "Amount, EUR", "Done"})
        {
            public Class<?> getColumnClass(int column)
            {
                // The column classes make JTable use its Double and Boolean renderers, so the CSV
                // is expected to hold the locale-formatted amount rather than the raw double.
                return column == 1 ? Double.class : column == 2 ? Boolean.class : String.class;
            }
        };
        File csv = temp(".csv");
        new TableReport(new JTable(model), "T", "").outputToCSV(csv.getPath());
        // Fields with a comma, quote or newline are quoted with inner quotes doubled, the
        // formatted amount is quoted too, and a null cell stays empty.
        assertEquals("Name,\"Amount, EUR\",Done\n"
                + "\"a,b\",\"" + NumberFormat.getInstance().format(1234.5) + "\",true\n"
                + "\"say \"\"hi\"\"\nbye\",,false\n", Files.readString(csv.toPath()));
    }
}
