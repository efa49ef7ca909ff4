/*
 * Serializable bean for an order-creation reply, holding seven string fields with one getter and
 * one setter each and no checks on any value.
 */
package com.galderel.kkw.sdk.bean.entity;

import java.io.Serializable;

/**
 * 下单返回
 */
public class CreateGameOrderEntity implements Serializable {
    private String game_name;
    private String goods_name;
    /**
     * order_id and order_number are separate fields, and each setter writes only its own, so
     * nothing here keeps them in step.
     */
    private String order_id;
    /**
     * Money and ratio stay strings, so any arithmetic needs the caller to parse them first; a
     * blank or non-numeric value is stored as given.
     */
    private String order_money;
    private String order_number;
    private String ratio;
    private String username;

    public String getGame_name() {
        return game_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getRatio() {
        return ratio;
    }

    public String getUsername() {
        return username;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
