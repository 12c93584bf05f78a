/*
 * Drives a cold start through Robolectric. Before each test TestSettings starts a local server and
 * points the app's settings at it, and after each test the server is stopped. The launcher
 * activity is found by resolving a MAIN/LAUNCHER intent inside the app's own package and then
 * built. The test waits on the main looper for the next intent that activity starts, and the home
 * screen is built from that intent. Each screen's decor view is drawn into a bitmap and written to
 * disk as a PNG.
 */
package com.soldaro.textonbackground;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.LocalServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does: the manifest's launcher activity, then whatever it hands on to, with the local
 * stand-in server up and the settings pointed at it. Saves a PNG of each screen under target/screens.
 * Run alone with: mvn -B test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private LocalServers server;

    @Before
    public void startStubs() throws Exception {
        server = TestSettings.pointAppAtStubs();
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Restricting the intent to the app's package means only this manifest's launcher entries
        // are returned; exactly one is required, so the test knows which activity a user would
        // start.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        // The resolved class name is loaded by reflection, so the test follows whatever the
        // manifest declares and does not name the first screen itself.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        save(splash, "1-splash");

        // Polls for up to ten seconds of real time, idling the main looper between 50 ms sleeps,
        // because the first screen hands on only after work posted back to the main thread has
        // run.
        Intent next = TestSettings.waitForStartedActivity(splash, 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SlashActivity.adsIdDone && SlashActivity.adsStatusDone);

        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Drains the tasks the home screen posted during setup so they have run before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        save(home, "2-home");
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; its result is not checked, so
        // repeated runs overwrite the same files.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
