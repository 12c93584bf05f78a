/*
 * Holds the style and position of one text block and applies them to a TextView. The two shorter
 * applyTextView overloads pass the stored size to the three-argument one. That overload sets
 * typeface, size, colour with alpha, shadow, gravity, spacing and rotation, and sets the
 * translation only on request.
 */
package com.soldaro.textonbackground.data;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.soldaro.textonbackground.font.TypefaceProvider;

/**
 * Text block state saved as JSON. Field names equal the bean property names, because fastjson
 * writes through the getters and Gson reads the fields back. Subclasses declare style, value and
 * visible, so those names must not appear here.
 */
public class TextData {
    private String text;
    private String font = "Default";   // TypefaceProvider map key (font file name)
    /**
     * Used by the shorter overloads; the three-argument overload can draw with another size
     * without changing this one.
     */
    private int size = 30;             // sp
    /**
     * Only the RGB part is used; alpha comes from the alpha field.
     */
    private int color = Color.WHITE;
    private int align = 1;             // 0 left, 1 center, 2 right
    private int alpha = 255;
    private int shadowcolor = Color.BLACK;
    /**
     * A radius above 0 turns the shadow on; shadowx and shadowy are its pixel offsets.
     */
    private float shadowradius = 0;
    private float shadowx = 0;
    private float shadowy = 0;
    /**
     * In ems, as setLetterSpacing takes it; 0 is normal spacing.
     */
    private float letterspacing = 0;
    /**
     * Line height multiplier; 1 is normal, 1.5 gives one and a half lines.
     */
    private float linespacing = 1;
    /**
     * Degrees; positive values turn the view clockwise.
     */
    private int degree = 0;
    /**
     * Pixel offsets from the view's laid-out position, applied as translation.
     */
    private int x = 0;
    private int y = 0;

    public TextData() {
    }

    /** Style and the saved position. */
    public void applyTextView(TextView view) {
        applyTextView(view, size, true);
    }

    public void applyTextView(TextView view, boolean applyPosition) {
        applyTextView(view, size, applyPosition);
    }

    /** Applies the style with the given size; the position (translation) only when applyPosition. */
    public void applyTextView(TextView view, int size, boolean applyPosition) {
        // The font name is looked up through TypefaceProvider with the view's context.
        view.setTypeface(TypefaceProvider.GetTypeFace(view.getContext(), font));
        // setTextSize with one argument takes sp, so 30 means 30 sp.
        view.setTextSize(size);
        // The stored alpha replaces the colour's own: colour 0xFFFF0000 with alpha 128 draws as
        // 0x80FF0000.
        view.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        // a radius of 0 removes the shadow
        view.setShadowLayer(shadowradius, shadowx, shadowy, shadowcolor);
        // 0 aligns left, 2 aligns right, and any other value centres; the text is always centred
        // vertically.
        view.setGravity((align == 0 ? Gravity.LEFT : align == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
        view.setLetterSpacing(letterspacing);
        // No extra spacing is added; linespacing only scales the line height.
        view.setLineSpacing(0, linespacing);
        view.setRotation(degree);
        // When false, the view keeps whatever translation it already has.
        if (applyPosition) {
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getShadowcolor() {
        return shadowcolor;
    }

    public void setShadowcolor(int shadowcolor) {
        this.shadowcolor = shadowcolor;
    }

    public float getShadowradius() {
        return shadowradius;
    }

    public void setShadowradius(float shadowradius) {
        this.shadowradius = shadowradius;
    }

    public float getShadowx() {
        return shadowx;
    }

    public void setShadowx(float shadowx) {
        this.shadowx = shadowx;
    }

    public float getShadowy() {
        return shadowy;
    }

    public void setShadowy(float shadowy) {
        this.shadowy = shadowy;
    }

    public float getLetterspacing() {
        return letterspacing;
    }

    public void setLetterspacing(float letterspacing) {
        this.letterspacing = letterspacing;
    }

    public float getLinespacing() {
        return linespacing;
    }

    public void setLinespacing(float linespacing) {
        this.linespacing = linespacing;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
