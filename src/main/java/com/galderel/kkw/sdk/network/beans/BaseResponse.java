package com.galderel.kkw.sdk.network.beans;

/**
 * The server's answer: a code (200 on success), a message and the data.
 */
public class BaseResponse<T> {

    public static final int SUCCESS_CODE = 200;

    public int code;
    public String msg;
    public T data;
}
