/*
 * Horizontal list of color swatches plus a blur checkbox, both starting from the saved style data.
 * init binds the views and the style_colors array, sets the checkbox from the blur flag, and
 * scrolls the list to the saved color. A swatch tap writes the color to the style data, moves the
 * check mark by rebinding every row, and then calls the listener. Toggling the checkbox only calls
 * the listener. setVisibleBlurBox shows or hides the blur row.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;

public class MenuTopStyle extends LinearLayout {
    public MenuTopStyle(@NonNull Context context) {
        super(context);
        init();
    }

    public MenuTopStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuTopStyle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @BindArray(R.array.style_colors)
    int[] mColors;
    @BindView(R.id.color_recyclerview)
    RecyclerView mColorView;
    @BindView(R.id.frame_blur)
    LinearLayout mBlurFrame;
    @BindView(R.id.blur_checkbox)
    CheckBox mBlurBox;
    private OnStyleColorSelectedListener mListener;
    /**
     * The color marked as checked; each row compares its own color with it on bind, and the holder
     * click handler updates it.
     */
    private int mCheckedColor;

    /**
     * Also runs when init calls setChecked and the state changes, but mListener is still null
     * then, so nothing is reported.
     */
    @OnCheckedChanged(R.id.blur_checkbox)
    void OnBlur(boolean checked){
        if(mListener != null){
            mListener.onCheckBlur(checked);
        }
    }
    private void init(){
        inflate(getContext(), R.layout.view_edit_detail_top_style, this);
        ButterKnife.bind(this);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // A blur flag of 1 means checked; any other value leaves the box unchecked.
        if(DataInstance.GetStyleData(getContext()).getBlur() == 1){
            mBlurBox.setChecked(true);
        }else{
            mBlurBox.setChecked(false);
        }

        mCheckedColor = DataInstance.GetStyleData(getContext()).getColor();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mColorView.setLayoutManager(layoutManager);
        ColorAdapter adapter = new ColorAdapter();
        mColorView.setAdapter(adapter);

        // Falls back to position 0 when the saved color is not in the array; if a color appears
        // twice, the last match is used.
        int checkedIndex = 0;
        for(int i = 0; i < mColors.length; i++){
            if(mCheckedColor == mColors[i]){
                checkedIndex = i;
            }
        }
        layoutManager.scrollToPosition(checkedIndex);
    }

    public void setOnStyleColorSelectedListener(OnStyleColorSelectedListener listener) {
        mListener = listener;
    }

    public interface OnStyleColorSelectedListener {
        void onSelectedColor(int color);
        void onCheckBlur(boolean check);
    }

    /**
     * GONE takes the blur row out of the layout, so the other children take its space.
     */
    public void setVisibleBlurBox(boolean show){
        if(show){
            mBlurFrame.setVisibility(VISIBLE);
        }else{
            mBlurFrame.setVisibility(GONE);
        }
    }

    class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder>{

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.checkview)
            ImageView mCheckedView;
            @BindView(R.id.colorview)
            ImageView mColorBtn;
            /**
             * Set on every bind, so a recycled holder reports the color of the position it now
             * shows.
             */
            int mColor;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.colorview)
            void onClickColor(){
                // Saves the color before the listener runs. notifyDataSetChanged rebinds all rows,
                // so the old mark disappears and the new one appears.
                DataInstance.GetStyleData(getContext()).setColor(mColor);
                mCheckedColor = mColor;
                ColorAdapter.this.notifyDataSetChanged();
                if(mListener != null){
                    mListener.onSelectedColor(mColor);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_style_color, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mColor = mColors[position];
            holder.mColorBtn.setBackgroundColor(mColors[position]);
            // Every row whose color equals the checked color shows the mark, so a repeated color
            // in the array would be marked twice.
            if (mColors[position] == mCheckedColor) {
                holder.mCheckedView.setVisibility(VISIBLE);
            } else {
                holder.mCheckedView.setVisibility(GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mColors.length;
        }
    }
}
