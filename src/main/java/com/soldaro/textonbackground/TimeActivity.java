/*
 * Edits the date-and-time overlay settings kept in the shared DateData returned by
 * DataInstance.GetDateData, shown over a background taken from the style data. Every control,
 * dialog and popup writes its change straight into that DateData object and then calls
 * updateContents. updateContents redraws the labels, the color swatches and the DayTimeView
 * preview from that object. It also derives the allowed size range from the style and clamps the
 * stored size whenever the style differs from the last one it saw. The popup frame holds at most
 * one picker at a time, and leaving the screen saves the DateData through
 * DataInstance.SaveDateData.
 */
package com.soldaro.textonbackground;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.DateData;
import com.soldaro.textonbackground.data.DateValue;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.ui.daytimeview.DayTimeView;
import com.soldaro.textonbackground.ui.edit.FontEventInterface;
import com.soldaro.textonbackground.ui.edit.ViewAllColor;
import com.soldaro.textonbackground.ui.edit.ViewAllFont;
import com.soldaro.textonbackground.utils.AndroidUtils;
import com.soldaro.textonbackground.view.DialogDatePick;
import com.soldaro.textonbackground.view.DialogTimePick;
import com.soldaro.textonbackground.view.DialogTimeStyle;

import java.util.Locale;

public class TimeActivity extends AppCompatActivity {

    @BindView(R.id.date_name)
    TextView mDateName;

    @BindView(R.id.time_name)
    TextView mTimeName;

    @BindView(R.id.sign_size_seek)
    SeekBar mSizeSeekBar;

    @BindView(R.id.sign_size_view)
    TextView mSizeView;

    @BindView(R.id.sign_alpha_seek)
    SeekBar mAlphaSeekBar;

    @BindView(R.id.sign_alpha_text)
    TextView mAlphaView;

    @BindView(R.id.sign_background_imageview)
    ImageView mBackGroundImageView;

    @BindView(R.id.sign_switch)
    Switch mSwitch;

    @BindView(R.id.sign_shadow_dist_seek)
    SeekBar mShadowDistSeekBar;

    @BindView(R.id.sign_shadow_dist_text)
    TextView mShadowDistView;

    @BindView(R.id.sign_shadow_radius_seek)
    SeekBar mShadowRadiusSeekBar;

    @BindView(R.id.sign_shadow_radius_text)
    TextView mShadowRadiusView;

    @BindView(R.id.sign_content_frame)
    LinearLayout mSignContents;

    @BindView(R.id.datetime_style_frame)
    DayTimeView mDayTimeView;

    @BindView(R.id.sign_color_view)
    View mColorView;

    @BindView(R.id.sign_shadow_color_view)
    View mShadowColorView;

    @BindView(R.id.sign_font_name)
    TextView mFontName;

    @BindView(R.id.popup_frame)
    FrameLayout mPopupFrame;

    /**
     * Bounds of the size slider for the current style: slider progress p stands for size mMinSize
     * + p.
     */
    private int mMaxSize;
    private int mMinSize;
    /**
     * Style for which mMinSize and mMaxSize were last computed; the -1 set in onCreate matches no
     * style, so the first updateContents always computes the range.
     */
    private int mStyle;

    /**
     * Shared by the back button and onBackPressed: an open popup is closed first, and only when
     * none is open is the DateData saved and the activity finished, so one press never both closes
     * a picker and leaves.
     */
    @OnClick(R.id.back_btn)
    void OnClose() {
        if (mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        } else {
            DataInstance.SaveDateData(this);
            finish();
        }
    }

    @OnClick(R.id.date_button)
    void OnDate() {
        // The dialog is seeded with the stored date.
        DateValue value = DataInstance.GetDateData(this).getValue();
        new DialogDatePick(this) {
            @Override
            protected void update(int y, int m, int d) {
                // The DateValue is fetched again instead of reusing the one read above, so the
                // chosen date lands on whichever DateValue is current when the dialog reports; the
                // switch handler can replace it with a new object meanwhile.
                DateValue value = DataInstance.GetDateData(TimeActivity.this).getValue();
                value.setYear(y);
                value.setMonth(m);
                value.setDayofmonth(d);
                updateContents();
            }
        }.setDate(value.getYear(), value.getMonth(), value.getDayofmonth()).show();
    }

    @OnClick(R.id.time_button)
    void OnTime() {
        DateValue value = DataInstance.GetDateData(this).getValue();
        new DialogTimePick(this) {
            @Override
            protected void update(int h, int m) {
                // Same fresh fetch as in OnDate; only hour and minute change, and the date fields
                // are kept.
                DateValue value = DataInstance.GetDateData(TimeActivity.this).getValue();
                value.setHourofday(h);
                value.setMinute(m);
                updateContents();
            }
        }.setTime(value.getHourofday(), value.getMinute()).show();
    }

