/*
 * Receives ClientCallbackHandler's four progress notifications; each event's source is the
 * handler, whose getters supply the new values.
 */
package com.renlavex.clientutil.session;

import java.util.EventListener;
import java.util.EventObject;

public interface ClientCallbackListener extends EventListener {

    public void statusMessageUpdated(EventObject event);

    public void percentCompleteUpdated(EventObject event);

    public void newMessageReceived(EventObject event);

    public void operationCompleted(EventObject event);
}
