/*
 * Robolectric tests for TimeActivity's date stamp editor and for how DayTimeView renders a date.
 * Each test starts from StickerSignTest.newDesign and uses that class's static helpers to open
 * screens, tap, slide and pick. The checks read the preview's child TextViews through shown and
 * read what was saved from date.json. assertStyles renders one fixed date at a chosen hour in
 * several styles through a single reused DayTimeView, so each style has to replace the views left
 * by the one before it.
 */
package com.soldaro.textonbackground;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.DateData;
import com.soldaro.textonbackground.ui.daytimeview.DayTimeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static com.soldaro.textonbackground.StickerSignTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 6, jobs 4-5: the date stamp editor, and the text DayTimeView shows for a date in each style. */
@RunWith(RobolectricTestRunner.class)
public class DateStampTest {
    /**
     * The context returned by newDesign, used to start TimeActivity and to read the saved files.
     */
    private Context ctx;

    @Before
    public void newDesign() {
        ctx = StickerSignTest.newDesign(Color.BLUE);
    }

    /** The texts of the preview's TextViews, each followed by '|'. */
    static String shown(DayTimeView v) {
        // Reads the TextViews of the first child in order. The '|' after each one shows how the
        // text is split between views: a style using two views gives two segments.
        StringBuilder b = new StringBuilder();
        ViewGroup child = (ViewGroup) v.getChildAt(0);
        for (int i = 0; i < child.getChildCount(); i++) b.append(((TextView) child.getChildAt(i)).getText()).append('|');
        return b.toString();
    }

    /**
     * The first TextView is the one whose size, colour and shadow the editor test checks.
     */
    static TextView firstText(DayTimeView v) {
        return (TextView) ((ViewGroup) v.getChildAt(0)).getChildAt(0);
    }

    static void pickDate(TimeActivity a, int y, int m, int d) {
        // DatePicker.updateDate takes a 0-based month, so passing 2 shows as 03; tapping OK then
        // confirms the pick and closes the dialog.
        tap(a, R.id.date_button);
        Dialog dialog = dialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(y, m, d);
        tap(dialog.findViewById(R.id.dialog_ok));
    }

    // ---- job 4 ----

