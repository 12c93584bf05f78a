/*
 * Exercises the sticker list, the sticker editor and the sign editor under Robolectric. Tests
 * drive the views as a user would, then read back the JSON files those screens write into the
 * app's text folder. Before each test, DataInstance's static caches are cleared by reflection and
 * the text folder is emptied, so every test starts from a design made by NewDataSet. The static
 * helpers tap views, move sliders, and open popup grids and dialogs, idling the main looper after
 * each action so posted work has run. Saved files are read only after the controller has been
 * taken through pause, stop and destroy.
 */
package com.soldaro.textonbackground;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.StickerData;
import com.soldaro.textonbackground.font.TypefaceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 1-3: the sticker list, the sticker editor and the sign editor, opened as the editor opens them. */
@RunWith(RobolectricTestRunner.class)
public class StickerSignTest {
    /**
     * Application context shared by the file helpers; it is set again before each test.
     */
    private Context ctx;

    /** A fresh design as the editor starts it: DataInstance's cache emptied, the text folder emptied, NewDataSet. */
    @Before
    public void newDesign() {
        // Blue is the colour handed to NewDataSet for the fresh design.
        ctx = newDesign(Color.BLUE);
    }

    /**
     * The cached fields are nulled before the files are deleted and NewDataSet runs, so nothing
     * held in memory from an earlier test survives into this one. The field names must match
     * DataInstance's declarations exactly, or setStaticField throws.
     */
    static Context newDesign(int color) {
        Context ctx = RuntimeEnvironment.getApplication();
        for (String f : new String[]{"INSTANCE_TEXT", "INSTANCE_STYLE", "INSTANCE_SIGN", "INSTANCE_DATE", "INSTANCE_STICKERS", "BACKGROUND_BITMAP_BLUR"})
            ReflectionHelpers.setStaticField(DataInstance.class, f, null);
        // listFiles returns null for a folder that does not exist, so this relies on GetTextDir
        // giving an existing directory.
        for (File f : Configure.GetTextDir(ctx).listFiles()) f.delete();
        DataInstance.NewDataSet(ctx, color);
        return ctx;
    }

    // ---- helpers (screen actions) ----

