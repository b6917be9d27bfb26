/*
 * React Native module registered as BaiduSpeechController; apart from its name it declares nothing
 * JavaScript could call.
 */
package com.galnenix.ReactNativeBridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class BaiduSpeechController extends ReactContextBaseJavaModule {

    public BaiduSpeechController(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "BaiduSpeechController";
    }
}