    @Test
    public void dateStampEditorSetsDateTimeStyleAndLooksAndKeepsThemInDateJson() throws Exception {
        ActivityController<TimeActivity> c = open(TimeActivity.class, new Intent(ctx, TimeActivity.class));
        TimeActivity a = c.get();
        DayTimeView preview = a.findViewById(R.id.datetime_style_frame);
        assertEquals(View.GONE, a.findViewById(R.id.sign_content_frame).getVisibility());
        assertEquals("36", text(a, R.id.sign_size_view)); // style 0 starts at 36

        // Month 2 appears as 03, the 0-based month plus one.
        pickDate(a, 2019, 2, 7);
        assertEquals("2019.03.07", text(a, R.id.date_name));
        tap(a, R.id.sign_switch); // shown, and the value goes back to now
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_content_frame).getVisibility());
        // Only the year is compared, because the rest of the current time keeps moving while the
        // test runs.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(a, R.id.date_name).substring(0, 4));

        // The date is picked again because turning the switch on reset it to now.
        pickDate(a, 2019, 2, 7);
        tap(a, R.id.time_button);
        Dialog timeDialog = dialog();
        TimePicker picker = timeDialog.findViewById(R.id.time_picker);
        picker.setHour(21);
        picker.setMinute(5);
        tap(timeDialog.findViewById(R.id.dialog_ok));
        // The editor's own time label keeps the 24-hour form, and the preview in style 0 shows the
        // time and then the date split over two lines.
        assertEquals("21 : 05", text(a, R.id.time_name));
        assertEquals("21:05|2019\nMar 07|", shown(preview));

        tap(a, R.id.style_button1);
        Dialog styles = dialog();
        ListView list = styles.findViewById(R.id.dialog_listview);
        // The style list offers eight rows.
        assertEquals(8, list.getAdapter().getCount());
        View row3 = list.getAdapter().getView(3, null, list);
        // Each row previews the current date in its own style; row 3 uses the 12-hour clock, so
        // hour 21 reads as 09 PM.
        assertEquals("Mar 07, 2019, 09:05 PM|", shown(row3.findViewById(R.id.item_daytimeview)));
        list.performItemClick(row3, 3, 0);
        // Idling lets the row tap's handling run and the dialog close before it is checked.
        idle();
        assertFalse(styles.isShowing());
        assertEquals("Mar 07, 2019, 09:05 PM|", shown(preview));
        assertEquals("25", text(a, R.id.sign_size_view)); // style 3 allows 12..25
        // The bar's maximum is 13 = 25 − 12, so progress counts up from the style's minimum size.
        assertEquals(13, ((SeekBar) a.findViewById(R.id.sign_size_seek)).getMax());

        slide(a, R.id.sign_size_seek, 3);
        // Progress 3 gives 12 + 3 = 15.
        assertEquals("15", text(a, R.id.sign_size_view));
        // The size is applied in sp, so the expected pixel size is converted through the display
        // metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, a.getResources().getDisplayMetrics()),
                firstText(preview).getTextSize(), 0.01f);
        pickFont(a, "Monospace");
        assertEquals("Monospace", text(a, R.id.sign_font_name));
        int color = pickColor(a, R.id.sign_color, 4);
        int shadow = pickColor(a, R.id.sign_shadow_color, 9);
        slide(a, R.id.sign_alpha_seek, 100);
        slide(a, R.id.sign_shadow_dist_seek, 8);
        slide(a, R.id.sign_shadow_radius_seek, 5);
        // Alpha 100 replaces the picked colour's alpha and keeps its red, green and blue.
        assertEquals(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)), firstText(preview).getCurrentTextColor());
        assertEquals(shadow, firstText(preview).getShadowColor());
        assertEquals(5f, firstText(preview).getShadowRadius(), 0f);

        // Back finishes the editor; date.json is read afterwards to see what it stored.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        JSONObject d = JSON.parseObject(read(ctx, "date.json"));
        assertSaved("style=3,visible=1,size=15,font=Monospace,color=" + color + ",shadowcolor=" + shadow
                + ",alpha=100,shadowx=3.0,shadowy=3.0,shadowradius=5.0", d);
        // The stored value keeps the month 0-based, as it was passed to the picker.
        assertSaved("year=2019,month=2,dayofmonth=7,hourofday=21,minute=5", d.getJSONObject("value"));
    }

    // ---- job 5 ----

    /** Renders 2019-03-07 21:05 (month 2, 0-based) in each style, through one DayTimeView as TimeActivity does. */
    static void assertStyles(Context ctx, int hour, Object... styleAndText) {
        // The shared DateData is changed in place; the array sets month 2 (0-based), day 7, a
        // Thursday weekday, the given hour and minute 5.
        DateData date = DataInstance.GetDateData(ctx);
        date.getValue().setArray(new int[]{2019, 2, 7, Calendar.THURSDAY, hour, 5});
        DayTimeView view = new DayTimeView(ctx);
        for (int i = 0; i < styleAndText.length; i += 2) {
            date.setStyle((Integer) styleAndText[i]);
            // One view is reused for every style, so a style that left earlier views behind would
            // show up as extra segments.
            view.setDayTime(date);
            assertEquals("style " + styleAndText[i], styleAndText[i + 1], shown(view));
        }
    }

    @Test
    public void dayTimeViewShowsTheDateInEachStyle() {
        assertStyles(ctx, 21, 0, "21:05|2019\nMar 07|", 1, "21:05|Mar 07, 2019|", 2, "07 Mar 2019, 09:05 PM|",
                3, "Mar 07, 2019, 09:05 PM|", 4, "Mar 07, 2019|", 6, "07 Mar 2019|", 7, "07| Mar\n 2019|", 10, "09:05 PM|");
        // Hour 0 renders as 12 AM and hour 12 as 12 PM, the two ends of the 12-hour clock.
        assertStyles(ctx, 0, 10, "12:05 AM|", 3, "Mar 07, 2019, 12:05 AM|");
        assertStyles(ctx, 12, 10, "12:05 PM|", 2, "07 Mar 2019, 12:05 PM|");
    }

    @Test
    @Config(qualifiers = "ko")
    public void dayTimeViewFollowsTheKoreanRule() {
        // Under the ko qualifier some styles change layout: style 6 shows only the time and style
        // 10 a digits-only date, while styles 0 and 4 match the English output.
        assertStyles(ctx, 21, 0, "21:05|2019\nMar 07|", 2, "2019-03-07 21:05|", 3, "2019년 3월 7일 21시 5분|",
                4, "Mar 07, 2019|", 6, "21:05|", 10, "20190307|");
    }
}
