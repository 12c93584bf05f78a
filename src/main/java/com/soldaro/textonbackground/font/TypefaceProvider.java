/*
 * Builds a font catalogue from the bundled font/list.json and turns catalogue entries into Android
 * Typeface objects. All state is static. Every public lookup except GetFontLicenseList first calls
 * createFontList, which rebuilds the catalogue when the language has changed or a field is still
 * null. The lookup then reads mTypeFaceMap by the entry's file value. GetTypeFace also keeps the
 * last built Typeface, and ClearTypeFace drops it. Each entry's repo code decides whether
 * createTypeface uses a system family, a bundled asset or a file under Configure.GetFontDir.
 */
package com.soldaro.textonbackground.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.firebase.crash.FirebaseCrash;
import com.soldaro.textonbackground.Configure;
import com.soldaro.textonbackground.utils.AndroidUtils;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.utils.StreamUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypefaceProvider {
    private static Typeface mTypeface = null;
    private static String mTypefaceName = null;
    /**
     * Language recorded by the last createFontList call; a different language on a later call
     * forces a rebuild.
     */
    private static String mLang = null;
    private static JsonData.Font mFont = null;
    /**
     * Keyed by each entry's file value, so a later entry with the same file replaces an earlier
     * one here while mFontList keeps both.
     */
    private static HashMap<String, JsonData.Data> mTypeFaceMap = null;
    /**
     * Display order: the Kr list for Korean, otherwise one synthetic Default entry, followed in
     * both cases by the En list.
     */
    private static List<JsonData.Data> mFontList;

    /**
     * Returns the shared list itself, which stays null if the asset could not be loaded.
     */
    public static List<JsonData.Data> GetListAllFont(Context context) {
        createFontList(context);
        return mFontList;
    }

    @Nullable
    public static Typeface GetTypeFace(Context context, String name) {
        Typeface ret = null;
        createFontList(context);

        // This is a one-entry cache keyed by name. It is kept until a different font is created or
        // ClearTypeFace runs.
        if(mTypefaceName != null && mTypeface != null && mTypefaceName.equals(name)) {
            ret = mTypeface;
            LogUtils.d("Load Memory Typeface = " + name);
            return ret;
        }

        // An unknown name, or an entry whose build returns null such as a missing downloaded file,
        // returns null and leaves the cache as it was.
        JsonData.Data data = mTypeFaceMap.get(name);
        if(data != null) {
            ret = createTypeface(context, data);
            if(ret != null) {
                mTypefaceName = name;
                mTypeface = ret;
                LogUtils.d("Create Typeface = " + name);
                return ret;
            }
        }
        return ret;
    }

    /**
     * May rebuild the catalogue first, but only the cached Typeface is dropped; the catalogue
     * stays.
     */
    public static void ClearTypeFace(Context context) {
        createFontList(context);

        mTypeface = null;
        mTypefaceName = null;
    }


    public static int GetTypeFaceDrawableID(Context context, String name) {
        createFontList(context);

        JsonData.Data data = mTypeFaceMap.get(name);
        if(data != null) {
            return getDrawableID(context, data.getThumnail());
        }
        return 0;
    }

    /**
     * Names not in the catalogue report true.
     */
    public static boolean IsDownLoaded(Context context, String name) {
        createFontList(context);
        JsonData.Data data = mTypeFaceMap.get(name);
        if(data != null) {
            return IsDownLoaded(context, data);
        }
        return true;
    }

    private static void createFontList(Context context) {
        String lang = AndroidUtils.getCurrentLanguage(context);
        // A load that failed before every field was set leaves a null behind, so the next lookup
        // tries again.
        if(mLang == null || mLang.equals(lang) == false || mFont == null || mTypeFaceMap == null || mFontList == null) {
            createFontData(context);
        }
        // Recorded after the rebuild; createFontData reads the language again itself rather than
        // using this value.
        mLang = lang;
    }

    public static boolean IsDownLoaded(Context context, @NonNull JsonData.Data data) {
        // Repo 0 and 1 entries ship with the app and always report true; a repo 2 entry counts
        // once a file of that name exists in the font directory, whatever its contents.
        if(data.getRepo() == 2) {
            File file = new File(Configure.GetFontDir(context), data.getFile());
            if(file.exists() == false) {
                return false;
            }
        }
        return true;
    }

    public static String GetTypefaceName(Context context, String name) {
        createFontList(context);

        JsonData.Data data = mTypeFaceMap.get(name);
        if(data != null) {
            return data.getAlias();
        }
        return null;
    }
    /**
     * Any exception is reported to FirebaseCrash and leaves whatever fields were already assigned,
     * which is why createFontList checks each one for null.
     */
    private static void createFontData(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("font/list.json");
            String json = StreamUtils.readStream(inputStream);
            inputStream.close();
            if (json != null) {
                mFont = JSON.parseObject(json, JsonData.Font.class);

                if(mFont != null) {
                    mTypeFaceMap = new HashMap<>();
                    mFontList = new ArrayList<>();

                    // Korean gets the Kr list first; every other language gets a single repo 0
                    // Default entry instead, which createTypeface passes to Typeface.create as a
                    // family name.
                    if (AndroidUtils.getCurrentLanguage(context).equals("ko")) {
                        List<JsonData.Data> list = mFont.getKr();
                        if (list != null) {
                            for (JsonData.Data data : list) {
                                mTypeFaceMap.put(data.getFile(), data);
                                mFontList.add(data);
                            }
                        }
                    } else {
                        JsonData.Data data = new JsonData.Data();
                        data.setFile("Default");
                        data.setStyle(Typeface.NORMAL);
                        data.setRepo(0);
                        data.setAlias("Default");
                        mTypeFaceMap.put(data.getFile(), data);
                        mFontList.add(data);
                    }

                    // The En list is appended for every language, after the language-specific
                    // entries.
                    List<JsonData.Data> list = mFont.getEn();
                    if (list != null) {
                        for (JsonData.Data data : list) {
                            mTypeFaceMap.put(data.getFile(), data);
                            mFontList.add(data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }

    /**
     * Not cached: each call reads and parses font/license.json again, returning null if reading or
     * parsing fails.
     */
    public static List<JsonData.FontLicense> GetFontLicenseList(Context context) {
        List<JsonData.FontLicense> ret = null;
        try {
            InputStream inputStream = context.getAssets().open("font/license.json");
            String json = StreamUtils.readStream(inputStream);
            inputStream.close();
            if (json != null) {
                ret = JSON.parseArray(json, JsonData.FontLicense.class);
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        return ret;
    }

    private static int getDrawableID(Context context, String name) {
        if(name == null) {
            return 0;
        }
        // getIdentifier returns 0 when no drawable has that name, the same value used for a null
        // name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Returns null for a repo 2 entry whose file is missing or cannot be loaded, and for a repo
     * code other than 0, 1 or 2.
     */
    private static Typeface createTypeface(Context context, @NonNull JsonData.Data data) {
        Typeface ret = null;

        String file = data.getFile();
        int style = data.getStyle();

        // repo: 0 = system font, 1 = bundled asset, 2 = downloaded file
        switch(data.getRepo()) {
            case 0: {
                // Checked in order with contains, so a file value such as "Sans serif Bold" gets
                // sans-serif, and any text matching none of the three gets serif.
                if(file.contains("Default")) {
                    return Typeface.create("Default", style);
                } else if(file.contains("Monospace")) {
                    return Typeface.create("monospace", style);
                } else if(file.contains("Sans serif")) {
                    return Typeface.create("sans-serif", style);
                } else {
                    return Typeface.create("serif", style);
                }
            }
            case 1: {
                ret = Typeface.createFromAsset(context.getAssets(), file);
                LogUtils.d("create Type face from asset / " + file);
                return ret;
            }
            case 2: {
                File fontFile = new File(Configure.GetFontDir(context), file);
                if(fontFile.exists()) {
                    try {
                        // Whether createFromFile throws or returns null, ret ends up null and the
                        // file is deleted below, so IsDownLoaded then returns false for this
                        // entry.
                        ret = Typeface.createFromFile(fontFile);
                    } catch (Exception e) {
                        ret = null;
                        FirebaseCrash.report(e);
                    }

                    // drop a font file that could not be loaded
                    if(ret == null) {
                        if(fontFile.exists()) {
                            try {
                                fontFile.delete();
                            } catch (Exception ex) {
                                LogUtils.e(ex);
                            }
                        }
                    }
                }
                return ret;

            }
        }

        return ret;
    }

}
