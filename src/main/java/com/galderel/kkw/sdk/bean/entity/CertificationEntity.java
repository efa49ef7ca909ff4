/*
 * Two-field bean pairing a user id string with an int age; an age that was never set reads as 0,
 * not null.
 */
package com.galderel.kkw.sdk.bean.entity;

public class CertificationEntity {
    private int age;
    private String user_id;

    public int getAge() {
        return age;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
