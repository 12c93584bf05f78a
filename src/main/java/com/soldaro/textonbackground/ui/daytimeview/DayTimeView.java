/*
 * Hosts one date and time child view inside a frame and passes date data on to it. setDayTime
 * fills in a missing value with the current day and time, builds a new child only when the style
 * differs from the last call, then hands the data to the first child. The child chosen depends on
 * the style number, and each child is cast to DayTimeInterface, so every child built here must
 * implement it.
 */
package com.soldaro.textonbackground.ui.daytimeview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soldaro.textonbackground.data.DateData;
import com.soldaro.textonbackground.data.DateValue;
import com.soldaro.textonbackground.utils.AndroidUtils;

public class DayTimeView extends FrameLayout {

    /**
     * Style from the previous call; it starts at -1 so that any style handled below differs from
     * it on the first call.
     */
    int mOldStyle = -1;

    public DayTimeView(@NonNull Context context) {
        super(context);
    }

    public DayTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DayTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDayTime(DateData dateData) {
        if (dateData == null)
            return;

        if (dateData.getValue() == null) {
            // This writes into the caller's DateData, so the same object keeps the filled-in time
            // after this call returns.
            dateData.setValue(new DateValue(AndroidUtils.getCurrentDayTime()));
        }

        int style = dateData.getStyle();
        if (style != mOldStyle) {
            View child = null;
            // map the date style to its child view and view type
            switch (style) {
                case 0:
                    child = new DayTimeType1View(getContext()).setType(0);
                    break;
                case 1:
                    child = new DayTimeType3View(getContext());
                    break;
                case 2:
                    child = new DayTimeType2View(getContext()).setType(2);
                    break;
                case 3:
                    child = new DayTimeType2View(getContext()).setType(DayTimeType2View.MODE_HORIZONTAL);
                    break;
                case 4:
                    child = new DayTimeType2View(getContext()).setType(3);
                    break;
                case 6:
                    child = new DayTimeType2View(getContext()).setType(4);
                    break;
                case 7:
                    child = new DayTimeType1View(getContext()).setType(1);
                    break;
                case 10:
                    child = new DayTimeType2View(getContext()).setType(5);
                    break;
            }

            // A style with no case, such as 5, 8 or 11, leaves child null, so the current child is
            // kept and still receives the data below.
            if (child != null) {
                removeAllViews();
                addView(child);
            }
        }

        if (getChildCount() > 0) {
            // Only the first child is used, since the child view is replaced rather than added to
            // when the style changes.
            DayTimeInterface dayTimeInterface = (DayTimeInterface) this.getChildAt(0);
            dayTimeInterface.setDayTime(dateData);
        }

        // This is stored even for an unmapped style, so a repeat of that style skips the switch
        // and keeps the earlier child.
        mOldStyle = style;
    }
}
