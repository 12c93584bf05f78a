/*
 * Keeps a launch counter and three boolean flags in one private SharedPreferences file. Every
 * getter opens its own handle through getPrefs, and every setter writes with apply, which returns
 * before the write reaches disk.
 */
package com.soldaro.textonbackground.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App flags and counters kept in SharedPreferences. The isShow... flags are true once the alert
 * has been answered, so it is not offered again.
 */
public class PreferenceUtils {
    /**
     * This is package-visible so other classes in the package open the same file; changing the
     * name would leave values already stored unread.
     */
    static final String PREF_NAME = "textonbackground";
    private static final String KEY_HOME_START_COUNT = "home_start_count";
    private static final String KEY_REVIEW_ALERT = "review_alert";
    private static final String KEY_ADD_GEULGRAM_ALERT = "add_geulgram_alert";
    private static final String KEY_SUBSCRIBE_TODAY = "subscribe_today";

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getHomeStartCount(Context context) {
        return getPrefs(context).getInt(KEY_HOME_START_COUNT, 0);
    }

    /**
     * It reads the current value first; with nothing stored that read gives 0, so the first call
     * stores 1 and the next stores 2.
     */
    public static void addHomeStartCount(Context context) {
        getPrefs(context).edit().putInt(KEY_HOME_START_COUNT, getHomeStartCount(context) + 1).apply();
    }

    /**
     * The default is false when nothing has been written. setReviewAlert only ever writes true, so
     * once the flag is set it stays set.
     */
    public static boolean isShowReviewAlert(Context context) {
        return getPrefs(context).getBoolean(KEY_REVIEW_ALERT, false);
    }

    public static void setReviewAlert(Context context) {
        getPrefs(context).edit().putBoolean(KEY_REVIEW_ALERT, true).apply();
    }

    public static boolean isShowAddGeulgramAlert(Context context) {
        return getPrefs(context).getBoolean(KEY_ADD_GEULGRAM_ALERT, false);
    }

    public static void setAddGeulgramAlert(Context context) {
        getPrefs(context).edit().putBoolean(KEY_ADD_GEULGRAM_ALERT, true).apply();
    }

    public static boolean isSubscribeToday(Context context) {
        return getPrefs(context).getBoolean(KEY_SUBSCRIBE_TODAY, false);
    }

    /**
     * Unlike the alert setters, this one takes the value, so the flag can be cleared again.
     */
    public static void setSubscribeToday(Context context, boolean subscribe) {
        getPrefs(context).edit().putBoolean(KEY_SUBSCRIBE_TODAY, subscribe).apply();
    }
}
