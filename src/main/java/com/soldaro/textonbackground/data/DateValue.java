package com.soldaro.textonbackground.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A date and time as Calendar fields. The array form is the one AndroidUtils.getCurrentDayTime
 * returns: {year, month (0-based), day of month, day of week, hour of day, minute}.
 */
public class DateValue {
    private int year;
    private int month;
    private int dayofmonth;
    private int dayofweek;
    private int hourofday;
    private int minute;

    public DateValue() {
    }

    public DateValue(int[] array) {
        setArray(array);
    }

    /** Not written to JSON: the single fields already hold the same values. */
    @JSONField(serialize = false, deserialize = false)
    public int[] getArray() {
        return new int[]{year, month, dayofmonth, dayofweek, hourofday, minute};
    }

    @JSONField(serialize = false, deserialize = false)
    public void setArray(int[] array) {
        year = array[0];
        month = array[1];
        dayofmonth = array[2];
        dayofweek = array[3];
        hourofday = array[4];
        minute = array[5];
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDayofmonth() {
        return dayofmonth;
    }

    public void setDayofmonth(int dayofmonth) {
        this.dayofmonth = dayofmonth;
    }

    public int getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(int dayofweek) {
        this.dayofweek = dayofweek;
    }

    public int getHourofday() {
        return hourofday;
    }

    public void setHourofday(int hourofday) {
        this.hourofday = hourofday;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