    static void idle() {
        // Runs every task already queued on the paused main looper, including those posted by the
        // code under test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        v.performClick();
        idle(); // lets ButterKnife's debounce reset
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Moves a slider as a finger does (fromUser = true). */
    static void slide(Activity a, int id, int progress) {
        // Calls the hidden ProgressBar method by reflection. Its last argument, animate, is false,
        // so the new value applies at once rather than through an animation.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, a.findViewById(id), "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
    }

    static Dialog dialog() {
        idle();
        // Idles first, so a dialog shown by a posted task already exists. getLatestDialog returns
        // the most recently created dialog, and the assertion checks it is still up.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static void typeText(Activity a, String text) {
        // Opens the text dialog from the name button, types into its edit field and confirms with
        // OK, the same steps used for both sign and sticker text.
        tap(a, R.id.sign_name_button);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.dialog_sign_edit)).setText(text);
        tap(d.findViewById(R.id.dialog_ok));
    }

    static GridView popupGrid(Activity a, int button) {
        tap(a, button);
        ViewGroup popup = a.findViewById(R.id.popup_frame);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The grid is looked up inside the popup frame's first child, which is the panel the
        // tapped button put there.
        GridView grid = popup.getChildAt(0).findViewById(R.id.viewall_gridview);
        return grid;
    }

    static void pickFont(Activity a, String file) {
        GridView grid = popupGrid(a, R.id.sign_font);
        int pos = 0;
        // Walks the provider's font list in order until a file name equals the argument. This
        // assumes the grid's children follow the same order and are all laid out, so that
        // getChildAt(pos) is that font's row.
        for (; !TypefaceProvider.GetListAllFont(a).get(pos).getFile().equals(file); pos++) ;
        tap(grid.getChildAt(pos).findViewById(R.id.item_font_select_btn));
        // Choosing a font must also close the popup.
        assertEquals(View.GONE, a.findViewById(R.id.popup_frame).getVisibility());
    }

    /** Picks colour n of the palette (R.array.font_colors) in the view-all colour panel and returns it. */
    static int pickColor(Activity a, int button, int n) {
        GridView grid = popupGrid(a, button);
        // performItemClick returns true only when an item click listener is set, so this assertion
        // also checks that the panel is wired. The returned colour is read from the same resource
        // array at the same index.
        assertTrue(grid.performItemClick(grid.getChildAt(n), n, 0));
        idle();
        return a.getResources().getIntArray(R.array.font_colors)[n];
    }

    static void pickAlign(Activity a, int alignButton) {
        tap(a, R.id.sign_align_frame);
        // The align button opens a dialog whose buttons set the alignment; the chosen button's id
        // is tapped there.
        tap(dialog().findViewById(alignButton));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    JSONArray stickersJson() throws Exception {
        return JSON.parseArray(read(ctx, "stickers.json"));
    }

    /** Checks the named fields of a saved JSON object: "key=value,key=value". */
    static void assertSaved(String expected, JSONObject o) {
        StringBuilder actual = new StringBuilder();
        // Rebuilds the expected string from the object's own values, using the same keys in the
        // same order, so a single assertEquals shows every mismatched field. For example,
        // "size=30,alpha=128" becomes "size=30,alpha=" plus o.getString("alpha"). A missing key
        // appends "null". Values must not contain commas or equals signs, since those split the
        // pairs.
        for (String pair : expected.split(","))
            actual.append(actual.length() > 0 ? "," : "").append(pair.split("=")[0]).append('=').append(o.getString(pair.split("=")[0]));
        assertEquals(expected, actual.toString());
    }

    static String read(Context ctx, String name) throws Exception {
        // Reads the whole file from the text folder as UTF-8; a missing file throws
        // NoSuchFileException.
        return new String(Files.readAllBytes(new File(Configure.GetTextDir(ctx), name).toPath()), StandardCharsets.UTF_8);
    }

    void saveStickers(String json) throws Exception {
        // Writes the file the sticker list loads from, then drops DataInstance's cached list so it
        // cannot hide what was just written.
        Files.write(new File(Configure.GetTextDir(ctx), "stickers.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        ReflectionHelpers.setStaticField(DataInstance.class, "INSTANCE_STICKERS", null);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> c, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible; the idle afterwards lets
        // work posted during those steps finish before views are checked.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        idle();
        return controller;
    }

    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.sticker_recyclerview);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers may ask only for rows on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- job 1 ----

    @Test
    public void stickerListShowsTogglesDeletesOpensAddsAndSavesTheList() throws Exception {
        // Three stickers: the first is red and visible, the second hidden, the third visible.
        // -65536 is the int value of Color.RED, which the first row's text colour is checked
        // against.
        saveStickers("[{\"text\":\"Hello\",\"color\":-65536,\"visible\":1},{\"text\":\"Bye\",\"visible\":0},"
                + "{\"text\":\"Third\",\"visible\":1}]");
        ActivityController<StickerActivity> c = open(StickerActivity.class, new Intent(ctx, StickerActivity.class));
        StickerActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.sticker_recyclerview);
        assertEquals(4, rv.getAdapter().getItemCount()); // three stickers and the info row
        TextView first = row(a, 0).findViewById(R.id.sticker_style_view);
        assertEquals("Hello", first.getText().toString());
        assertEquals(Color.RED, first.getCurrentTextColor());
        android.widget.Switch on = row(a, 0).findViewById(R.id.sticker_switch);
        assertTrue(on.isChecked());
        assertFalse(((android.widget.Switch) row(a, 1).findViewById(R.id.sticker_switch)).isChecked());

        // This is the live list held by DataInstance, so the later taps are checked against the
        // same objects the adapter changes.
        List<StickerData> list = DataInstance.GetStickDatas(ctx);
        // Each tap flips the first sticker's visible flag between 1 and 0 in the shared list.
        tap(on);
        assertEquals(0, list.get(0).getVisible());
        tap(on);
        assertEquals(1, list.get(0).getVisible());
        tap(row(a, 2).findViewById(R.id.sticker_switch));
        assertEquals(0, list.get(2).getVisible());

        // Deleting row 1 removes "Bye" from the list itself, leaving two stickers and three
        // adapter items once the info row is counted.
        tap(row(a, 1).findViewById(R.id.sticker_delete));
        assertEquals(2, list.size());
        assertEquals("Third", list.get(1).getText());
        assertEquals(3, rv.getAdapter().getItemCount());

        // After the delete, row 1 holds "Third"; tapping it must start the editor for a result,
        // with that position as sticker_index.
        tap(row(a, 1).findViewById(R.id.sticker_root));
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StickerDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(1, open.intent.getIntExtra("sticker_index", -1));

        tap(a, R.id.sticker_add);
        // Adding starts the editor with no sticker_index extra; the editor tests below show that
        // this opens it on a new sticker.
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(StickerDetailActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("sticker_index"));

        // The list is checked on disk only after destroy. The deleted sticker is gone, and each
        // remaining sticker keeps the visible flag set by the taps.
        c.pause().stop().destroy();
        JSONArray saved = stickersJson();
        assertEquals(2, saved.size());
        assertEquals("Hello", saved.getJSONObject(0).getString("text"));
        assertEquals(1, saved.getJSONObject(0).getIntValue("visible"));
        assertEquals("Third", saved.getJSONObject(1).getString("text"));
        assertEquals(0, saved.getJSONObject(1).getIntValue("visible"));
    }

    /** Rows keep their own sticker's switch through scrolling; the editor's results refresh or close the list. */
    @Test
    public void stickerListRowsFollowScrollingAndTheEditorsResults() throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Fourteen stickers named S0 to S13, with visible set to i % 2 (0, 1, 0, …), so scrolling
        // to the end and back makes recycled rows bind different stickers.
        for (int i = 0; i < 14; i++) json.append(i > 0 ? "," : "").append("{\"text\":\"S").append(i).append("\",\"visible\":").append(i % 2).append('}');
        saveStickers(json.append(']').toString());
        ActivityController<StickerActivity> c = open(StickerActivity.class, new Intent(ctx, StickerActivity.class));
        StickerActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.sticker_recyclerview);
        rv.scrollToPosition(14);
        idle();
        rv.scrollToPosition(0);
        idle();
        List<StickerData> list = DataInstance.GetStickDatas(ctx);
        // Rebinding must not have toggled any sticker: each still holds i % 2, and the message
        // names the sticker that differs.
        for (int i = 0; i < 14; i++) assertEquals("S" + i, i % 2, list.get(i).getVisible());

        tap(row(a, 1).findViewById(R.id.sticker_root));
        // The edit is made directly on the shared sticker, then result code 1 is delivered for the
        // started editor intent. The list must rebind row 1 with the new text and stay open.
        list.get(1).setText("edited");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, null);
        idle();
        assertEquals("edited", ((TextView) row(a, 1).findViewById(R.id.sticker_style_view)).getText().toString());
        assertFalse(a.isFinishing());
        tap(a, R.id.sticker_add);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 0, null); // inserted: back to the editor
        assertTrue(a.isFinishing());
    }

    // ---- job 2 ----

    @Test
    public void stickerEditorSetsEveryControlAndDoneInsertsTheNewStickerAtTheTop() throws Exception {
        // One existing sticker is saved first, so the file can show where the new one is placed.
        saveStickers("[{\"text\":\"Old\"}]");
        ActivityController<StickerDetailActivity> c = open(StickerDetailActivity.class, new Intent(ctx, StickerDetailActivity.class));
        StickerDetailActivity a = c.get();

        typeText(a, "Hi there");
        assertEquals("Hi there", text(a, R.id.sign_name));
        pickFont(a, "Monospace");
        assertEquals("Monospace", text(a, R.id.sign_font_name));
        int color = pickColor(a, R.id.sign_color, 4);
        int shadow = pickColor(a, R.id.sign_shadow_color, 9);
        // Right alignment is saved as align=2 below; left is saved as 0 in the sign test.
        pickAlign(a, R.id.dialog_align_right);
        tap(a, R.id.sign_switch);
        assertEquals(View.GONE, a.findViewById(R.id.sign_content_frame).getVisibility());
        tap(a, R.id.sign_switch);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_content_frame).getVisibility());
        // Slider positions map to shown values with fixed offsets. Size 18 shows 30 and size 0
        // shows 12 in the sign test, an offset of 12. Shadow distance 7 saves 2.0 and 2 saves -3,
        // an offset of minus five. Rotate 27 shows and saves 90.
        slide(a, R.id.sign_size_seek, 18);
        slide(a, R.id.sign_alpha_seek, 128);
        slide(a, R.id.sign_shadow_dist_seek, 7);
        slide(a, R.id.sign_shadow_radius_seek, 4);
        slide(a, R.id.sign_rotate_seek, 27);
        assertEquals("30", text(a, R.id.sign_size_view));
        assertEquals("90", text(a, R.id.sign_rotate_text));
        TextView preview = a.findViewById(R.id.sign_name);
        // The alpha slider replaces the picked colour's alpha in the preview, so the expected
        // value is the palette's RGB with alpha 128.
        assertEquals(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)), preview.getCurrentTextColor());
        assertEquals(90f, preview.getRotation(), 0f);

        tap(a, R.id.sticker_add_done);
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode()); // insert
        c.pause().stop().destroy();

        JSONArray saved = stickersJson();
        assertEquals(2, saved.size());
        // The new sticker is expected at a y of minus one list item height, read in pixels from
        // the dimension resource.
        int y = -ctx.getResources().getDimensionPixelSize(R.dimen.listitem_2_height);
        // shadowx and shadowy both take the distance slider's value, and shadowradius takes the
        // radius slider's value.
        assertSaved("text=Hi there,font=Monospace,color=" + color + ",shadowcolor=" + shadow + ",align=2,visible=1,size=30,"
                + "alpha=128,shadowx=2.0,shadowy=2.0,shadowradius=4.0,degree=90,y=" + y, saved.getJSONObject(0));
        // The earlier sticker has moved to index 1, so the new one went to the top.
        assertEquals("Old", saved.getJSONObject(1).getString("text"));
    }

    /** Done on an existing sticker updates it; emptied text asks, then deletes; a new empty one just closes. */
    @Test
    public void stickerEditorUpdatesDeletesAfterAskingAndDropsAnEmptyNewOne() throws Exception {
        // Two stickers; b keeps the second one so later checks can test object identity.
        saveStickers("[{\"text\":\"A\"},{\"text\":\"B\"}]");
        List<StickerData> list = DataInstance.GetStickDatas(ctx);
        StickerData b = list.get(1);

        Intent edit = new Intent(ctx, StickerDetailActivity.class).putExtra("sticker_index", 1);
        ActivityController<StickerDetailActivity> c = open(StickerDetailActivity.class, edit);
        assertEquals("B", text(c.get(), R.id.sign_name));
        typeText(c.get(), "B2");
        tap(c.get(), R.id.sticker_add_done);
        // Result code 1 marks an update. The identity check that follows shows the same
        // StickerData object was changed in place, not replaced.
        assertEquals(1, shadowOf(c.get()).getResultCode());
        assertEquals(2, list.size());
        assertTrue(list.get(1) == b);
        assertEquals("B2", b.getText());
        c.pause().stop().destroy();
        // The changed text reaches the file once the editor is destroyed.
        assertEquals("B2", stickersJson().getJSONObject(1).getString("text"));

        c = open(StickerDetailActivity.class, new Intent(ctx, StickerDetailActivity.class).putExtra("sticker_index", 0));
        // Emptied text shows the placeholder string in the preview; Done then asks in a dialog
        // instead of finishing.
        typeText(c.get(), "");
        assertEquals(ctx.getString(R.string.edit_touch_message), text(c.get(), R.id.sign_name));
        tap(c.get(), R.id.sticker_add_done);
        assertFalse(c.get().isFinishing());
        Dialog ask = dialog();
        assertEquals(ctx.getString(R.string.sticker_alert_textempty), ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        // Confirming deletes sticker 0 and finishes with result code 2, leaving b as the only
        // entry in both the list and the file.
        tap(ask.findViewById(R.id.dialog_btn));
        assertTrue(c.get().isFinishing());
        assertEquals(2, shadowOf(c.get()).getResultCode());
        assertEquals(1, list.size());
        assertTrue(list.get(0) == b);
        c.pause().stop().destroy();
        assertEquals(1, stickersJson().size());

        // A new editor that was never given text closes on Done and adds nothing, so the list
        // stays at one sticker.
        c = open(StickerDetailActivity.class, new Intent(ctx, StickerDetailActivity.class));
        tap(c.get(), R.id.sticker_add_done);
        assertTrue(c.get().isFinishing());
        assertEquals(1, list.size());
    }

    // ---- job 3 ----

    @Test
    public void signEditorSetsEveryControlAndKeepsTheSignInSignJson() throws Exception {
        ActivityController<SignActivity> c = open(SignActivity.class, new Intent(ctx, SignActivity.class));
        SignActivity a = c.get();
        assertEquals(ctx.getString(R.string.edit_touch_message), text(a, R.id.sign_name));
        // A new install starts with the sign hidden; its switch shows it.
        assertEquals(View.GONE, a.findViewById(R.id.sign_content_frame).getVisibility());
        tap(a, R.id.sign_switch);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_content_frame).getVisibility());
        // The switch writes visible 1 straight into the shared sign data, before anything is
        // saved.
        assertEquals(1, DataInstance.GetSignData(ctx).getVisible());

        typeText(a, "Jane");
        assertEquals("Jane", text(a, R.id.sign_name));
        pickFont(a, "Serif Italic");
        assertEquals("Serif Italic", text(a, R.id.sign_font_name));
        int color = pickColor(a, R.id.sign_color, 13);
        int shadow = pickColor(a, R.id.sign_shadow_color, 1);
        pickAlign(a, R.id.dialog_align_left);
        // Size 0 shows 12 and shadow distance 2 shows -3, the same offsets as in the sticker
        // editor; radius 20 reaches the preview unchanged.
        slide(a, R.id.sign_size_seek, 0);
        slide(a, R.id.sign_alpha_seek, 200);
        slide(a, R.id.sign_shadow_dist_seek, 2);
        slide(a, R.id.sign_shadow_radius_seek, 20);
        assertEquals("12", text(a, R.id.sign_size_view));
        assertEquals("-3", text(a, R.id.sign_shadow_dist_text));
        TextView preview = a.findViewById(R.id.sign_name);
        assertEquals(Color.argb(200, Color.red(color), Color.green(color), Color.blue(color)), preview.getCurrentTextColor());
        assertEquals(20f, preview.getShadowRadius(), 0f);
        // Hiding the sign again before leaving makes the saved visible flag 0.
        tap(a, R.id.sign_switch);
        assertEquals(View.GONE, a.findViewById(R.id.sign_content_frame).getVisibility());

        // The sign editor is left with back rather than a done button, and sign.json is checked
        // once it is destroyed.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        JSONObject s = JSON.parseObject(read(ctx, "sign.json"));
        assertSaved("text=Jane,font=Serif Italic,color=" + color + ",shadowcolor=" + shadow + ",align=0,visible=0,size=12,"
                + "alpha=200,shadowx=-3.0,shadowy=-3.0,shadowradius=20.0", s);
    }

    /** The blurred background the editor holds is shown again when the user comes back to the sign or sticker screen. */
    @Test
    public void blurredBackgroundIsShownAgainAfterReturningToTheScreen() {
        // An 8x8 bitmap placed in the cached blur field is what both screens should show after
        // coming back.
        ReflectionHelpers.setStaticField(DataInstance.class, "BACKGROUND_BITMAP_BLUR", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (Class<? extends Activity> screen : Arrays.asList(SignActivity.class, StickerDetailActivity.class)) {
            ActivityController<? extends Activity> c = open(screen, new Intent(ctx, screen));
            // Pause, stop, restart and resume take the screen away and back. The cast assumes the
            // image view then holds a BitmapDrawable, and the screen's class name labels a
            // failure.
            c.pause().stop().restart().resume();
            ImageView background = c.get().findViewById(R.id.sign_background_imageview);
            assertNotNull(screen.getName(), ((BitmapDrawable) background.getDrawable()).getBitmap());
        }
    }
}
