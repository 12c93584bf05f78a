package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.StyleData;
import com.soldaro.textonbackground.view.AspectFrameLayout;

/**
 * Row of up to COLUMN_COUNT style previews, each drawn like a ViewAllStyle cell. The stored style
 * is checked; a tap hands the slot's style id to the listener.
 */
public class PageStyle extends LinearLayout {
    public static final int COLUMN_COUNT = 3;

    public interface OnStyleSelectedListener {
        void onChangeAlpha(int alpha);

        void onSelected(int style);

        void onViewAll();
    }

    private OnStyleSelectedListener mListener;
    private Bitmap mImage, mImageBlur, mTextBitmap;
    private int mTextCanvasSize;
    private final AspectFrameLayout[] mSlots = new AspectFrameLayout[COLUMN_COUNT];
    private final EditImageView[] mImageViews = new EditImageView[COLUMN_COUNT];
    private final ImageView[] mCheckedViews = new ImageView[COLUMN_COUNT];

    public PageStyle(@NonNull Context context) {
        super(context);
        inflate(getContext(), R.layout.page_edit_detail_style, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int[] slots = {R.id.style_slot1, R.id.style_slot2, R.id.style_slot3};
        int[] images = {R.id.style_image1, R.id.style_image2, R.id.style_image3};
        int[] checks = {R.id.style_check1, R.id.style_check2, R.id.style_check3};
        for (int i = 0; i < COLUMN_COUNT; i++) {
            mSlots[i] = (AspectFrameLayout) findViewById(slots[i]);
            // Square previews, as large as the page height allows.
            mSlots[i].setAspectRatio(1);
            // The tag is the style id set by setStyles.
            mSlots[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onSelected((int) view.getTag());
                    }
                }
            });
            mImageViews[i] = (EditImageView) findViewById(images[i]);
            mCheckedViews[i] = (ImageView) findViewById(checks[i]);
        }
    }

    public void setBitmap(Bitmap image, Bitmap imageBlur) {
        mImage = image;
        mImageBlur = imageBlur;
    }

    public void setTextBitmap(Bitmap text, int canvasSize) {
        mTextBitmap = text;
        mTextCanvasSize = canvasSize;
    }

    /**
     * Call after setBitmap and setTextBitmap. Colour, blur and the checked style are read from
     * StyleData now, so a page built again shows their current values.
     */
    public void setStyles(@NonNull int[] styles, OnStyleSelectedListener listener) {
        mListener = listener;
        StyleData data = DataInstance.GetStyleData(getContext());
        for (int i = 0; i < COLUMN_COUNT; i++) {
            if (i >= styles.length) {
                mSlots[i].setVisibility(INVISIBLE);
                continue;
            }
            EditImageView imageView = mImageViews[i];
            imageView.setSampleView(true);
            imageView.setImageBitmap(mImage, mImageBlur);
            imageView.setText(mTextBitmap, mTextCanvasSize);
            imageView.setStyle(styles[i], data.getColor(), data.getBlur() == 1);
            imageView.setStyleAlpha(EditConfig.GetStyleAlpha(styles[i]));
            imageView.invalidate();
            mCheckedViews[i].setVisibility(styles[i] == data.getStyle() ? VISIBLE : GONE);
            mSlots[i].setTag(styles[i]);
            mSlots[i].setVisibility(VISIBLE);
        }
    }
}
