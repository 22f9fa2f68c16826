/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.util;

import java.rmi.Remote;

public interface ClientCallbackRMI extends Remote {
}
