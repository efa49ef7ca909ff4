/*
 * One mini account as an id and a nickname, with getters only.
 */
package com.galderel.kkw.sdk.login.trumpet;

/**
 * 小号
 */
public class SelectTrumpet {
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
