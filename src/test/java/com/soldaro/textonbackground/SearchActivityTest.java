/*
 * Drives SearchActivity under Robolectric against LocalServers from TestSettings.pointAppAtStubs.
 * It covers the category menu and keyword search, including a Korean word whose page is kept under
 * an English name. It also covers paging, and pages kept as word_page.json in
 * Configure.GetUnsplashJsonDir, which are reused for a day or shown when the server is down. Last,
 * it follows the chain from photo download to ratio dialog, UCrop and EditActivity. Each test
 * opens a fresh activity in open(); close() stops the server unless the test already did. write()
 * seeds kept pages and backdates their modified time to give them an age. Loading runs in the
 * background, so waitLoaded() polls until the DialogLoading has closed while pumping the main
 * looper. pickRatio, cropDone, click, frames and waitFor are package-static so other tests reuse
 * them.
 */
package com.soldaro.textonbackground;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.soldaro.textonbackground.view.DialogLoading;
import com.soldaro.textonbackground.view.DialogPhotoEdit;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.LocalServers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SearchActivity (online photos) as the home screen opens it, against the local Unsplash/Papago stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * One hour in milliseconds, used to age kept pages: 23 hours counts as fresh, 25 and 30 hours
     * as older than a day.
     */
    private static final long HOUR = 3600_000L;
    private LocalServers server;
    /**
     * Cleared when a test stops the server itself, so close() does not stop it twice.
     */
    private boolean serverUp;
    private SearchActivity act;
    private File jsonDir;

    @Before
    public void open() throws Exception {
        TestSettings.clickDebounceOn();
        server = TestSettings.pointAppAtStubs();
        serverUp = true;
        // Set before the activity is built, so it is in place when the activity starts.
        System.setProperty("textonbackground.unsplash.key", "test-key");
        // setup() runs create, start and resume, so the views are bound before any test touches
        // them.
        act = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        // The folder the tests seed and inspect; a page is named like sky_1.json, word then page
        // number.
        jsonDir = Configure.GetUnsplashJsonDir(act);
    }

    @After
    public void close() {
        frames();   // lets ButterKnife's shared click debounce re-enable itself
        // Skipped after a test has already stopped the server.
        if (serverUp) server.stop();
    }

    @Test
    public void categoryGridListsTheAssetMenuAndATapLoadsPopularOrLatestFeed() throws Exception {
        RecyclerView menu = act.findViewById(R.id.search_menu_rv);
        // The expected count comes from the bundled menulist.json. The first two labels are fixed
        // texts, and the third comes from the asset's "en" field.
        JSONArray items = JSON.parseArray(new String(readAll(act.getAssets().open("unsplash/menulist.json")), StandardCharsets.UTF_8));
        assertEquals(items.size(), menu.getAdapter().getItemCount());
        // Lets the RecyclerView lay out its rows; before that findViewHolderForAdapterPosition
        // returns null.
        frames();
        assertEquals("Popular", text(menu, 0, R.id.search_menu_text));
        assertEquals("Recently", text(menu, 1, R.id.search_menu_text));
        assertEquals(items.getJSONObject(2).getString("en"), text(menu, 2, R.id.search_menu_text));

        // Position 0 is the popular feed; loading it hides the menu.
        click(menu.findViewHolderForAdapterPosition(0).itemView);
        waitLoaded();
        assertEquals(View.GONE, act.findViewById(R.id.search_menu).getVisibility());
        // Eight photos, as the server's popular feed returns them.
        assertEquals(8, list().getAdapter().getItemCount());   // most liked first
        assertEquals("Placeholder Eun", name(0));
        assertEquals("Placeholder Gil", name(1));

        // back_btn brings the menu back (after dropping the keyboard focus, if any)
        for (int i = 0; i < 3 && act.findViewById(R.id.search_menu).getVisibility() != View.VISIBLE; i++)
            click(act.findViewById(R.id.back_btn));
        // Position 1 is the latest feed, the same photos in a different order.
        click(menu.findViewHolderForAdapterPosition(1).itemView);
        waitLoaded();
        assertEquals(8, list().getAdapter().getItemCount());   // newest first
        assertEquals("Placeholder Dan", name(0));
        assertEquals("Placeholder Gil", name(1));

        // The first back closes the results and shows the menu; the second, with the menu showing,
        // finishes the activity.
        click(act.findViewById(R.id.back_btn));                // menu back, then leave
        assertEquals(View.VISIBLE, act.findViewById(R.id.search_menu).getVisibility());
        click(act.findViewById(R.id.back_btn));
        assertTrue(act.isFinishing());
    }

    @Test
    public void searchLoadsTheWordsPhotosTranslatesKoreanAndIgnoresAnEmptyField() throws Exception {
        // An empty word starts nothing: no loading dialog, the menu stays, and no page is kept.
        search("");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, act.findViewById(R.id.search_menu).getVisibility());
        assertEquals(0, jsonDir.list().length);

        search("flower");
        waitLoaded();
        assertEquals(View.GONE, act.findViewById(R.id.search_menu).getVisibility());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Placeholder Cho", name(0));

        // The Korean word returns the sky results and the page is kept as sky_1.json, so the word
        // is translated before it names both the request and the file.
        search("하늘");
        waitLoaded();
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Placeholder Ann", name(0));
        assertEquals("Placeholder Ben", name(1));
        assertTrue(new File(jsonDir, "sky_1.json").exists());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilOneIsEmptyAndTheViewSwitches() throws Exception {
        // page 2 is kept already (the catalogue has fewer than 30 sky photos), page 3 comes back empty
        write("sky_2.json", "{\"results\":[" + photo("Paged Lee", "sky.png") + "]}", 0);
        search("sky");
        waitLoaded();
        // Three photos from the server's page 1; the seeded sky_2.json is not read yet.
        assertEquals(3, list().getAdapter().getItemCount());

        // Reaching the end asks for page 2, which comes from the kept file (age 0), adding its one
        // photo for 4.
        scrollToEnd();
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals("Paged Lee", name(3));
        // Page 3 is fetched and kept but holds no photos, so the count stays at 4.
        scrollToEnd();
        File page3 = new File(jsonDir, "sky_3.json");
        assertTrue(page3.exists());
        assertEquals(4, list().getAdapter().getItemCount());
        // With page 3 deleted, a request on the next scroll would write it again; its absence
        // shows paging stopped after the empty page.
        assertTrue(page3.delete());
        scrollToEnd();
        assertFalse("no request after an empty page", page3.exists());
        assertFalse(new File(jsonDir, "sky_4.json").exists());

        // The toggle switches between a 3-span grid whose rows are sfContainer and a non-grid list
        // whose rows are rlContainer.
        click(act.findViewById(R.id.btn_view_trans));
        assertEquals(3, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        assertEquals(R.id.sfContainer, list().getChildAt(0).getId());
        click(act.findViewById(R.id.btn_view_trans));
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.id.rlContainer, list().getChildAt(0).getId());
    }

    @Test
    public void aKeptPageIsReusedForADayAndShownWhenTheServerIsDown() throws Exception {
        // 23 hours old is within a day, so this page is used instead of the server's three sky
        // photos; one item proves it.
        write("sky_1.json", "{\"results\":[" + photo("Kept Kim", "sky.png") + "]}", 23 * HOUR);
        search("sky");
        waitLoaded();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Kept Kim", name(0));

        // serverUp is cleared so close() does not stop it again.
        server.stop();
        serverUp = false;
        // Thirty hours is past a day, but with the server down the old page is still shown.
        write("city_1.json", "{\"results\":[" + photo("Old Oh", "city.png") + "]}", 30 * HOUR);
        search("city");
        waitLoaded();
        assertEquals("Old Oh", name(0));

        // Nothing kept and no server: the no-image text shows and the list is hidden.
        search("night");                                       // nothing kept, no bundled page
        waitLoaded();
        assertEquals(View.VISIBLE, act.findViewById(R.id.noimage_textview).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void aPageOlderThanADayKeptEmptyOrUnkeepableIsFetchedAndAFailedDownloadOpensNothing() throws Exception {
        // At 25 hours the page is fetched again and the file is overwritten with the server's
        // results.
        File sea = write("sea_1.json", "{\"results\":[" + photo("Old Oh", "sea.png") + "]}", 25 * HOUR);
        search("sea");
        waitLoaded();
        assertEquals("Placeholder Ben", name(0));
        assertTrue(read(sea).contains("Placeholder Ben"));

        // A kept page with no results is fetched again even at age 0, and the file is rewritten.
        File flower = write("flower_1.json", "{\"results\":[]}", 0);
        search("flower");
        waitLoaded();
        assertEquals("Placeholder Cho", name(0));
        assertTrue(read(flower).contains("Placeholder Cho"));

        search("sky /x");                                      // a word naming a folder that isn't there: not kept
        waitLoaded();
        // The results still show even though the page could not be written.
        assertEquals(3, list().getAdapter().getItemCount());

        write("city_1.json", "{\"results\":[" + photo("Kept Kim", "city.png") + "]}", 0);  // its image can't be had
        search("city");
        waitLoaded();
        // The photo's addresses come from photo(), so the download fails: no unsplash.dat is
        // written and no activity starts.
        click(row(0));
        waitLoaded();
        assertFalse(new File(Configure.GetCacheDir(act), "unsplash.dat").exists());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void tappingAPhotoDownloadsItAsksTheRatioCropsAndOpensTheEditor() throws Exception {
        search("flower");
        waitLoaded();
        click(row(0));
        // Where the tapped photo is downloaded before the ratio is chosen.
        File dat = new File(Configure.GetCacheDir(act), "unsplash.dat");
        // The download is asynchronous; the ratio dialog appears only once it is done.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPhotoEdit);
        // Byte-for-byte equal to the image the server sends.
        assertArrayEquals(Files.readAllBytes(new File(TestSettings.STUBS, "data/server/images/flower.png").toPath()),
                Files.readAllBytes(dat.toPath()));

        // Ratio row 1 asks UCrop for 4:5, cropping unsplash.dat into sample.dat in the cache
        // folder.
        Intent crop = pickRatio(act, 1);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(dat), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertEquals(Uri.fromFile(new File(Configure.GetCacheDir(act), "sample.dat")), out);
        assertEquals(4f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(5f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        // Once the crop succeeds, EditActivity opens on the cropped file as its data with
        // EDIT_MODE false, which is a new project rather than an edit.
        Intent edit = cropDone(act, crop, out);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(out, edit.getData());
        assertFalse(edit.getBooleanExtra("EDIT_MODE", true));
    }

    @Test
    public void photographerNameAndUnsplashOpenTheirLinks() throws Exception {
        search("flower");
        waitLoaded();
        // The profile link is the photographer's Unsplash page plus a referral suffix carrying the
        // URL-encoded app name.
        click(row(0).findViewById(R.id.profiletext));
        Intent profile = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        String suffix = "?utm_source=" + Uri.encode(act.getString(R.string.app_name)) + "&utm_medium=referral";
        assertEquals("https://unsplash.com/@cho_placeholder" + suffix, profile.getDataString());

        // The view id is spelled this way in the layout.
        click(row(0).findViewById(R.id.unslpashtext));
        Intent site = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://unsplash.com/" + suffix, site.getDataString());
    }

    // --- shared with PhotoActivityTest: ratio dialog and UCrop's answer

    /** Taps the ratio row in the shown DialogPhotoEdit and returns the crop request it started. */
    static Intent pickRatio(Activity activity, int position) {
        // The latest dialog must be the DialogPhotoEdit the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.dialog_listview);
        // A row view from the adapter stands in for a real tap; choosing must also dismiss the
        // dialog.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        assertFalse(dialog.isShowing());
        // The crop must be started for result with UCrop.REQUEST_CROP, the code the activity's
        // result handling waits for.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        return started.intent;
    }

    /** Answers the crop request as UCropActivity does on success and returns what the activity started next. */
    static Intent cropDone(Activity activity, Intent crop, Uri out) {
        // Feeds onActivityResult as a successful crop, then idles the looper so work it posts also
        // runs.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * ButterKnife's click debounce is one static flag, set again by a main-looper post after each tap. Robolectric
     * drops pending posts between tests, so a test that ended right after a tap would leave every later tap dead.
     */
    /** A tap; the looper then runs, as ButterKnife's click debounce (shared by all views) re-enables itself there. */
    static void click(View v) {
        // performClick returns false when the view has no click listener, so the assert also
        // catches a tap that reached nothing.
        assertTrue(v.performClick());
        frames();
    }

    static void frames() {
        // Advancing the looper clock by 500 ms also runs delayed posts; idle() would run only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 seconds of wall time. It alternates TestSettings.settle(50) with
        // looper time so background work and the callbacks it posts both progress; the final
        // assert fails the test on timeout.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            TestSettings.settle(50);
            frames();
        }
        assertTrue(done.getAsBoolean());
    }

    // --- helpers

    private void search(String word) {
        EditText edit = act.findViewById(R.id.search_edit);
        edit.setText(word);
        // The keyboard's search action, as the field's editor listener receives it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the search task's loading dialog has gone. */
    private void waitLoaded() throws InterruptedException {
        // The dialog must exist and be hidden; this alone cannot tell one load's dialog from an
        // earlier one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogLoading && !ShadowDialog.getLatestDialog().isShowing());
        frames();
    }

    private void scrollToEnd() throws InterruptedException {
        // Starting from the top makes the smooth scroll a real movement to the last row, so the
        // end-of-list check fires even when the list was already at the end.
        list().scrollToPosition(0);
        frames();
        list().smoothScrollToPosition(list().getAdapter().getItemCount() - 1);
        frames();
        waitLoaded();
    }

    private RecyclerView list() {
        return act.findViewById(R.id.search_recyclerview);
    }

    private View row(int position) {
        // Brings the row on screen and lays it out so its holder exists.
        list().scrollToPosition(position);
        frames();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.profiletext)).getText().toString();
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String photo(String user, String image) {
        // Photo JSON with size, photographer name and three image sizes, all at port 1 of the
        // local host, which the tests expect to be unreachable.
        return "{\"width\":120,\"height\":90,\"user\":{\"name\":\"" + user + "\"},\"urls\":{\"regular\":\"http://127.0.0.1:1/" + image
                + "\",\"small\":\"http://127.0.0.1:1/" + image + "\",\"thumb\":\"http://127.0.0.1:1/" + image + "\"}}";
    }

    private File write(String name, String json, long age) throws Exception {
        File file = new File(jsonDir, name);
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Backdates the file by age milliseconds; setLastModified can return false, so the result
        // is asserted.
        assertTrue(file.setLastModified(System.currentTimeMillis() - age));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        // Closes the asset stream once it is read.
        try (java.io.InputStream is = in) {
            return is.readAllBytes();
        }
    }
}
