package com.soldaro.textonbackground.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ad settings filled in by SlashActivity from the ad config server. Until then the ids are empty
 * and every status is 0 (no ad). Statuses: 1 = StartApp, 2 = AdMob.
 */
public class Config {
    public static String ad_unit_id = "";
    public static String application_id = "";
    public static String StartappID = "";
    public static String AdmobAppID = "";
    public static String BannerAdunitID = "";
    public static String InterstitalAdunitID = "";
    public static String RewardVideoUnitID = "";
    public static String NativeUnitID = "";
    public static String created = "";
    public static String updated = "";

    public static int splashAdStatus = 0;
    public static int returnAdStatus = 0;
    public static int sliderAdStatus = 0;
    public static int bannerAdStatus = 0;
    public static int interstitialAdStatus = 0;
    public static int rewardStatus = 0;
    public static int nativeAdStatus = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
