/*
 * Robolectric tests that drive MainActivity from outside through taps, list clicks and lifecycle
 * calls, then read back started intents, the latest dialog, shared preferences and StyleData. Each
 * test builds its screen through home, which sets the storage permission state before setup so the
 * activity first runs with it. Taps go through tap, so the main looper runs after every click and
 * a following click is not dropped. Preferences are written with commit before the activity is
 * built or restarted, so the screen reads the new values at that point. The review prompt test
 * reuses one controller and restarts it through restartWithCount for each count.
 */
package com.soldaro.textonbackground;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.StyleData;
import com.soldaro.textonbackground.utils.PreferenceUtils;
import com.soldaro.textonbackground.view.DialogBase;
import com.soldaro.textonbackground.view.DialogColorEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import me.relex.circleindicator.CircleIndicator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen (MainActivity): its buttons, the storage-permission gate, the slider and the review prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The two permissions the gated buttons must request together, in this order, since
     * assertArrayEquals compares by position.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Action of the intent Robolectric records when a permission request starts the system prompt;
     * it is the only started intent allowed while permissions are denied.
     */
    private static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Permissions are set on the application before buildActivity, and setup runs create, start
     * and resume, so the screen is visible and clickable when this returns.
     */
    private ActivityController<MainActivity> home(boolean granted) throws Exception {
        TestSettings.clickDebounceOn();
        if (granted) shadowOf(app).grantPermissions(STORAGE);
        else shadowOf(app).denyPermissions(STORAGE);
        // SlashActivity starts the home screen with an explicit intent carrying its own extras (none here).
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    /** A tap, then the main looper runs: ButterKnife ignores a second tap until its posted re-enable has run. */
    private static void tap(View view) {
        // performClick returns true only when a click listener is attached, so this also fails if
        // a button was never bound.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same preference file and mode 0 (private) that the code under test reads; tests write keys
     * such as home_start_count here directly.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("textonbackground", 0);
    }

    @Test
    public void colourButtonOpensRatioDialogAndEachChoiceStartsEditorWithItsAspectAndAStyleColour() throws Exception {
        // Stored before setup so the activity sees a start count of 7 when it builds the colour
        // dialog's style.
        prefs().edit().putInt("home_start_count", 7).commit();
        MainActivity home = home(true).get();
        // The expected colour is picked by start count: 7 % 15 * 5 = 7 * 5 = 35, so entry 35 of
        // style_colors.
        int colour = home.getResources().getIntArray(R.array.style_colors)[7 % 15 * 5];
        // Indexed by dialog row: row 0 expects 1, row 1 expects 0.8, row 2 expects 1.25.
        float[] aspects = {1f, 0.8f, 1.25f};
        // Rows run 1, 2, 0 so each pass expects an aspect different from the one before; a style
        // left over from the previous pass would fail.
        for (int row : new int[]{1, 2, 0}) {
            tap(home.findViewById(R.id.main_btn_color));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof DialogColorEdit && dialog.isShowing());
            ListView list = dialog.findViewById(R.id.dialog_listview);
            assertEquals(3, list.getAdapter().getCount());
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

            assertFalse(dialog.isShowing());
            Intent edit = shadowOf(home).getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
            // The default is true, so this passes only when the editor intent carries EDIT_MODE
            // set to false.
            assertFalse(edit.getBooleanExtra("EDIT_MODE", true));
            StyleData style = DataInstance.GetStyleData(home);
            assertEquals(aspects[row], style.getAspect(), 0f);
            assertEquals(colour, style.getColor());
        }
    }

    @Test
    public void eachOtherButtonReachesItsScreenShareAndSocialLinks() throws Exception {
        MainActivity home = home(true).get();
        ShadowActivity shadow = shadowOf(home);
        // Nothing may be started by setup alone, so each intent read below comes from its own tap.
        assertNull(shadow.getNextStartedActivity());
        // buttons and screens are parallel arrays; both info buttons lead to SettingActivity.
        int[] buttons = {R.id.main_btn_unslpash, R.id.main_btn_myphoto, R.id.main_btn_mygeulgram, R.id.main_btn_inbox,
                R.id.main_info_btn, R.id.main_info_btn2};
        Class<?>[] screens = {SearchActivity.class, PhotoActivity.class, MyWorkActivity.class, TodayActivity.class,
                SettingActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(home.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        tap(home.findViewById(R.id.iv_share));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text and type are
        // checked on the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.soldaro.textonbackground",
                send.getStringExtra(Intent.EXTRA_TEXT));

        tap(home.findViewById(R.id.main_btn_instagram));
        Intent social = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("https://instagram.com/_u/exampleapp", social.getDataString());
    }

    @Test
    public void withoutStoragePermissionsEachGatedButtonAsksForThemAndOpensNothing() throws Exception {
        MainActivity home = home(false).get();
        ShadowActivity shadow = shadowOf(home);
        for (int id : new int[]{R.id.main_btn_color, R.id.main_btn_unslpash, R.id.main_btn_myphoto,
                R.id.main_btn_mygeulgram, R.id.main_btn_inbox}) {
            // Kept before the tap so assertNotSame can show that this button made a new request
            // rather than leaving the earlier one.
            ShadowActivity.PermissionsRequest before = shadow.getLastRequestedPermission();
            tap(home.findViewById(id));
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            assertNotSame(before, asked);
            assertEquals(255, asked.requestCode);
            assertArrayEquals(STORAGE, asked.requestedPermissions);
            // Drains every started intent; any intent other than the permission prompt, such as a
            // target screen, fails here.
            for (Intent started; (started = shadow.getNextStartedActivity()) != null; )
                assertEquals(REQUEST, started.getAction());   // the system's permission prompt only
            // No dialog either, so the colour button does not open its ratio dialog before
            // permission is given.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void sliderTurnsByItselfUntilTheScreenIsDestroyed() throws Exception {
        ActivityController<MainActivity> controller = home(true);
        MainActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator has one child per pager page.
        assertEquals(3, ((CircleIndicator) home.findViewById(R.id.indicator)).getChildCount());
        assertEquals(0, pager.getCurrentItem());
        // The slider's timer runs on real time, every 3 s: it shows page 0, then 1, then 2, then 0 again.
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s: idle runs tasks posted to the main looper, and the sleep lets real
        // time pass for the timer.
        while (pager.getCurrentItem() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, pager.getCurrentItem());
        controller.pause().stop().destroy();
        // 3.5 s is longer than one 3 s period, so a timer still running after destroy would have
        // moved the page to 2.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void reviewPromptShowsOnTheCountsOnceUntilAnsweredAndTheAnswerIsRecorded() throws Exception {
        ActivityController<MainActivity> controller = home(true);
        MainActivity home = controller.get();

        // A stored count of 2 reads back as 3 after the restart, and the prompt shows.
        Dialog first = restartWithCount(controller, 2);
        assertTrue(first instanceof DialogBase && first.isShowing());
        assertEquals(3, PreferenceUtils.getHomeStartCount(home));
        tap(first.findViewById(R.id.dialog_close));     // closed, not answered

        // At counts 3 and 4 no new dialog is shown, so getLatestDialog still returns the first
        // one.
        Dialog none = restartWithCount(controller, 3);
        assertSame(first, none);
        assertSame(first, restartWithCount(controller, 4));

        Dialog second = restartWithCount(controller, 5);
        assertNotSame(first, second);
        // The review_alert flag is still false before the prompt is answered.
        assertFalse(PreferenceUtils.isShowReviewAlert(home));
        tap(second.findViewById(R.id.dialog_btn));       // "don't ask again"
        assertTrue(PreferenceUtils.isShowReviewAlert(home));
        // Once the flag is true, count 10 opens no new prompt.
        assertSame(second, restartWithCount(controller, 10));

        // Clearing the flag directly lets the prompt show again, at count 15.
        prefs().edit().putBoolean("review_alert", false).commit();
        Dialog third = restartWithCount(controller, 15);
        assertNotSame(second, third);
        tap(third.findViewById(R.id.dialog_color_btn));  // "review": the store page
        assertEquals(Configure.APP_MARKET_URL, shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(PreferenceUtils.isShowReviewAlert(home));
    }

    /**
     * Writes the count, runs the activity through a pause, stop, restart and resume, and idles the
     * looper so a dialog posted on resume is showing. It returns the latest dialog, which is the
     * previous one when no new dialog appeared.
     */
    private Dialog restartWithCount(ActivityController<MainActivity> controller, int count) {
        prefs().edit().putInt("home_start_count", count).commit();
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
