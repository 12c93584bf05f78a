/*
 * Offers a grid of color swatches from the font_colors array and passes the tapped color to a
 * subclass's update before closing. The array is bound into mColors during init. The private
 * adapter reads that array for both the item count and each swatch's background, so grid position
 * and array index always match.
 */
package com.soldaro.textonbackground.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.soldaro.textonbackground.R;

public abstract class DialogColor extends AppCompatDialog {

    public DialogColor(Context context) {
        super(context);
        init();
    }

    public DialogColor(Context context, int theme) {
        super(context, theme);
        init();
    }

    public DialogColor(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @BindView(R.id.dialog_grid)
    GridView mGridView;

    /**
     * Holds color ints used directly as backgrounds and as update values. Index i here is grid
     * position i.
     */
    @BindArray(R.array.font_colors)
    int[] mColors;

    private int mSelectedColor;
    public DialogColor setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
        return this;
    }

    private void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gridview);
        ButterKnife.bind(this);
        mGridView.setAdapter(new ColorAdapter());
        // With 5 columns, a 12-color array fills two full rows and two cells of a third. Counting
        // rows and columns from 0, position 7 is row 1, column 2.
        mGridView.setNumColumns(5);
        // Spacing and padding are given in pixels rather than density-independent units, so they
        // look thinner on dense screens.
        mGridView.setHorizontalSpacing(1);
        mGridView.setVerticalSpacing(1);
        mGridView.setPadding(3, 3, 3, 3);
    }

    @OnClick(R.id.dialog_close)
    void onClose() {
        dismiss();
    }

    @OnItemClick(R.id.dialog_grid)
    void OnSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mColors directly. Tapping position 7 sends mColors[7] to update and
        // then closes the dialog.
        update(mColors[position]);
        dismiss();
    }

    protected abstract void update(int color);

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
            // Recycled cells are reused with only their background reset, so every swatch shows
            // the color for its current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_font, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
            imageView.setBackgroundColor(mColors[position]);
            return convertView;
        }
    }
}
