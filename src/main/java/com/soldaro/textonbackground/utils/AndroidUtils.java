package com.soldaro.textonbackground.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soldaro.textonbackground.Configure;
import com.soldaro.textonbackground.R;

import java.util.Calendar;

/**
 * Small device helpers: the current date fields, the UI language, and the store/share intents.
 */
public class AndroidUtils {

    /** {year, month (0-based), day of month, day of week, hour of day, minute} of now. */
    public static int[] getCurrentDayTime() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /** Language code of the current configuration, e.g. "ko". */
    public static String getCurrentLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Opens the store page; the web page when no market app is installed. */
    public static void goAppStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configure.APP_MARKET_URL)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configure.APP_HTML_URL)));
        }
    }

    public static void goShareApp(Context context) {
        String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
