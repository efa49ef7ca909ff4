/*
 * Holds one role report's fields, each a String, under the same names as its JSON keys. With no
 * setters or constructor, only a reflective reader such as a JSON parser fills them, and a key
 * left out of the JSON leaves its field null.
 */
package com.torsatro.gamesdk.channel;

/**
 * The game's role report, as JSON, that ChannelImpl.reportRoleInfo reads.
 */
public class RoleInfoJsonBean {
    /**
     * Text such as JOIN_SERVER in the test, not a number.
     */
    private String upload_type;
    private String app_id;
    private String user_id;
    private String cp_server_id;
    private String cp_server_name;
    private String cp_role_id;
    private String cp_role_name;
    private String cp_role_level;
    private String cp_role_balance;
    private String cp_role_vip;
    /**
     * May be empty or absent: the test sends it as "" and also without the key.
     */
    private String cp_role_party;
    private String cp_reincarnation;
    private String cp_fighting_capacity;
    private String cp_profession;
    private String cp_sex;
    /**
     * Text here, so the test's role JSON quotes the time, while OrderJsonBean's long field takes a
     * bare number.
     */
    private String request_time;
    private String cp_sign;

    public String getUpload_type() {
        return upload_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCp_server_id() {
        return cp_server_id;
    }

    public String getCp_server_name() {
        return cp_server_name;
    }

    public String getCp_role_id() {
        return cp_role_id;
    }

    public String getCp_role_name() {
        return cp_role_name;
    }

    public String getCp_role_level() {
        return cp_role_level;
    }

    public String getCp_role_balance() {
        return cp_role_balance;
    }

    public String getCp_role_vip() {
        return cp_role_vip;
    }

    public String getCp_role_party() {
        return cp_role_party;
    }

    public String getCp_reincarnation() {
        return cp_reincarnation;
    }

    public String getCp_fighting_capacity() {
        return cp_fighting_capacity;
    }

    public String getCp_profession() {
        return cp_profession;
    }

    public String getCp_sex() {
        return cp_sex;
    }

    public String getRequest_time() {
        return request_time;
    }

    public String getCp_sign() {
        return cp_sign;
    }
}
