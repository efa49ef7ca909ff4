package com.galderel.kkw.sdk.login;

/**
 * The one-tap login's data work is done by PhoneAuth; the model holds nothing.
 */
public class SaasLoginModel {
}
