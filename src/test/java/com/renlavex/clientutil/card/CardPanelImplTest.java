/*
 * Tests CardPanelImpl on the Swing event thread with TestCard, which appends each save, cancel,
 * preview and event it receives to a list shared with a panel listener, so one list records the
 * order of the calls. The tests cover the toolbar buttons, failed and throwing saves, reset, a
 * history ring of fixed size, and cards that do not support back and next.
 */
package com.renlavex.clientutil.card;

import static org.junit.Assert.*;

import com.renlavex.clientapi.card.Card;
import com.renlavex.clientapi.card.CardListener;
import com.renlavex.clientutil.DialogAnswerer;
import com.renlavex.clientutil.report.Previewable;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.junit.Test;

public class CardPanelImplTest
{
    /** A caller's card; it records what the panel asks of it. */
    static class TestCard extends JPanel implements Card, Previewable, CardListener
    {
        final boolean forwardAndBack;
        boolean saveOk = true;
        final List<String> log;

        TestCard(String name, boolean forwardAndBack, List<String> log)
        {
            setName(name);
            this.forwardAndBack = forwardAndBack;
            this.log = log;
        }

        /**
         * When set, saveChanges logs the call and then throws this instead of returning saveOk.
         */
        RuntimeException saveFails;
        public boolean saveChanges(boolean prompt)
        {
            log.add(getName() + " save " + prompt);
            if (saveFails != null)
                throw saveFails;
            return saveOk;
        }
        public boolean cancelChanges() { log.add(getName() + " cancel"); return true; }
        public boolean isSavable() { return true; }
        public boolean showToolbar() { return true; }
        public Border getCardBorder() { return null; }
        public boolean supportsForwardAndBack() { return forwardAndBack; }
        public void printPreview() { log.add(getName() + " preview"); }
        public JTable getTableForExportToCsv() { return null; }
        public void activeCardChanged(EventObject e) { log.add(getName() + " heard " + ((JPanel) e.getSource()).getName()); }
        public void activeCardSaved(EventObject e) { log.add(getName() + " heard saved"); }
    }

    /**
     * Searches the panel's component tree depth first for the first CardToolbar, giving null when
     * none is shown.
     */
    private static CardToolbar toolbar(CardPanelImpl panel)
    {
        return DialogAnswerer.find(panel, CardToolbar.class, null);
    }

