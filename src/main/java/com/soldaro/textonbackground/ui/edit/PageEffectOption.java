/*
 * Builds the edit panel's transparency and rotation controls: init inflates the layout, binds the
 * seek bars and labels, then fills each bar and label from the TextData returned by
 * DataInstance.GetTextData. Dragging a bar writes the new value back to that TextData, refreshes
 * its label and calls the listener registered through setUpdateListener, if there is one. Each
 * bar's position is set before its change listener is attached, so building the panel writes
 * nothing back.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.TextData;

import java.util.Locale;

public class PageEffectOption extends LinearLayout {
    @BindView(R.id.page_effect_rotate_seekbar)
    SeekBar mRotateSeek;
    @BindView(R.id.page_effect_rotate_text)
    TextView mRotateText;
    @BindView(R.id.page_effect_trans_seek)
    SeekBar mTransSeek;
    @BindView(R.id.page_effect_trans_text)
    TextView mTransText;

    /**
     * Receives onUpdate after every alpha or degree change; it stays null until setUpdateListener
     * is called, so changes made before then are stored but not announced.
     */
    private MenuEffect.OnUpdateListener mListener;

    public PageEffectOption(@NonNull Context context) {
        super(context);
        init();
    }

    public PageEffectOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageEffectOption(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated into this view before ButterKnife.bind, because the binder
        // looks up the bound views among this view's children.
        inflate(getContext(), R.layout.page_edit_detail_effect_option, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);

        TextData textData = DataInstance.GetTextData(getContext());
        final int alpha = textData.getAlpha();
        // Alpha is used unchanged as the progress, so the bar covers 0 to 255; SeekBar clamps a
        // stored alpha outside that range.
        mTransSeek.setMax(255);
        mTransSeek.setProgress(alpha);
        mTransSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetTextData(getContext()).setAlpha(progress);
                mTransText.setText(String.format(Locale.getDefault(), "%d", progress));
                if(mListener != null){
                    mListener.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mTransText.setText(String.format(Locale.getDefault(), "%d", alpha));

        // seek bar 0..36 maps to -180..180 degrees in steps of 10
        final int progressDegree = textData.getDegree()/10 + 18;
        // Integer division truncates toward zero, so a stored 45 gives 4 + 18 = 22, which the bar
        // shows as 40 degrees, and -45 gives -4 + 18 = 14, or -40.
        mRotateSeek.setMax(36);
        mRotateSeek.setProgress(progressDegree);
        mRotateSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step is ten degrees: progress 0 writes -180, 18 writes 0 and 36 writes 180.
                DataInstance.GetTextData(getContext()).setDegree((progress - 18)*10);
                mRotateText.setText(String.format(Locale.getDefault(), "%d", (progress - 18)*10));
                if(mListener != null){
                    mListener.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // The label shows the stored degree, not the bar's rounded value, so with 45 stored it
        // reads 45 until the bar is first moved.
        mRotateText.setText(String.format(Locale.getDefault(), "%d", textData.getDegree()));
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PageEffectOption setUpdateListener(MenuEffect.OnUpdateListener listener){
        mListener = listener;
        return this;
    }
}
