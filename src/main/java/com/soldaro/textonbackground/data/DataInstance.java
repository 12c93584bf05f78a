/*
 * Keeps the editor's current text, style, signature, date and sticker settings as static objects,
 * plus a background bitmap and a blurred copy of it. Each Get* method returns the cached object,
 * on first use parsing it from a JSON file under Configure.GetTextDir or falling back to a new
 * default. Set* methods replace the cached object and save it at once, and Save* methods serialize
 * it back with fastjson to the same file. Project files go through LoadProjectData and SaveProject
 * with paths the caller supplies. Errors are reported to FirebaseCrash and swallowed rather than
 * thrown, so a failed load shows up as a default object or null.
 */
package com.soldaro.textonbackground.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.firebase.crash.FirebaseCrash;
import com.soldaro.textonbackground.Configure;
import com.soldaro.textonbackground.ui.edit.EditConfig;
import com.soldaro.textonbackground.utils.AndroidUtils;
import com.soldaro.textonbackground.utils.BitmapUtils;
import com.soldaro.textonbackground.utils.LogUtils;
import com.soldaro.textonbackground.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class DataInstance {

    //region parameter
    private static TextData INSTANCE_TEXT;
    /**
     * The cached settings objects stay null until their Get* method first runs; a Set* call with
     * null installs a fresh default instead of leaving the field null.
     */
    private static StyleData INSTANCE_STYLE;
    private static SignData INSTANCE_SIGN;
    private static DateData INSTANCE_DATE;
    /**
     * The background is decoded from the file as is, and the blurred copy comes from a second
     * decode. LoadBackGroundBitmap sets both together, and RecycleBackGroundBitmap clears both
     * together.
     */
    private static Bitmap BACKGROUND_BITMAP;
    private static Bitmap BACKGROUND_BITMAP_BLUR;
    /**
     * Sticker list mirrored in stickers.json. SetStickerDatas puts incoming stickers at the front
     * and keeps older ones behind them, hidden.
     */
    private static List<StickerData> INSTANCE_STICKERS;
    //endregion

    //region function

    public static Bitmap GetBackGroundBitmap(){
        // Returns null once the bitmap has been recycled, so this getter never hands out a
        // recycled bitmap.
        return (BACKGROUND_BITMAP == null || BACKGROUND_BITMAP.isRecycled()) ? null:BACKGROUND_BITMAP;
    }

    public static Bitmap GetBackGroundBitmapBlur(){
        return (BACKGROUND_BITMAP_BLUR == null || BACKGROUND_BITMAP_BLUR.isRecycled()) ? null:BACKGROUND_BITMAP_BLUR;
    }

    /**
     * Recycles the blurred copy, then the main bitmap, then nulls both fields. An exception during
     * recycling is reported and skips the nulling.
     */
    public static void RecycleBackGroundBitmap(){
        try {
            if (BACKGROUND_BITMAP_BLUR != null && !BACKGROUND_BITMAP_BLUR.isRecycled()) {
                BACKGROUND_BITMAP_BLUR.recycle();
            }

            if (BACKGROUND_BITMAP != null && !BACKGROUND_BITMAP.isRecycled()) {
                BACKGROUND_BITMAP.recycle();
            }

            BACKGROUND_BITMAP_BLUR = null;
            BACKGROUND_BITMAP = null;
        }catch (Exception e){
            FirebaseCrash.report(e);
        }
    }

    public static void LoadBackGroundBitmap(String path) {

        // The current pair is always dropped first, so a null path or an undecodable file leaves
        // no background at all.
        DataInstance.RecycleBackGroundBitmap();

        if (path != null) {
            try {
                Bitmap bitmap = null, bitmapBlur = null;
                // Decoded with no options; this is null when the file is missing or is not a
                // readable image.
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    BitmapFactory.Options option = BitmapUtils.GetBitmapOption(path, 480);
                    // The blur is built from a separate decode using options from
                    // BitmapUtils.GetBitmapOption, so blur2 never works on the bitmap that is
                    // kept. That intermediate decode is recycled once blur2 returns.
                    Bitmap _bitmap = BitmapFactory.decodeFile(path, option);
                    if (_bitmap != null && !_bitmap.isRecycled()) {
                        bitmapBlur = BitmapUtils.blur2(_bitmap, 5, false);
                        _bitmap.recycle();
                    }
                }

                // only keep the pair when both bitmaps were loaded
                if (bitmap != null && bitmapBlur != null) {
                    BACKGROUND_BITMAP = bitmap;
                    BACKGROUND_BITMAP_BLUR = bitmapBlur;
                } else if (bitmap != null) {
                    // A main bitmap without its blur would otherwise be neither stored nor freed.
                    bitmap.recycle();
                }
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }
    }

    /**
     * Resets the working set for a new design. The date takes the current day and time; text,
     * spacing, alpha, rotation and position return to neutral values; the style gets the given
     * color with STYLE_CENTER_NONE and that style's alpha. Sign and sticker data are left alone,
     * and the three changed objects are written to their files.
     */
    public static void NewDataSet(Context ctx, int color) {
        DateData dateData = GetDateData(ctx);
        // getValue creates a DateValue when none exists, so setArray always has a target.
        dateData.getValue().setArray(AndroidUtils.getCurrentDayTime());


        TextData textData = GetTextData(ctx);
        textData.setText("");
        textData.setLetterspacing(0);
        textData.setLinespacing(1);
        textData.setAlpha(255);
        textData.setDegree(0);
        textData.setX(0);
        textData.setY(0);

        StyleData styleData = GetStyleData(ctx);
        styleData.setColor(color);
        styleData.setStyle(EditConfig.STYLE_CENTER_NONE);
        styleData.setAlpha(EditConfig.GetStyleAlpha(EditConfig.STYLE_CENTER_NONE));
        styleData.setBlur(0);

        SaveDateData(ctx);
        SaveTextData(ctx);
        SaveStyleData(ctx);
    }

    /**
     * ctx is not used. Returns null when the file is missing or cannot be parsed.
     */
    public static ProjectData LoadProjectData(Context ctx, String path) {
        File file = new File(path);
        return loadFile(file, ProjectData.class);
    }

    /**
     * Null installs a new TextData. The object is stored by reference and written to text.json
     * immediately; the three setters below follow the same pattern for style, sign and date.
     */
    public static void SetTextData(Context ctx, TextData textData) {
        if (textData == null) {
            INSTANCE_TEXT = new TextData();
        } else {
            INSTANCE_TEXT = textData;
        }

        SaveTextData(ctx);
    }

    public static void SetStyleData(Context ctx,StyleData styleData){
        if (styleData == null) {
            INSTANCE_STYLE = new StyleData();
        } else {
            INSTANCE_STYLE = styleData;
        }

        SaveStyleData(ctx);
    }

    public static void SetSignData(Context ctx,SignData signData){
        if (signData == null) {
            INSTANCE_SIGN = new SignData();
        } else {
            INSTANCE_SIGN = signData;
        }

        SaveSignData(ctx);
    }

    public static void SetDateData(Context ctx,DateData dateData) {
        if (dateData == null) {
            INSTANCE_DATE = new DateData();
        } else {
            INSTANCE_DATE = dateData;
        }

        SaveDateData(ctx);
    }

    /**
     * Merges incoming stickers into the stored list. Every stored sticker is first hidden with
     * visible 0. Each stored sticker whose non-empty text equals an incoming one's is removed, and
     * all incoming stickers are then prepended in their given order. For example, stored [A, B]
     * with incoming [B'] carrying B's text gives [B', A], with A hidden. Incoming stickers with
     * empty text are still added, just never matched. A null or empty input only hides the stored
     * stickers and saves.
     */
    public static void SetStickerDatas(Context ctx,List<StickerData> srcStickers){
        List<StickerData> storedStickers = GetStickDatas(ctx);
        {
            for(StickerData s:storedStickers)
            {
                s.setVisible(0);
            }
        }
        if(srcStickers != null && srcStickers.size() > 0)
        {

            for(StickerData s :srcStickers)
            {
                String itext = s.getText();
                if(itext == null || itext.isEmpty())continue;
                for(StickerData ms:storedStickers)
                {
                    String _text = ms.getText();
                    if(_text == null || _text.isEmpty())continue;

                    if(_text.equals(itext))
                    {
                        storedStickers.remove(ms);
                        // The break right after remove ends this loop before the iterator is used
                        // again, and it drops at most one stored match per incoming sticker.
                        break;
                    }
                }
            }

            storedStickers.addAll(0, srcStickers);
        }
        SaveStickerDatas(ctx);
    }


    /**
     * Returns the shared live list, so changes made by callers alter the cache directly and reach
     * the file only through SaveStickerDatas.
     */
    @NonNull
    public static List<StickerData> GetStickDatas(Context ctx)
    {
        if (INSTANCE_STICKERS == null) {
            INSTANCE_STICKERS = createStickerDatas(ctx);
        }

        return INSTANCE_STICKERS;
    }

    /**
     * Reads style.json only on the first call and returns the same object afterward; the sign,
     * text and date getters below work the same way with their own files.
     */
    @NonNull
    public static StyleData GetStyleData(Context ctx) {
        if (INSTANCE_STYLE == null) {
            INSTANCE_STYLE = createStyleData(ctx);
        }

        return INSTANCE_STYLE;
    }

    @NonNull
    public static SignData GetSignData(Context ctx) {
        if (INSTANCE_SIGN == null) {
            INSTANCE_SIGN = createSignData(ctx);
        }

        return INSTANCE_SIGN;
    }

    @NonNull
    public static TextData GetTextData(Context ctx) {
        if (INSTANCE_TEXT == null) {
            INSTANCE_TEXT = createTextData(ctx);
        }

        return INSTANCE_TEXT;
    }

    @NonNull
    public static DateData GetDateData(Context ctx) {
        if (INSTANCE_DATE == null) {
            INSTANCE_DATE = createDateData(ctx);
        }

        return INSTANCE_DATE;
    }

    /**
     * Writes the whole project as JSON to the given file, then logs the full JSON text.
     */
    public static void SaveProject(ProjectData projectData, File saveFile) {
        String pString = JSON.toJSONString(projectData);
        writeFile(pString, saveFile);
        LogUtils.d("save project data");
        LogUtils.d(pString);
    }

    /**
     * Goes through the getter, so saving before any load first reads the file and writes back
     * either what it read or a default.
     */
    public static void SaveStyleData(Context ctx)
    {
        String result = JSON.toJSONString(GetStyleData(ctx));
        writeFile(result, getStyleFile(ctx));
    }

    public static void SaveSignData(Context ctx)
    {
        String result = JSON.toJSONString(GetSignData(ctx));
        writeFile(result, getSignFile(ctx));
    }

    public static void SaveTextData(Context ctx) {
        String result = JSON.toJSONString(GetTextData(ctx));
        writeFile(result, getTextFile(ctx));
    }

    public static void SaveDateData(Context ctx) {
        String result = JSON.toJSONString(GetDateData(ctx));
        writeFile(result, getDateFile(ctx));
    }

    public static void SaveStickerDatas(Context ctx){
        String result = JSON.toJSONString(GetStickDatas(ctx));
        writeFile(result, getStickerFile(ctx));
    }

    @NonNull
    private static List<StickerData> createStickerDatas(Context ctx){
        // A missing or unparsable file yields an empty list instead of null, which keeps
        // GetStickDatas non-null.
        List<StickerData> datas = loadFileArrayData(getStickerFile(ctx),StickerData.class);
        if(datas == null)
        {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @NonNull
    private static StyleData createStyleData(Context ctx)
    {
        StyleData s = loadFile(getStyleFile(ctx), StyleData.class);
        if (s == null) {
            s = new StyleData();
        }

        return s;
    }

    @NonNull
    private static SignData createSignData(Context ctx)
    {
        SignData s = loadFile(getSignFile(ctx), SignData.class);
        if (s == null) {
            s = new SignData();
        }

        return s;
    }

    @NonNull
    private static TextData createTextData(Context ctx)
    {
        TextData textData = loadFile(getTextFile(ctx), TextData.class);
        if (textData == null) {
            textData = new TextData();
        }

        return textData;
    }

    @NonNull
    private static DateData createDateData(Context ctx) {
        // Falls back to a new DateData when date.json is missing or unreadable.
        DateData dateData = loadFile(getDateFile(ctx), DateData.class);
        if (dateData == null) {
            dateData = new DateData();
        } else //set default
        {
            if (dateData.getValue() == null) {
                dateData.setValue(new DateValue(AndroidUtils.getCurrentDayTime()));
            }
        }

        return dateData;
    }
    //endregion

    private static File getSignFile(Context ctx) {
        // All five settings files live in Configure.GetTextDir. The loaders and savers share these
        // helpers, so each file name is read and written from one place.
        File userParentFile = Configure.GetTextDir(ctx);
        return new File(userParentFile, "sign.json");
    }

    private static File getTextFile(Context ctx) {
        File userParentFile = Configure.GetTextDir(ctx);
        return new File(userParentFile, "text.json");
    }

    private static File getDateFile(Context ctx) {
        File userParentFile = Configure.GetTextDir(ctx);
        return new File(userParentFile, "date.json");
    }

    private static File getStyleFile(Context ctx) {
        File userParentFile = Configure.GetTextDir(ctx);
        return new File(userParentFile, "style.json");
    }

    private static File getStickerFile(Context ctx){
        File userParentFile = Configure.GetTextDir(ctx);
        return new File(userParentFile, "stickers.json");
    }

    /**
     * Reads the whole file and parses it as clazz. Returns null when the file does not exist or
     * when any exception occurs, which is reported. The cast holds because parseObject was asked
     * for clazz.
     */
    private static <T> T loadFile(File file, Class<T> clazz) {
        Object result = null;
        try {
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                String json = StreamUtils.readStream(in);
                result = JSON.parseObject(json, clazz);
                in.close();
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
            result = null;
        }

        return (T) result;
    }

    /**
     * The array counterpart of loadFile. It returns null, not an empty list, when the file is
     * missing or parsing fails.
     */
    public static  <T> List<T> loadFileArrayData(File file,Class<T> c)
    {
        List<T> objMaps = null;
        try
        {
            if(file.exists())
            {
                FileInputStream in=new FileInputStream(file);
                String json = StreamUtils.readStream(in);
                in.close();
                objMaps = JSON.parseArray(json, c);
            }
        }
        catch(Exception e)
        {
            FirebaseCrash.report(e);
        }

        return objMaps;
    }

    /**
     * Replaces the file by deleting it, creating it anew and writing the string through an
     * OutputStreamWriter with the default charset. If createNewFile returns false, for instance
     * because the delete failed and the file still exists, nothing is written and no error is
     * raised. IOExceptions are reported and swallowed.
     */
    private static void writeFile(String inputStr, File saveFile) {
        try {
            if (saveFile.exists()) {
                saveFile.delete();
            }

            if (saveFile.createNewFile()) {
                FileOutputStream fOut = new FileOutputStream(saveFile);
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                try {
                    myOutWriter.append(inputStr);
                } finally {
                    myOutWriter.close();
                }

                fOut.flush();
                fOut.close();
            }
        } catch (IOException e) {
            FirebaseCrash.report(e);
        }
    }


}
