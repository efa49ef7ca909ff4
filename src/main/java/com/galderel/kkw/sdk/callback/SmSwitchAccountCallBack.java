/*
 * Tells the game of a switched account or a logout, with a message.
 */
package com.galderel.kkw.sdk.callback;

public interface SmSwitchAccountCallBack<T> {

    void onSwitchAccount(T data);

    void onOutLoginAccount(String msg);
}