    /**
     * Both style buttons open the same dialog; the chosen style takes effect in updateContents,
     * which may clamp the size to the new style's range.
     */
    @OnClick({R.id.style_button1, R.id.style_button2})
    void OnDateTime() {
        new DialogTimeStyle(this) {
            @Override
            protected void update(int style) {
                DataInstance.GetDateData(getContext()).setStyle(style);
                updateContents();
            }
        }.show();
    }

    @OnClick(R.id.sign_font)
    void OnFont() {
        // Works as a toggle: a tap while any picker is open, font or color, just closes it instead
        // of stacking a second one.
        if (mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        } else {
            // The current font file name is handed to the picker so it can mark that font as
            // checked.
            String selected = DataInstance.GetDateData(this).getFont();

            ViewAllFont viewAllFont = new ViewAllFont(this);
            viewAllFont.setListener(new FontEventInterface() {
                @Override
                public void onViewAll() {
                }

                @Override
                public void onSelected(String fileName) {
                    // Choosing a font stores its file name, refreshes the preview and closes the
                    // popup; onViewAll does nothing on this screen.
                    DataInstance.GetDateData(TimeActivity.this).setFont(fileName);
                    updateContents();
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }

                @Override
                public void onClose() {
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }
            });
            viewAllFont.setCheckedFont(selected);
            mPopupFrame.addView(viewAllFont);
            mPopupFrame.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.sign_color)
    void OnColor() {
        // Same toggle as OnFont; this picker edits the text color, while OnShadowColor's picker
        // edits the shadow color.
        if (mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        } else {
            int curcolor = DataInstance.GetDateData(this).getColor();
            ViewAllColor viewAllColor = new ViewAllColor(this);
            viewAllColor.setListener(new ViewAllColor.OnColorAllListener() {
                @Override
                public void onSelectedColor(int color) {
                    DataInstance.GetDateData(TimeActivity.this).setColor(color);
                    updateContents();
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }

                @Override
                public void onClose() {
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }
            });
            viewAllColor.setCheckedColor(curcolor);
            mPopupFrame.addView(viewAllColor);
            mPopupFrame.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.sign_shadow_color)
    void OnShadowColor() {
        if (mPopupFrame.getChildCount() > 0) {
            mPopupFrame.removeAllViews();
            mPopupFrame.setVisibility(View.GONE);
        } else {
            // Same flow as OnColor, but reading and writing the shadow color.
            int curcolor = DataInstance.GetDateData(this).getShadowcolor();
            ViewAllColor viewAllColor = new ViewAllColor(this);
            viewAllColor.setListener(new ViewAllColor.OnColorAllListener() {
                @Override
                public void onSelectedColor(int color) {
                    DataInstance.GetDateData(TimeActivity.this).setShadowcolor(color);
                    updateContents();
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }

                @Override
                public void onClose() {
                    mPopupFrame.removeAllViews();
                    mPopupFrame.setVisibility(View.GONE);
                }
            });
            viewAllColor.setCheckedColor(curcolor);
            mPopupFrame.addView(viewAllColor);
            mPopupFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        ButterKnife.bind(this);

        // The style data's color fills the background, and the blurred background bitmap, when one
        // exists, is drawn over it.
        mBackGroundImageView.setBackgroundColor(DataInstance.GetStyleData(this).getColor());
        if (DataInstance.GetBackGroundBitmapBlur() != null) {
            mBackGroundImageView.setImageBitmap(DataInstance.GetBackGroundBitmapBlur());
        }

        final DateData dateData = DataInstance.GetDateData(this);

        // Visibility is stored as 1 or 0 rather than as a boolean.
        boolean enable = dateData.getVisible() == 1;
        // Set before the listener is attached, so restoring the saved state does not run the
        // handler and reset the date value.
        mSwitch.setChecked(enable);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean visible) {
                DataInstance.GetDateData(TimeActivity.this).setVisible(visible ? 1 : 0);
                // Each toggle, on or off, also replaces the stored date value with the current day
                // and time, discarding any date picked earlier.
                DataInstance.GetDateData(TimeActivity.this).setValue(new DateValue(AndroidUtils.getCurrentDayTime()));
                updateContents();
            }
        });

        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write the size: updateContents itself calls setMax and
                // setProgress on this bar, and without this check those programmatic changes would
                // be written back into the stored size.
                if (fromUser) {
                    DataInstance.GetDateData(TimeActivity.this).setSize(mMinSize + progress);
                    updateContents();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Alpha maps one to one onto a 0..255 bar; the progress is set before the listener is
        // attached, so the initial value is not written back.
        int current_alpha = dateData.getAlpha();
        mAlphaSeekBar.setMax(255);
        mAlphaSeekBar.setProgress(current_alpha);
        mAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetDateData(TimeActivity.this).setAlpha(progress);
                updateContents();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Shadow offset is kept in -5..5 and shown on a 0..10 bar by adding 5 after truncating the
        // float; e.g. a stored -3 gives progress 2, and dragging to 8 stores 3.
        float shadowDist = dateData.getShadowx();
        mShadowDistSeekBar.setMax(10);
        mShadowDistSeekBar.setProgress((int) shadowDist + 5);
        mShadowDistSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This screen sets the x and y offsets together to one value, so the shadow moves
                // along the diagonal.
                DataInstance.GetDateData(TimeActivity.this).setShadowx(progress - 5);
                DataInstance.GetDateData(TimeActivity.this).setShadowy(progress - 5);
                updateContents();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Radius maps one to one onto a 0..20 bar, truncated to an int.
        float shadowRadius = dateData.getShadowradius();
        mShadowRadiusSeekBar.setMax(20);
        mShadowRadiusSeekBar.setProgress((int) shadowRadius);
        mShadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataInstance.GetDateData(TimeActivity.this).setShadowradius(progress);
                updateContents();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The popup starts empty and hidden; being clickable, it takes the touches that land on it
        // while a picker is shown, so they don't reach the controls underneath.
        mPopupFrame.removeAllViews();
        mPopupFrame.setClickable(true);
        mPopupFrame.setVisibility(View.GONE);

        mStyle = -1;

        updateContents();
    }

    @Override
    public void onBackPressed() {
        this.OnClose();
    }

    /**
     * Rebuilds every shown value from the stored DateData; it runs after each edit and once at the
     * end of onCreate.
     */
    private void updateContents() {
        DateData dateData = DataInstance.GetDateData(this);
        DateValue value = dateData.getValue();

        if (dateData.getVisible() == 1) {
            mSignContents.setVisibility(View.VISIBLE);
        } else {
            mSignContents.setVisibility(View.GONE);
        }

        // The stored month is zero-based, so 1 is added for display; the time shows as "09 : 05"
        // for hour 9 and minute 5.
        mDateName.setText(String.format(Locale.KOREA, "%04d.%02d.%02d", value.getYear(), value.getMonth() + 1, value.getDayofmonth()));
        mTimeName.setText(String.format(Locale.KOREA, "%02d : %02d", value.getHourofday(), value.getMinute()));
        mAlphaView.setText(String.valueOf(dateData.getAlpha()));
        // Shadow values are floats and are shown truncated to whole numbers.
        mShadowDistView.setText(String.valueOf((int)dateData.getShadowx()));
        mShadowRadiusView.setText(String.valueOf((int)dateData.getShadowradius()));

        mFontName.setText(TypefaceProvider.GetTypefaceName(this, dateData.getFont()));
        mColorView.setBackgroundColor(dateData.getColor());
        mShadowColorView.setBackgroundColor(dateData.getShadowcolor());

        int size = dateData.getSize();

        int style = dateData.getStyle();
        // The size range and the slider are rebuilt only when the style differs from the one last
        // handled.
        if (mStyle != style) {
            mMinSize = 12;
            mMaxSize = 63;
            // Default range is 12..63; styles 0, 1 and 7 raise the minimum to 36, styles 2 and 3
            // lower the maximum to 25, and style 4 lowers it to 50.
            switch (style) {
                case 0:
                    mMinSize = 36;
                    break;
                case 1:
                    mMinSize = 36;
                    break;
                case 2:
                    mMaxSize = 25;
                    break;
                case 3:
                    mMaxSize = 25;
                    break;
                case 7:
                    mMinSize = 36;
                    break;
                case 4:
                    mMaxSize = 50;
                    break;
                default:
                    break;
            }

            // A size outside the new range is clamped and saved back; e.g. switching to style 2
            // with size 40 stores 25, and the slider then gets max 13 and progress 13.
            if (size < mMinSize) {
                size = mMinSize;
                dateData.setSize(size);
            }
            if (size > mMaxSize) {
                size = mMaxSize;
                dateData.setSize(size);
            }
            mSizeSeekBar.setMax(mMaxSize - mMinSize);
            mSizeSeekBar.setProgress(size - mMinSize);
        }

        mDayTimeView.setDayTime(dateData);

        // Shows the size after any clamping above.
        mSizeView.setText(String.valueOf(size));


        // Recorded last, so the next call can tell whether the style changed.
        mStyle = style;
    }
}
