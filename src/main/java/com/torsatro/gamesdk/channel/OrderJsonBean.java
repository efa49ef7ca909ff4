/*
 * Holds one order's fields under the same names as its JSON keys. There are no setters or
 * constructor, so only a reflective reader such as a JSON parser fills them, and any key absent
 * from the JSON leaves its field null, or 0 for request_time.
 */
package com.torsatro.gamesdk.channel;

/**
 * The game's order, as JSON, that ChannelImpl.pay reads.
 */
public class OrderJsonBean {
    private String app_id;
    private String user_id;
    private String cp_server_id;
    private String cp_server_name;
    private String cp_role_id;
    private String cp_role_name;
    /**
     * Kept as text, so any value reads in, even one that is not a number; the bean itself checks
     * nothing.
     */
    private String order_money;
    private String cp_goods_id;
    private String cp_goods_name;
    private String cp_goods_desc;
    private String cp_ext_info;
    private String cp_order_number;
    /**
     * A long, unlike RoleInfoJsonBean's text field; the test's order JSON gives it as a bare
     * number.
     */
    private long request_time;
    private String cp_sign;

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

    public String getOrder_money() {
        return order_money;
    }

    public String getCp_goods_id() {
        return cp_goods_id;
    }

    public String getCp_goods_name() {
        return cp_goods_name;
    }

    public String getCp_goods_desc() {
        return cp_goods_desc;
    }

    public String getCp_ext_info() {
        return cp_ext_info;
    }

    public String getCp_order_number() {
        return cp_order_number;
    }

    public long getRequest_time() {
        return request_time;
    }

    public String getCp_sign() {
        return cp_sign;
    }
}
