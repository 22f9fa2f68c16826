/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.user;

import java.io.Serializable;
import java.rmi.RemoteException;

/** A plain sign-in: a signature matches when its name and password are this user's. */
public class User implements Serializable {

    private final String userName;
    private final String password;

    public User(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public boolean authenticate(ESignature signature) {
        return userName.equals(signature.getUserName()) && password.equals(signature.getPassword());
    }

    public AuthenticationInfo authenticateUser(ESignature signature) throws RemoteException {
        return authenticate(signature) ? new AuthenticationInfo(signature.getUserName(), signature.getComment()) : null;
    }
}
