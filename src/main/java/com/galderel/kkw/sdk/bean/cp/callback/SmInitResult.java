/*
 * Empty init result; its arrival alone means init succeeded.
 */
package com.galderel.kkw.sdk.bean.cp.callback;

public class SmInitResult extends BaseResult {
}
