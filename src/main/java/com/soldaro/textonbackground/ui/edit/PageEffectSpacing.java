/*
 * Builds the spacing panel: a line-spacing bar and a letter-spacing bar, each beside a label that
 * shows two decimals. init inflates and binds the views, then fills each bar and label from the
 * TextData returned by DataInstance.GetTextData before attaching the bar's listener, so setup
 * writes nothing back. Moving a bar stores the mapped float in that TextData, updates the label
 * and calls the listener registered through setUpdateListener, if any. The letter-spacing row is
 * hidden on devices below Lollipop.
 */
package com.soldaro.textonbackground.ui.edit;

import android.content.Context;
import android.os.Build;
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

public class PageEffectSpacing extends LinearLayout {
    @BindView(R.id.spacing_letter_seekbar)
    SeekBar mLetterSpaceSeek;
    @BindView(R.id.spacing_letter_text)
    TextView mLetterSpaceText;
    @BindView(R.id.spacing_line_seekbar)
    SeekBar mLineSpaceSeek;
    @BindView(R.id.spacing_line_text)
    TextView mLineSpaceText;

    @BindView(R.id.spacing_letter_layout)
    LinearLayout mSpacingLetterLayout;

    private MenuEffect.OnUpdateListener mListener;

    public PageEffectSpacing(@NonNull Context context) {
        super(context);
        init();
    }

    public PageEffectSpacing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageEffectSpacing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.page_edit_detail_effect_spacing, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);

        TextData textData = DataInstance.GetTextData(getContext());
        final float linespacing = textData.getLinespacing();
        final float letterspacing = textData.getLetterspacing();

        // Line spacing maps to tenths, truncated, over 0 to 20, that is 0.0 to 2.0. A stored 1.25
        // gives 12, so the label first reads 1.25, but the bar can then reach only 1.20 or 1.30.
        int progressline = (int) (linespacing * 10);
        mLineSpaceSeek.setMax(20);
        mLineSpaceSeek.setProgress(progressline);
        mLineSpaceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetTextData(getContext()).setLinespacing(progress / 10f);
                // Locale.getDefault decides the decimal separator, so some locales show 1,20
                // instead of 1.20.
                mLineSpaceText.setText(String.format(Locale.getDefault(), "%.2f", progress / 10f));
                if (mListener != null) {
                    mListener.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mLineSpaceText.setText(String.format(Locale.getDefault(), "%.2f", linespacing));

        // seek bar 0..20 maps to letter spacing -1.0..1.0
        int progressletter = (int) (letterspacing * 10) + 10;
        // The cast truncates toward zero before the offset of 10 is added: 0.25 gives 2 + 10 = 12,
        // and -0.25 gives -2 + 10 = 8, which maps back to -0.20.
        mLetterSpaceSeek.setMax(20);
        mLetterSpaceSeek.setProgress(progressletter);
        mLetterSpaceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 writes -1.0, 10 writes 0.0 and 20 writes 1.0.
                DataInstance.GetTextData(getContext()).setLetterspacing((progress-10)/10f);
                mLetterSpaceText.setText(String.format(Locale.getDefault(), "%.2f", (progress-10)/10f));
                if (mListener != null) {
                    mListener.onUpdate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mLetterSpaceText.setText(String.format(Locale.getDefault(), "%.2f", letterspacing));

        // Below API 21 the letter-spacing row is removed from the layout; its bar is still set and
        // still listening, but the user cannot reach it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mSpacingLetterLayout.setVisibility(GONE);
        }
    }

    /**
     * Returns this for chaining after construction.
     */
    public PageEffectSpacing setUpdateListener(MenuEffect.OnUpdateListener listener) {
        mListener = listener;
        return this;
    }

}
