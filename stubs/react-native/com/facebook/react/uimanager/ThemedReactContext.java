package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

/** React Native stand-in. */
public class ThemedReactContext extends ContextWrapper {
    /**
     * Takes any Context, unlike React Native's, which also needs a ReactApplicationContext.
     */
    public ThemedReactContext(Context base) {
        super(base);
    }
}
