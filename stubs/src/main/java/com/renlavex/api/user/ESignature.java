/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.user;

import java.io.Serializable;

public class ESignature implements Serializable {

    private final String userName;
    private final String password;
    private final String comment;

    public ESignature(String userName, String password) {
        this(userName, password, null);
    }

    public ESignature(String userName, String password, String comment) {
        this.userName = userName;
        this.password = password;
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getComment() {
        return comment;
    }
}
