/*
 * Holds app-wide constants and helpers that decide which service endpoints the app calls and where
 * it stores files. The endpoint getters read JVM system properties and fall back to built-in
 * defaults. Each call reads the property again, so a property set later takes effect on the next
 * call. The directory helpers use external app storage when shared storage is mounted and internal
 * storage otherwise. They then create a named subdirectory under it, and return the parent
 * directory if that subdirectory cannot be created.
 */
package com.soldaro.textonbackground;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;

public class Configure {
    public static final String APP_HTML_URL = "https://play.google.com/store/apps/details?id=com.soldaro.textonbackground";
    public static final String APP_MARKET_URL = "market://details?id=com.soldaro.textonbackground";

    /**  광고 App Key  */
    private static final String AD_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final int PHOTO_MAX_SIZE = 1080;

    /* Property in ADD FIREBASE  PROJECT*/
    public static String FIREBASE_STORAGE_URL = "gs://your-project-id.appspot.com";

    /* Addresses and keys of the outside services: settings (system properties), so a run can point them at this machine. */
    public static String GetUnsplashApiUrl() {
        // System.getProperty returns the second argument only when the property is unset, so an
        // empty-string property still overrides the default.
        return System.getProperty("textonbackground.unsplash.url", "https://api.unsplash.com");
    }

    public static String GetUnsplashAccessKey() {
        return System.getProperty("textonbackground.unsplash.key", "YOUR_UNSPLASH_ACCESS_KEY");
    }

    public static String GetPapagoUrl() {
        return System.getProperty("textonbackground.papago.url", "https://openapi.naver.com/v1/papago/n2mt");
    }

    public static String GetAdConfigUrl() {
        return System.getProperty("textonbackground.adconfig.url", "https://your-ad-config-server.example/");
    }

    /**
     * Picks the storage root for every subdirectory helper below, so a change here moves all
     * project, font, text and unsplash folders together.
     */
    static public File GetFileDir(@NonNull Context context) {
        File f;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            f = context.getExternalFilesDir(null);
        else
            f = context.getFilesDir();
        return f;
    }

    static public File GetCacheDir(@NonNull Context context) {
        File f;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            f = context.getExternalCacheDir();
        else
            f = context.getCacheDir();
        return f;
    }

    static public File GetSaveDir(@NonNull Context context) {
        // Saved images go to the public Pictures folder, in a subfolder named from the app_name
        // string resource, so editing that resource changes where new images land.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File subdir = new File(dir.getPath() + File.separator + context.getString(R.string.app_name));
        // exists() is checked first because mkdirs() returns false for a directory that is already
        // there. If creation fails, the Pictures root is returned so the caller still gets a
        // directory path.
        if (subdir.exists() || subdir.mkdirs()) {
            return subdir;
        }
        return dir;
    }

    static public File GetProjectDir(@NonNull Context context) {
        File dir = GetFileDir(context);

        File subdir = new File(dir.getPath() + File.separator + "project");
        if (subdir.exists() || subdir.mkdirs()) {
            return subdir;
        }
        return dir;
    }

    /**
     * Resolves to the same "project" subdirectory as GetProjectDir, so bitmaps and project files
     * share one folder.
     */
    static public File GetProjectBitmapDir(@NonNull Context context) {
        File dir = GetFileDir(context);

        File subdir = new File(dir.getPath() + File.separator + "project");
        if (subdir.exists() || subdir.mkdirs()) {
            return subdir;
        }
        return dir;
    }

    static public File GetFontDir(@NonNull Context context) {
        File dir = GetFileDir(context);

        File subdir = new File(dir.getPath() + File.separator + "font");
        if (subdir.exists() || subdir.mkdirs()) {
            return subdir;
        }
        return dir;
    }

    static public File GetTextDir(@NonNull Context context) {
        File dir = GetFileDir(context);

        File subdir = new File(dir.getPath() + File.separator + "text");
        if (subdir.exists() || subdir.mkdirs()) {
            return subdir;
        }
        return dir;
    }

    /**
     * The subfolder names here and above define the on-disk layout, so renaming one leaves earlier
     * files in the old folder.
     */
    static public File GetUnsplashJsonDir(@NonNull Context context) {
        File dir = GetFileDir(context);

        File subdir = new File(dir.getPath() + File.separator + "unsplash");
        if (subdir.exists() || subdir.mkdirs()) {
            return subdir;
        }
        return dir;
    }

    /**
     * The ad app id is private, so this getter is the only way to read it.
     */
    public static String GetADMobAppID() {
        return AD_APP_ID;
    }

}
