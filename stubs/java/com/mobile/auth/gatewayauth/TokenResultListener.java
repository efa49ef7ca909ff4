// Stand-in for the carrier one-tap login SDK: receives the environment check and token answers.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
