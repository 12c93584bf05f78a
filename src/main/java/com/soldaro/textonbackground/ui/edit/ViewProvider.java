/*
 * Composes one frame of an edited picture onto a given Canvas. It draws the background bitmap
 * stretched over the whole canvas, then a style-dependent backdrop, frame or line around the text
 * area, then the text bitmap (rotated about its centre when asked), then the sign and time
 * bitmaps. When moveline is not negative it also draws a guide overlay. One lazily created
 * instance keeps reusable Rects and Paints that draw() changes in place. setTextDestRect writes
 * its result into mDestRect for draw() to read, and it and drawCenterLine rely on the mCanvasRect
 * that draw() sets first.
 */
package com.soldaro.textonbackground.ui.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.Log;

import com.soldaro.textonbackground.R;

public class ViewProvider {
    /**
     * Keeps the RGB bits of a colour and clears its alpha byte, so a new alpha can be added back
     * in: 0xFF336699 & mask gives 0x00336699, and adding 0x80 << 24 gives 0x80336699.
     */
    private static final int MASK_COLOR = 0x00FFFFFF;

    /**
     * Shared instance, built on the first getInstance() call and returned by every later one.
     */
    private static ViewProvider INSTANCE = null;
    /**
     * Full canvas bounds, set at the start of each draw(); the helper methods read it, so they are
     * only meaningful after draw() has set it.
     */
    private Rect mCanvasRect = new Rect();
    /**
     * Source rectangle reused for every bitmap drawn; it is reset to the full size of each bitmap
     * just before that bitmap is drawn.
     */
    private Rect mBitmapSrcRect = new Rect();
    /**
     * Working rectangle that each style, and setTextDestRect, computes into just before drawing
     * it.
     */
    private Rect mDestRect = new Rect();
    private Matrix mMatrix = new Matrix();

    /**
     * Outline paint for the frame and line styles; its width and colour are set again inside each
     * branch that uses it.
     */
    private Paint mStrokePaint;
    /**
     * Fill paint for solid and translucent shapes; draw() sets its colour to the translucent
     * background colour before the style switch.
     */
    private Paint mAlphaPaint = new Paint();
    /**
     * Overlay paint; its style, colour and width change step by step in the overlay code, so each
     * drawing step sets what it needs first.
     */
    private Paint mDebugPaint;
    /**
     * Carries the gradient shader, which is replaced with a new one each time a gradient style
     * runs.
     */
    private Paint mShaderPaint;
    /**
     * Anti-aliased paint used only for rotated text, so the edges of the turned bitmap are
     * smoothed.
     */
    private Paint mBitmapPaint;

