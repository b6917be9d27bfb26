package com.facebook.react.uimanager;

import android.view.View;

/** React Native stand-in. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
