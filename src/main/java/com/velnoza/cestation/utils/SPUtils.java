/*
 * Stores and reads string values in the private share_data SharedPreferences file. Any value
 * passed to put is saved in its string form.
 */
package com.velnoza.cestation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（文字）
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        // String.valueOf turns 3 into "3" and null into "null". apply updates memory at once and
        // writes to disk in the background.
        getSp(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // Always returns a String or the default. defaultObject is cast to String, so it must be a
        // String or null.
        return getSp(context).getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
