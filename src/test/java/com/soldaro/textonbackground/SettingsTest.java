/*
 * Opens SettingActivity under Robolectric and checks its version label, its links, the expandable
 * library and font-licence sections, and the daily-photo switch. The switch stores its choice
 * through PreferenceUtils and moves the FirebaseMessaging subscription between a Korean and an
 * English topic. Topics are read by reflection from a private "topics" set on
 * FirebaseMessaging.getInstance(), so each test clears and seeds it before tapping. Every tap
 * idles the main looper so the next tap is not ignored.
 */
package com.soldaro.textonbackground;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soldaro.textonbackground.ui.setting.FontDetailItem;
import com.soldaro.textonbackground.utils.PreferenceUtils;
import com.soldaro.textonbackground.utils.StreamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity, as MainActivity's info buttons open it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivity open() {
        // setup() runs the activity through resume, so its views are bound and filled.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** A tap, then the main looper runs: ButterKnife ignores a second tap until its posted re-enable has run. */
    private static void tap(View view) {
        view.performClick();   // a Switch toggles, and answers false having no click listener
        // idle() runs only tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topics the FirebaseMessaging stand-in holds (it keeps them in a private set). */
    @SuppressWarnings("unchecked")
    private static Set<String> topics() throws Exception {
        // Reads the private field by name; renaming it breaks this helper.
        Field f = FirebaseMessaging.class.getDeclaredField("topics");
        f.setAccessible(true);
        return (Set<String>) f.get(FirebaseMessaging.getInstance());
    }

    private static int arrow(SettingActivity s, int id) {
        // The resource the arrow's drawable was inflated from, which tells expand-more from
        // expand-less.
        return shadowOf(((ImageView) s.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void versionLabelAndTheReviewShareAndPhotoLinks() {
        SettingActivity s = open();
        // Version name and code as the test build defines them.
        assertEquals("1.0 ( 1 )", ((TextView) s.findViewById(R.id.setting_version)).getText().toString());
        ShadowActivity shadow = shadowOf(s);

        tap(s.findViewById(R.id.setting_review));
        // The review row opens the market URL and records in preferences that the review alert was
        // shown.
        assertEquals(Configure.APP_MARKET_URL, shadow.getNextStartedActivity().getDataString());
        assertTrue(PreferenceUtils.isShowReviewAlert(s));

        tap(s.findViewById(R.id.setting_appshare));
        // The share row starts a chooser; the wrapped send intent carries the app page URL as its
        // text.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Configure.APP_HTML_URL, send.getStringExtra(Intent.EXTRA_TEXT));
        tap(s.findViewById(R.id.setting_photo));
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("https://unsplash.com/?utm_source="));
    }

    @Test
    @Config(qualifiers = "ko")
    public void inKoreanTheFontLicencesAreListedAndTheSwitchFollowsTheKoreanTopic() throws Exception {
        SettingActivity s = open();
        // The rows must match the bundled font/license.json in count and order.
        JSONArray licences = JSON.parseArray(StreamUtils.readStream(s.getAssets().open("font/license.json")));
        LinearLayout list = s.findViewById(R.id.setting_font_detail);
        assertEquals(licences.size(), list.getChildCount());
        for (int i = 0; i < licences.size(); i++) {
            FontDetailItem row = (FontDetailItem) list.getChildAt(i);
            assertEquals(licences.getJSONObject(i).getString("name"),
                    ((TextView) row.findViewById(R.id.font_item_title)).getText().toString());
            // The second licence frame shows only when the entry has a "license2" key.
            assertEquals(licences.getJSONObject(i).containsKey("license2") ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.font_item_license2_frame).getVisibility());
        }
        // In Korean the Google fonts row is hidden and the licence list starts collapsed; each tap
        // on the header toggles it.
        assertEquals(View.GONE, s.findViewById(R.id.setting_font_google).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        tap(s.findViewById(R.id.setting_font));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(R.drawable.ic_expand_less_black_24dp, arrow(s, R.id.setting_font_dropdown));
        tap(s.findViewById(R.id.setting_font));
        assertEquals(View.GONE, list.getVisibility());

        // Seeded with the English topic: switching on must leave only the Korean topic and set the
        // preference.
        topics().clear();
        topics().add("today_photo_en");
        tap(s.findViewById(R.id.setting_inbox_switch));
        assertTrue(PreferenceUtils.isSubscribeToday(s));
        assertEquals(Collections.singleton("today_photo_kr"), topics());
    }

    @Test
    public void inEnglishTheLibrarySectionOpensAndClosesTheFontOneStaysShutAndTheSwitchFollowsTheEnglishTopic()
            throws Exception {
        SettingActivity s = open();
        View library = s.findViewById(R.id.setting_library_detail);
        assertEquals(View.GONE, library.getVisibility());
        tap(s.findViewById(R.id.setting_library));
        assertEquals(View.VISIBLE, library.getVisibility());
        assertEquals(R.drawable.ic_expand_less_black_24dp, arrow(s, R.id.setting_library_dropdown));
        tap(s.findViewById(R.id.setting_library));
        assertEquals(View.GONE, library.getVisibility());
        assertEquals(R.drawable.ic_expand_more_black_24dp, arrow(s, R.id.setting_library_dropdown));

        LinearLayout fonts = s.findViewById(R.id.setting_font_detail);
        // In English the font header opens nothing: the list has no rows and stays hidden, and the
        // Google fonts row shows instead.
        tap(s.findViewById(R.id.setting_font));
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(0, fonts.getChildCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.setting_font_google).getVisibility());

        topics().clear();
        topics().add("today_photo_kr");
        Switch daily = s.findViewById(R.id.setting_inbox_switch);
        // Switching on replaces the Korean topic with the English one.
        tap(daily);
        assertTrue(PreferenceUtils.isSubscribeToday(s));
        assertEquals(Collections.singleton("today_photo_en"), topics());
        // Switching off clears the preference and leaves no topic at all.
        tap(daily);
        assertEquals(false, PreferenceUtils.isSubscribeToday(s));
        assertEquals(Collections.emptySet(), topics());

        // the choice is shown again on the next visit
        tap(daily);
        // A fresh activity reads the stored choice back and shows the switch checked.
        assertTrue(((Switch) open().findViewById(R.id.setting_inbox_switch)).isChecked());
    }
}
