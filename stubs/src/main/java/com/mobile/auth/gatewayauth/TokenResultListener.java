package com.mobile.auth.gatewayauth;

/** Stand-in for the unserved Aliyun one-key login SDK: receives the JSON result of a token request. */
public interface TokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
