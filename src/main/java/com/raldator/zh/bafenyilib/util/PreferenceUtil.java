package com.raldator.zh.bafenyilib.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The SDK's preferences: the app's one store, SPUtils' default file.
 */
public class PreferenceUtil {

    /**
     * Every key shares the app's one default file, so the same key name here and in the app reads
     * and writes the same value.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public static void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }
}