    /**
     * Sets up the fixed paint attributes once; colours are set on each draw.
     */
    private ViewProvider() {

        mAlphaPaint.setStyle(Paint.Style.FILL);
        mAlphaPaint.setAntiAlias(true);

        mStrokePaint =  new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);
        mShaderPaint = new Paint();
        mShaderPaint.setAntiAlias(true);
        mDebugPaint = new Paint();
        mDebugPaint.setColor(Color.RED);
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
    }

    /**
     * Creates the instance on first use and returns that same object afterwards.
     */
    public static ViewProvider getInstance() {
        if(INSTANCE == null) INSTANCE = new ViewProvider();
        return INSTANCE;
    }

    /**
     * Draws in this fixed order: clear, background, text backdrop, text, sign, time, then overlay,
     * so each layer covers the ones before it. A null or empty textRect skips both the backdrop
     * and the text bitmap. moveline below zero turns the overlay off; 1, 2, 3 and 5 pick the text,
     * sign, time or sticker rect for the snap lines.
     */
    public void draw(Canvas canvas, Bitmap bitmap, int style, int bgColor, int bgAlpha, @Nullable Bitmap text,
                     @Nullable Rect textRect, int textDegree, @Nullable Bitmap sign, @Nullable Rect signRect,
                     @Nullable Bitmap time, @Nullable Rect timeRect, @Nullable Rect stickerRect, int moveline, boolean isSample, int textViewPadding) {
        // With no canvas there is nothing to draw into, so the call returns at once.
        if(canvas == null) return;

        if(isSample) textViewPadding = 0;   // 표본(샘플)뷰의 경우는 padding 사용 안한다.

        // 배경색이 흰색이면 투명으로, 아니면 흰색으로 캔버스를 지운다.
        int clearColor = (bgColor == Color.WHITE ? Color.TRANSPARENT : Color.WHITE);
        // The clear colour is also reused below as the shape colour for styles drawn without a
        // background image.
        canvas.drawColor(clearColor);

        // Every full-canvas fill, the overlay and the helper methods use these bounds.
        mCanvasRect.set(0, 0, canvas.getWidth(), canvas.getHeight());

        // The shorter canvas side sets the corner radius and margin (roundSize) and the grid step,
        // so both scale with the canvas.
        int smallSize = (canvas.getWidth() < canvas.getHeight() ? canvas.getWidth() : canvas.getHeight());
        int roundSize = EditConfig.GetTextPaddingSize(smallSize);
        int minWidth = canvas.getWidth() / 3;

        //-------------------------------------------------------
        if(bitmap != null && !bitmap.isRecycled()) {
            // The whole bitmap is stretched to the whole canvas without keeping its aspect ratio;
            // recycled bitmaps are skipped because drawing one throws.
            mBitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, mBitmapSrcRect, mCanvasRect, null);
        }

        //---------------------------------------------------------------------------------
        if(textRect != null && !textRect.isEmpty()) {
            // Rebuilds bgColor with bgAlpha as its alpha byte, so bgAlpha is expected in 0 to 255;
            // for example 0x336699 with bgAlpha 0x80 gives 0x80336699.
            int color = (bgColor & MASK_COLOR) + (bgAlpha << 24);
            // The same RGB at alpha 0xF0, 0xE0 and 0x00, used as the far ends of the gradient
            // styles.
            int transparentColor = (0xf0 << 24) + (bgColor & MASK_COLOR);
            int transparentColor2 = (0xe0 << 24) + (bgColor & MASK_COLOR);
            int transparentColor3 = (0x00 << 24) + (bgColor & MASK_COLOR);

            // Stroke widths and the gap between doubled strokes come from EditConfig and are
            // scaled to this canvas.
            float thin = EditConfig.GetThinWidth(canvas);
            float thick = EditConfig.GetThickWidth(canvas);
            float padding = EditConfig.GetPaddingWidth(canvas);

            mMatrix.reset();
            // Both paints are reset to the translucent colour on each call because an earlier call
            // may have left them at bgColor or the clear colour.
            mAlphaPaint.setColor(color);
            mStrokePaint.setColor(color);
            Log.e("style", "==" + style);
            switch(style) {
                // Without a background image the whole canvas is filled with bgColor as given,
                // alpha included; with an image the case falls through to the inward radial
                // gradient.
                case EditConfig.STYLE_CENTER_NONE:
                    if(bitmap == null) {
                        mAlphaPaint.setColor(bgColor);
                        canvas.drawRect(mCanvasRect, mAlphaPaint);// 배경없음, 마스크
                        break;
                    }
                    // 배경 이미지가 있으면 style 1과 같이 그린다.
                case EditConfig.STYLE_CENTER_CIRCLE_GRADIENT_IN:
                    // The radius is the longer side times 0.7071 (half the diagonal of a square of
                    // that side), so the gradient reaches past the corners: 1080×1920 gives about
                    // 1358, while the half diagonal is about 1101. The colour runs from bgAlpha at
                    // the centre to alpha 0xF0 at the edge.
                    mShaderPaint.setShader(new RadialGradient(canvas.getWidth()/2, canvas.getHeight()/2,
                            (canvas.getWidth() > canvas.getHeight() ? canvas.getWidth(): canvas.getHeight())*0.7071f,
                            color, transparentColor, Shader.TileMode.CLAMP));  //방사형 Shader, 밖으로 퍼지는 그리기
                    canvas.drawRect(mCanvasRect, mShaderPaint);
                    break;
                case EditConfig.STYLE_CENTER_CIRCLE_GRADIENT_OUT:
                    // The reverse of the case above: alpha 0xE0 at the centre, shading to the
                    // chosen bgAlpha towards the edges.
                    mShaderPaint.setShader(new RadialGradient(canvas.getWidth()/2, canvas.getHeight()/2,
                            (canvas.getWidth() > canvas.getHeight() ? canvas.getWidth(): canvas.getHeight())*0.7071f,
                            transparentColor2, color, Shader.TileMode.CLAMP));  //방사형 Shader, 안으로 퍼지는 그리기
                    canvas.drawRect(mCanvasRect, mShaderPaint);
                    break;
                case EditConfig.STYLE_CENTER_ALPHA_FULL:
                    mAlphaPaint.setColor(color);
                    canvas.drawRect(mCanvasRect, mAlphaPaint);// 전면 색칠, 반투명 글자 배경
                    break;
                case EditConfig.STYLE_CENTER_ALPHA_HORIZONTAL:
                    mAlphaPaint.setColor(color);
                    // Builds a full-width band over the text rows, widened by roundSize above and
                    // below. If it is still shorter than a third of the canvas height, it grows
                    // evenly: on a 1800 px canvas with a 280 px band, it grows by 160 each way to
                    // 600.
                    mDestRect.set(0, textRect.top, mCanvasRect.right, textRect.bottom);
                    mDestRect.inset(0, -roundSize);
                    int minHeight = canvas.getHeight() / 3;
                    if(mDestRect.height() < minHeight) {
                        mDestRect.inset(0, -((minHeight - mDestRect.height()) / 2));
                    }
                    canvas.drawRect(mDestRect, mAlphaPaint);// 가로 띠 그리기, 반투명 글자 배경
                    break;
                case EditConfig.STYLE_CENTER_ALPHA_VERTICAL:
                    mAlphaPaint.setColor(color);
                    // The vertical counterpart: a full-height strip over the text columns, at
                    // least a third of the canvas width wide.
                    mDestRect.set(textRect.left, 0, textRect.right, mCanvasRect.bottom);
                    mDestRect.inset(-roundSize, 0);
                    minWidth = canvas.getWidth() / 3;
                    if(mDestRect.width() < minWidth) {
                        mDestRect.inset(-((minWidth - mDestRect.width()) / 2), 0);
                    }
                    canvas.drawRect(mDestRect, mAlphaPaint);// 세로 띠 그리기, 반투명 글자 배경
                    break;
                case EditConfig.STYLE_CENTER_RECTANGLE_SOLID1:
                case EditConfig.STYLE_CENTER_RECTANGLE_SOLID2:
                    // Without a background image the canvas is filled with bgColor and the shape
                    // is then drawn in the clear colour.
                    if(bitmap == null) {
                        mAlphaPaint.setColor(bgColor);
                        canvas.drawRect(mCanvasRect, mAlphaPaint);// 배경없음, 마스크
                        mAlphaPaint.setColor(clearColor);
                    }
                    // Padding multiplier 1 gives a square one roundSize larger than the text on
                    // each side; SOLID1 rounds its corners by roundSize, SOLID2 keeps them square.
                    setTextDestRect(canvas, textRect, 1);
                    if(style == EditConfig.STYLE_CENTER_RECTANGLE_SOLID1)
                        canvas.drawRoundRect(new RectF(mDestRect), roundSize, roundSize, mAlphaPaint);// 둥근 글자 배경 그리기, 반투명 글자 배경
                    else
                        canvas.drawRect(mDestRect, mAlphaPaint);// 네모 글자 배경 그리기, 반투명 글자 배경
                    break;
                case EditConfig.STYLE_CENTER_CIRCLE_SOLID:
                    if(bitmap == null) {
                        mAlphaPaint.setColor(bgColor);
                        canvas.drawRect(mCanvasRect, mAlphaPaint);// 배경없음, 마스크
                        mAlphaPaint.setColor(clearColor);
                    }
                    // Multiplier 2 leaves room for the square's corners once it becomes a circle,
                    // whose diameter is the square's width.
                    setTextDestRect(canvas, textRect, 2);
                    canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mAlphaPaint);// 동그란 글자 배경 그리기, 반투명 글자 배경
                    break;
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE1:
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE2:
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE3:
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE4:
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE5:
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE6:
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE7:
                case EditConfig.STYLE_CENTER_RECTANGLE_STROKE8: {
                    if(bitmap == null) {
                        mAlphaPaint.setColor(bgColor);
                        canvas.drawRect(mCanvasRect, mAlphaPaint);// 배경없음, 마스크
                        mStrokePaint.setColor(clearColor);
                    }
                    // All eight outline styles first draw one thin outline of the padded text
                    // square, and the variants below then add to it.
                    mStrokePaint.setStrokeWidth(thin);
                    setTextDestRect(canvas, textRect, 1);
                    if (style == EditConfig.STYLE_CENTER_RECTANGLE_STROKE1)
                        canvas.drawRoundRect(new RectF(mDestRect), roundSize, roundSize, mStrokePaint);// 둥근 글자 테두리 그리기, 반투명 글자 배경
                    else if(style == EditConfig.STYLE_CENTER_RECTANGLE_STROKE2)
                        canvas.drawRect(mDestRect, mStrokePaint);   // 네모글자 테두리 그리기, 반투명 글자 배경
                    else if(style == EditConfig.STYLE_CENTER_RECTANGLE_STROKE3) {
                        canvas.drawRect(mDestRect, mStrokePaint);
                        // STROKE3 adds a second outline moved outward by one stroke width plus the
                        // gap.
                        mDestRect.inset((int) (-(thin + padding)), (int) (-(thin + padding)));
                        canvas.drawRect(mDestRect, mStrokePaint);   // 네모 글자 다중 테두리, 반투명 글자 배경
                    }
                    else if(style == EditConfig.STYLE_CENTER_RECTANGLE_STROKE4) {
                        // Shifts the square up-left by half of thin+padding, then down-right by
                        // the full amount, so the two copies sit diagonally apart around the
                        // original: thin 4 and padding 10 give -7, then +14.
                        mDestRect.offset((int) (-(thin + padding) / 2), (int) (-(thin + padding) / 2));
                        canvas.drawRect(mDestRect, mStrokePaint);
                        mDestRect.offset((int) (thin + padding), (int) (thin + padding));
                        canvas.drawRect(mDestRect, mStrokePaint);   // 어긋난 두줄 테두리
                    }
                    else if(style == EditConfig.STYLE_CENTER_RECTANGLE_STROKE5) {   // 안쪽 테두리선
                        canvas.drawRect(mDestRect, mStrokePaint);
                        mStrokePaint.setStrokeWidth(thick);
                        // Strokes are centred on their path, so half of each width plus the gap
                        // leaves exactly `padding` between the two strokes: thin 4, thick 12 and
                        // padding 10 give 2+6+10 = 18 inward.
                        int inset = (int)(thin / 2f + thick / 2f + padding);
                        mDestRect.inset(inset, inset);
                        canvas.drawRect(mDestRect, mStrokePaint);
                    } else if(style == EditConfig.STYLE_CENTER_RECTANGLE_STROKE6) {   // 바깥쪽 테두리선
                        canvas.drawRect(mDestRect, mStrokePaint);
                        mStrokePaint.setStrokeWidth(thick);
                        // Same spacing as STROKE5 but outward. The value is truncated to int
                        // before it is stored as a float.
                        float inset = (int)(thin / 2f + thick / 2f + padding);
                        mDestRect.inset((int)(-inset), (int)(-inset));
                        canvas.drawRect(mDestRect, mStrokePaint);
                    } else if(style == EditConfig.STYLE_CENTER_RECTANGLE_STROKE7) {
                        canvas.drawRect(mDestRect, mStrokePaint);
                        // Adds a line thin+padding above the top edge, extended by half a stroke
                        // at each end so it lines up with the outer edges of the rectangle's
                        // stroke.
                        int inset = (int) (thin + padding);
                        canvas.drawLine(mDestRect.left - thin / 2f, mDestRect.top - inset,
                                mDestRect.right + thin / 2f, mDestRect.top - inset, mStrokePaint);
                    } else {
                        // Only STROKE8 reaches here; it adds the matching line below the bottom
                        // edge.
                        canvas.drawRect(mDestRect, mStrokePaint);
                        int inset = (int) (thin + padding);
                        canvas.drawLine(mDestRect.left - thin / 2f, mDestRect.bottom + inset,
                                mDestRect.right + thin / 2f, mDestRect.bottom + inset, mStrokePaint);
                    }
                    break;
                }
                case EditConfig.STYLE_CENTER_LINE_STROKE1:   // 아래쪽 한줄
                case EditConfig.STYLE_CENTER_LINE_STROKE2:   // 위쪽 한줄
                case EditConfig.STYLE_CENTER_LINE_STROKE3:   // 왼쪽 한줄
                case EditConfig.STYLE_CENTER_LINE_STROKE4:   // 오른쪽 한줄
                case EditConfig.STYLE_CENTER_LINE_STROKE5:   // 왼쪽, 오른쪽 한줄
                case EditConfig.STYLE_CENTER_LINE_STROKE6: { // 위, 아래 한줄
                    if(bitmap == null) {
                        mAlphaPaint.setColor(bgColor);
                        canvas.drawRect(mCanvasRect, mAlphaPaint);// 배경없음, 마스크
                        mStrokePaint.setColor(clearColor);
                    }
                    // Line styles use the text rect itself, not the squared one. When rotated,
                    // they use the axis-aligned bounds of the rotated rect, truncated to whole
                    // pixels.
                    mStrokePaint.setStrokeWidth(thin);
                    if(textDegree == 0) {
                        mDestRect.set(textRect);
                    } else {
                        RectF rotateRect = getRotateTextRect(textRect, textDegree);
                        mDestRect.set((int)rotateRect.left, (int)rotateRect.top, (int)rotateRect.right, (int)rotateRect.bottom);
                    }
                    if(style == EditConfig.STYLE_CENTER_LINE_STROKE1) {   // 아래쪽 한줄
                        // Horizontal lines are pulled in by the text view's padding so they span
                        // only the content, and moved half a roundSize away from the text
                        // vertically.
                        mDestRect.inset(textViewPadding, -roundSize/2);
                        canvas.drawLine(mDestRect.left - thin / 2f, mDestRect.bottom,
                                mDestRect.right + thin / 2f, mDestRect.bottom, mStrokePaint);
                    }
                    else if(style == EditConfig.STYLE_CENTER_LINE_STROKE2) {  // 위쪽 한줄
                        mDestRect.inset(textViewPadding, -roundSize/2);
                        canvas.drawLine(mDestRect.left - thin / 2f, mDestRect.top,
                                mDestRect.right + thin / 2f, mDestRect.top, mStrokePaint);
                    }
                    else if(style == EditConfig.STYLE_CENTER_LINE_STROKE3) {  // 왼쪽
                        // Vertical lines are instead moved half a roundSize out sideways and
                        // shortened top and bottom by the padding.
                        mDestRect.inset(-roundSize/2, textViewPadding);
                        canvas.drawLine(mDestRect.left, mDestRect.top,
                                mDestRect.left, mDestRect.bottom, mStrokePaint);
                    }
                    else if(style == EditConfig.STYLE_CENTER_LINE_STROKE4) {  // 오른쪽
                        mDestRect.inset(-roundSize/2, textViewPadding);
                        canvas.drawLine(mDestRect.right, mDestRect.top,
                                mDestRect.right, mDestRect.bottom, mStrokePaint);
                    }
                    else if(style == EditConfig.STYLE_CENTER_LINE_STROKE5) {
                        mDestRect.inset(-roundSize/2, textViewPadding);
                        canvas.drawLine(mDestRect.right, mDestRect.top,
                                mDestRect.right, mDestRect.bottom, mStrokePaint);
                        canvas.drawLine(mDestRect.left, mDestRect.top,
                                mDestRect.left, mDestRect.bottom, mStrokePaint);
                    }
                    else {  // 22:   // 위, 아래 한줄
                        // Only STROKE6 reaches here; it draws both the top and bottom lines.
                        mDestRect.inset(textViewPadding, -roundSize/2);
                        canvas.drawLine(mDestRect.left - thin / 2f, mDestRect.bottom,
                                mDestRect.right + thin / 2f, mDestRect.bottom, mStrokePaint);
                        canvas.drawLine(mDestRect.left - thin / 2f, mDestRect.top,
                                mDestRect.right + thin / 2f, mDestRect.top, mStrokePaint);
                    }
                    break;
                }
                case EditConfig.STYLE_CENTER_CIRCLE_STROKE1:
                case EditConfig.STYLE_CENTER_CIRCLE_STROKE2:
                case EditConfig.STYLE_CENTER_CIRCLE_STROKE3:
                case EditConfig.STYLE_CENTER_CIRCLE_STROKE4: {
                    // 동그란 글자 테두리 그리기
                    if(bitmap == null) {
                        mAlphaPaint.setColor(bgColor);
                        canvas.drawRect(mCanvasRect, mAlphaPaint);// 배경없음, 마스크
                        mStrokePaint.setColor(clearColor);
                    }
                    mStrokePaint.setStrokeWidth(thin);
                    // Circles use the doubled padding, so the ring clears the text square's
                    // corners.
                    setTextDestRect(canvas, textRect, 2);
                    if(style == EditConfig.STYLE_CENTER_CIRCLE_STROKE1)
                        canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mStrokePaint);
                    else if(style == EditConfig.STYLE_CENTER_CIRCLE_STROKE2) {
                        canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mStrokePaint);
                        int inset = (int) (thin + padding);
                        // Growing the square by `inset` on each side adds `inset` to the radius,
                        // so the second ring sits one stroke plus the gap outside the first.
                        mDestRect.inset(-inset, -inset);
                        canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mStrokePaint);
                    } else if(style == EditConfig.STYLE_CENTER_CIRCLE_STROKE3) {
                        canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mStrokePaint);
                        mStrokePaint.setStrokeWidth(thick);
                        int inset = (int)(thin / 2f + thick / 2f + padding);
                        // Inner thick ring, spaced as in STROKE5 so the gap between the two
                        // strokes equals `padding`.
                        mDestRect.inset(inset, inset);
                        canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mStrokePaint);
                    } else {
                        canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mStrokePaint);
                        mStrokePaint.setStrokeWidth(thick);
                        int inset = (int)(thin / 2f + thick / 2f + padding);
                        // Outer thick ring, using the same spacing but growing outward.
                        mDestRect.inset(-inset, -inset);
                        canvas.drawCircle(mDestRect.centerX(), mDestRect.centerY(), mDestRect.width() / 2, mStrokePaint);
                    }
                    break;
                }
                case EditConfig.STYLE_LEFT_ALPHA: {
                    // The width is right + left, so the fill ends as far past the text's right
                    // edge as the text starts from the left edge: text at 100..500 gives a fill
                    // 600 wide.
                    mDestRect.set(0, 0, textRect.right + textRect.left, mCanvasRect.bottom);
                    canvas.drawRect(mDestRect, mAlphaPaint); // 좌측부터 사각 채우기
                    break;
                }
                case EditConfig.STYLE_LEFT_GRADIENT:
                    // Runs from full colour at x = 0 to transparent at 70 % of the width; CLAMP
                    // keeps everything beyond that transparent.
                    mShaderPaint.setShader(new LinearGradient(0, 0, canvas.getWidth() * 0.7f, 0,
                            color, transparentColor3, Shader.TileMode.CLAMP));  //선형 Shader 좌측부터 진하게
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mShaderPaint);
                    break;
                case EditConfig.STYLE_RIGHT_ALPHA: {
                    // Mirrors the right margin: on a 1080 px canvas with text at 600..1000 (80 px
                    // margin), the left edge is 1600 − 1080 = 520, which is 80 px before the text.
                    mDestRect.set(textRect.left + textRect.right - mCanvasRect.width(), 0, mCanvasRect.width(), mCanvasRect.bottom);
                    canvas.drawRect(mDestRect, mAlphaPaint);
                    break;
                }
                case EditConfig.STYLE_RIGHT_GRADIENT:
                    // Runs from full colour at the right edge to transparent at 30 % of the width.
                    mShaderPaint.setShader(new LinearGradient(canvas.getWidth(),0, canvas.getWidth() * 0.3f, 0,
                            color, transparentColor3, Shader.TileMode.CLAMP));  //선형 Shader 우측부터 진하게
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mShaderPaint);
                    break;
                case EditConfig.STYLE_TOP_ALPHA: {
                    // The bottom edge is top + bottom, so the fill extends below the text by the
                    // text's distance from the top.
                    mDestRect.set(0, 0, mCanvasRect.width(), textRect.top + textRect.bottom);
                    canvas.drawRect(mDestRect, mAlphaPaint);
                    break;
                }
                case EditConfig.STYLE_TOP_GRADIENT:
                    // Runs from full colour at the top to transparent at 70 % of the height.
                    mShaderPaint.setShader(new LinearGradient(0,0, 0, canvas.getHeight() * 0.7f,
                            color, transparentColor3, Shader.TileMode.CLAMP));  //선형 Shader 위부터 진하게
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mShaderPaint);
                    break;
                case EditConfig.STYLE_BOTTOM_ALPHA: {
                    // Mirrors the bottom margin, in the same way as STYLE_RIGHT_ALPHA does for the
                    // right margin.
                    mDestRect.set(0, textRect.top + textRect.bottom - mCanvasRect.height(), mCanvasRect.width(), mCanvasRect.bottom);
                    canvas.drawRect(mDestRect, mAlphaPaint);
                    break;
                }
                case EditConfig.STYLE_BOTTOM_GRADIENT:
                    // Runs from full colour at the bottom to transparent at 30 % of the height.
                    mShaderPaint.setShader(new LinearGradient(0,canvas.getHeight(), 0, canvas.getHeight() * 0.3f,
                            color, transparentColor3, Shader.TileMode.CLAMP));  //선형 Shader 아래부터 진하게
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mShaderPaint);
                    break;
                // An unknown style draws no backdrop, but the text is still drawn below.
                default:
                    break;
            }

            if(text != null && !text.isRecycled()) {
                // The text bitmap is stretched into textRect. For a rotation, the canvas is turned
                // about the rect's centre and then turned back, so the sign, time and overlay
                // drawn afterwards stay upright.
                mBitmapSrcRect.set(0, 0, text.getWidth(), text.getHeight());
                if(textDegree == 0)
                    canvas.drawBitmap(text, mBitmapSrcRect, textRect, null);
                else {
                    canvas.rotate(textDegree, textRect.centerX(), textRect.centerY());
                    canvas.drawBitmap(text, mBitmapSrcRect, textRect, mBitmapPaint);
                    canvas.rotate(-textDegree, textRect.centerX(), textRect.centerY());
                }
            }
        }

        // Sign and time are stretched into their rects and never rotated; each is skipped when its
        // bitmap or rect is missing or its rect is empty.
        if(sign != null && signRect != null && !signRect.isEmpty()) {
            mBitmapSrcRect.set(0, 0, sign.getWidth(), sign.getHeight());
            canvas.drawBitmap(sign, mBitmapSrcRect, signRect, null);
        }

        if(time != null && timeRect != null && !timeRect.isEmpty()) {
            mBitmapSrcRect.set(0, 0, time.getWidth(), time.getHeight());
            canvas.drawBitmap(time, mBitmapSrcRect, timeRect, null);
        }

        //------------------------------------------------------------------------------
        if(moveline >= 0) {
            mDebugPaint.setStyle(Paint.Style.FILL);
            // Alpha 0x40 is about a quarter opacity, dimming the frame under the guides.
            mDebugPaint.setColor(  0x40000000 );
            canvas.drawRect(mCanvasRect.left, mCanvasRect.top, mCanvasRect.right-1, mCanvasRect.bottom, mDebugPaint);

            mDebugPaint.setStyle(Paint.Style.STROKE);
            mDebugPaint.setColor( Color.WHITE);
            // The stroke is centred on the canvas edge, so only the inner half of the 8 px border
            // shows.
            mDebugPaint.setStrokeWidth(8f);
            canvas.drawRect(mCanvasRect.left, mCanvasRect.top, mCanvasRect.right, mCanvasRect.bottom, mDebugPaint);

            mDebugPaint.setStyle(Paint.Style.STROKE);
            mDebugPaint.setColor(  0x40FFFFFF );
            mDebugPaint.setStrokeWidth(2f);
            // The grid spacing is one sixteenth of the shorter side (1080 gives 67 px). Lines are
            // added in pairs moving outward from the centre until both have passed the edges, so
            // the grid is symmetric about the centre.
            int step = smallSize/16;
            int xMinus = mCanvasRect.centerX();
            int xPlus = mCanvasRect.centerX();
            while(xMinus > 0 || xPlus < mCanvasRect.width()) {
                xMinus -= step;
                canvas.drawLine(xMinus, 0, xMinus, mCanvasRect.height(), mDebugPaint);
                xPlus += step;
                canvas.drawLine(xPlus, 0, xPlus, mCanvasRect.height(), mDebugPaint);
            }

            int yMinus = mCanvasRect.centerY();
            int yPlus = mCanvasRect.centerY();
            while(yMinus > 0 || yPlus < mCanvasRect.height()) {
                yMinus -= step;
                canvas.drawLine(0, yMinus, mCanvasRect.width(), yMinus, mDebugPaint);
                yPlus += step;
                canvas.drawLine(0, yPlus, mCanvasRect.width(), yPlus, mDebugPaint);
            }

            // The centre cross is drawn thicker than the grid lines so it stands out from them.
            mDebugPaint.setStrokeWidth(4f);
            canvas.drawLine(mCanvasRect.centerX(), 0, mCanvasRect.centerX(), mCanvasRect.height(), mDebugPaint);
            canvas.drawLine(0, mCanvasRect.centerY(), mCanvasRect.width(), mCanvasRect.centerY(), mDebugPaint);  // 십자표시선을 그린다.

            // Red snap lines appear only for moveline 1, 2, 3 or 5; other values show just the
            // grid.
            mDebugPaint.setColor(Color.RED);
            if(moveline == 1) {
                drawCenterLine(canvas, textRect, mCanvasRect, mDebugPaint);
            } else if(moveline == 2) {
                drawCenterLine(canvas, signRect, mCanvasRect, mDebugPaint);
            } else if(moveline == 3) {
                drawCenterLine(canvas, timeRect, mCanvasRect, mDebugPaint);
            } else if(moveline == 5) {
                drawCenterLine(canvas, stickerRect, mCanvasRect, mDebugPaint);
            }

            // While the text is moved, its area is shaded and outlined, using the rotated bounds
            // when it is turned so the whole visible text is covered.
            if(textRect != null && moveline == 1) {
                if(textDegree != 0) {
                    RectF rotateRect = getRotateTextRect(textRect, textDegree);
                    mDebugPaint.setStyle(Paint.Style.FILL);
                    mDebugPaint.setColor(0x60000000);
                    canvas.drawRect(rotateRect, mDebugPaint);

                    mDebugPaint.setStyle(Paint.Style.STROKE);
                    mDebugPaint.setStrokeWidth(2f);
                    mDebugPaint.setColor(0x80000000);
                    canvas.drawRect(rotateRect, mDebugPaint);
                } else {
                    mDebugPaint.setStyle(Paint.Style.FILL);
                    mDebugPaint.setColor(  0x60000000 );
                    canvas.drawRect(textRect, mDebugPaint);

                    mDebugPaint.setStyle(Paint.Style.STROKE);
                    mDebugPaint.setStrokeWidth(2f);
                    mDebugPaint.setColor( 0x80000000);
                    canvas.drawRect(textRect, mDebugPaint);
                }
            }
        }
    }

    /**
     * Builds a square around the text centre in mDestRect. A wide rect is grown in height to match
     * its width: 400×100 gets inset(0, −150) and becomes 400×400. The square is then grown by
     * roundSize×textPad on each side. If it is still narrower than a third of the longer canvas
     * side, it grows evenly to about that size. If instead it is wider than the canvas width minus
     * roundSize, it is replaced by the canvas less a roundSize margin, which is not square on a
     * non-square canvas. Odd differences lose a pixel to integer division.
     */
    private void setTextDestRect(Canvas canvas, Rect textRect, int textPad) {
        int smallSize = (canvas.getWidth() < canvas.getHeight() ? canvas.getWidth() : canvas.getHeight());
        int largeSize = (canvas.getWidth() > canvas.getHeight() ? canvas.getWidth() : canvas.getHeight());
        int roundSize = EditConfig.GetTextPaddingSize(smallSize);
        int minWidth = largeSize / 3;

        mDestRect.set(textRect);
        if(mDestRect.width() > mDestRect.height())
            mDestRect.inset(0, (mDestRect.height() - mDestRect.width())/2); // 가로가 높이보다 크면 정사각형으로
        else
            mDestRect.inset((mDestRect.width() - mDestRect.height())/2, 0); // 높이가 가로보다 크면 정사각형으로

        mDestRect.inset(-roundSize*textPad, -roundSize*textPad);
        if(mDestRect.width() < minWidth) { // 최소 크기보다 작으면 확장
            int width = (minWidth - mDestRect.width()) / 2;
            mDestRect.inset(-width, -width);
        }
        else if(mDestRect.width() > mCanvasRect.width() - roundSize) {
            mDestRect.set(roundSize, roundSize, mCanvasRect.width()-roundSize, mCanvasRect.height()-roundSize);
        }
    }

    /**
     * Returns the axis-aligned bounds of srcRect rotated by degree about its own centre; for
     * example, a 200×100 rect at 90° becomes 100×200 with the same centre. Each call allocates new
     * objects.
     */
    private RectF getRotateTextRect(Rect srcRect, int degree) {
        RectF dstRect = new RectF();
        RectF fSrcRect = new RectF(srcRect);

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(degree, srcRect.centerX(), srcRect.centerY());
        rotateMatrix.mapRect(dstRect, fSrcRect);

        return dstRect;
    }

    /**
     * Shows a snap guide: the canvas's vertical centre line when the moved rect's centre is within
     * 10 px of it horizontally, and the horizontal line likewise. A null rect draws nothing. The
     * test uses canvasRect but the lines use mCanvasRect, which draw() passes in as canvasRect.
     */
    private void drawCenterLine(Canvas canvas, Rect moveRect, Rect canvasRect, Paint paint) {
        if(moveRect == null || canvasRect == null) return;

        if(Math.abs(moveRect.centerX() - canvasRect.centerX()) < 10)
            canvas.drawLine(mCanvasRect.centerX(), 0, mCanvasRect.centerX(), mCanvasRect.height(), paint);
        if(Math.abs(moveRect.centerY() - canvasRect.centerY()) < 10)
            canvas.drawLine(0, mCanvasRect.centerY(), mCanvasRect.width(), mCanvasRect.centerY(), paint);
    }

}
