package com.soldaro.textonbackground.utils;

import android.content.Context;

/**
 * Plain boolean flags, kept in the same preferences file as PreferenceUtils.
 */
public class PreferevceClass {
    /** The "remove ads" flag; true hides ads. Nothing in the app sets it, so it stays false. */
    private static final String KEY_REMOVE_AD = "remove_ad";

    public static void saveBoolean(String key, boolean value, Context context) {
        PreferenceUtils.getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean loadBooleanAd(Context context) {
        return PreferenceUtils.getPrefs(context).getBoolean(KEY_REMOVE_AD, false);
    }
}
