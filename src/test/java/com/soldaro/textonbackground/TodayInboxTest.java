/*
 * Checks the daily post screens against a database JSON written to a temporary file for each test.
 * The post image URLs in that file point at the local server that TestSettings starts. The list
 * screen and the post screen are built with Robolectric, and waitFor or settle polls until their
 * background loads post back. Images are then identified by sampling their centre pixel. The post
 * screen is opened with a post key in TODAY_REF_KEY, and after each test the looper runs briefly
 * before the server is stopped.
 */
package com.soldaro.textonbackground;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.textonbackground.view.DialogLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.LocalServers;

import static com.soldaro.textonbackground.MyWorkActivityTest.shown;
import static com.soldaro.textonbackground.MyWorkActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily photo: TodayActivity lists the posts of the database file written here, InboxActivity shows one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TodayInboxTest {
    /**
     * Folder the server's image URLs are compared against; the share tests check downloaded bytes
     * against its files.
     */
    private static final File IMAGES = new File(TestSettings.STUBS, "data/server/images");
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServers server;
    private Application app;

    @Before
    public void writeTheDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSettings.pointAppAtStubs();
        String images = server.url() + "/images/";
        // Single quotes are swapped for double quotes, and every @ becomes the server's image URL,
        // so '@sea.png' turns into server.url() + "/images/sea.png". The three posts are keyed out
        // of date order. One has no full_url, one has a full_url the server does not have, and one
        // has a user_url that is not http.
        String json = ("{'today': {"
                + "'20240210': {'postdate': '2024.02.10', 'full_url': '@photo2.png', 'large_url': '@sea.png',"
                + "  'thumb_url': '@night.png', 'user_url': 'https://example.com/u/second'},"
                + "'20240101': {'postdate': '2024.01.01', 'full_url': '@missing.png', 'large_url': '@photo1.png',"
                + "  'thumb_url': '@forest.png'},"
                + "'20240315': {'postdate': '2024.03.15', 'large_url': '@photo3.png', 'thumb_url': '@sky.png',"
                + "  'user_url': 'instagram://user?username=third'}}}").replace('\'', '"').replace("@", images);
        File db = temp.newFile("database.json");
        Files.write(db.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Overrides the database path that TestSettings set, so the app reads this file instead.
        System.setProperty("textonbackground.firebase.database", db.getPath());
    }

    @After
    public void stopServer() throws Exception {
        TestSettings.settle(50);
        server.stop();
    }

    @Test
    public void todayListsThePostsNewestFirstAndATapOpensThePost() throws Exception {
        // MainActivity's inbox button starts it with no extras.
        Activity today = Robolectric.buildActivity(TodayActivity.class, new Intent(app, TodayActivity.class)).setup().get();
        RecyclerView list = today.findViewById(R.id.today_recyclerview);
        // Waits until all three rows exist and each one's thumbnail has loaded, since images
        // arrive from background threads.
        waitFor(() -> list.getChildCount() == 3 && thumb(list, 0) != null && thumb(list, 1) != null && thumb(list, 2) != null);
        String[] dates = new String[3];
        for (int i = 0; i < 3; i++)
            dates[i] = ((TextView) list.getChildAt(i).findViewById(R.id.today_item_date)).getText().toString();
        // Rows come newest postdate first, although the file lists them in another order.
        assertArrayEquals(new String[]{"2024.03.15", "2024.02.10", "2024.01.01"}, dates);
        // Each thumbnail's centre pixel must match its expected RGB within 8 per channel.
        assertColour(0x87ceeb, thumb(list, 0));
        assertColour(0x1b1b4a, thumb(list, 1));
        assertColour(0x1f8b3a, thumb(list, 2));
        // The loading dialog is closed once the list has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tapping row 1 must pass on that post's key, not its position.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(today).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("20240210", open.getStringExtra(InboxActivity.TODAY_REF_KEY));
    }

    @Test
    public void inboxShowsThePostsDateAndLargeImageAndClosesTheLoadingDialogInEveryOutcome() throws Exception {
        InboxActivity inbox = open("20240210");
        assertEquals("2024.02.10", ((TextView) inbox.findViewById(R.id.today_date)).getText().toString());
        ImageView photo = inbox.findViewById(R.id.today_photo);
        // The large image arrives asynchronously, and its centre colour identifies which file was
        // shown.
        waitFor(() -> shown(photo) != null);
        assertColour(0x1e5aa8, shown(photo));
        assertLoadingDialogClosed();

        // A key with no post leaves the screen empty: the layout's title, no image.
        InboxActivity none = open("20990101");
        assertEquals(app.getString(R.string.label_home_inbox), ((TextView) none.findViewById(R.id.today_date)).getText().toString());
        assertNull(((ImageView) none.findViewById(R.id.today_photo)).getDrawable());
        assertLoadingDialogClosed();

        // A database that cannot be read cancels the read.
        File broken = temp.newFile("broken.json");
        System.setProperty("textonbackground.firebase.database", broken.getPath());
        Files.write(broken.toPath(), "{today".getBytes(StandardCharsets.UTF_8));
        open("20240210");
        assertLoadingDialogClosed();
    }

    @Test
    public void thePersonLinkOpensUserUrlOrTheFallbackWhenItIsNotHttp() throws Exception {
        InboxActivity inbox = open("20240210");
        inbox.findViewById(R.id.today_person).performClick();
        Intent view = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/u/second", view.getDataString());

        InboxActivity other = open("20240315");
        other.findViewById(R.id.today_person).performClick();
        // A user_url that is not http is replaced by a fixed web profile link.
        assertEquals("https://instagram.com/_u/example_account", shadowOf(other).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareDownloadsTheFullImageToTheCacheAndShowsItInTheSaveView() throws Exception {
        InboxActivity inbox = open("20240210");
        View save = inbox.findViewById(R.id.save_view);
        inbox.findViewById(R.id.today_share).performClick();
        waitFor(() -> save.getVisibility() == View.VISIBLE);
        // The full image is saved under a fixed name in the app's cache folder, and its bytes must
        // equal the served file.
        File file = new File(Configure.GetCacheDir(app), "today_geulgram_image.jpg");
        assertArrayEquals(Files.readAllBytes(new File(IMAGES, "photo2.png").toPath()), Files.readAllBytes(file.toPath()));
        ImageView image = save.findViewById(R.id.save_view_image);
        waitFor(() -> shown(image) != null);
        assertColour(0x7a3fb5, shown(image));
    }

    @Test
    public void shareFallsBackToTheLargeImageAndReportsAFailedDownload() throws Exception {
        // This post has no full_url, so sharing downloads large_url instead.
        InboxActivity noFull = open("20240315");
        noFull.findViewById(R.id.today_share).performClick();
        waitFor(() -> noFull.findViewById(R.id.save_view).getVisibility() == View.VISIBLE);
        File file = new File(Configure.GetCacheDir(app), "today_geulgram_image.jpg");
        assertArrayEquals(Files.readAllBytes(new File(IMAGES, "photo3.png").toPath()), Files.readAllBytes(file.toPath()));

        // The cached file is removed first, so the later check shows that the failed download
        // wrote nothing.
        assertTrue(file.delete());
        InboxActivity notFound = open("20240101"); // full_url answers 404
        notFound.findViewById(R.id.today_share).performClick();
        // The failure is reported by toast, and the save view stays hidden.
        waitFor(() -> "Error Share Image!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, notFound.findViewById(R.id.save_view).getVisibility());
        assertFalse(file.exists());
    }

    @Test
    public void backHidesAnOpenSaveViewFirstThenCloses() throws Exception {
        InboxActivity inbox = open("20240210");
        inbox.findViewById(R.id.today_share).performClick();
        waitFor(() -> inbox.findViewById(R.id.save_view).getVisibility() == View.VISIBLE);
        // The first back press only hides the save view and keeps the screen open; the second
        // press finishes it.
        inbox.onBackPressed();
        assertEquals(View.GONE, inbox.findViewById(R.id.save_view).getVisibility());
        assertFalse(inbox.isFinishing());
        inbox.onBackPressed();
        assertTrue(inbox.isFinishing());
    }

    /** Opens the post as TodayActivity's row tap and MainActivity's push link do. */
    private InboxActivity open(String key) throws Exception {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class,
                new Intent(app, InboxActivity.class).putExtra(InboxActivity.TODAY_REF_KEY, key)).setup().get();
        // Runs the looper for 100 ms of real time so the post's data can load before the caller
        // checks views.
        TestSettings.settle(100);
        return inbox;
    }

    private static void assertLoadingDialogClosed() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The newest dialog must be a DialogLoading that has been dismissed, whichever way the
        // load ended.
        assertTrue(latest instanceof DialogLoading);
        assertFalse(latest.isShowing());
    }

    private static Bitmap thumb(RecyclerView list, int row) {
        // Returns null while the row is not yet laid out, so waitFor keeps polling instead of
        // failing.
        return list.getChildCount() <= row ? null : shown(list.getChildAt(row).findViewById(R.id.today_item_photo));
    }

    private static void assertColour(int rgb, Bitmap b) {
        // Samples the centre pixel and compares the blue, green and red bytes (shifts 0, 8 and 16)
        // within 8, so small decoding or scaling differences still pass. Alpha is not compared,
        // and the pixel's hex value is the failure message.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        for (int shift = 0; shift < 24; shift += 8)
            assertTrue(Integer.toHexString(c), Math.abs((c >> shift & 255) - (rgb >> shift & 255)) <= 8);
    }
}
