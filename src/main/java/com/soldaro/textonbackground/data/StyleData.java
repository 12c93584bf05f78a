package com.soldaro.textonbackground.data;

import android.graphics.Color;

/**
 * Background style state saved to style.json: style id, colour, style alpha, blur flag and the
 * canvas aspect (width / height, never 0).
 */
public class StyleData {
    private int style = 0;
    private int color = Color.BLACK;
    private int alpha = 255;
    private int blur = 0;//(boolean)
    private float aspect = 1f;

    public StyleData() {
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getBlur() {
        return blur;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public float getAspect() {
        return aspect;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }
}
