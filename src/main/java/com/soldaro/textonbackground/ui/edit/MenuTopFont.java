/*
 * Slider for text size that starts at the saved size from the text data and reports each change.
 * Progress is the size minus 10, so progress 0..80 stands for sizes 10..90. The label shows the
 * size and the listener receives it. The size is not written back to the text data here.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;

public class MenuTopFont extends LinearLayout {

    public MenuTopFont(@NonNull Context context) {
        super(context);
        init();
    }

    public MenuTopFont(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuTopFont(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.edit_menu_detail_top_size_seekbar)
    SeekBar mSizeSeekBar;
    @BindView(R.id.edit_menu_detail_top_size_text)
    TextView mSizeTextView;
    private OnFontSizeChangeListener mListener;

    private void init() {
        // Inflation has to come before ButterKnife.bind, which finds the seek bar and label in
        // this layout.
        inflate(getContext(), R.layout.view_edit_detail_top_size, this);
        ButterKnife.bind(this);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        int size = DataInstance.GetTextData(getContext()).getSize();
        mSizeTextView.setText(String.valueOf(size));
        // seekbar progress is the font size offset by 10
        mSizeSeekBar.setMax(80);
        // For example, a saved size of 24 gives progress 14. A saved size below 10 would give a
        // negative progress, which SeekBar clamps to 0.
        mSizeSeekBar.setProgress(size - 10);
        // The listener is attached after the starting progress is set, so the first value causes
        // no onChanged call; mListener is still null at this point anyway.
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Adds the offset back; for example, progress 14 shows and reports 24.
                mSizeTextView.setText(String.valueOf(i + 10));
                if (mListener != null) {
                    mListener.onChanged(i + 10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setOnFontSizeChangeListener(OnFontSizeChangeListener listener) {
        mListener = listener;
    }

    public interface OnFontSizeChangeListener {
        void onChanged(int size);
    }
}
