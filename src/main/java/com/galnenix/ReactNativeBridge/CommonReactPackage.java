/*
 * Registers the app's native modules and its one view manager with React Native. Five modules are
 * always created, each with the same context. YXPSDKController is added only when
 * MainAppActivity.isYouXuePai() returns true. No JavaScript modules are declared.
 */
package com.galnenix.ReactNativeBridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galnenix.MainAppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonReactPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> views = new ArrayList<>();
        // CocosViewManager is the only view manager this package supplies.
        views.add(new CocosViewManager());
        return views;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new UtilsController(reactContext));
        modules.add(new WeChatMoudle(reactContext));
        modules.add(new BaiduSpeechController(reactContext));
        modules.add(new CocosController(reactContext));
        modules.add(new ATAuth(reactContext));

        // The flag is checked each time the module list is built, so a false result leaves
        // YXPSDKController unavailable to JavaScript.
        if (MainAppActivity.isYouXuePai()) {
            modules.add(new YXPSDKController(reactContext));
        }

        return modules;
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }
}
