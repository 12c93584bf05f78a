/*
 * Builds the shadow panel: a size bar, a position bar and a color swatch whose button opens a
 * color dialog. init inflates and binds the views, then fills the bars, labels and swatch from the
 * TextData returned by DataInstance.GetTextData. It attaches each listener after setting its bar,
 * so nothing is written back during setup. Each later change from a bar or the dialog updates that
 * TextData, refreshes the matching label or swatch, and calls the update listener if
 * setUpdateListener has registered one.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.TextData;
import com.soldaro.textonbackground.view.DialogColor;

public class PageEffectShadow extends LinearLayout {
    @BindView(R.id.shadow_color_btn)
    FrameLayout mColorBtn;
    @BindView(R.id.shadow_color_view)
    View mColorView;
    @BindView(R.id.shadow_pos_seekbar)
    SeekBar mPosSeek;
    @BindView(R.id.shadow_pos_text)
    TextView mPosText;
    @BindView(R.id.shadow_size_seekbar)
    SeekBar mSizeSeek;
    @BindView(R.id.shadow_size_text)
    TextView mSizeText;

    private MenuEffect.OnUpdateListener mListener;

    public PageEffectShadow(@NonNull Context context) {
        super(context);
        init();
    }

    public PageEffectShadow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageEffectShadow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.page_edit_detail_effect_shadow, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);

        TextData textData = DataInstance.GetTextData(getContext());
        int color = textData.getShadowcolor();
        float radius = textData.getShadowradius();
        float posx = textData.getShadowx();

        // The radius is truncated to a whole number for both the bar and the label, so 3.7 shows
        // as 3; the bar spans 0 to 20.
        mSizeSeek.setMax(20);
        mSizeSeek.setProgress((int) radius);
        mSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetTextData(getContext()).setShadowradius(progress);
                mSizeText.setText(String.valueOf(progress));
                if(mListener != null){
                    mListener.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mSizeText.setText(String.valueOf((int) radius));

        // seek bar 0..10 maps to shadow offset -5..5
        mPosSeek.setMax(10);
        // Only the x offset sets the bar, whatever y holds: a stored x of 2.0 gives progress 7,
        // and -2.5 truncates to -2 and gives 3.
        mPosSeek.setProgress((int) posx + 5);
        mPosSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One bar drives both offsets, so x and y become equal once it moves; progress 0
                // writes -5 to each and 10 writes 5.
                DataInstance.GetTextData(getContext()).setShadowx(progress - 5);
                DataInstance.GetTextData(getContext()).setShadowy(progress - 5);
                mPosText.setText(String.valueOf(progress - 5));
                if(mListener != null){
                    mListener.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Shows the truncated x offset, which matches the value the bar was set to.
        mPosText.setText(String.valueOf((int) posx));

        mColorView.setBackgroundColor(color);
    }

    /**
     * Returns this for chaining; a null listener just silences the update calls.
     */
    public PageEffectShadow setUpdateListener(MenuEffect.OnUpdateListener listener){
        mListener = listener;
        return this;
    }

    @OnClick(R.id.shadow_color_btn)
    void OnColor(){
        new DialogColor(getContext()) {
            @Override
            protected void update(int color) {
                DataInstance.GetTextData(getContext()).setShadowcolor(color);
                mColorView.setBackgroundColor(color);
                if(mListener != null){
                    mListener.onUpdate();
                }
            }
        }.show();
    }
}
