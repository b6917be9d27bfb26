/*
 * Keeps only the name and view factory of React Native's ViewManager.
 */
package com.facebook.react.uimanager;

import android.view.View;

/** React Native stand-in. */
public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);
}
