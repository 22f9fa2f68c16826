/*
 * Sends every callback of SessionClientCallbackHandler to two recording listeners, then checks the
 * form the password is stored in. The listeners are dynamic proxies that add one line per call to
 * a shared list. Each line names the listener, the method and a summary of its argument, so one
 * list comparison checks both delivery and order. The password part rebuilds the AES key and
 * decrypts the handler's output to show that it round-trips.
 */
package com.renlavex.clientutil.session;

import static org.junit.Assert.*;

import com.renlavex.api.datarecord.DataRecordUpdate;
import com.renlavex.api.eln.notebookexperiment.NotebookExperimentEvent;
import com.renlavex.api.session.SessionClientRMI;
import com.renlavex.api.session.VeloxMessage;
import com.renlavex.api.user.User;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class SessionClientCallbackHandlerTest
{
    @Test
    public void everyCallbackReachesEveryListenerAndPasswordGoesEncrypted() throws Exception
    {
        SessionClientCallbackHandler handler = new SessionClientCallbackHandler(new SessionClientRMI() { });
        List<String> calls = new ArrayList<String>();
        SessionClientListener first = listener("1", calls);
        handler.addSessionClientListener(first);
        handler.addSessionClientListener(listener("2", calls));
        // The same listener is added again but must not be called twice: the expected list holds
        // one "1" line per callback. The proxy answers equals by identity, so an equals-based
        // check finds the repeat.
        handler.addSessionClientListener(first);

        User user = new User("ann", "old");
        handler.displayMessage("Server going down");
        handler.userPasswordExpired(user);
        handler.processUpdateEvents(Collections.singletonList(new DataRecordUpdate()));
        handler.processVeloxMessages(Collections.singletonList(new VeloxMessage()));
        handler.processNotebookExperimentEvents(Collections.singletonList(new NotebookExperimentEvent()));
        handler.dataDefinitionsChanged();
        handler.sessionKilled();
        // For each callback, listener 1 comes before listener 2. The display line carries the
        // handler's last message, and list callbacks carry the list size, 1 here.
        assertEquals(Arrays.asList("1 displayMessageReceived Server going down", "2 displayMessageReceived Server going down",
                "1 userPasswordExpired ann", "2 userPasswordExpired ann", "1 processUpdateEvents 1", "2 processUpdateEvents 1",
                "1 processVeloxMessages 1", "2 processVeloxMessages 1", "1 processENotebookEvents 1",
                "2 processENotebookEvents 1", "1 dataDefinitionsChanged", "2 dataDefinitionsChanged", "1 sessionKilled",
                "2 sessionKilled"), calls);

        handler.setPassword("s3cret");
        String encrypted = handler.getEncryptedPassword();
        assertNotEquals("s3cret", encrypted);
        // The encoded form is Base64 of a 16-byte IV followed by the ciphertext. The key is the
        // first 16 bytes of the SHA-256 digest of a fixed string, which gives AES-128 in CBC mode.
        byte[] data = Base64.getDecoder().decode(encrypted);
        byte[] key = MessageDigest.getInstance("SHA-256").digest("clientutil".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(data, 0, 16));
        assertEquals("s3cret", new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8));
    }

    private static SessionClientListener listener(String name, List<String> calls)
    {
        return (SessionClientListener) Proxy.newProxyInstance(SessionClientListener.class.getClassLoader(),
                new Class<?>[] {SessionClientListener.class}, (proxy, method, args) -> {
                    // equals is answered by identity rather than recorded, so calls made while
                    // listeners are registered add no line and still return a Boolean.
                    if (method.getName().equals("equals"))
                        return proxy == args[0];
                    String call = name + " " + method.getName();
                    // Proxy passes null args for methods with no parameters, such as
                    // sessionKilled, so those record only the name and the method.
                    if (args != null && args[0] instanceof List)
                        call += " " + ((List<?>) args[0]).size();
                    else if (args != null)
                    {
                        // Any other argument is taken to be an EventObject. A User source records
                        // the user name; otherwise the source is the handler, and its last message
                        // is recorded.
                        Object source = ((EventObject) args[0]).getSource();
                        call += " " + (source instanceof User ? ((User) source).getUserName()
                                : ((SessionClientCallbackHandler) source).getLastMessage());
                    }
                    calls.add(call);
                    // The listener methods called here return nothing, so null is enough.
                    return null;
                });
    }
}
