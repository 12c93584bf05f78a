/*
 * Defines the numeric IDs of the background styles drawn behind text, plus static helpers that
 * turn a style into a default alpha and a top-left text position. It also provides line and
 * padding widths scaled to the canvas size. PHOTO_STYLE holds every style in COLOR_STYLE and adds
 * the full, horizontal and vertical alpha styles and the eight edge styles. GetTextPosition builds
 * on GetLeftStylePadding and GetTopStylePadding, which both build on GetTextPaddingSize.
 */
package com.soldaro.textonbackground.ui.edit;

import android.graphics.Canvas;
import android.graphics.Point;

public class EditConfig {
    /**
     * Alphas use the 0 to 255 scale; 0xff is 255, fully opaque, and is what GetStyleAlpha returns
     * for any style it does not list.
     */
    public static final int DEFAULT_ALPHA = 0xff;

    /**
     * GetStyleAlpha returns 48 for the two radial gradient styles, 192 for the edge gradients and
     * 128 for the solid and alpha styles.
     */
    public static final int DEFAULT_ALPHA_RADIAL = 48;
    public static final int DEFAULT_ALPHA_GRADIENT = 192;
    public static final int DEFAULT_ALPHA_SOLID = 128;

    public static final int DEFAULT_ALPHA_STROKE = 255;

    /**
     * ARGB value with the alpha byte at 0xff and all color bytes at zero, which is opaque black.
     */
    public static final int DEFAULT_STYLE_COLOR = 0xff000000;

    //style
    public static final int STYLE_CENTER_NONE = 0;
    public static final int STYLE_CENTER_CIRCLE_GRADIENT_IN = 1;
    public static final int STYLE_CENTER_CIRCLE_GRADIENT_OUT = 2;
    public static final int STYLE_CENTER_ALPHA_FULL = 3;
    public static final int STYLE_CENTER_ALPHA_HORIZONTAL = 4;
    public static final int STYLE_CENTER_ALPHA_VERTICAL = 5;
    public static final int STYLE_CENTER_RECTANGLE_SOLID1 = 6;
    public static final int STYLE_CENTER_RECTANGLE_SOLID2 = 7;
    public static final int STYLE_CENTER_CIRCLE_SOLID = 8;

    public static final int STYLE_CENTER_RECTANGLE_STROKE1 = 9;
    public static final int STYLE_CENTER_RECTANGLE_STROKE2 = 10;
    public static final int STYLE_CENTER_RECTANGLE_STROKE3 = 11;
    public static final int STYLE_CENTER_RECTANGLE_STROKE4 = 12;
    public static final int STYLE_CENTER_RECTANGLE_STROKE5 = 13;
    public static final int STYLE_CENTER_RECTANGLE_STROKE6 = 14;
    public static final int STYLE_CENTER_RECTANGLE_STROKE7 = 15;
    public static final int STYLE_CENTER_RECTANGLE_STROKE8 = 16;

    public static final int STYLE_CENTER_LINE_STROKE1 = 17;
    public static final int STYLE_CENTER_LINE_STROKE2 = 18;
    public static final int STYLE_CENTER_LINE_STROKE3 = 19;
    public static final int STYLE_CENTER_LINE_STROKE4 = 20;
    public static final int STYLE_CENTER_LINE_STROKE5 = 21;
    public static final int STYLE_CENTER_LINE_STROKE6 = 22;

    public static final int STYLE_CENTER_CIRCLE_STROKE1 = 23;
    public static final int STYLE_CENTER_CIRCLE_STROKE2 = 24;
    public static final int STYLE_CENTER_CIRCLE_STROKE3 = 25;
    public static final int STYLE_CENTER_CIRCLE_STROKE4 = 26;


    /**
     * The eight edge styles (27 to 34) are the only ones that GetTextPosition moves away from the
     * center of the canvas.
     */
    public static final int STYLE_LEFT_ALPHA = 27;
    public static final int STYLE_LEFT_GRADIENT = 28;
    public static final int STYLE_RIGHT_ALPHA = 29;
    public static final int STYLE_RIGHT_GRADIENT = 30;
    public static final int STYLE_TOP_ALPHA = 31;
    public static final int STYLE_TOP_GRADIENT = 32;
    public static final int STYLE_BOTTOM_ALPHA = 33;
    public static final int STYLE_BOTTOM_GRADIENT = 34;

    /**
     * Base sizes in pixels for a canvas whose larger side is 720; GetThinWidth, GetThickWidth and
     * GetPaddingWidth scale them linearly for other sizes.
     */
    private static final float THIN_WIDTH = 4;
    private static final float THICK_WIDTH = 8;
    private static final float PADDING_WIDTH = 6;

