/*
 * Has only three of React Native's Promise methods; its other reject overloads are absent.
 */
package com.facebook.react.bridge;

/** React Native stand-in. */
public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(String code, String message);
}
