/*
 * View manager registered as CocosView; every view JavaScript places gets a new, empty FrameLayout
 * made from the themed context.
 */
package com.galnenix.ReactNativeBridge;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class CocosViewManager extends SimpleViewManager<FrameLayout> {

    @Override
    public String getName() {
        return "CocosView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
