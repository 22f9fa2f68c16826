/*
 * Walks a two-page WizardPanel, shown in a frame, through next, back, finish and cancel, with
 * pages and listeners writing to the shared static log. Each page save logs its title and the
 * inherited direction, which reads 2 for next and finish and 1 for back. A false result from
 * saveChanges stops the next click. The toolbar holds cancel, back, next and finish in that order,
 * and the two cancel clicks are answered No, then Yes.
 */
package com.renlavex.clientutil.wizard;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;
import com.renlavex.clientutil.component.FocusManagedPanel;
import com.renlavex.clientutil.toolbar.ToolbarButton;
import com.renlavex.clientutil.toolbar.ToolbarComponent;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WizardPanelTest
{
    static final List<String> log = new ArrayList<>();

    /** A caller's page: saving logs the title and direction. */
    static class Page extends FocusManagedPanel
    {
        final String title;
        Page next;
        boolean saveOk = true;
        final JTextField field = new JTextField(10);

        Page(String title, boolean canFinish)
        {
            this.title = title;
            // canFinish is inherited; finish is disabled while One is current and enabled on Two.
            this.canFinish = canFinish;
            add(field);
        }

        public String getTitle() { return title; }
        public WizardPage getNext() { return next; }
        public boolean saveChanges(boolean now) { log.add(title + " saved " + direction); return saveOk; }
        /**
         * Lets the test fire the page's own forward and back events, as a page would.
         */
        void forward() { fireWizardForward(); }
        void back() { fireWizardBack(); }
    }

    static class Wizard extends WizardPanel
    {
        final Page start;

        Wizard(Page start)
        {
            this.start = start;
            // Runs after start is assigned, so getStartupScreen already returns the first page.
            performCustomInitialization();
        }

        public WizardPage getStartupScreen() { return start; }
    }

    private static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void pagesSavedWithDirectionThenCompletedOrCancelled() throws Exception
    {
        Page one = new Page("One", false), two = new Page("Two", true);
        one.next = two;
        Wizard[] w = new Wizard[1];
        JFrame frame = new JFrame();
        edt(() -> {
            w[0] = new Wizard(one);
            w[0].addWizardListener(new WizardListener() {
                public void wizardCancelled(EventObject ev) { log.add("cancelled"); }
                public void wizardCompleted(EventObject ev) { log.add("completed"); }
            });
            // This listener removes itself from within wizardCompleted, and the firing is not
            // disturbed: the first listener still logs completed and later cancelled.
            w[0].addWizardListener(new WizardListener() {
                public void wizardCancelled(EventObject ev) { }
                // takes the data and stops listening, as the listener's contract says
                public void wizardCompleted(EventObject ev) { w[0].removeWizardListener(this); }
            });
            frame.add(w[0]);
            frame.pack();
            // The frame is shown because the focus check needs a real window.
            frame.setVisible(true);
        });
        Wizard wizard = w[0];
        List<ToolbarComponent> b = wizard.wizardToolbar.getToolbarComponentList();
        ToolbarButton cancel = (ToolbarButton) b.get(0), back = (ToolbarButton) b.get(1),
                next = (ToolbarButton) b.get(2), finish = (ToolbarButton) b.get(3);
        edt(() -> {
            assertTrue(wizard.iconTitledBorder.getTitle().endsWith("One"));
            assertFalse(back.isEnabled());
            assertFalse(finish.isEnabled());
            // With the save refused, the next click logs a save yet leaves One current.
            one.saveOk = false;
            next.doClick();
            assertSame(one, wizard.getWizardPagePanel().getCurrentPage());
            one.saveOk = true;
            next.doClick();
            assertSame(two, wizard.getWizardPagePanel().getCurrentPage());
            assertTrue(wizard.iconTitledBorder.getTitle().endsWith("Two"));
            assertTrue(back.isEnabled());
            assertTrue(finish.isEnabled());
        });
        // the page hands its focus on to its field
        for (int i = 0; i < 40 && !two.field.isFocusOwner(); i++)
            Thread.sleep(50);
        // The loop above polls off the event thread for up to 40 times 50 ms, two seconds, because
        // focus moves asynchronously.
        assertTrue(two.field.isFocusOwner());
        edt(() -> {
            back.doClick();
            assertSame(one, wizard.getWizardPagePanel().getCurrentPage());
            // pages may move the wizard themselves
            one.forward();
            // one.forward logs "One saved 2" and moves to Two; two.back logs "Two saved 1" and
            // returns to One.
            two.back();
            assertSame(one, wizard.getWizardPagePanel().getCurrentPage());
            next.doClick();
            // Finish saves Two with direction 2 before completed is logged.
            finish.doClick();
        });
        // A No answer to the cancel confirmation leaves the wizard running and logs nothing; the
        // later Yes cancels it.
        DialogAnswerer.answer("No");
        edt(cancel::doClick);
        DialogAnswerer.answer("Yes");
        edt(cancel::doClick);
        assertEquals(List.of("One saved 2", "One saved 2", "Two saved 1", "One saved 2", "Two saved 1",
                "One saved 2", "Two saved 2",
                "completed", "cancelled"), log);
        edt(frame::dispose);
    }
}
