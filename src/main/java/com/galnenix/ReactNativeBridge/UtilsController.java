/*
 * React Native module registered as UtilsController; it exposes only that name and no callable
 * methods.
 */
package com.galnenix.ReactNativeBridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class UtilsController extends ReactContextBaseJavaModule {

    public UtilsController(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "UtilsController";
    }
}
