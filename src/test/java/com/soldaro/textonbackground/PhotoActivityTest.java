/*
 * Tests of PhotoActivity's album backed by MediaStand, a test ContentProvider registered under
 * MediaStore's authority. Setup copies three stub images into the app's external DCIM folder and
 * inserts a row for each with an album id, album name and date_added, then opens the activity.
 * Tests check the grid's order, the album list's filtering, and the chain from tapping a photo to
 * the crop intent and then the editor intent. Clicks, frame pumping and the crop steps come from
 * SearchActivityTest's helpers.
 */
package com.soldaro.textonbackground;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldaro.textonbackground.ui.photo.PhotoListFragment;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.soldaro.textonbackground.SearchActivityTest.click;
import static com.soldaro.textonbackground.TestSettings.clickDebounceOn;
import static com.soldaro.textonbackground.SearchActivityTest.cropDone;
import static com.soldaro.textonbackground.SearchActivityTest.frames;
import static com.soldaro.textonbackground.SearchActivityTest.pickRatio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * PhotoActivity (the album) as the home screen opens it. Robolectric has no MediaProvider, so the test registers
 * a small one (MediaStand, an SQLite table of the columns the app reads) for the "media" authority and puts
 * real image files into it with ContentResolver.insert.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    private PhotoActivity act;
    /**
     * The files' paths in insertion order, sky, sea, city, so that indices 0, 1 and 2 name them in
     * the assertions.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void open() throws Exception {
        // Turns on click debouncing, which the click helper is used with.
        clickDebounceOn();
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        // Each entry is file name, album id, album name and date_added. Two albums: Camera holds
        // sky and city, and Screenshots holds sea.
        String[][] images = {{"sky", "1", "Camera", "100"}, {"sea", "2", "Screenshots", "300"}, {"city", "1", "Camera", "200"}};
        for (String[] image : images) {
            File file = new File(dir, image[0] + ".png");
            Files.copy(new File(TestSettings.STUBS, "data/server/images/" + image[0] + ".png").toPath(), file.toPath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.BUCKET_ID, image[1]);
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, image[2]);
            values.put(MediaStore.Images.Media.DATE_ADDED, Long.parseLong(image[3]));
            assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            paths.add(file.getPath());
        }
        act = Robolectric.buildActivity(PhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)).setup().get();
        // Lets the fragments attach and the album query fill the grid.
        frames();
    }

    @After
    public void close() {
        frames();
    }

    @Test
    public void gridShowsTheDevicesImagesNewestFirst() {
        // Newest first by date_added: sea (300), then city (200), then sky (100).
        assertEquals(Arrays.asList(paths.get(1), paths.get(2), paths.get(0)), shown());
        assertEquals(act.getString(R.string.photo_all), albumName());
    }

    @Test
    public void albumListShowsTheAlbumsAndChoosingOneShowsItsPhotosAndName() {
        click(act.findViewById(R.id.album_btn));
        ListView albums = act.findViewById(R.id.list);
        // One row for each distinct album, Camera before Screenshots.
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("Camera", albums.getAdapter().getItem(0));
        assertEquals("Screenshots", albums.getAdapter().getItem(1));

        // Choosing row 0 (Camera) closes the list fragment and filters the grid to city (200) then
        // sky (100).
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        frames();
        assertNull(act.getSupportFragmentManager().findFragmentByTag("photo_list_fragment"));
        assertEquals("Camera", albumName());
        assertEquals(Arrays.asList(paths.get(2), paths.get(0)), shown());

        click(act.findViewById(R.id.album_btn));
        click(act.findViewById(R.id.listview_root));          // "all photos" row
        assertEquals(act.getString(R.string.photo_all), albumName());
        assertEquals(3, shown().size());

        // the album button and the space below the list both close it again
        click(act.findViewById(R.id.album_btn));
        // The second press closes the list the first one opened.
        click(act.findViewById(R.id.album_btn));
        assertNull(act.getSupportFragmentManager().findFragmentByTag("photo_list_fragment"));
        click(act.findViewById(R.id.album_btn));
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("photo_list_fragment") instanceof PhotoListFragment);
        click(act.findViewById(R.id.space_view));
        assertNull(act.getSupportFragmentManager().findFragmentByTag("photo_list_fragment"));
        assertFalse(act.isFinishing());
    }

    @Test
    public void tappingAPhotoCropsItAndOpensTheEditorWithANewProject() {
        // Cells are tagged with their file path, so this taps sea.
        click(act.findViewById(R.id.container).findViewWithTag(paths.get(1)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPhotoEdit);

        // Ratio 0 asks for a square crop capped at the screen's width.
        Intent crop = pickRatio(act, 0);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(paths.get(1))), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(act.getResources().getDisplayMetrics().widthPixels, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop is written to a fixed file in the app's cache directory.
        assertEquals(Uri.fromFile(new File(Configure.GetCacheDir(act), "sample.dat")), out);

        // Finishing the crop starts the editor on the cropped file as a new project, with
        // EDIT_MODE false.
        Intent edit = cropDone(act, crop, out);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(out, edit.getData());
        assertFalse(edit.getBooleanExtra("EDIT_MODE", true));
    }

    private String albumName() {
        return ((TextView) act.findViewById(R.id.album_name)).getText().toString();
    }

    /** The paths of the grid's cells, as its adapter gives them to the cells. */
    private List<String> shown() {
        // The grid fragment's root view is the GridView itself.
        GridView grid = (GridView) act.getSupportFragmentManager().findFragmentByTag("photo_lgrid_fragment").getView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            out.add((String) grid.getAdapter().getView(i, null, grid).findViewById(R.id.sfContainer).getTag());
        return out;
    }

    /** Stands for the platform's MediaProvider: one table of the image columns the album reads. */
    public static class MediaStand extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as this provider
            // instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri is ignored, and SQLite applies the album filter, arguments and sort order
            // the app passes.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given Uri. A failed insert appends -1 and still
            // returns a Uri.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The album only reads, so delete and update change nothing and report 0 rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
