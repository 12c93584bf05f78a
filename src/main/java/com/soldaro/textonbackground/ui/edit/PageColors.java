/*
 * Shows up to five color swatches in a horizontal row, puts a check mark on the swatch whose color
 * equals the stored text color, and reports taps to a listener. Every constructor calls init,
 * which inflates the layout and binds the views, so the bound lists exist before setColors is
 * called. setColors writes each color into its button's tag, and pickColor reads the color back
 * from that tag. The listener is replaced on each setColors call.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;

import java.util.List;

public class PageColors extends LinearLayout {
    /**
     * Matches the five buttons and five check views bound below, so setColors shows at most this
     * many swatches.
     */
    public static final int COLUMN_COUNT = 5;

    public interface OnColorSelectedListener{
        void onSelected(int color);

        void onViewAll();
    }

    private OnColorSelectedListener mListener;

    @BindViews({R.id.imagebttton1, R.id.imagebttton2, R.id.imagebttton3, R.id.imagebttton4, R.id.imagebttton5,})
    List<View> mButtons;
    @BindViews({R.id.checkview1, R.id.checkview2, R.id.checkview3, R.id.checkview4, R.id.checkview5,})
    List<ImageView> mCheckedViews;

    @OnClick({R.id.imagebttton1, R.id.imagebttton2, R.id.imagebttton3, R.id.imagebttton4, R.id.imagebttton5})
    public void pickColor(View view) {
        // The tag is the boxed Integer that setColors stored, unboxed here. A tap before setColors
        // would find no such tag.
        int tag = (int) view.getTag();
        if (mListener != null) {
            mListener.onSelected(tag);
        }
    }

    public PageColors(@NonNull Context context) {
        super(context);
        init();
    }

    public PageColors(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageColors(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(),R.layout.page_edit_detail_color, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
    }

    public void setColors(@NonNull int[] colors, OnColorSelectedListener listener){
        mListener = listener;
        // Takes the smaller of the array length and five. With 3 colors, count is 3 and slots 4
        // and 5 stay hidden. With 8 colors, only the first 5 are shown.
        int count = COLUMN_COUNT;
        if (colors.length < COLUMN_COUNT){
            count = colors.length;
        }

        // Hides every slot first, so slots filled by a longer earlier call do not stay visible.
        for(View button:mButtons){
            button.setVisibility(INVISIBLE);
        }
        for(ImageView imageView:mCheckedViews){
            imageView.setVisibility(INVISIBLE);
        }

        for(int i =0;i<count;i++){
            mButtons.get(i).setBackgroundColor(colors[i]);
            mButtons.get(i).setTag(colors[i]);
            mButtons.get(i).setVisibility(VISIBLE);
        }

        // A check is shown where the tag equals the stored color exactly. If several swatches
        // share that value each gets a check, and if none match no check shows. Slots past count
        // keep the INVISIBLE set above.
        int target = DataInstance.GetTextData(getContext()).getColor();
        for(int i =0;i<count;i++){
            if((int)mButtons.get(i).getTag()==target){
                mCheckedViews.get(i).setVisibility(VISIBLE);
            }else{
                mCheckedViews.get(i).setVisibility(INVISIBLE);
            }
        }
    }
}