    @Test
    public void cardsShownWithToolbarSavedAndNavigated() throws Exception
    {
        // Each test builds its panel and cards inside invokeAndWait, so all Swing calls run on the
        // event thread and a failing assertion fails the test through invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            List<String> log = new ArrayList<>();
            CardPanelImpl panel = new CardPanelImpl("cards");
            panel.addCardListener(new CardListener() {
                public void activeCardChanged(EventObject e) { log.add("changed " + ((JPanel) e.getSource()).getName()); }
                public void activeCardSaved(EventObject e) { log.add("saved " + ((JPanel) e.getSource()).getName()); }
            });
            TestCard a = new TestCard("a", true, log);
            TestCard b = new TestCard("b", true, log);
            panel.setActiveCard(a);
            panel.setActiveCard(b);
            // setActiveCard makes the card a child of the panel.
            assertSame(b, panel.getActiveCard());
            assertSame(panel, b.getParent());
            CardToolbar bar = toolbar(panel);
            // Two cards that both support back and next give a toolbar of four components; back is
            // enabled because a lies behind b.
            assertEquals(4, bar.getToolbarComponentList().size());
            assertTrue(bar.backButton.isEnabled());
            assertFalse(bar.forwardButton.isEnabled());

            // The save button saves with prompt false, while the back and forward buttons save
            // with prompt true before leaving the card, as the log below shows.
            bar.saveButton.doClick();
            bar.previewButton.doClick();
            // a failed save keeps the card on screen
            b.saveOk = false;
            bar.backButton.doClick();
            assertSame(b, panel.getActiveCard());
            b.saveOk = true;
            // With saveOk true again the save succeeds and is announced to every listener, and
            // only then does the panel change to a.
            bar.backButton.doClick();
            assertSame(a, panel.getActiveCard());
            // Looked up again so the assertions read the toolbar the panel holds for a.
            bar = toolbar(panel);
            assertFalse(bar.backButton.isEnabled());
            assertTrue(bar.forwardButton.isEnabled());
            // Forward saves a with prompt true, then returns to b, which still lay ahead.
            bar.forwardButton.doClick();
            assertSame(b, panel.getActiveCard());
            assertTrue(panel.cancelActiveCard());
            // an active card hears of its own activation only by back/next
            assertEquals(List.of("changed a", "changed b", "a heard b", "b save false", "saved b", "a heard saved",
                    "b heard saved", "b preview", "b save true", "b save true", "saved b", "a heard saved",
                    "b heard saved", "changed a", "a heard a", "b heard a", "a save true", "saved a",
                    "a heard saved", "b heard saved", "changed b", "a heard b", "b heard b", "b cancel"), log);
            // a save that throws leaves the next save to run
            b.saveFails = new IllegalStateException("write failed");
            try
            {
                panel.saveActiveCard(false);
                fail("save did not throw");
            }
            catch (IllegalStateException expected)
            {
            }
            b.saveFails = null;
            b.saveOk = false;
            // saveActiveCard passes the card's false result straight back.
            assertFalse(panel.saveActiveCard(false));

            // reset leaves an EmptyCard with no toolbar and no history behind it.
            panel.reset();
            assertTrue(panel.getActiveCard() instanceof EmptyCard);
            assertNull(toolbar(panel));
            assertFalse(panel.canShowPrevCard());
        });
    }

    @Test
    public void historyRingWrapsAndAddingClearsForwardPath() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            List<String> log = new ArrayList<>();
            // A history of three cards: setting c0 to c3 keeps only c1, c2 and c3.
            CardPanelImpl panel = new CardPanelImpl("ring", 3);
            TestCard[] c = new TestCard[5];
            for (int i = 0; i < c.length; i++)
                c[i] = new TestCard("c" + i, true, log);
            for (int i = 0; i < 4; i++)
                panel.setActiveCard(c[i]);
            assertFalse(panel.canShowNextCard());
            panel.prevCard();
            panel.prevCard();
            // c0 was dropped when the fourth card wrapped the ring
            assertSame(c[1], panel.getActiveCard());
            assertFalse(panel.canShowPrevCard());
            panel.nextCard();
            panel.nextCard();
            assertSame(c[3], panel.getActiveCard());
            assertFalse(panel.canShowNextCard());
            panel.prevCard();
            panel.prevCard();
            // a new card discards c2 and c3, the cards ahead of c1
            panel.setActiveCard(c[4]);
            assertFalse(panel.canShowNextCard());
            // Back from c4 reaches c1 directly, and c4 is now the one card ahead.
            panel.prevCard();
            assertSame(c[1], panel.getActiveCard());
            assertFalse(panel.canShowPrevCard());
            assertTrue(panel.canShowNextCard());
        });
    }

    @Test
    public void cardsWithoutForwardAndBackLeaveNoHistory() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            List<String> log = new ArrayList<>();
            CardPanelImpl panel = new CardPanelImpl("plain");
            TestCard kept = new TestCard("kept", true, log);
            TestCard plain = new TestCard("plain", false, log);
            TestCard other = new TestCard("other", false, log);
            panel.setActiveCard(kept);
            panel.setActiveCard(plain);
            // a plain card is overwritten by the next card instead of kept behind it
            panel.setActiveCard(other);
            // Back leads past the overwritten plain card to kept.
            assertTrue(panel.canShowPrevCard());
            // A card without back and next gets a toolbar of two components instead of four.
            assertEquals(2, toolbar(panel).getToolbarComponentList().size());
            panel.prevCard();
            assertSame(kept, panel.getActiveCard());
            // Leaving other, a plain card, keeps nothing ahead, so nextCard below leaves kept
            // active.
            assertFalse(panel.canShowNextCard());
            panel.nextCard();
            assertSame(kept, panel.getActiveCard());

            // with nothing behind it, a plain card gives way to the empty card
            CardPanelImpl alone = new CardPanelImpl("alone");
            alone.setActiveCard(plain);
            alone.prevCard();
            assertTrue(alone.getActiveCard() instanceof EmptyCard);
            assertFalse(alone.canShowPrevCard());
            assertFalse(alone.canShowNextCard());
        });
    }
}
