/*
 * Runs SlashActivity against servers from TestSettings.pointAppAtStubs. It checks that the ad
 * configuration fetched at start fills Config, that startup still reaches MainActivity when the ad
 * server cannot be reached, and that back during the splash starts nothing. It also checks that a
 * "ref" extra travels through MainActivity to InboxActivity, and that MyFirebaseInstanceIDService
 * is registered for the instance-ID event. SlashActivity's done flags and Config's fields are
 * static and carry over between tests in one sandbox, so startStubs resets them first. splash()
 * waits up to 15 seconds for the next activity and requires it to be MainActivity.
 */
package com.soldaro.textonbackground;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.soldaro.textonbackground.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.LocalServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash (SlashActivity): ad configuration from the server, the push link to a daily post; the FCM token service. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before each test and stopped after it.
     */
    private LocalServers server;

    @Before
    public void startStubs() throws Exception {
        server = TestSettings.pointAppAtStubs();
        // static: they keep their values from earlier tests in this sandbox
        SlashActivity.adsIdDone = SlashActivity.adsStatusDone = false;
        Config.StartappID = Config.BannerAdunitID = "";
        Config.bannerAdStatus = Config.nativeAdStatus = 0;
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /** Launches the splash as the launcher (or a notification tap) does, and returns the intent it hands on. */
    private Intent splash(Intent launch) throws Exception {
        SlashActivity splash = Robolectric.buildActivity(SlashActivity.class, launch).setup().get();
        // Fails unless the splash hands on to another activity within 15 seconds.
        Intent next = TestSettings.waitForStartedActivity(splash, 15000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private Intent launcher() {
        // Action MAIN with the LAUNCHER category, as the home screen starts it.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SlashActivity.class);
    }

    @Test
    public void withTheAdServerUpConfigIsFilledFromIt() throws Exception {
        splash(launcher());
        // The ad requests can finish after MainActivity is started, so both flags are polled for
        // up to 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!(SlashActivity.adsIdDone && SlashActivity.adsStatusDone) && System.currentTimeMillis() < end)
            TestSettings.settle(100);
        assertTrue(SlashActivity.adsIdDone && SlashActivity.adsStatusDone);
        // stubs/data/server/adconfig.json: the unit of application 223, and the statuses in their order
        assertEquals("200000001", Config.StartappID);
        assertEquals("ca-app-pub-0000000000000000/0000000001", Config.BannerAdunitID);
        assertEquals(2, Config.bannerAdStatus);
        assertEquals(2, Config.nativeAdStatus);
    }

    @Test
    public void withTheAdServerDownTheAppStillStarts() throws Exception {
        // A server started on a free port and stopped at once leaves an address that refuses
        // connections; the ad config URL is pointed there.
        LocalServers closed = LocalServers.start(0);
        closed.stop();
        System.setProperty("textonbackground.adconfig.url", closed.url() + "/");

        Intent next = splash(launcher());
        // Gives the failed requests time; the flags stay false and the ad ID keeps the empty value
        // set in startStubs.
        TestSettings.settle(500);
        assertFalse(SlashActivity.adsIdDone || SlashActivity.adsStatusDone);
        assertEquals("", Config.StartappID);
        // MainActivity starts from the forwarded intent and does not finish.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.main_btn_color));
        assertFalse(home.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterIt() throws Exception {
        ActivityController<SlashActivity> splash = Robolectric.buildActivity(SlashActivity.class, launcher()).setup();
        // After back, the splash goes through the rest of its lifecycle. The test then waits and
        // settles, and no activity may have been started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(3500);
        TestSettings.settle(200);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aLaunchWithRefOpensThatDailyPostInTheInbox() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent next = splash(launcher().putExtra("ref", "20170802"));
        // The splash copies the ref onto the intent for MainActivity.
        assertEquals("20170802", next.getStringExtra("ref"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent inbox = shadowOf(home).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), inbox.getComponent().getClassName());
        assertEquals("20170802", inbox.getStringExtra(InboxActivity.TODAY_REF_KEY));
        assertFalse(home.getIntent().hasExtra("ref"));   // a re-creation does not open it again
    }

    @Test
    public void tokenServiceIsRegisteredAndHandlesARefresh() {
        // Limited to the app's package so only its own services match.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
        // Exactly one service answers the event.
        assertEquals(1, found.size());
        assertEquals(MyFirebaseInstanceIDService.class.getName(), found.get(0).serviceInfo.name);

        // Clears earlier logs so only this refresh's output is checked.
        ShadowLog.clear();
        // onTokenRefresh is called directly on a created service; it must log under the
        // TextOnBackground tag that a token is available.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().get().onTokenRefresh();
        assertTrue(ShadowLog.getLogsForTag("TextOnBackground").stream()
                .anyMatch(log -> log.msg.contains("Refreshed token available: true")));
    }
}
