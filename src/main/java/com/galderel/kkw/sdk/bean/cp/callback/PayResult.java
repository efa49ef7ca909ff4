/*
 * Pay result carrying only a message, set by its constructor.
 */
package com.galderel.kkw.sdk.bean.cp.callback;

public class PayResult extends BaseResult {

    private String msg;

    public PayResult(String msg) {
        this.msg = msg;
    }
}
