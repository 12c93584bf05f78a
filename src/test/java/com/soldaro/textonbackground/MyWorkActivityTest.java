/*
 * Robolectric tests of the saved-projects screen over projects that the editor itself wrote to
 * disk. Setup drives EditActivity twice, each time seeding DataInstance's global state, typing
 * text and pressing OK, then loads the newly written JSON back as ProjectData. Each test opens
 * MyWorkActivity, polls with waitFor until Glide has filled the thumbnails, then checks rows,
 * dialogs, started intents and the project folder's files. Shown images are matched to a saved
 * output by the smallest pixel distance, since Glide scales them. DataInstance is shared, so the
 * save order matters: after setup it still holds the colour project.
 */
package com.soldaro.textonbackground;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.ProjectData;
import com.soldaro.textonbackground.data.StickerData;
import com.soldaro.textonbackground.ui.edit.ItemShare;
import com.soldaro.textonbackground.view.DialogBase;
import com.soldaro.textonbackground.view.DialogShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MyWorkActivity over two projects saved by the editor itself (EditActivity's OK button, SaveTask): a photo project
 * (saved first) and a colour project (saved second, so listed first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkActivityTest {
    /**
     * The application whose cache, project folder and DataInstance every test shares.
     */
    private Application app;
    /**
     * The project folder that setup snapshots before each save and that the delete tests count.
     */
    private File dir;
    /**
     * Each is read back from the JSON its save wrote, so keys and paths are the ones the list
     * screen sees.
     */
    private ProjectData photo, colour;

    @Before
    public void saveTwoProjectsInTheEditor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The editor's SaveTask writes each project's files here.
        dir = Configure.GetProjectDir(app);
        // PhotoActivity's crop result: the cropped file as data, a new data set in black.
        File crop = new File(app.getCacheDir(), "sample.dat");
        // The copied image becomes the intent's data Uri, so the editor treats this save as a
        // photo project.
        Files.copy(new File(TestSettings.STUBS, "data/server/images/photo1.png").toPath(), crop.toPath());
        // Date style 2 here against 1 for the colour project lets the edit test tell which project
        // DataInstance reloaded.
        photo = saveInEditor(new Intent(app, EditActivity.class).putExtra("EDIT_MODE", false).setData(Uri.fromFile(crop)),
                0xff000000, "Photo text", "Photo sign", "Photo sticker", 2);
        // MainActivity's colour button: no data, a new data set in the chosen colour.
        colour = saveInEditor(new Intent(app, EditActivity.class).putExtra("EDIT_MODE", false),
                0xff3366cc, "Colour text", "Colour sign", "Colour sticker", 1);
    }

    /** Sets the state the home, sign, time and sticker screens leave, types the text and taps OK; returns the saved project. */
    private ProjectData saveInEditor(Intent intent, int color, String text, String sign, String sticker, int dateStyle) throws Exception {
        // The shared background bitmap is cleared first so the next project does not start from
        // the previous project's image.
        DataInstance.RecycleBackGroundBitmap();
        DataInstance.NewDataSet(app, color);
        DataInstance.GetStyleData(app).setAspect(1f);
        DataInstance.GetSignData(app).setText(sign);
        DataInstance.GetDateData(app).setStyle(dateStyle);
        DataInstance.GetDateData(app).setVisible(1);
        // The sticker list is shared and persists across calls, so it is emptied to leave exactly
        // one sticker per project.
        DataInstance.GetStickDatas(app).clear();
        StickerData s = new StickerData();
        s.setText(sticker);
        DataInstance.GetStickDatas(app).add(s);
        // The names from before the save let the lookup below pick out only the JSON this save
        // adds.
        String[] before = dir.list();
        EditActivity edit = editAndSave(intent, text);
        // Saving finishes asynchronously, and the save view becoming visible is the sign that the
        // files are written.
        waitFor(() -> edit.findViewById(R.id.save_view).getVisibility() == View.VISIBLE);
        // findFirst().get() throws if the save wrote no new JSON, failing setup at once instead of
        // later in a test.
        File json = Arrays.stream(dir.listFiles()).filter(f -> f.getName().endsWith(".json")
                && !Arrays.asList(before).contains(f.getName())).findFirst().get();
        return DataInstance.LoadProjectData(app, json.getPath());
    }

    /**
     * Returns as soon as OK is tapped: setup then waits for the save view, and the edit test waits
     * for the editor to finish.
     */
    private static EditActivity editAndSave(Intent intent, String text) {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        EditText et = edit.findViewById(R.id.editframe_edittext);
        // Focus is taken and released around setText, as a user's typing would do, before OK is
        // pressed.
        et.requestFocus();
        et.setText(text);
        et.clearFocus();
        edit.findViewById(R.id.edit_ok).performClick();
        return edit;
    }

    /**
     * Ready means at least one row exists and every row with a date already holds a Glide bitmap.
     */
    private MyWorkActivity open() throws Exception {
        MyWorkActivity a = Robolectric.buildActivity(MyWorkActivity.class, new Intent(app, MyWorkActivity.class)).setup().get();
        waitFor(() -> {
            RecyclerView list = list(a);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Rows with an empty date are not waited on, because an unreadable project's row
                // shows no date and may never get an image.
                if (((TextView) row.findViewById(R.id.mywork_date)).length() > 0 && shown(row.findViewById(R.id.mywork_photo)) == null)
                    return false;
            }
            return list.getChildCount() > 0;
        });
        return a;
    }

    @Test
    public void listsProjectsNewestFirstAndSwitchesToGridAndBack() throws Exception {
        MyWorkActivity a = open();
        RecyclerView list = list(a);
        assertEquals(2, list.getAdapter().getItemCount());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Keys are millisecond timestamps held as strings. The row's date text is that instant in
        // yyyy.MM.dd HH:mm format.
        assertEquals(format.format(new Date(Long.parseLong(colour.getKey()))), date(a, 0));
        // The newest row's thumbnail must be nearer to the colour project's output than to the
        // photo's.
        assertShows(photo(a, 0), colour, photo);
        assertEquals(format.format(new Date(Long.parseLong(photo.getKey()))), date(a, 1));
        assertEquals(View.GONE, a.findViewById(R.id.empty_text).getVisibility());
        // Only the newest row fits on the screen.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());

        // This button swaps the list for a grid on the same RecyclerView.
        a.findViewById(R.id.btn_view_trans).performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // In grid mode the item view is itself the ImageView, hence the cast instead of a
        // findViewById.
        waitFor(() -> list.getChildCount() == 2 && shown((ImageView) row(a, 1)) != null);
        assertShows((ImageView) row(a, 1), photo, colour);

        // Tapping a grid cell returns to the list, which must then show that cell's position fully
        // on screen.
        row(a, 1).performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        waitFor(() -> row(a, 1) != null && shown(photo(a, 1)) != null);
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        assertShows(photo(a, 1), photo, colour);
    }

    @Test
    public void deleteAsksThenRemovesTheProjectsFilesAndRow() throws Exception {
        MyWorkActivity a = open();
        row(a, 1).findViewById(R.id.mywork_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DialogBase && ask.isShowing());
        // Lets the dialog lay out so that its widths are real values instead of 0.
        TestSettings.settle(50);
        // The panel is wide enough for the question and its OK button.
        assertTrue(ask.findViewById(R.id.dialog_title).getWidth() >= 200 && ask.findViewById(R.id.dialog_btn).getWidth() >= 100);
        // Five entries: each project's p_ JSON and out_ image, plus one more file that the
        // deletion also removes. Only the colour project's two files may be left.
        assertTrue(dir.list().length == 5 && new File(photo.getSrcpath()).exists());
        ok(ask);
        waitFor(() -> list(a).getChildCount() == 1);
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertNull(row(a, 1));
        // sorted() orders the names so the comparison does not depend on the order the file system
        // lists them in.
        assertEquals(Arrays.asList("out_" + colour.getKey() + ".jpg", "p_" + colour.getKey() + ".json"), sorted(dir.list()));
    }

    @Test
    public void anUnreadableProjectIsListedAndDeletesOnlyItsJson() throws Exception {
        // The p_9 prefix puts this empty file's row first in the list, ahead of both real
        // projects.
        File broken = new File(dir, "p_9" + colour.getKey() + ".json");
        assertTrue(broken.createNewFile()); // a project file left empty reads as no project
        MyWorkActivity a = open();
        assertEquals(3, list(a).getAdapter().getItemCount());
        // An unreadable project still gets a row, but with no date.
        assertEquals("", date(a, 0));
        row(a, 0).findViewById(R.id.mywork_delete).performClick();
        ok(ShadowDialog.getLatestDialog());
        waitFor(() -> list(a).getAdapter().getItemCount() == 2);
        assertFalse(broken.exists());
        // The four real project files and the photo's extra file all survive; only the empty JSON
        // went.
        assertEquals(5, dir.list().length);
    }

    @Test
    public void aProjectWithoutItsImageIsListedAndARowReboundToAnUnreadableOneKeepsNoOtherProjectsButtons() throws Exception {
        // A copy of the colour project without an output path, written as p_8 so it sorts second,
        // after the unreadable p_9 and before the real projects.
        colour.setDestpath(null);
        Files.write(new File(dir, "p_8" + colour.getKey() + ".json").toPath(), new Gson().toJson(colour).getBytes("UTF-8"));
        assertTrue(new File(dir, "p_9" + colour.getKey() + ".json").createNewFile());
        MyWorkActivity a = Robolectric.buildActivity(MyWorkActivity.class, new Intent(app, MyWorkActivity.class)).setup().get();
        // open() is not used, since the rows without an image would never satisfy its wait.
        waitFor(() -> row(a, 1) != null);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(Long.parseLong(colour.getKey()))), date(a, 1));
        row(a, 1).findViewById(R.id.mywork_share).performClick();
        // Sharing a project that has no output path only shows this toast.
        assertEquals("Error Share Image!", ShadowToast.getTextOfLatestToast());

        // As a recycled row is bound to the unreadable project when scrolled to.
        list(a).scrollToPosition(3);
        waitFor(() -> shown(photo(a, 3)) != null);
        // Position 3 is the photo project: p_9, p_8, colour, photo.
        RecyclerView.ViewHolder photoRow = list(a).findViewHolderForAdapterPosition(3);
        // Rebinding the photo row to position 0 mimics recycling. Its share and edit buttons must
        // then act for the unreadable project and do nothing.
        list(a).getAdapter().onBindViewHolder(photoRow, 0);
        photoRow.itemView.findViewById(R.id.mywork_share).performClick();
        photoRow.itemView.findViewById(R.id.mywork_edit).performClick();
        TestSettings.settle(200);
        assertEquals(View.GONE, a.findViewById(R.id.save_view).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The rebind must also clear the photo row's previous thumbnail and date.
        assertNull(shown((ImageView) photoRow.itemView.findViewById(R.id.mywork_photo)));
        assertEquals("", ((TextView) photoRow.itemView.findViewById(R.id.mywork_date)).getText().toString());
    }

    @Test
    public void shareShowsTheSavedImageWithItsShareMenu() throws Exception {
        MyWorkActivity a = open();
        View save = a.findViewById(R.id.save_view);
        assertEquals(View.GONE, save.getVisibility());
        row(a, 1).findViewById(R.id.mywork_share).performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        ImageView image = save.findViewById(R.id.save_view_image);
        waitFor(() -> shown(image) != null);
        // The save view's image is the photo project's saved output.
        assertShows(image, photo, colour);

        save.findViewById(R.id.save_view_share).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof DialogShare && menu.isShowing());
        // The menu's entries are filled after the dialog shows, so the first entry is polled for.
        waitFor(() -> menu.findViewById(R.id.share_menu_1) != null);
        TextView target = menu.findViewById(R.id.share_menu_1);
        target.performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Each menu entry carries its target app as an ItemShare tag, and the send intent is
        // addressed to that package.
        assertEquals(((ItemShare) target.getTag()).getPackageName(), send.getPackage());
        // The shared stream is a file Uri of the project's output path.
        assertEquals(Uri.fromFile(new File(photo.getDestpath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editLoadsTheProjectOpensTheEditorAndShowsTheNewImageAfterSaving() throws Exception {
        MyWorkActivity a = open();
        // The colour project, saved last, is what DataInstance holds now.
        assertNull(DataInstance.GetBackGroundBitmap());
        row(a, 1).findViewById(R.id.mywork_edit).performClick();
        // The edit button starts the editor only after loading the project, so the test waits for
        // the started intent.
        Intent edit = TestSettings.waitForStartedActivity(a, 10000);
        assertNotNull(edit);
        // The editor is started for a result so that the list can refresh when it returns.
        assertEquals(9901, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("EDIT_MODE", false));
        assertEquals(photo.getKey(), edit.getStringExtra("PROJECT_KEY"));
        // The editor reopens the project's kept source image, not its rendered output.
        assertEquals(Uri.fromFile(new File(photo.getSrcpath())), edit.getData());
        // Loading restores the photo project's values into DataInstance, replacing the colour
        // project's.
        assertEquals("Photo text", DataInstance.GetTextData(app).getText());
        assertEquals("Photo sign", DataInstance.GetSignData(app).getText());
        assertEquals(0xff000000, DataInstance.GetStyleData(app).getColor());
        assertEquals(photo.getStyle().getAspect(), DataInstance.GetStyleData(app).getAspect(), 0.0001f);
        assertEquals(2, DataInstance.GetDateData(app).getStyle());
        assertArrayEquals(photo.getDate().getValue().getArray(), DataInstance.GetDateData(app).getValue().getArray());
        StickerData sticker = DataInstance.GetStickDatas(app).get(0);
        assertTrue("Photo sticker".equals(sticker.getText()) && sticker.getVisible() == 1);
        assertEquals(120, DataInstance.GetBackGroundBitmap().getWidth());

        // The current bitmap is kept so the wait below can tell when the row reloads a different
        // one.
        Bitmap before = shown(photo(a, 1));
        EditActivity editor = editAndSave(edit, "Edited WWWW WWWW");
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Saving an edited project rewrites the JSON under the same key, so the file is read back
        // by that name.
        ProjectData saved = DataInstance.LoadProjectData(app, new File(dir, "p_" + photo.getKey() + ".json").getPath());
        // The editor's RESULT_OK is delivered by hand, since Robolectric does not carry results
        // between activities.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        // The comparison is by reference: any newly loaded bitmap counts as a reload.
        waitFor(() -> shown(photo(a, 1)) != null && shown(photo(a, 1)) != before);
        // The refreshed thumbnail must be nearer to the new output than to the photo project's
        // first one.
        assertShows(photo(a, 1), saved, photo);
    }

    @Test
    public void changesLeftUnsavedInTheEditorAreNotInTheNextEdit() throws Exception {
        MyWorkActivity a = open();
        row(a, 1).findViewById(R.id.mywork_edit).performClick();
        Intent edit = TestSettings.waitForStartedActivity(a, 10000);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        EditText et = editor.findViewById(R.id.editframe_edittext);
        et.requestFocus();
        et.setText("Left unsaved");
        et.clearFocus();
        editor.onBackPressed();
        // Backing out asks first, and OK confirms leaving without saving.
        ok(ShadowDialog.getLatestDialog());
        assertTrue(editor.isFinishing());
        shadowOf(a).receiveResult(edit, Activity.RESULT_CANCELED, null);
        TestSettings.settle(100);
        row(a, 1).findViewById(R.id.mywork_edit).performClick();
        assertNotNull(TestSettings.waitForStartedActivity(a, 10000));
        // The second edit reloads from disk, so the typed text left unsaved is gone.
        assertEquals("Photo text", DataInstance.GetTextData(app).getText());
    }

    @Test
    public void backClosesTheSaveViewFirstThenTheScreen() throws Exception {
        MyWorkActivity a = open();
        row(a, 0).findViewById(R.id.mywork_share).performClick();
        // The first back press only hides the save view and leaves the screen open.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.save_view).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyText() throws Exception {
        // Each delete is asserted, so a file left behind cannot hide the empty state.
        for (File f : dir.listFiles())
            assertTrue(f.delete());
        MyWorkActivity a = Robolectric.buildActivity(MyWorkActivity.class, new Intent(app, MyWorkActivity.class)).setup().get();
        waitFor(() -> a.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        // With no projects the list is hidden and the empty text shown in its place.
        assertEquals(View.GONE, list(a).getVisibility());
    }

    @After
    public void runPostedWork() throws Exception {
        // Lets work posted during the test run before the next test's setup.
        TestSettings.settle(50);
    }

    /** Taps the dialog's button once it is laid out, as a user can. */
    private static void ok(Dialog dialog) throws InterruptedException {
        TestSettings.settle(50);
        dialog.findViewById(R.id.dialog_btn).performClick();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.today_recyclerview);
    }

    /**
     * Null when the position has no bound holder, off screen or not yet laid out, which is why
     * callers poll on it.
     */
    private static View row(Activity a, int position) {
        RecyclerView.ViewHolder h = list(a).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static ImageView photo(Activity a, int position) {
        View row = row(a, position);
        return row == null ? null : row.findViewById(R.id.mywork_photo);
    }

    /**
     * Throws if the row is not bound, so callers only ask for rows that are already on screen.
     */
    private static String date(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.mywork_date)).getText().toString();
    }

    /**
     * Sorts the given array in place and returns a list view over it.
     */
    private static java.util.List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /** The bitmap Glide has put in the view, or null. */
    static Bitmap shown(ImageView v) {
        // At most three steps: a TransitionDrawable gives its layer 1, the image it fades to, and
        // any other drawable gives getCurrent(). Anything that is not a GlideBitmapDrawable at the
        // end gives null.
        Drawable d = v == null ? null : v.getDrawable();
        for (int i = 0; i < 3 && d != null; i++) // unwraps Glide's cross-fade and squaring drawables
            d = d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d.getCurrent();
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    /** The view shows the project's saved image: it is closer to it than to the other one's. */
    private static void assertShows(ImageView v, ProjectData project, ProjectData other) {
        Bitmap b = shown(v);
        assertNotNull(b);
        double mine = distance(b, project.getDestpath()), others = distance(b, other.getDestpath());
        assertTrue(mine + " < " + others, mine < others);
    }

    private static double distance(Bitmap b, String path) {
        // The saved file is scaled to the shown bitmap's size so that pixels line up one to one.
        Bitmap f = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), b.getWidth(), b.getHeight(), true);
        double sum = 0;
        // Samples every second pixel in each direction and adds up the absolute differences of the
        // blue, green and red bytes, leaving out alpha. For example, 0xff3366cc against 0xff000000
        // adds 0xcc + 0x66 + 0x33 = 204 + 102 + 51 = 357.
        for (int y = 0; y < b.getHeight(); y += 2)
            for (int x = 0; x < b.getWidth(); x += 2)
                for (int shift = 0; shift < 24; shift += 8)
                    sum += Math.abs((b.getPixel(x, y) >> shift & 255) - (f.getPixel(x, y) >> shift & 255));
        return sum;
    }

    /** Runs the main looper at least once (ButterKnife's click debouncing re-enables itself there), then until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 30 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        do
            TestSettings.settle(50);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // Checks the condition again so that a timeout fails with "timed out" instead of
        // returning.
        assertTrue("timed out", done.getAsBoolean());
    }
}
