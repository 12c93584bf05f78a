/*
 * Row of three alignment buttons that shows the saved text alignment and reports taps. Alignment
 * is an int: 0 is left, 1 is center, 2 is right. setAlign switches each button between its pressed
 * and normal icon so that only the chosen one looks pressed. init inflates the row and applies the
 * value from the text data. A tap updates the icons and then calls the listener, without writing
 * to the text data. Icons are cleared on detach and set again from the text data on attach.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;

public class MenuTopAlign extends LinearLayout {
    public MenuTopAlign(@NonNull Context context) {
        super(context);
        init();
    }

    public MenuTopAlign(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuTopAlign(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.edit_menu_detail_top_align_left)
    ImageButton mLeftBtn;
    @BindView(R.id.edit_menu_detail_top_align_center)
    ImageButton mCenterBtn;
    @BindView(R.id.edit_menu_detail_top_align_right)
    ImageButton mRightBtn;
    OnFontAlignSelectedListener mListener;
    @OnClick({R.id.edit_menu_detail_top_align_left, R.id.edit_menu_detail_top_align_center, R.id.edit_menu_detail_top_align_right})
    void OnClick(View view) {
        // -1 stands for a view id that is none of the three buttons; nothing happens in that case.
        int align = -1;
        if (view.getId() == R.id.edit_menu_detail_top_align_left) {
            align = 0;
        } else if (view.getId() == R.id.edit_menu_detail_top_align_center) {
            align = 1;
        } else if (view.getId() == R.id.edit_menu_detail_top_align_right) {
            align = 2;
        }

        if (align != -1) {
            // Icons change before the listener runs, and the chosen value is not stored in the
            // text data here.
            setAlign(align);
            if (mListener != null) {
                mListener.onSelected(align);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the icon drawables on detach. setAlign sets them again, on init, on a click and
        // on attach.
        mLeftBtn.setImageDrawable(null);
        mCenterBtn.setImageDrawable(null);
        mRightBtn.setImageDrawable(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Icons follow whatever alignment the text data holds at attach time, not the last tap.
        setAlign(DataInstance.GetTextData(getContext()).getAlign());
    }

    private void init(){
        // Must inflate before ButterKnife.bind, which looks up the three buttons in the inflated
        // layout; setAlign below needs those buttons.
        inflate(getContext(), R.layout.view_edit_detail_top_align, this);
        ButterKnife.bind(this);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        setAlign(DataInstance.GetTextData(getContext()).getAlign());
    }

    public void setOnFontAlignSelectedListener(OnFontAlignSelectedListener listener) {
        mListener = listener;
    }

    // 0 = left, 1 = center, 2 = right
    private void setAlign(int align) {
        // Any value outside 0..2 leaves all three icons as they are.
        if (align == 0) {
            mLeftBtn.setImageResource(R.drawable.ic_align_left_pressed);
            mCenterBtn.setImageResource(R.drawable.ic_align_center_normal);
            mRightBtn.setImageResource(R.drawable.ic_align_right_normal);
        } else if (align == 1) {
            mCenterBtn.setImageResource(R.drawable.ic_align_center_pressed);
            mLeftBtn.setImageResource(R.drawable.ic_align_left_normal);
            mRightBtn.setImageResource(R.drawable.ic_align_right_normal);
        } else if (align == 2) {
            mRightBtn.setImageResource(R.drawable.ic_align_right_pressed);
            mLeftBtn.setImageResource(R.drawable.ic_align_left_normal);
            mCenterBtn.setImageResource(R.drawable.ic_align_center_normal);
        }
    }


    public interface OnFontAlignSelectedListener {
        /**
         *
         * @param align 0 = left, 1 = center, 2 = right
         */
        void onSelected(int align);
    }
}
