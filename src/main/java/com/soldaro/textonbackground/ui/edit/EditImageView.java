/*
 * Draws a background image with a style overlay and a text bitmap by passing all of its state to
 * ViewProvider.draw on each onDraw. The setters only store values and do not request a redraw. The
 * text rectangle is worked out from the canvas size during the first draw after setText clears it,
 * unless setTextArea supplies one first. The sign, time and sticker rectangles are passed on
 * exactly as they were set.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.soldaro.textonbackground.R;

public class EditImageView extends View {
    private int mStyle;
    private int mStyleColor;
    private int mStyleAlpha;
    private Bitmap mImage;
    private Bitmap mImageBlur;
    private Bitmap mTextBitmap;
    private Rect mTextRect;
    private boolean mIsSampleView;
    private boolean mIsBlur;
    private int mMoveLine;
    /**
     * Size of the square canvas that the text bitmap was made for; computeTextRect divides the
     * bitmap size by it to scale the text to this view. It stays at -1 until setText is called.
     */
    private int mTextBackGroundCanvasSize;
    private int mTextDegree;
    private Rect mSignTextRect;
    private Rect mTimeTextRect;
    private Rect mStickerTextRect;

    public EditImageView(Context context) {
        super(context);
        init();
    }

    public EditImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        mStyle = EditConfig.STYLE_CENTER_NONE;
        mStyleColor = EditConfig.DEFAULT_STYLE_COLOR;
        mStyleAlpha = EditConfig.DEFAULT_ALPHA;
        mImage = null;
        mImageBlur = null;
        mTextBitmap = null;
        mTextRect = new Rect();
        mIsSampleView = false;
        mIsBlur = false;
        mMoveLine = -1;
        mTextBackGroundCanvasSize = -1;
        mTextDegree = 0;

        //sign view
        mSignTextRect = new Rect();

        //time view
        mTimeTextRect = new Rect();

        //sticker view
        mStickerTextRect = new Rect();
    }

    public void setImageBitmap(@Nullable Bitmap image, @Nullable Bitmap imageBlur) {
        mImage = image;
        mImageBlur = imageBlur;
    }

    public void setSampleView(boolean sample) {
        mIsSampleView = sample;
    }

    public void setStyle(int style, int color, boolean blur) {
        mStyle = style;
        mStyleColor = color;
        mIsBlur = blur;
    }

    /**
     * Empties the text rectangle so the next onDraw recomputes it; call setTextArea after this
     * call to use a fixed area instead.
     */
    public void setText(@Nullable Bitmap text, int textCanvasSize) {
        mTextBitmap = text;
        mTextBackGroundCanvasSize = textCanvasSize;
        mTextRect.setEmpty();
    }

    public void setTextArea(int left, int top, int right, int bottom) {
        mTextRect.set(left, top, right, bottom);
    }

    public void setSignTextArea(int left, int top, int right, int bottom) {
        mSignTextRect.set(left, top, right, bottom);
    }

    public void setTimeTextArea(int left, int top, int right, int bottom) {
        mTimeTextRect.set(left, top, right, bottom);
    }

    public void setStickerTextArea(int left, int top, int right, int bottom) {
        mStickerTextRect.set(left, top, right, bottom);
    }

    public void setTextDegree(int degree) {
        mTextDegree = degree;
    }

    public int getTextDegree() {
        return mTextDegree;
    }

    public void setMoveLine(int moveLine) {
        if (mMoveLine != moveLine) {
            mMoveLine = moveLine;
        }
    }

    public void setStyleAlpha(int alpha) {
        mStyleAlpha = alpha;
    }

    public int getStyle() {
        return mStyle;
    }

    public int getStyleColor() {
        return mStyleColor;
    }

    public int getStyleAlpha() {
        return mStyleAlpha;
    }

    public Bitmap getImage() {
        // The blur flag from setStyle chooses between the two bitmaps given to setImageBitmap, and
        // the chosen one may be null.
        return mIsBlur ? mImageBlur : mImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is computed only while it is empty, so the result is kept for later draws
        // until setText or setTextArea changes it.
        if (mTextRect == null || mTextRect.isEmpty()) {
            mTextRect = computeTextRect(canvas, mTextBitmap, mTextBackGroundCanvasSize, mStyle);
        }

        // The sign and time bitmaps are passed as null; only their rectangles are supplied.
        ViewProvider.getInstance().draw(
                canvas,
                getImage(),
                mStyle,
                mStyleColor,
                mStyleAlpha,
                mTextBitmap,
                mTextRect,
                mTextDegree,
                null,
                mSignTextRect,
                null,
                mTimeTextRect,
                mStickerTextRect,
                mMoveLine,
                mIsSampleView,
                getContext().getResources().getDimensionPixelSize(R.dimen.edittext_padding));
    }

    /**
     * Scales the text bitmap by the ratio of canvas to text canvas size, then positions it for the
     * style. For example, a 360 by 180 bitmap made for a size of 720 on a 1080 by 1080 canvas
     * becomes 540 by 270, and a centered style offsets it to (270, 405).
     */
    private static Rect computeTextRect(Canvas canvas, Bitmap textBitmap, int textBackGroundCanvasSize, int style) {
        Rect rect = new Rect();
        if (textBitmap == null) {
            // Without a text bitmap, a placeholder one third of the canvas in each direction is
            // used.
            rect.set(0, 0, canvas.getWidth() / 3, canvas.getHeight() / 3);
        } else {
            rect.set(0, 0,
                    (int) (canvas.getWidth() * ((float) textBitmap.getWidth() / textBackGroundCanvasSize)),
                    (int) (canvas.getHeight() * ((float) textBitmap.getHeight() / textBackGroundCanvasSize)));
        }

        Point move = EditConfig.GetTextPosition(style, rect.width(), rect.height(), canvas.getWidth(), canvas.getHeight());

        // The rectangle is built at the origin, so this offset places it at the top-left corner
        // returned by GetTextPosition.
        rect.offset(move.x, move.y);
        return rect;
    }
}
