package com.facebook.react.bridge;

import java.util.TreeMap;

/** React Native stand-in. */
public class Arguments {
    public static WritableMap createMap() {
        return new ArgumentMap();
    }

    private static class ArgumentMap extends TreeMap<String, Object> implements WritableMap {
        public boolean hasKey(String name) {
            return containsKey(name);
        }

        public String getString(String name) {
            return (String) get(name);
        }

        /**
         * A missing key throws NullPointerException on unboxing here; React Native's map throws
         * its own NoSuchKeyException.
         */
        public boolean getBoolean(String name) {
            return (Boolean) get(name);
        }

        public void putString(String key, String value) {
            put(key, value);
        }

        public void putBoolean(String key, boolean value) {
            put(key, value);
        }

        public void putInt(String key, int value) {
            put(key, value);
        }
    }
}
