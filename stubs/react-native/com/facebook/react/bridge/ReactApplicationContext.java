package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** React Native stand-in: the host hands in its JavaScript side and reports the current activity. */
public class ReactApplicationContext extends ContextWrapper {
    private final InvocationHandler javaScript;
    private Activity currentActivity;

    public ReactApplicationContext(Context context, InvocationHandler javaScript) {
        super(context.getApplicationContext());
        this.javaScript = javaScript;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Calls on the returned module reach the handler given to the constructor, not a JavaScript
     * runtime as in React Native.
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
        return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[] {module}, javaScript));
    }
}
