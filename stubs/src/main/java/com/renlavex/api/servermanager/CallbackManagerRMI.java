/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.servermanager;

import com.renlavex.api.util.ClientCallbackRMI;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CallbackManagerRMI extends Remote {

    ClientCallbackRMI createClientCallbackRMI() throws RemoteException;
}
