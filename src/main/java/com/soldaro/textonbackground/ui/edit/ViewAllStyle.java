/*
 * Shows a full-screen panel that previews text styles in a three-column grid. Each cell is a
 * sample EditImageView that draws the same background and text bitmaps with one style applied, and
 * a check icon marks the saved style. No adapter is set at construction. setViewParams picks the
 * style set, reads the saved color, blur and style from DataInstance, and attaches the adapter, so
 * the grid stays empty until it runs. Taps report the style id to the listener, and close is
 * forwarded the same way.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.StyleData;

public class ViewAllStyle extends LinearLayout {
    @BindView(R.id.viewall_gridview)
    GridView mGridView;

    /**
     * Null until setViewParams runs. While it is null, item clicks are ignored and the adapter
     * reports zero cells.
     */
    private int[] mStyles;
    private int mColor;
    private boolean mBlur;
    /**
     * Holds a style id, not a grid position, compared with each mStyles entry.
     */
    private int mChecked;
    private OnStyleAllListener mListener;

    @OnItemClick(R.id.viewall_gridview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null && mStyles != null) {
            // The position maps straight into mStyles because the adapter shows the styles in
            // array order.
            mListener.onSelected(mStyles[position]);
        }
    }

    @OnClick(R.id.viewall_close)
    void onClose() {
        if (mListener != null) {
            mListener.onClose();
        }
    }

    public interface OnStyleAllListener {
        void onSelected(int style);
        void onClose();
    }

    private class StyleAdapter extends BaseAdapter {
        /**
         * The same bitmaps are given to every cell, so each preview differs only in its style and
         * alpha.
         */
        Bitmap mImage;
        Bitmap mImageBlur;
        Bitmap mTextBitmap;
        int mTextBackgroundCanvasSize;

        StyleAdapter(Bitmap image, Bitmap image_blur, Bitmap bitmap, int textcanvassize) {
            mImage = image;
            mImageBlur = image_blur;
            mTextBitmap = bitmap;
            mTextBackgroundCanvasSize = textcanvassize;
        }

        @Override
        public int getCount() {
            return mStyles == null ? 0 : mStyles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_styleall, parent, false);
            }

            EditImageView imageView = (EditImageView) convertView.findViewById(R.id.styleall_imageview);
            ImageView imageView_check = (ImageView) convertView.findViewById(R.id.styleall_check);

            // The guard matters only while mStyles is null; in that case getCount is 0.
            if (mStyles != null) {
                imageView.setSampleView(true);
                imageView.setImageBitmap(mImage, mImageBlur);
                imageView.setText(mTextBitmap, mTextBackgroundCanvasSize);
                imageView.setStyle(mStyles[position], mColor, mBlur);
                // The alpha comes from EditConfig for each style id, so cells can render with
                // different opacity.
                imageView.setStyleAlpha(EditConfig.GetStyleAlpha(mStyles[position]));

                // The check icon is set both ways so a recycled cell does not keep an earlier
                // check.
                if (mChecked == mStyles[position]) {
                    imageView_check.setVisibility(View.VISIBLE);
                } else {
                    imageView_check.setVisibility(View.GONE);
                }

                // Requests a redraw once the bitmaps, text, style and alpha are all set.
                imageView.invalidate();
            }

            return convertView;
        }
    }

    public ViewAllStyle(Context context) {
        super(context);
        init();
    }

    public ViewAllStyle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewAllStyle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_viewall_frame, this);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.backgroung_white);
    }

    public void setViewParams(Bitmap bitmap, Bitmap bitmap_blur, @Nullable Bitmap bitmap_text, int textcanvassize) {
        // The photo styles need both the image and its blurred version. If either is null, the
        // color-only styles are used instead.
        if (bitmap != null && bitmap_blur != null) {
            mStyles = EditConfig.PHOTO_STYLE;
        } else {
            mStyles = EditConfig.COLOR_STYLE;
        }

        StyleData data = DataInstance.GetStyleData(getContext());
        mColor = data.getColor();
        // The saved blur flag is an int, and only 1 counts as on; 0 or 2 both give false.
        mBlur = data.getBlur() == 1;
        mChecked = data.getStyle();

        // Each call builds a new adapter, which replaces the one before it and carries the newly
        // passed bitmaps and canvas size.
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new StyleAdapter(bitmap, bitmap_blur, bitmap_text, textcanvassize));
    }

    public void setListener(OnStyleAllListener listener) {
        mListener = listener;
    }
}
