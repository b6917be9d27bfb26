/*
 * React Native module registered under the name WeChatMoudle; beyond that name it declares nothing
 * callable.
 */
package com.galnenix.ReactNativeBridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class WeChatMoudle extends ReactContextBaseJavaModule {

    public WeChatMoudle(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "WeChatMoudle";
    }
}
