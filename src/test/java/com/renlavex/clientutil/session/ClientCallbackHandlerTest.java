/*
 * Drives ClientCallbackHandler as the server side would, with a stub callback object, and records
 * what its listeners hear. createHandler installs a factory whose ClientCallbackRMI overrides
 * nothing and adds a proxy listener that logs each event method with the handler's status message
 * and percent at that moment into the events list of the current test. The tests cover status and
 * message callbacks, the abort flag with its enable, disable and reset calls, the field-entry
 * hand-off to a processor, the dialogs answered through DialogAnswerer, and reading, choosing and
 * writing files.
 */
package com.renlavex.clientutil.session;

import static org.junit.Assert.*;

import com.renlavex.api.datafielddefinition.DataFieldDefinition;
import com.renlavex.api.datafielddefinition.DataFieldDefinitions;
import com.renlavex.api.user.User;
import com.renlavex.api.util.ClientCallbackRMI;
import com.renlavex.api.util.ServerException;
import com.renlavex.clientutil.DialogAnswerer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ClientCallbackHandlerTest
{
    private final List<String> events = new ArrayList<String>();

    private ClientCallbackHandler createHandler()
    {
        // The callback manager is set statically, so it is installed again before each handler is
        // created.
        ClientCallbackHandler.setCallbackManager(() -> new ClientCallbackRMI() { });
        ClientCallbackHandler handler = ClientCallbackHandler.create();
        // A dynamic proxy implements every listener method at once; args[0] is the event whose
        // source is the handler.
        handler.addClientCallbackListener((ClientCallbackListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ClientCallbackListener.class}, (proxy, method, args) -> {
                    ClientCallbackHandler source = (ClientCallbackHandler) ((java.util.EventObject) args[0]).getSource();
                    events.add(method.getName() + ":" + source.getStatusMessage() + ":" + source.getPercentComplete());
                    return null;
                }));
        return handler;
    }

    @Test
    public void serverCallbacksReachListenersUntilAborted() throws Exception
    {
        ClientCallbackHandler handler = createHandler();
        assertNotNull(handler.getClientCallbackRMI());
        handler.updateStatus("Loading", 40);
        handler.displayWarning("Low disk");
        handler.setOperationComplete();
        // updateStatus sets the message before the percent, so the first event still sees 0.0; the
        // warning and completion events follow in call order.
        assertEquals(Arrays.asList("statusMessageUpdated:Loading:0.0", "percentCompleteUpdated:Loading:40.0",
                "newMessageReceived:Loading:40.0", "operationCompleted:Loading:40.0"), events);
        // The warning is kept as the last message with type 2.
        assertEquals(2, handler.getLastMessage().getMessageType());
        assertEquals("Low disk", handler.getLastMessage().getMessage());

        // After abort, the next callback throws ServerException instead of reporting.
        handler.abort();
        try
        {
            handler.updateMessage("Next step");
            fail("an aborted operation must stop at the next callback");
        }
        catch (ServerException expected)
        {
        }
    }

    @Test
    public void abortIsSuppressedWhileDisabledAndClearedByReset() throws Exception
    {
        ClientCallbackHandler handler = createHandler();
        // While aborting is disabled the earlier abort does not stop callbacks; enabling it again
        // makes that pending abort throw on the next one.
        handler.abort();
        handler.disableAbort();
        handler.updatePercentComplete(10);
        handler.displayInfo("still running");
        handler.enableAbort();
        try
        {
            handler.updatePercentComplete(20);
            fail("abort must count again once enabled");
        }
        catch (ServerException expected)
        {
        }
        // Resetting clears the abort, so the status call goes through and sets the percent to 30.
        handler.resetAbort();
        handler.updateStatus("Resumed", 30);
        assertEquals(30.0, handler.getPercentComplete(), 0);
    }

    @Test
    public void fieldEntryLeavesOutTypes9_11And12AndNeedsAProcessor() throws Exception
    {
        ClientCallbackHandler handler = createHandler();
        DataFieldDefinitions definitions = new DataFieldDefinitions("Sample");
        // Six fields of types 0 and 9 to 13, of which the processor should see only types 0, 10
        // and 13.
        for (int type : new int[] {0, 9, 10, 11, 12, 13})
            definitions.set(new DataFieldDefinition("F" + type, (short) type));
        definitions.setDataFormList(Collections.singletonList("Form"));
        try
        {
            // Without a processor the request fails with ServerException.
            handler.showFieldEntryDialog("Enter", "Values", definitions);
            fail("no processor registered");
        }
        catch (ServerException expected)
        {
        }

        List<String> seen = new ArrayList<String>();
        handler.setClientCallbackProcessor((title, message, defs) -> {
            // The processor is called on the event thread, so it may build Swing dialogs directly.
            assertTrue(SwingUtilities.isEventDispatchThread());
            seen.add(title + "/" + message + "/" + defs.getDataTypeName() + defs.getDataFormList(true));
            for (DataFieldDefinition definition : defs.getDataFieldDefinitionList())
                seen.add(definition.dataFieldName);
            return Collections.<String, Object>singletonMap("F0", "entered");
        });
        Map<String, Object> result = handler.showFieldEntryDialog("Enter", "Values", definitions);
        assertEquals("entered", result.get("F0"));
        assertEquals(Arrays.asList("Enter/Values/Sample[Form]", "F0", "F10", "F13"), seen);
        // The definitions passed in still hold all six fields, so the filtering works on a copy.
        assertEquals(6, definitions.getDataFieldDefinitionList().size());
    }

    @Test
    public void dialogsReturnTheUsersAnswers() throws Exception
    {
        ClientCallbackHandler handler = createHandler();
        // Each answer is set up before the call it serves, since the handler's dialog methods
        // return only once the dialog is closed.
        DialogAnswerer.answer("OK", dialog -> DialogAnswerer.find(dialog, JTextField.class, null).setText("42"));
        assertEquals("42", handler.showInputDialog("How many?"));
        DialogAnswerer.answer("OK");
        assertTrue(handler.showOkCancelDialog("Confirm", "Go on?"));
        DialogAnswerer.answer("Cancel");
        assertFalse(handler.showOkCancelDialog("Confirm", "Go on?"));
        DialogAnswerer.answer("No");
        assertFalse(handler.showYesNoDialog("Question", "Delete?"));
        DialogAnswerer.answer("Yes");
        assertTrue(handler.showYesNoDialog("Question", "Delete?"));
        DialogAnswerer.answer("Later");
        // The option dialog returns the index of the pressed button, 2 for "Later".
        assertEquals(2, handler.showOptionDialog("Choose", "When?", new String[] {"Now", "Soon", "Later"}, 0));

        DialogAnswerer.answer("OK", dialog -> DialogAnswerer.find(dialog, JList.class, null).setSelectedIndex(1));
        // With single selection the list dialog returns a list holding the one item picked.
        assertEquals(Arrays.asList("b"), handler.showListDialog("Pick", Arrays.asList("a", "b", "c"), false, null));
    }

    @Test
    public void authenticationChecksNameAndPasswordTyped() throws Exception
    {
        ClientCallbackHandler handler = createHandler();
        User user = new User("ann", "secret");
        // authenticateUser is true when the typed name and password match the User and false for a
        // wrong password.
        DialogAnswerer.answer("OK", dialog -> signIn(dialog, "secret"));
        assertTrue(handler.authenticateUser(user));
        DialogAnswerer.answer("OK", dialog -> signIn(dialog, "wrong"));
        assertFalse(handler.authenticateUser(user));
        DialogAnswerer.answer("OK", dialog -> {
            signIn(dialog, "secret");
            DialogAnswerer.find(dialog, JTextArea.class, null).setText("approved");
        });
        // authenticate returns an object carrying the comment typed in the text area, and null
        // when cancelled.
        assertEquals("approved", handler.authenticate(user).getComment());
        DialogAnswerer.answer("Cancel");
        assertNull(handler.authenticate(user));
    }

    private static void signIn(java.awt.Dialog dialog, String password)
    {
        DialogAnswerer.find(dialog, JTextField.class, null).setText("ann");
        DialogAnswerer.find(dialog, JPasswordField.class, null).setText(password);
    }

    @Test
    public void filesAreChosenWrittenAndRead() throws Exception
    {
        ClientCallbackHandler handler = createHandler();
        File dir = Files.createTempDirectory("callback").toFile();
        File a = new File(dir, "a.csv");
        File b = new File(dir, "b.csv");
        Files.write(a.toPath(), new byte[] {1, 2, 3});
        Files.write(b.toPath(), new byte[0]);

        DialogAnswerer.answer("Open", dialog -> DialogAnswerer.find(dialog, JFileChooser.class, null).setSelectedFile(a));
        // showFileDialog returns the chosen path, or null on cancel; the multi-file variant
        // returns every selected path in order.
        assertEquals(a.getPath(), handler.showFileDialog("Import", ".csv"));
        DialogAnswerer.answer("Cancel");
        assertNull(handler.showFileDialog("Import", ".csv"));
        DialogAnswerer.answer("Open", dialog -> DialogAnswerer.find(dialog, JFileChooser.class, null)
                .setSelectedFiles(new File[] {a, b}));
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), handler.showMultiFileDialog("Import", null));

        // The extension of the default name is added when the user leaves it off.
        DialogAnswerer.answer("Save", dialog -> DialogAnswerer.find(dialog, JFileChooser.class, null)
                .setSelectedFile(new File(dir, "report")));
        // The bytes read from a go through the save dialog to the chosen file, with "out.txt" as
        // the default name.
        assertTrue(handler.writeBytesReturnStatus(handler.readBytes(a.getPath()), "out.txt"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir, "report.txt").toPath()));
        DialogAnswerer.answer("Cancel");
        // Cancelling the save dialog makes the call return false.
        assertFalse(handler.writeBytesReturnStatus(new byte[] {4}, "out.txt"));

        // writeBytes writes straight to the given path with no dialog.
        handler.writeBytes(new byte[] {5}, new File(dir, "direct.bin").getPath(), false);
        assertArrayEquals(new byte[] {5}, handler.readBytes(new File(dir, "direct.bin").getPath()));
        try
        {
            // Reading a missing file fails with ServerException.
            handler.readBytes(new File(dir, "missing").getPath());
            fail("missing file read");
        }
        catch (ServerException expected)
        {
        }
        // Null bytes are refused with false, and the last message then has type 3.
        assertFalse(handler.writeBytesReturnStatus(null, "out.txt"));
        assertEquals(3, handler.getLastMessage().getMessageType());
    }
}
