/*
 * Holds a generated account and its password; only getters are exposed.
 */
package com.galderel.kkw.sdk.bean.entity;

public class GenerateAccountEntity {
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
