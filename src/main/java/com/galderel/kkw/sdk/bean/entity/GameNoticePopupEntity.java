/*
 * Bean for a notice popup with text, a cover picture, a title and three Integer fields, built
 * either empty or from all six values at once, then read and changed through getters and setters.
 */
package com.galderel.kkw.sdk.bean.entity;

public class GameNoticePopupEntity {

    private String content;
    private String cover_picture;
    /**
     * Boxed Integer fields can hold null; unboxing a null from getC_time, getPopups_id or
     * getIs_forced into an int throws NullPointerException.
     */
    private Integer c_time;
    private Integer popups_id;
    private String popups_title;
    private Integer is_forced;

    /**
     * Leaves every field null until a setter runs.
     */
    public GameNoticePopupEntity() {
    }

    /**
     * c_time, popups_id and is_forced are all Integer, so passing them in the wrong order compiles
     * and silently stores swapped values.
     */
    public GameNoticePopupEntity(String content, String cover_picture, Integer c_time, Integer popups_id, String popups_title, Integer is_forced) {
        this.content = content;
        this.cover_picture = cover_picture;
        this.c_time = c_time;
        this.popups_id = popups_id;
        this.popups_title = popups_title;
        this.is_forced = is_forced;
    }

    public Integer getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public String getCover_picture() {
        return cover_picture;
    }

    public Integer getIs_forced() {
        return is_forced;
    }

    public Integer getPopups_id() {
        return popups_id;
    }

    public String getPopups_title() {
        return popups_title;
    }

    public void setC_time(Integer c_time) {
        this.c_time = c_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_picture(String cover_picture) {
        this.cover_picture = cover_picture;
    }

    public void setIs_forced(Integer is_forced) {
        this.is_forced = is_forced;
    }

    public void setPopups_id(Integer popups_id) {
        this.popups_id = popups_id;
    }

    public void setPopups_title(String popups_title) {
        this.popups_title = popups_title;
    }
}
