/*
 * React Native module registered as YXPSDKController; the tests expect the package to add it only
 * when the manufacturer check passes.
 */
package com.galnenix.ReactNativeBridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class YXPSDKController extends ReactContextBaseJavaModule {

    public YXPSDKController(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "YXPSDKController";
    }
}
