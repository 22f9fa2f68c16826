/*
 * Checks that MessagePoster shows a message without blocking its caller: the dialog must not
 * appear while the event thread is kept busy, must be non-modal with the given title and text, and
 * must be disposed once its OK button is pressed.
 */
package com.renlavex.clientutil.component;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MessagePosterTest
{
    @Test
    public void messageShownWithoutBlockingAndClosedByOk() throws Exception
    {
        Dialog[] shown = new Dialog[1];
        String[] seen = new String[1];
        // The answer records the dialog's title, text and modality when it appears, then presses
        // the button whose label has spaces around it.
        DialogAnswerer answerer = DialogAnswerer.answer("  Ok  ", d -> {
            shown[0] = d;
            seen[0] = d.getTitle() + "|" + DialogAnswerer.find(d, JTextArea.class, null).getText() + "|" + d.isModal();
        });
        boolean[] early = new boolean[1];
        // returns at once; the dialog is built on the event thread, so not while it is busy
        SwingUtilities.invokeAndWait(() -> {
            MessagePoster.displayMessage(null, "Notice", "first line\nsecond line");
            try { Thread.sleep(1000); } catch (InterruptedException e) { }
            early[0] = Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing);
        });
        // Waits up to 15 seconds for the dialog to be answered before the checks below.
        answerer.join(15000);
        assertFalse(early[0]);
        assertEquals("Notice|first line\nsecond line|false", seen[0]);
        // Not displayable means the dialog was disposed, not merely hidden.
        assertFalse(shown[0].isDisplayable());
        // two lines: 2 * 20 + 200
        assertEquals(240, shown[0].getHeight());
    }
}
