package com.syrotro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences wrapper; every value lives in one preferences file.
 */
public class Sp {

    public static final String FILE_NAME = "gasmeter";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Written synchronously, so a value read right after (e.g. by the next activity) is current.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }
}
