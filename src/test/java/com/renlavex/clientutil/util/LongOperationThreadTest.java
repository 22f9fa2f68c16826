/*
 * Runs a LongOperationThread through foxtrot's Worker.post from the event thread. It checks that
 * execute runs on another thread while the event thread keeps serving events, so a task that waits
 * on the event thread still finishes.
 */
package com.renlavex.clientutil.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import foxtrot.Worker;

public class LongOperationThreadTest
{
    @Test
    public void operationRunsOffEventThreadWhileEventsAreServed() throws Exception
    {
        JLabel label = new JLabel("busy");
        List<Boolean> onEventThread = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                Worker.post(new LongOperationThread() {
                    public void execute()
                    {
                        onEventThread.add(SwingUtilities.isEventDispatchThread());
                        try
                        {
                            // Answered only while the event thread keeps serving events.
                            SwingUtilities.invokeAndWait(() -> label.setText("done"));
                        }
                        catch (Exception e)
                        {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
            catch (Exception e)
            {
                // Runnable cannot throw checked exceptions, so failures are rethrown unchecked.
                throw new RuntimeException(e);
            }
            // Worker.post returns only after execute has ended, so the label already reads done
            // here.
            assertEquals("done", label.getText());
        });
        // Read after invokeAndWait has returned: execute recorded a single entry, and it is false.
        assertEquals(List.of(false), onEventThread);
    }
}