    /**
     * Style list without the full, horizontal and vertical alpha styles and without any edge
     * style.
     */
    public static int[] COLOR_STYLE = {
            STYLE_CENTER_NONE,
            STYLE_CENTER_CIRCLE_GRADIENT_IN,
            STYLE_CENTER_CIRCLE_GRADIENT_OUT,
            STYLE_CENTER_RECTANGLE_SOLID1,
            STYLE_CENTER_RECTANGLE_SOLID2,

            STYLE_CENTER_RECTANGLE_STROKE1,
            STYLE_CENTER_RECTANGLE_STROKE2,
            STYLE_CENTER_RECTANGLE_STROKE3,
            STYLE_CENTER_RECTANGLE_STROKE4,
            STYLE_CENTER_RECTANGLE_STROKE5,
            STYLE_CENTER_RECTANGLE_STROKE6,
            STYLE_CENTER_RECTANGLE_STROKE7,
            STYLE_CENTER_RECTANGLE_STROKE8,

            STYLE_CENTER_LINE_STROKE1,
            STYLE_CENTER_LINE_STROKE2,
            STYLE_CENTER_LINE_STROKE3,
            STYLE_CENTER_LINE_STROKE4,
            STYLE_CENTER_LINE_STROKE5,
            STYLE_CENTER_LINE_STROKE6,

            STYLE_CENTER_CIRCLE_SOLID,
            STYLE_CENTER_CIRCLE_STROKE1,
            STYLE_CENTER_CIRCLE_STROKE2,
            STYLE_CENTER_CIRCLE_STROKE3,
            STYLE_CENTER_CIRCLE_STROKE4,
    };

    /**
     * Style list holding every ID from 0 to 34.
     */
    public static int[] PHOTO_STYLE = {
            STYLE_CENTER_NONE,
            STYLE_CENTER_CIRCLE_GRADIENT_IN,
            STYLE_CENTER_CIRCLE_GRADIENT_OUT,
            STYLE_CENTER_ALPHA_FULL,
            STYLE_CENTER_ALPHA_HORIZONTAL,
            STYLE_CENTER_ALPHA_VERTICAL,

            STYLE_BOTTOM_GRADIENT,
            STYLE_TOP_GRADIENT,
            STYLE_LEFT_GRADIENT,
            STYLE_RIGHT_GRADIENT,

            STYLE_LEFT_ALPHA,
            STYLE_TOP_ALPHA,
            STYLE_RIGHT_ALPHA,
            STYLE_BOTTOM_ALPHA,

            STYLE_CENTER_RECTANGLE_SOLID1,
            STYLE_CENTER_RECTANGLE_SOLID2,

            STYLE_CENTER_RECTANGLE_STROKE1,
            STYLE_CENTER_RECTANGLE_STROKE2,
            STYLE_CENTER_RECTANGLE_STROKE3,
            STYLE_CENTER_RECTANGLE_STROKE4,
            STYLE_CENTER_RECTANGLE_STROKE5,
            STYLE_CENTER_RECTANGLE_STROKE6,
            STYLE_CENTER_RECTANGLE_STROKE7,
            STYLE_CENTER_RECTANGLE_STROKE8,

            STYLE_CENTER_LINE_STROKE1,
            STYLE_CENTER_LINE_STROKE2,
            STYLE_CENTER_LINE_STROKE3,
            STYLE_CENTER_LINE_STROKE4,
            STYLE_CENTER_LINE_STROKE5,
            STYLE_CENTER_LINE_STROKE6,

            STYLE_CENTER_CIRCLE_SOLID,
            STYLE_CENTER_CIRCLE_STROKE1,
            STYLE_CENTER_CIRCLE_STROKE2,
            STYLE_CENTER_CIRCLE_STROKE3,
            STYLE_CENTER_CIRCLE_STROKE4,
    };

    /**
     * Integer division, so 720 gives 30 and any size below 24 gives 0.
     */
    public static int GetTextPaddingSize(int width) {
        return width / 24;
    }

    // centers the text inside its half of the canvas when the default padding would leave more room
    public static int GetLeftStylePadding(int textWidth, int width) {
        // Example with width 720: text 200 wide leaves 160 in the left half, which is more than
        // 60, so it returns 80 and the text sits centered in that half; text 320 wide leaves only
        // 40, so it returns 30. Text wider than half the width makes the difference negative and
        // also returns 30.
        return ((width / 2 - textWidth) > GetTextPaddingSize(width) * 2) ? (width / 2 - textWidth) / 2 : GetTextPaddingSize(width);
    }

    /**
     * Applies the same rule as GetLeftStylePadding along the vertical axis.
     */
    public static int GetTopStylePadding(int textHeight, int height) {
        return ((height / 2 - textHeight) > GetTextPaddingSize(height) * 2) ? (height / 2 - textHeight) / 2 : GetTextPaddingSize(height);
    }

