/*
 * Checks FileHelper.readFile: the text it returns, the status and percentage events it sends
 * through a ClientCallbackHandler, and its refusal of an empty file. At each event the listener
 * records the handler's current status message or rounded percentage, so heard shows the exact
 * sequence of reports.
 */
package com.renlavex.clientutil.util;

import static org.junit.Assert.*;

import com.renlavex.clientutil.session.ClientCallbackHandler;
import com.renlavex.clientutil.session.ClientCallbackListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readFileReportsProgressAndRejectsEmptyFile() throws Exception
    {
        ClientCallbackHandler handler = new ClientCallbackHandler(null);
        List<Object> heard = new ArrayList<>();
        handler.addClientCallbackListener(new ClientCallbackListener() {
            public void statusMessageUpdated(EventObject e) { heard.add(handler.getStatusMessage()); }
            // Math.round of a double gives a long, hence 10L and the like in the expected list.
            public void percentCompleteUpdated(EventObject e) { heard.add(Math.round(handler.getPercentComplete())); }
            public void newMessageReceived(EventObject e) { }
            public void operationCompleted(EventObject e) { }
        });
        // 16 lines of 5 bytes: each line after the first counts 4 of the 80 bytes (5 points), and a
        // report follows once progress has gone more than 5 points past the last one.
        File file = folder.newFile("in.txt");
        Files.writeString(file.toPath(), "abcd\n".repeat(16));
        // Lines come back joined with newlines, with the final newline dropped.
        assertEquals(String.join("\n", Collections.nCopies(16, "abcd")), FileHelper.readFile(file, handler));
        assertEquals(List.of("Reading file...", 10L, 20L, 30L, 40L, 50L, 60L, 70L, "File read complete."), heard);
        File accented = folder.newFile("utf8.txt");
        // Files.writeString writes UTF-8, and the accented letters come back intact; a null
        // handler is accepted.
        Files.writeString(accented.toPath(), "caf\u00e9\nna\u00efve");
        assertEquals("caf\u00e9\nna\u00efve", FileHelper.readFile(accented, null));

        heard.clear();
        try
        {
            // An empty file throws before any report is made, not even the opening status message.
            FileHelper.readFile(folder.newFile("empty.txt"), handler);
            fail("empty file read");
        }
        catch (IOException expected)
        {
            assertEquals(List.of(), heard);
        }
    }
}
