package com.renlavex.clientutil.component;

import static org.junit.Assert.*;

import com.renlavex.clientutil.DialogAnswerer;

import java.awt.Dialog;

import javax.swing.JTextArea;

import org.junit.Test;

public class MessagePosterTest
{
    @Test
    public void messageShownWithoutBlockingAndClosedByOk() throws Exception
    {
        Dialog[] shown = new Dialog[1];
        String[] seen = new String[1];
        DialogAnswerer answerer = DialogAnswerer.answer("  Ok  ", d -> {
            shown[0] = d;
            seen[0] = d.getTitle() + "|" + DialogAnswerer.find(d, JTextArea.class, null).getText() + "|" + d.isModal();
        });
        // returns at once; the dialog appears from the worker
        MessagePoster.displayMessage(null, "Notice", "first line\nsecond line");
        answerer.join(15000);
        assertEquals("Notice|first line\nsecond line|false", seen[0]);
        assertFalse(shown[0].isDisplayable());
        // two lines: 2 * 20 + 200
        assertEquals(240, shown[0].getHeight());
    }
}
