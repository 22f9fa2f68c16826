/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.util;

public interface ClientCallbackOperations {

    void updateMessage(String statusMessage) throws ServerException;

    void updatePercentComplete(double percentComplete) throws ServerException;
}
