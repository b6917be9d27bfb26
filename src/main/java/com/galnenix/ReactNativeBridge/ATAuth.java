/*
 * Bridges a phone-number one-tap login SDK (PhoneNumberAuthHelper) to React Native. initLoginPage
 * reads the options from JavaScript, builds a token listener, configures the helper and the auth
 * page UI, and then requests a login token. SDK callbacks and UI clicks are turned into an
 * eventType string and emitted to JavaScript as "ATAuthEvent". The helper and listener fields are
 * only assigned in initLoginPage, so hideLoginPage and hideLoginLoading need it to have run first.
 * The last token received is kept in a field and attached to every later success-type event.
 */
package com.galnenix.ReactNativeBridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class ATAuth extends ReactContextBaseJavaModule {

    /**
     * Static and set by each constructor, so sendEvent always uses the context of the most
     * recently created module.
     */
    private static ReactApplicationContext sReactContext;
    /**
     * Passed to checkEnvAvailable as the service type for the login check.
     */
    private static final int SERVICE_TYPE_LOGIN = 2;
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;
    /**
     * Written only when a code 600000 result arrives, but read for every success-type event, so a
     * showLoginPage event carries the previous token, or null before any success.
     */
    private String token;

    public ATAuth(ReactApplicationContext context) {
        super(context);
        sReactContext = context;
    }

    @Override
    public String getName() {
        return "ATAuth";
    }

    /**
     * Every event uses the single name "ATAuthEvent"; JavaScript tells events apart by the
     * eventType key in the map.
     */
    private void sendEvent(WritableMap params) {
        sReactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ATAuthEvent", params);
    }

    /**
     * Captures the activity that is current at init time, and both callbacks post their work to
     * that activity's UI thread; each call builds a new listener and replaces the previous one.
     */
    private void initListener() {
        final Activity mainActivity = getCurrentActivity();
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TokenRet tokenRet = null;
                        try {
                            // If the JSON fails to parse, tokenRet stays null, no type matches,
                            // and the success path sends no event.
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String type = "";
                        // Code 600001 maps to showLoginPage; code 600000 maps to getTokenSuccess
                        // and also stores the token; any other code leaves type empty.
                        if (tokenRet != null && "600001".equals(tokenRet.getCode())) {
                            type = "showLoginPage";
                        }
                        if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                            type = "getTokenSuccess";
                            token = tokenRet.getToken();
                        }
                        // Only the two recognized success codes reach JavaScript.
                        if (!"".equals(type)) {
                            WritableMap map = Arguments.createMap();
                            map.putString("eventType", type);
                            map.putString("token", token);
                            sendEvent(map);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Defaults to "error", so unparsable JSON or any failure code other than
                        // 700000 and 700001 is reported as an error.
                        String type = "error";
                        if (tokenRet != null && "700000".equals(tokenRet.getCode())) {
                            type = "clickClosePage";
                        }
                        if (tokenRet != null && "700001".equals(tokenRet.getCode())) {
                            type = "changeOtherLogin";
                        }
                        WritableMap map = Arguments.createMap();
                        map.putString("eventType", type);
                        // The raw callback string is forwarded unchanged, so JavaScript can read
                        // the full SDK result itself.
                        map.putString("ret", ret);
                        sendEvent(map);
                    }
                });
            }
        };
    }

    /**
     * Rebuilds the auth page look. one and two are passed as the second arguments of the two app
     * privacy entries, whose titles are fixed here, and isChecked sets the starting state of the
     * agreement checkbox.
     */
    private void configLoginTokenPort(String one, String two, boolean isChecked) {
        // 先把之前的removeAuthRegisterXmlConfig和removeAuthRegisterViewConfig去掉
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only API level 26 takes this branch; level 27 and later keep sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 安卓8.0上屏幕方向跟随下层activity
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Images and animations are given here as string names rather than resource ids.
        AuthUIConfig.Builder uiConfigBuilder = new AuthUIConfig.Builder()
                .setStatusBarColor(Color.parseColor("#FFFFFF"))
                .setStatusBarHidden(false)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setLightColor(true)
                .setNavColor(Color.parseColor("#FFFFFF"))
                .setNavTextColor(Color.parseColor("#000000"))
                .setNavText("")
                .setNavReturnImgPath("login_back")
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                .setWebNavTextColor(Color.parseColor("#000000")) // 设置协议详情页面标题栏字体颜色
                .setLogoImgPath("login_logo")
                .setSloganText("")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("login_btn")
                .setAppPrivacyOne("《用户协议》", one)
                .setAppPrivacyTwo("《个人信息保护政策》", two)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#1E90FF"))
                .setPrivacyState(isChecked)
                .setCheckboxHidden(false)
                .setAuthPageActIn("in_activity", "out_activity")  // 设置activity进入动画
                .setAuthPageActOut("in_activity", "out_activity") // 设置activity退出动画
                .setScreenOrientation(screenOrientation)
                .setSloganTextColor(Color.WHITE)
                .setLogBtnToastHidden(true);
        // Applies the built configuration to the helper before initLoginPage requests the token.
        mAlicomAuthHelper.setAuthUIConfig(uiConfigBuilder.create());
    }


    /**
     * Rejects when appId is absent or empty; the privacy entries default to "" and the checkbox to
     * false. The steps run in a set order: the listener is built before the helper gets it, and
     * the UI is configured before getLoginToken. The promise resolves as soon as the request is
     * made, and the token result arrives later as an event.
     */
    @ReactMethod
    public void initLoginPage(ReadableMap config, Promise promise) {
        String appId = "";
        if (config.hasKey("appId")) {
            appId = config.getString("appId");
        }
        if ("".equals(appId)) {
            promise.reject("app id not found.");
            return;
        }

        String one = "";
        if (config.hasKey("privacyOne")) {
            one = config.getString("privacyOne");
        }

        String two = "";
        if (config.hasKey("privacyTwo")) {
            two = config.getString("privacyTwo");
        }

        boolean isChecked = false;
        if (config.hasKey("checkBoxIsChecked")) {
            isChecked = config.getBoolean("checkBoxIsChecked");
        }

        initListener();
        // Both this call and setAuthListener are given the newly built listener.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(sReactContext, mTokenListener);
        mAlicomAuthHelper.setAuthListener(mTokenListener);
        mAlicomAuthHelper.getReporter().setLoggerEnable(true);
        mAlicomAuthHelper.setAuthSDKInfo(appId);
        mAlicomAuthHelper.checkEnvAvailable(SERVICE_TYPE_LOGIN);
        configLoginTokenPort(one, two, isChecked);
        // Requests the token for the current activity with a timeout argument of 5000.
        mAlicomAuthHelper.getLoginToken(getCurrentActivity(), 5000);
        // UI code 700002 maps to clickLoginBtn and 700003 maps to clickProtocolCheckBox; other
        // codes are ignored. These events carry only eventType.
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                String type = "";
                if ("700002".equals(code)) {
                    type = "clickLoginBtn";
                }
                if ("700003".equals(code)) {
                    type = "clickProtocolCheckBox";
                }
                if (!"".equals(type)) {
                    WritableMap map = Arguments.createMap();
                    map.putString("eventType", type);
                    sendEvent(map);
                }
            }
        });
        promise.resolve(null);
    }

    /**
     * Closes the auth page through the helper that initLoginPage created.
     */
    @ReactMethod
    public void hideLoginPage(Boolean success) {
        mAlicomAuthHelper.quitLoginPage();
    }

    /**
     * Hides the SDK's loading indicator; this too needs initLoginPage to have run.
     */
    @ReactMethod
    public void hideLoginLoading() {
        mAlicomAuthHelper.hideLoginLoading();
    }
}
