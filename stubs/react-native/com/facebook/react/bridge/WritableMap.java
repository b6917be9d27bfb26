/*
 * Only three putters, fewer than React Native's.
 */
package com.facebook.react.bridge;

/** React Native stand-in. */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);
}
