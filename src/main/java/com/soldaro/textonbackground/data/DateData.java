/*
 * Date element settings: reuses TextData's layout fields and adds a style number, an int visible
 * flag and a DateValue that starts at the current day and time.
 */
package com.soldaro.textonbackground.data;

import com.soldaro.textonbackground.utils.AndroidUtils;

public class DateData extends TextData {
    private int style = 0;
    private DateValue value = new DateValue(AndroidUtils.getCurrentDayTime());
    private int visible = 0;//(boolean)


    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Never returns null; a null value, for example after setValue(null), is replaced with the
     * current day and time.
     */
    public DateValue getValue() {
        if(value == null)
        {
            value = new DateValue(AndroidUtils.getCurrentDayTime());
        }
        return value;
    }

    public void setValue(DateValue value) {
        this.value = value;
    }
}
