/*
 * Contract for views that render a DateData into their text views.
 */
package com.soldaro.textonbackground.ui.daytimeview;

import android.support.annotation.NonNull;

import com.soldaro.textonbackground.data.DateData;

public interface DayTimeInterface {
    void setDayTime(@NonNull DateData data);
}
