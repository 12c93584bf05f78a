/*
 * Shows a DateData as two stacked, centred text views: the time (HH:mm) in time_text and the date
 * (month alias, day, year) in day_text. There is no mode. setDayTime formats both texts, then
 * styles them through DateData.applyTextView, passing a third of the data's size for the date
 * view.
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

public class DayTimeType3View extends LinearLayout implements DayTimeInterface {
    /**
     * Indexed directly by DateValue.getMonth(), so it needs an entry for every month index the
     * value can hold.
     */
    @BindArray(R.array.month_alias)String[] mMonthAlias;

    @BindView(R.id.day_text)TextView mDayView;
    @BindView(R.id.time_text)TextView mTimeView;

    private int mMode;

    public DayTimeType3View(Context context) {
        super(context);
        init();
    }

    public DayTimeType3View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayTimeType3View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_daytime_type3, this);
        ButterKnife.bind(this);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }


    @Override
    public void setDayTime(@NonNull DateData dateData) {
        DateValue value = dateData.getValue();
        // Indexes: 0 year, 1 month index, 2 day of month, 3 day of week, 4 hour of day, 5 minute.
        int[] daytime = new int[] {
                value.getYear(),
                value.getMonth(),
                value.getDayofmonth(),
                value.getDayofweek(),
                value.getHourofday(),
                value.getMinute()
        };
        // Zero-padded 24-hour time, e.g. hour 7 minute 3 gives 07:03; no AM or PM is added.
        mTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", daytime[4], daytime[5]));
        mDayView.setText(String.format(Locale.getDefault(), "%s %02d, %04d", mMonthAlias[daytime[1]], daytime[2], daytime[0]));

        dateData.applyTextView(mTimeView, false);
        // Integer division: a size of 100 gives the date text 33, while the time text uses the
        // overload without a size.
        dateData.applyTextView(mDayView, dateData.getSize() / 3, false);
    }
}
