/*
 * Bean combining a count string, an int id, a nickname and a list of SelectTrumpet items, with one
 * getter and one setter for each.
 */
package com.galderel.kkw.sdk.bean.entity;

import com.galderel.kkw.sdk.login.trumpet.SelectTrumpet;

import java.util.List;

public class QueryMinUserEntity {
    /**
     * count is kept apart from list and is never recomputed from the list's size, and list stays
     * null if never set.
     */
    private String count;
    private int id;
    private List<SelectTrumpet> list;
    private String nickname;

    public String getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public List<SelectTrumpet> getList() {
        return list;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<SelectTrumpet> list) {
        this.list = list;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
