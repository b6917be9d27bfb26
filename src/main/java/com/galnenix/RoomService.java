/*
 * Static holder for the com and key strings, which SetConfigArgs always sets together.
 */
package com.galnenix;

public class RoomService {

    public static String sCom;
    public static String sKey;

    public static void SetConfigArgs(String com, String key) {
        sCom = com;
        sKey = key;
    }
}
