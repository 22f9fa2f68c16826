/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.user;

import java.io.Serializable;

public class AuthenticationInfo implements Serializable {

    private final String userName;
    private final String comment;

    public AuthenticationInfo(String userName, String comment) {
        this.userName = userName;
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }
}
