/*
 * Shows a DateData in a single text view, in one of six layouts chosen by setType. Several layouts
 * differ by language: Korean uses numeric or Korean date text, others use month aliases and often
 * a 12-hour clock. The vertical layout enlarges the time part with a span. It then styles the view
 * with a third of the data's size, so the enlarged time ends up near full size.
 */
package com.soldaro.textonbackground.ui.daytimeview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldaro.textonbackground.R;
import com.soldaro.textonbackground.data.DateData;
import com.soldaro.textonbackground.data.DateValue;
import com.soldaro.textonbackground.utils.AndroidUtils;

import java.util.Locale;

public class DayTimeType2View extends LinearLayout implements DayTimeInterface {
    /**
     * Only modes 0 and 1 have names; setDayTime also handles 2 through 5, and any other value
     * leaves the text unchanged.
     */
    public static final int MODE_VERTICAL = 0;
    public static final int MODE_HORIZONTAL = 1;

    @BindArray(R.array.month_alias)String[] mMonthAlias;

    @BindView(R.id.time_text)TextView mTimeView;

    private int mMode;
    /**
     * Scratch values for the 12-hour clock, rewritten on each non-Korean call in modes 1, 2 and 5.
     */
    private String ampm;
    private int hours;
    public DayTimeType2View(Context context) {
        super(context);
        init();
    }

    public DayTimeType2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayTimeType2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_daytime_type2, this);
        ButterKnife.bind(this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Vertical by default, but maxLines is only set when setType is called.
        mMode = MODE_VERTICAL;
    }

    public DayTimeType2View setType(int val) {
        mMode = val;
        // The vertical layout needs two lines, time above date; every other mode fits on one.
        if(mMode == MODE_VERTICAL)
            mTimeView.setMaxLines(2);
        else
            mTimeView.setMaxLines(1);
        return this;
    }

    @Override
    public void setDayTime(@NonNull DateData dateData) {
        DateValue value = dateData.getValue();
        // Indexes: 0 year, 1 month index, 2 day of month, 3 day of week, 4 hour of day, 5 minute;
        // the month index picks an alias or is printed as index + 1.
        int[] daytime = new int[] {
                value.getYear(),
                value.getMonth(),
                value.getDayofmonth(),
                value.getDayofweek(),
                value.getHourofday(),
                value.getMinute()
        };
        if(mMode == MODE_VERTICAL) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(Locale.getDefault(), "%02d:%02d\n%s %02d, %04d", daytime[4], daytime[5], mMonthAlias[daytime[1]], daytime[2], daytime[0]));
            // The first 5 chars are exactly HH:mm, because hour and minute are each zero-padded to
            // two digits, so only the time gets the threefold size.
            ssb.setSpan(new RelativeSizeSpan(3.0f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTimeView.setText(ssb);
        }
        else if(mMode == MODE_HORIZONTAL) {
            if("ko".equals(AndroidUtils.getCurrentLanguage(getContext()))) {
                // Korean text prints numbers without padding, with month index 2 printed as 3.
                mTimeView.setText(String.format(Locale.getDefault(), "%04d년 %d월 %d일 %d시 %d분", daytime[0], daytime[1]+1, daytime[2], daytime[4], daytime[5]));
            }
            else {
                hours = daytime[4];
                // AM or PM is chosen before the hour is changed: hour 0 becomes 12 AM, 12 stays 12
                // PM, 13 becomes 1 PM and 23 becomes 11 PM.
                ampm = hours >= 12 ? "PM" : "AM";
                if (hours> 12) hours -= 12;
                if (hours == 0) hours = 12;
                mTimeView.setText(String.format(Locale.getDefault(), "%s %02d, %04d, %02d:%02d %s", mMonthAlias[daytime[1]], daytime[2], daytime[0], hours, daytime[5], ampm));
            }
        }
        else if(mMode == 2) {
            if("ko".equals(AndroidUtils.getCurrentLanguage(getContext()))) {
                mTimeView.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d %02d:%02d", daytime[0], daytime[1]+1, daytime[2], daytime[4], daytime[5]));
            }
            else {
                hours = daytime[4];
                ampm = hours >= 12 ? "PM" : "AM";
                if (hours> 12) hours -= 12;
                if (hours == 0) hours = 12;
                mTimeView.setText(String.format(Locale.getDefault(), "%02d %s %04d, %02d:%02d %s", daytime[2], mMonthAlias[daytime[1]], daytime[0], hours, daytime[5], ampm));
            }
        }
        else if(mMode == 3) {
            // The date alone, for every language.
            mTimeView.setText(String.format(Locale.getDefault(), "%s %02d, %04d", mMonthAlias[daytime[1]], daytime[2], daytime[0]));
        }
        else if(mMode == 4) {
            // Mode 4 shows only the time for Korean but only the date for other languages.
            if("ko".equals(AndroidUtils.getCurrentLanguage(getContext()))) {
                mTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", daytime[4], daytime[5]));
            }
            else {
                mTimeView.setText(String.format(Locale.getDefault(), "%02d %s %04d", daytime[2], mMonthAlias[daytime[1]], daytime[0]));
            }
        }
        else if(mMode == 5) {
            if("ko".equals(AndroidUtils.getCurrentLanguage(getContext()))) {
                // Korean gets padded digits with no separators: year, then month index + 1, then
                // day.
                mTimeView.setText(String.format(Locale.getDefault(), "%04d%02d%02d", daytime[0], daytime[1]+1, daytime[2]));
            }
            else {
                hours = daytime[4];
                ampm = hours >= 12 ? "PM" : "AM";
                if (hours> 12) hours -= 12;
                if (hours == 0) hours = 12;
                mTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d %s", hours, daytime[5], ampm));
            }
        }

        // In vertical mode a size of 90 gives a base of 30, which the threefold span brings back
        // to 90 for the time; size 100 gives 33, so the time shows at 99.
        if(mMode == MODE_VERTICAL)
            dateData.applyTextView(mTimeView, dateData.getSize() / 3, false);
        else
            dateData.applyTextView(mTimeView, false);
    }
}
