/*
 * Shows a full-screen vertical panel with a grid of color swatches taken from the font_colors
 * integer array, and puts a check icon on the swatch that matches the selected color. Each
 * constructor inflates the shared view-all frame, binds the grid and the array through
 * ButterKnife, then attaches the adapter. Callers pass in the current color with setCheckedColor
 * and a listener with setListener. Taps on a swatch or on the close button go to that listener,
 * which may be null.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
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

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.soldaro.textonbackground.R;

public class ViewAllColor extends LinearLayout {

    @BindArray(R.array.font_colors)
    int[] mColors;
    @BindView(R.id.viewall_gridview)
    GridView mGridView;

    /**
     * Compared by exact int value with each swatch. It starts at 0, so no swatch is checked before
     * setCheckedColor runs unless some color in the array equals 0.
     */
    private int mSelectedColor;
    private OnColorAllListener mListener;

    public interface OnColorAllListener {
        void onClose();
        void onSelectedColor(int color);
    }

    @OnItemClick(R.id.viewall_gridview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // The position indexes mColors directly because the adapter lists the colors in array
            // order.
            mListener.onSelectedColor(mColors[position]);
        }
    }

    @OnClick(R.id.viewall_close)
    void onClose() {
        if (mListener != null) {
            mListener.onClose();
        }
    }

    private class ColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public Object getItem(int position) {
            return mColors[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A recycled cell is reused. Its check icon is set both to VISIBLE and to GONE below,
            // so it never keeps the state of the color it showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_colorall, parent, false);
            }

            ImageView imageView_check = (ImageView) convertView.findViewById(R.id.colorall_check);
            ImageView imageView_color = (ImageView) convertView.findViewById(R.id.colorall_imageview);
            imageView_color.setBackgroundColor(mColors[position]);

            if (mSelectedColor == mColors[position]) {
                imageView_check.setVisibility(View.VISIBLE);
            } else {
                imageView_check.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    public ViewAllColor(Context context) {
        super(context);
        init();
    }

    public ViewAllColor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewAllColor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_viewall_frame, this);
        // Binding has to come before the adapter is set, because mGridView and mColors are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.backgroung_white);

        mGridView.setAdapter(new ColorAdapter());
    }

    public void setCheckedColor(int color) {
        mSelectedColor = color;

        // The loop leaves i at the first matching index. If nothing matches, i ends equal to
        // mColors.length; for example, with five colors and no match, i is 5.
        int i = 0;
        for (; i < mColors.length; i ++) {
            if (mSelectedColor == mColors[i]) {
                break;
            }
        }
        mGridView.setSelection(i);
    }

    public void setListener(OnColorAllListener listener) {
        mListener = listener;
    }
}
