// Stand-in for the carrier one-tap login SDK: receives the pre-login answer.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {

    void onTokenSuccess(String json);

    void onTokenFailed(String errCode, String errMsg);
}