    /**
     * Returns the top-left corner of the text box. Left and right styles pad on the horizontal
     * axis and center vertically, top and bottom styles do the reverse, and every other style
     * centers on both axes.
     */
    public static Point GetTextPosition(int style, int text_w, int text_h, int canvas_w, int canvas_h) {
        int move_x, move_y;
        Point point = new Point();
        switch (style) {
            case EditConfig.STYLE_LEFT_ALPHA:
            case EditConfig.STYLE_LEFT_GRADIENT:
                move_x = GetLeftStylePadding(text_w, canvas_w);
                move_y = canvas_h / 2 - text_h / 2;
                break;
            case EditConfig.STYLE_RIGHT_ALPHA:
            case EditConfig.STYLE_RIGHT_GRADIENT:
                // Mirrors the left case: on a 720-wide canvas, text 200 wide starts at 720 - (200
                // + 80) = 440 and ends 80 from the right edge.
                move_x = canvas_w - (text_w + GetLeftStylePadding(text_w, canvas_w));
                move_y = canvas_h / 2 - text_h / 2;
                break;
            case EditConfig.STYLE_TOP_ALPHA:
            case EditConfig.STYLE_TOP_GRADIENT:
                move_x = canvas_w / 2 - text_w / 2;
                move_y = GetTopStylePadding(text_h, canvas_h);
                break;
            case EditConfig.STYLE_BOTTOM_ALPHA:
            case EditConfig.STYLE_BOTTOM_GRADIENT:
                move_x = canvas_w / 2 - text_w / 2;
                move_y = canvas_h - (text_h + GetTopStylePadding(text_h, canvas_h));
                break;
            default:
                // Unknown style IDs also land here; a text box larger than the canvas gives a
                // negative coordinate.
                move_x = canvas_w / 2 - text_w / 2;
                move_y = canvas_h / 2 - text_h / 2;
                break;
        }
        point.set(move_x, move_y);

        return point;
    }

    public static int GetStyleAlpha(int style) {
        int styleAlpha;
        switch (style) {
            case EditConfig.STYLE_CENTER_CIRCLE_GRADIENT_IN:
            case EditConfig.STYLE_CENTER_CIRCLE_GRADIENT_OUT:
                styleAlpha = DEFAULT_ALPHA_RADIAL;
                break;
            case EditConfig.STYLE_CENTER_ALPHA_HORIZONTAL:
            case EditConfig.STYLE_CENTER_ALPHA_VERTICAL:
            case EditConfig.STYLE_RIGHT_ALPHA:
            case EditConfig.STYLE_LEFT_ALPHA:
            case EditConfig.STYLE_TOP_ALPHA:
            case EditConfig.STYLE_BOTTOM_ALPHA:
            case EditConfig.STYLE_CENTER_CIRCLE_SOLID:
            case EditConfig.STYLE_CENTER_ALPHA_FULL:
            case EditConfig.STYLE_CENTER_RECTANGLE_SOLID1:
            case EditConfig.STYLE_CENTER_RECTANGLE_SOLID2:
                styleAlpha = DEFAULT_ALPHA_SOLID;
                break;
            case EditConfig.STYLE_LEFT_GRADIENT:
            case EditConfig.STYLE_RIGHT_GRADIENT:
            case EditConfig.STYLE_TOP_GRADIENT:
            case EditConfig.STYLE_BOTTOM_GRADIENT:
                styleAlpha = DEFAULT_ALPHA_GRADIENT;
                break;
            default:
                // Covers STYLE_CENTER_NONE and every stroke, line and circle stroke style, as well
                // as unknown IDs.
                styleAlpha = DEFAULT_ALPHA;
                break;
        }
        return styleAlpha;
    }

    /**
     * The larger canvas side sets the scale; for example, a 1080 by 1920 canvas gives 4 * 1920 /
     * 720, which is about 10.67, and the float base keeps the fraction.
     */
    public static float GetThinWidth(Canvas canvas) {
        int largeSize = canvas.getWidth() > canvas.getHeight() ? canvas.getWidth() : canvas.getHeight();
        if (largeSize != 720) {
            return THIN_WIDTH * largeSize / 720;
        }

        return THIN_WIDTH;
    }

    /**
     * Uses the same scaling as GetThinWidth; a canvas whose larger side is 1440 gives 16.
     */
    public static float GetThickWidth(Canvas canvas) {
        int largeSize = canvas.getWidth() > canvas.getHeight() ? canvas.getWidth() : canvas.getHeight();
        if (largeSize != 720) {
            return THICK_WIDTH * largeSize / 720;
        }

        return THICK_WIDTH;
    }

    /**
     * Uses the same scaling with a base of 6; a canvas whose larger side is 1440 gives 12.
     */
    public static float GetPaddingWidth(Canvas canvas) {
        int largeSize = canvas.getWidth() > canvas.getHeight() ? canvas.getWidth() : canvas.getHeight();
        if (largeSize != 720) {
            return PADDING_WIDTH * largeSize / 720;
        }

        return PADDING_WIDTH;
    }
}
