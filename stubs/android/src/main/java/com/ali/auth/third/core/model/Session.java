/* Stand-in for the sign-in SDK's session (see AlibcLogin): the signed-in account's nick. */
package com.ali.auth.third.core.model;

public class Session {
    public final String nick;

    public Session(String nick) {
        this.nick = nick;
    }
}
