package com.soldaro.textonbackground.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Bitmap helpers: view capture, sampled decode options and a plain Java blur.
 */
public class BitmapUtils {

    /** Draws the view into a new bitmap the size of rect (only the size of rect is used). */
    public static Bitmap view2bitmap(View view, Rect rect) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, rect.width()), Math.max(1, rect.height()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Options whose power-of-two inSampleSize keeps both decoded sides at most maxSize. */
    public static BitmapFactory.Options GetBitmapOption(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return options;
    }

    /**
     * Box blur (two passes, horizontal then vertical) of the given radius. Returns a new bitmap
     * unless reuseSrc is set and src is mutable, in which case src is blurred in place.
     */
    public static Bitmap blur2(Bitmap src, int radius, boolean reuseSrc) {
        Bitmap bitmap = (reuseSrc && src.isMutable()) ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, radius, 1, w);   // rows
        boxBlur(tmp, pixels, h, w, radius, w, 1);   // columns
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each line of len pixels (step apart) over the window [i-r, i+r], clamped at the
     * edges; lines start lineStep apart.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int a = 0, rr = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((a / div) << 24) | ((rr / div) << 16) | ((g / div) << 8) | (b / div);
                int p1 = in[base + Math.min(i + r + 1, len - 1) * step];
                int p0 = in[base + Math.max(i - r, 0) * step];
                a += (p1 >>> 24) - (p0 >>> 24);
                rr += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
                g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
                b += (p1 & 0xff) - (p0 & 0xff);
            }
        }
    }
}
