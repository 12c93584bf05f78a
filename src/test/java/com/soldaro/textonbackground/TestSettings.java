package com.soldaro.textonbackground;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import stubserver.LocalServers;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: points the app's settings at the stand-ins in stubs/, and waits for work the app runs off the main thread. */
public final class TestSettings {
    public static final File STUBS = new File(System.getProperty("stubs.dir", "stubs"));

    public static LocalServers pointAppAtStubs() throws Exception {
        LocalServers server = LocalServers.start(0);
        System.setProperty("textonbackground.adconfig.url", server.url() + "/");
        System.setProperty("textonbackground.unsplash.url", server.url());
        System.setProperty("textonbackground.papago.url", server.url() + "/v1/papago/n2mt");
        System.setProperty("textonbackground.firebase.database", new File(STUBS, "data/firebase/database.json").getPath());
        System.setProperty("textonbackground.firebase.storage", new File(STUBS, "data/firebase/storage").getPath());
        return server;
    }

    /** Runs the main looper until the activity has started another one (or the time runs out), and returns that intent. */
    public static Intent waitForStartedActivity(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return next;
    }

    /**
     * ButterKnife's click debounce is one static flag that switches itself back on through a task posted to the main
     * looper; Robolectric drops queued tasks between tests, so a test that ends right after a tap would leave later
     * tests' taps ignored. Tests that tap call this first.
     */
    public static void clickDebounceOn() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper for a while of real time, so that background threads can post their results. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
