package com.soldaro.textonbackground.unslpash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soldaro.textonbackground.R;

/**
 * Attribution links required by Unsplash: the photographer's profile and the Unsplash site, both
 * tagged with the app name as utm_source.
 */
public class UnsplashService {

    public static void PhotoLink(Context context, JsonData.User user) {
        String link = (user.getLinks() != null && user.getLinks().getHtml() != null)
                ? user.getLinks().getHtml() : "https://unsplash.com/@" + user.getUsername();
        open(context, link);
    }

    public static void AppLink(Context context) {
        open(context, "https://unsplash.com/");
    }

    private static void open(Context context, String link) {
        String url = link + "?utm_source=" + Uri.encode(context.getString(R.string.app_name)) + "&utm_medium=referral";
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
