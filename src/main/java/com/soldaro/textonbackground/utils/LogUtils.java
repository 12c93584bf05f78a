package com.soldaro.textonbackground.utils;

import android.util.Log;

/**
 * Logcat helpers with one tag for the app. Null messages are logged as "null".
 */
public class LogUtils {
    private static final String TAG = "TextOnBackground";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
