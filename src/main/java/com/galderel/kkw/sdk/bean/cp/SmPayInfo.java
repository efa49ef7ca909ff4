/*
 * Plain mutable holder for payment order data: user and app IDs, server and role, order money and
 * number, goods id, name and description, extra info, a time value and a sign. Every field is a
 * String with a getter and setter and no checks, so money and time arrive as text. It does not
 * implement Serializable, and it keeps Object's identity-based equals and hashCode.
 */
package com.galderel.kkw.sdk.bean.cp;

public class SmPayInfo {

    private String user_id;
    private String app_id;
    private String cp_server_id;
    private String cp_server_name;
    private String cp_role_id;
    private String cp_role_name;
    private String cp_ext_info;
    /**
     * Stored as text. Nothing here parses it or fixes its unit or decimal format.
     */
    private String order_money;
    private String cp_order_number;
    private String cp_goods_id;
    private String cp_goods_name;
    private String cp_goods_desc;
    /**
     * This is camelCase, unlike the other snake_case fields, so a converter keyed on field names
     * sees the key timeDate.
     */
    private String timeDate;
    /**
     * Kept exactly as given; this class neither computes nor checks it.
     */
    private String cp_sign;

    public String getApp_id() {
        return app_id;
    }

    public String getCp_ext_info() {
        return cp_ext_info;
    }

    public String getCp_goods_desc() {
        return cp_goods_desc;
    }

    public String getCp_goods_id() {
        return cp_goods_id;
    }

    public String getCp_goods_name() {
        return cp_goods_name;
    }

    public String getCp_order_number() {
        return cp_order_number;
    }

    public String getCp_role_id() {
        return cp_role_id;
    }

    public String getCp_role_name() {
        return cp_role_name;
    }

    public String getCp_server_id() {
        return cp_server_id;
    }

    public String getCp_server_name() {
        return cp_server_name;
    }

    public String getCp_sign() {
        return cp_sign;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCp_ext_info(String cp_ext_info) {
        this.cp_ext_info = cp_ext_info;
    }

    public void setCp_goods_desc(String cp_goods_desc) {
        this.cp_goods_desc = cp_goods_desc;
    }

    public void setCp_goods_id(String cp_goods_id) {
        this.cp_goods_id = cp_goods_id;
    }

    public void setCp_goods_name(String cp_goods_name) {
        this.cp_goods_name = cp_goods_name;
    }

    public void setCp_order_number(String cp_order_number) {
        this.cp_order_number = cp_order_number;
    }

    public void setCp_role_id(String cp_role_id) {
        this.cp_role_id = cp_role_id;
    }

    public void setCp_role_name(String cp_role_name) {
        this.cp_role_name = cp_role_name;
    }

    public void setCp_server_id(String cp_server_id) {
        this.cp_server_id = cp_server_id;
    }

    public void setCp_server_name(String cp_server_name) {
        this.cp_server_name = cp_server_name;
    }

    public void setCp_sign(String cp_sign) {
        this.cp_sign = cp_sign;
    }

    /**
     * Accepts null or any string unchanged, including values that are not numbers.
     */
    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    /**
     * Setters overwrite the previous value with no check, so a later call replaces an earlier one
     * silently.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
