/*
 * Shows a DateData in two text views placed side by side: time_text and day_text. The int passed
 * to setType picks what each view shows. setDayTime formats the DateValue, then hands both views
 * to DateData.applyTextView, passing a third of the data's size for the day view.
 */
package com.soldaro.textonbackground.ui.daytimeview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.util.Locale;

public class DayTimeType1View extends LinearLayout implements DayTimeInterface {
    /**
     * Indexed directly by DateValue.getMonth(), so it needs an entry for every month index the
     * value can hold.
     */
    @BindArray(R.array.month_alias)String[] mMonthAlias;

    @BindView(R.id.day_text)TextView mDayView;
    @BindView(R.id.time_text)TextView mTimeView;

    /**
     * 0, the default, shows time and date; 1 shows the day of month beside month and year; any
     * other value leaves both texts unchanged but still restyles them.
     */
    private int mMode;

    public DayTimeType1View(Context context) {
        super(context);
        init();
    }

    public DayTimeType1View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayTimeType1View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_daytime_type1, this);
        ButterKnife.bind(this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public DayTimeType1View setType(int val) {
        mMode = val;
        return this;
    }

    @Override
    public void setDayTime(@NonNull DateData dateData) {
        DateValue value = dateData.getValue();

        if(mMode == 0) {
            // Mode 0 puts the zero-padded time in the large view, e.g. hour 9 minute 5 gives
            // 09:05, and the year above month and day in the other.
            mTimeView.setText(String.format(Locale.KOREA, "%02d:%02d", value.getHourofday(), value.getMinute()));
            mDayView.setText(String.format(Locale.KOREA, "%04d\n%s %02d", value.getYear(), mMonthAlias[value.getMonth()], value.getDayofmonth()));
        }
        else if(mMode == 1) {
            mTimeView.setText(String.format(Locale.KOREA, "%02d", value.getDayofmonth()));
            mDayView.setText(String.format(Locale.KOREA, " %s\n %04d", mMonthAlias[value.getMonth()], value.getYear()));
        }
        dateData.applyTextView(mTimeView, false);
        // Integer division: a size of 100 gives the day text 33, while the time text uses the
        // overload without a size.
        dateData.applyTextView(mDayView, dateData.getSize() / 3, false);
    }
}
