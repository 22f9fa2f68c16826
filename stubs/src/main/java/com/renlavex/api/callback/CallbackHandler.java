/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.callback;

import java.rmi.Remote;

public class CallbackHandler {

    private final Remote callbackRMI;

    public CallbackHandler(Remote callbackRMI) {
        this.callbackRMI = callbackRMI;
    }

    public Remote getCallbackRMI() {
        return callbackRMI;
    }
}
