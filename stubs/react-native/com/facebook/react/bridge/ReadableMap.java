/*
 * Has only three of React Native's ReadableMap getters.
 */
package com.facebook.react.bridge;

/** React Native stand-in. */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);
}
