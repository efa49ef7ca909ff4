// Stand-in for the game host's channel framework: the login result a channel hands to the host.
package com.torsatro.qcfx.common.result;

public class LoginResult {

    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private final String uid;
    private final String token;
    private final String extra;

    public LoginResult(Type type) {
        this(type, null, null, null);
    }

    public LoginResult(Type type, String uid, String token, String extra) {
        this.type = type;
        this.uid = uid;
        this.token = token;
        this.extra = extra;
    }

    public Type getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
