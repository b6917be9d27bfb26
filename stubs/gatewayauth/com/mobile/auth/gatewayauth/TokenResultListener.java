package com.mobile.auth.gatewayauth;

/** One-click login SDK stand-in. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
