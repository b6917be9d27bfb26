package com.mobile.auth.gatewayauth;

import android.content.Context;

/** One-click login SDK stand-in. With no SIM card here, checks and token requests fail. No page. */
public class PhoneNumberAuthHelper {
    private static final String NO_SIM = "{\"code\":\"NO_SIM\",\"msg\":\"no SIM card\"}";
    private static PhoneNumberAuthHelper sInstance;
    private TokenResultListener tokenListener;
    private AuthUIControlClickListener clickListener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.tokenListener = listener;
        return sInstance;
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public PhoneNumberAuthHelper getReporter() {
        return this;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String appId) {
    }

    public void checkEnvAvailable(int serviceType) {
        // Fails at once with NO_SIM whatever the device, as getLoginToken below also does; the SDK
        // instead checks the real SIM and mobile network.
        tokenListener.onTokenFailed(NO_SIM);
    }

    public void getLoginToken(Context context, int timeout) {
        tokenListener.onTokenFailed(NO_SIM);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
