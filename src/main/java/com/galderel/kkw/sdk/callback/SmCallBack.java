/*
 * Result callback: data on success, a message on failure.
 */
package com.galderel.kkw.sdk.callback;

public interface SmCallBack<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
