/*
 * Builds a sample window for the client utilities: a five-column table of mixed values is wrapped
 * in a StandardTable, topped by a decorator toolbar and scrolled, and the panel is shown as the
 * active card of a CardPanelImpl. As a Card it answers the panel's save and navigation questions,
 * and as a Previewable it hands its table to a TableReport preview and to CSV export. main builds
 * the frame and card panel on the Swing event thread and passes both into the constructor, which
 * keeps them for the preview.
 */
package com.renlavex.clientutil.example;

import com.renlavex.clientapi.card.Card;
import com.renlavex.clientutil.card.CardPanelImpl;
import com.renlavex.clientutil.report.Previewable;
import com.renlavex.clientutil.report.TableReport;
import com.renlavex.clientutil.table.StandardTable;
import com.renlavex.clientutil.table.StandardTableModel;
import com.renlavex.clientutil.table.TableCell;
import com.renlavex.clientutil.table.TableColumn;
import com.renlavex.clientutil.table.TableDecoratorToolbar;
import com.renlavex.clientutil.table.TableRow;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A caller's window: a card panel whose card holds a decorated, sortable table that can be
 * previewed as a report.
 */
public class ClientUtilExample extends JPanel implements Card, Previewable
{
    /**
     * frame and cardPanel are used only by printPreview, as the owners of the report preview.
     */
    private final JFrame frame;
    private final CardPanelImpl cardPanel;
    private final StandardTable table = new StandardTable(false, true, true);

    public ClientUtilExample(JFrame frame, CardPanelImpl cardPanel)
    {
        super(new BorderLayout());
        this.frame = frame;
        this.cardPanel = cardPanel;

        StandardTableModel model = new StandardTableModel();
        model.setColumns(new TableColumn[] {new TableColumn("Sample"), new TableColumn("Count"),
            new TableColumn("Weight"), new TableColumn("Approved"), new TableColumn("Colour")});
        // One array per row, one value per column in the order given to setColumns, so each array
        // holds five values.
        Object[][] values = {
            {"Alpha", 12, 1.5, Boolean.TRUE, Color.RED},
            {"Beta", 7, 0.25, Boolean.FALSE, Color.GREEN},
            {"Gamma", 31, 12.0, Boolean.TRUE, Color.BLUE},
            {"Delta", 3, 4.75, Boolean.FALSE, Color.ORANGE},
            {"Epsilon", 20, 8.5, Boolean.TRUE, Color.MAGENTA}};
        for (Object[] rowValues : values)
        {
            TableCell[] cells = new TableCell[rowValues.length];
            for (int i = 0; i < rowValues.length; i++)
            {
                cells[i] = new TableCell(rowValues[i]);
            }
            model.addRow(new TableRow(null, cells));
        }
        table.setModel(model);
        table.init();

        TableDecoratorToolbar toolbar = new TableDecoratorToolbar();
        toolbar.setStandardTable(table);
        toolbar.decoratedTableChanged();
        toolbar.updateToolbarComponents();
        add(toolbar, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void printPreview()
    {
        new TableReport(table, "Samples", "Example report").printPreview(cardPanel, frame, true);
    }

    public JTable getTableForExportToCsv()
    {
        return table;
    }

    /**
     * Only commits an edit in progress; prompt is not used, and the result is whatever commitEdit
     * reports.
     */
    public boolean saveChanges(boolean prompt)
    {
        return table.commitEdit();
    }

    /**
     * Nothing is held apart from the table, so cancelling always succeeds.
     */
    public boolean cancelChanges()
    {
        return true;
    }

    public boolean isSavable()
    {
        return false;
    }

    public boolean showToolbar()
    {
        return true;
    }

    public Border getCardBorder()
    {
        return null;
    }

    /**
     * Returning true keeps this card in the panel's back/next history; a card returning false is
     * replaced by the next card shown.
     */
    public boolean supportsForwardAndBack()
    {
        return true;
    }

    public static void main(String[] args)
    {
        // The frame and card panel are built on the event thread, as Swing components must be.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JFrame frame = new JFrame("clientutil example");
                CardPanelImpl cardPanel = new CardPanelImpl("Example");
                cardPanel.setActiveCard(new ClientUtilExample(frame, cardPanel));
                frame.getContentPane().add(cardPanel);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(900, 600);
                frame.setVisible(true);
            }
        });
    }
}
