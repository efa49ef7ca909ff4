/*
 * Empty supertype that SmLoginResult extends; it adds no fields or behaviour.
 */
package com.galderel.kkw.sdk.bean.cp.callback;

public class BaseResult {

}
