/*
 * Robolectric tests that drive EditActivity with taps, drags, seek bar changes and back presses,
 * then check both the views and the state kept in DataInstance and in files. Each test builds a
 * project the way the app's screens do, through colourProject or photoProject, and start builds
 * the activity, runs its lifecycle to resume and idles the paused main looper. Most helpers idle
 * again after acting, so posted work has run before the next assertion. Saving and font downloads
 * run off the main thread and are waited on by polling TestSettings.settle a bounded number of
 * times. setUp clears DataInstance's cached statics and takes a LocalServers that tearDown stops.
 */
package com.soldaro.textonbackground;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.soldaro.textonbackground.data.*;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.ui.edit.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import stubserver.LocalServers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor (issue 5), opened as the home colour dialog and the photo crop open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Opaque colours: BLUE is the colour project's background and RED fills the photo fixture, so
     * a pixel check can tell the two backgrounds apart.
     */
    private static final int BLUE = 0xFF3366CC, RED = 0xFFC83C28;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Held from setUp to tearDown, so the stubs are stopped after every test, whether it passed or
     * failed.
     */
    private LocalServers server;
    /**
     * Replaced on each start call; tests that open a second editor first run this controller to
     * destroy.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity a;

    @Before
    public void setUp() throws Exception {
        server = TestSettings.pointAppAtStubs();
        // DataInstance caches the editor state in statics, which outlive one test's files.
        for (String name : new String[]{"INSTANCE_TEXT", "INSTANCE_STYLE", "INSTANCE_SIGN", "INSTANCE_DATE", "INSTANCE_STICKERS"}) {
            // getDeclaredField throws if one of these names is missing from DataInstance, which
            // fails setUp instead of letting old state leak through. A null target is how
            // Field.set writes a static field.
            Field f = DataInstance.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // Runs what is still queued, e.g. ButterKnife's re-enabling of clicks after the last one.
        idle(0);
        server.stop();
    }

    /** As MainActivity's colour dialog sets up a new colour project. */
    private Intent colourProject(float aspect) {
        // Clears any background bitmap left by an earlier project first, so the editor starts with
        // no image, as job1 checks with getImage returning null.
        DataInstance.RecycleBackGroundBitmap();
        // BLUE becomes the background colour. Tests call placeObjects after this, so the objects
        // it sets are in place when the activity starts.
        DataInstance.NewDataSet(app, BLUE);
        DataInstance.GetStyleData(app).setAspect(aspect);
        // EDIT_MODE false marks a new project: OK creates new project files and back goes home
        // instead of only finishing, as job4 and job6 check.
        return new Intent(app, EditActivity.class).putExtra("EDIT_MODE", false);
    }

    /** As PhotoActivity does after the crop: the cropped image's file Uri as data. */
    private Intent photoProject(int w, int h) throws Exception {
        // A solid RED bitmap of the requested size is written as JPEG at quality 90 to the crop
        // file; that lossy step is why colour checks on the photo use assertNear.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(RED);
        try (FileOutputStream out = new FileOutputStream(crop())) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DataInstance.RecycleBackGroundBitmap();
        DataInstance.NewDataSet(app, Color.BLACK);
        // The file Uri passed as data is what the editor loads as the background. No aspect is set
        // here because the frame takes the image's own, e.g. 400 × 300 gives 1.333.
        return new Intent(app, EditActivity.class).setData(Uri.fromFile(crop())).putExtra("EDIT_MODE", false);
    }

    private File crop() {
        return new File(app.getCacheDir(), "crop.jpg");
    }

    private EditActivity start(Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible; the 100
        // ms idle then runs work posted during startup.
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        idle(100);
        return a = controller.get();
    }

    /**
     * An unchecked cast to whatever type the caller assigns; a wrong type fails with a
     * ClassCastException at the assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T $(int id) {
        return (T) a.findViewById(id);
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due; idle(0) runs only
     * tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Sign, date and a sticker shown at saved places (they outlive NewDataSet). */
    private void placeObjects() {
        // Sign, date and sticker get distinct non-zero offsets, so job1 can tell that each view's
        // translation came from its own data.
        SignData sign = DataInstance.GetSignData(app);
        sign.setVisible(1);
        sign.setText("Sig");
        sign.setX(20);
        sign.setY(30);
        DateData date = DataInstance.GetDateData(app);
        date.setVisible(1);
        date.setX(-10);
        date.setY(40);
        StickerData sticker = new StickerData();
        sticker.setText("Hey");
        sticker.setX(15);
        sticker.setY(-25);
        // Adds to the live sticker list; resetting the statics in setUp keeps this sticker out of
        // the next test.
        DataInstance.GetStickDatas(app).add(sticker);
    }

    /**
     * Renders the view's current state into a bitmap of its own size. The NATIVE graphics mode is
     * what makes getPixel on it return the colours actually drawn.
     */
    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Colours equal within JPEG's loss. */
    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red in turn, each within 8, and alpha is not
        // compared. For RED 0xFFC83C28, a decoded 0xFFC5402A passes, since no channel is more than
        // 4 off.
        for (int shift = 0; shift <= 16; shift += 8)
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 8);
    }

    /**
     * An exact float match on translation, the offset the editor uses to place an object relative
     * to its laid-out spot.
     */
    private static void assertAt(View v, float x, float y) {
        assertEquals(x, v.getTranslationX(), 0);
        assertEquals(y, v.getTranslationY(), 0);
    }

    private static void assertXY(TextData d, int x, int y) {
        assertEquals(x, d.getX());
        assertEquals(y, d.getY());
    }

    /**
     * getNextStartedActivity removes the oldest intent not yet read, so successive calls check
     * screens in the order they were started; if nothing was started, this throws a
     * NullPointerException.
     */
    private Intent started(Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP goes back to the existing home screen instead of stacking a new
     * one. The flags are compared exactly, so any extra flag fails.
     */
    private void assertWentHome() {
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started(MainActivity.class).getFlags());
    }

    /**
     * All events share one timestamp and start at (100, 100) in the view's own coordinates, so dx
     * and dy are the whole move. whileDown runs between the move and the up, while the drag is
     * still in progress.
     */
    private static void drag(View v, float dx, float dy, Runnable whileDown) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        if (whileDown != null) whileDown.run();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        // Idling after the up lets snapping or click handling run before the caller reads
        // positions or started screens.
        idle(100);
    }

    /**
     * Depth-first, each parent before its children; returns the first match, or null when nothing
     * matches.
     */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * An exact, case-sensitive match on the shown text.
     */
    private static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.dialog_title)).getText().toString();
    }

    /**
     * Acts on the most recently shown dialog, so it has to run before another dialog opens.
     */
    private static void tapInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(100);
    }

    /** Taps entry i of the edit-menu bar (R.array.edit_menu), paging the bar to it first. */
    private void tapMenu(int i) {
        // Entry i sits on page i / 3, so i = 4 means page 1. The pager is moved there first so the
        // entry's view is among its children, where findViewWithTag can find it by its label from
        // R.array.edit_menu.
        ViewPager bar = $(R.id.edit_menu_edit).findViewById(R.id.view_pager);
        bar.setCurrentItem(i / 3, false);
        idle(100);
        bar.findViewWithTag(a.getResources().getStringArray(R.array.edit_menu)[i]).performClick();
        // The longer wait lets the detail menu finish opening before the test looks inside it.
        idle(400);
    }

    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle(100);
    }

    private void page(int page) {
        ((ViewPager) detail().findViewById(R.id.view_pager)).setCurrentItem(page, false);
        idle(100);
    }

    /** The font menu's row showing the given font name. */
    private View fontItem(String alias) {
        // Starts from the matching label and climbs through its parents to the enclosing ItemFont
        // row, whose buttons the tests tap.
        View item = withText(detail(), alias);
        while (!(item instanceof ItemFont)) item = (View) item.getParent();
        return item;
    }

    private ViewGroup detail() {
        return $(R.id.edit_menu_detail_contents);
    }

    private ViewGroup top() {
        return $(R.id.edit_menu_detail_top_contents);
    }

    private void closeDetail() {
        // The close button is searched from the decor view because it lies outside the detail
        // contents.
        tap(a.getWindow().getDecorView(), R.id.edit_menu_detail_close);
        idle(300);
        // Checked here so every test that closes a menu also shows that the frame really went
        // away.
        assertEquals(View.GONE, $(R.id.edit_menu_detail_frame).getVisibility());
    }

    /** "View all" opens its panel; back closes it and reopens the detail menu it came from. */
    private void viewAll(View link, Class<?> panel) {
        // The panel has to appear as the first child of the view-all layout. Back must then hide
        // that layout and bring the detail frame back instead of leaving the editor.
        link.performClick();
        idle(400);
        assertTrue(panel.isInstance(((ViewGroup) $(R.id.viewall_layout)).getChildAt(0)));
        a.onBackPressed();
        idle(400);
        assertEquals(View.GONE, $(R.id.viewall_layout).getVisibility());
        assertEquals(View.VISIBLE, $(R.id.edit_menu_detail_frame).getVisibility());
    }

    /**
     * setProgress from code still calls the bar's change listener, with fromUser false; the short
     * idle lets any update it posts land.
     */
    private static void setProgress(View root, int id, int progress) {
        ((SeekBar) root.findViewById(id)).setProgress(progress);
        idle(50);
    }

    /** Taps OK and waits for SaveTask (an AsyncTask) to end. */
    private void save() throws InterruptedException {
        $(R.id.edit_ok).performClick();
        // Polls every 50 ms, up to 400 times (about 20 s), until the save view shows or the
        // activity finishes. Re-saving an opened project finishes instead of showing the view, so
        // either one ends the wait, and the last 300 ms let the final UI updates run.
        for (int i = 0; i < 400 && $(R.id.save_view).getVisibility() != View.VISIBLE && !a.isFinishing(); i++)
            TestSettings.settle(50);
        TestSettings.settle(300);
    }

    /**
     * Exactly one file with the prefix must exist; with none or with a leftover from another save,
     * the assertion fails and shows the prefix.
     */
    private File projectFile(String prefix) {
        File[] files = Configure.GetProjectDir(app).listFiles((dir, name) -> name.startsWith(prefix));
        assertEquals(prefix, 1, files.length);
        return files[0];
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void job1_opensColourAndPhotoBackgroundsWithSavedObjectsInPlace() throws Exception {
        // Aspect 0.8 should make the frame 0.8 times as wide as it is tall.
        Intent intent = colourProject(0.8f);
        placeObjects();
        DataInstance.GetTextData(app).setText("Hello");
        DataInstance.GetTextData(app).setX(40);
        DataInstance.GetTextData(app).setY(-30);
        start(intent);

        // A new project with a visible sticker asks whether to drop it; the colour button keeps it.
        assertEquals(a.getString(R.string.edit_sticker_remove_title), title(ShadowDialog.getLatestDialog()));
        // dialog_color_btn is the choice that keeps the sticker;
        // rules_newProjectCanDropTheStickersLeftVisible taps the other button.
        tapInLatestDialog(R.id.dialog_color_btn);
        View frame = $(R.id.editframe_root);
        assertEquals(0.8, frame.getWidth() / (double) frame.getHeight(), 0.01);
        // A colour project has no image, so pixel (3, 3) near the corner must be the plain
        // background colour.
        assertNull(((EditImageView) $(R.id.editframe_imageview)).getImage());
        assertEquals(BLUE, draw(frame).getPixel(3, 3));

        EditText text = $(R.id.editframe_edittext);
        assertEquals("Hello", text.getText().toString());
        assertAt(text, 40, -30);
        TextView sign = $(R.id.editframe_signtext);
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals("Sig", sign.getText().toString());
        assertAt(sign, 20, 30);
        assertEquals(View.VISIBLE, $(R.id.editframe_timeframe).getVisibility());
        assertAt($(R.id.editframe_timeframe), -10, 40);
        ViewGroup stickers = $(R.id.editframe_stiker_frame);
        assertEquals(1, stickers.getChildCount());
        assertEquals("Hey", ((TextView) stickers.getChildAt(0)).getText().toString());
        assertAt(stickers.getChildAt(0), 15, -25);
        // The first editor is torn down before the photo project starts, so only one activity
        // touches DataInstance at a time.
        controller.pause().stop().destroy();

        // Photo: the picture and its blurred copy; the frame takes the picture's ratio.
        start(photoProject(400, 300));
        frame = $(R.id.editframe_root);
        assertEquals(400 / 300.0, frame.getWidth() / (double) frame.getHeight(), 0.01);
        assertEquals(400 / 300f, DataInstance.GetStyleData(app).getAspect(), 0.001);
        Bitmap image = ((EditImageView) $(R.id.editframe_imageview)).getImage();
        // assertSame requires the view to show the very bitmap DataInstance loaded, not an equal
        // copy.
        assertSame(DataInstance.GetBackGroundBitmap(), image);
        assertEquals(400, image.getWidth());
        assertSame(DataInstance.GetBackGroundBitmapBlur(), ((BitmapDrawable) ((ImageView) $(R.id.base_imageview)).getDrawable()).getBitmap());
        // Compared loosely because the photo went through JPEG.
        assertNear(RED, draw(frame).getPixel(3, 3));
    }

    @Test
    public void job2_typesTextAndDragsObjectsWithGuideLines() throws Exception {
        // With no sign saved, nothing covers the prompt: a tap hit-tested at its centre focuses the text.
        start(colourProject(1f));
        EditText prompt = $(R.id.editframe_edittext);
        // The tap goes to the decor view at the prompt's centre in window coordinates, so
        // hit-testing decides which view gets it, as it would on a device.
        int[] at = new int[2];
        prompt.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + prompt.getWidth() / 2f, at[1] + prompt.getHeight() / 2f, 0));
        idle(100);
        assertTrue(prompt.isFocused());
        // No screen started means the tap reached the text rather than an object that opens its
        // own screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        controller.pause().stop().destroy();

        Intent intent = colourProject(1f);
        placeObjects();
        start(intent);
        EditText text = $(R.id.editframe_edittext);
        View image = $(R.id.editframe_imageview);

        // A tap focuses the text; typing, then the keyboard's OK, stores it.
        drag(text, 0, 0, null);
        // Robolectric's Activity.getCurrentFocus only reports what it is told.
        shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
        assertTrue(text.isFocused());
        text.setText("Good day");
        // edit_text_ok lies outside the frame, so it is looked up from the decor view; the typed
        // text is checked in TextData only after it is tapped.
        tap(a.getWindow().getDecorView(), R.id.edit_text_ok);
        assertEquals("Good day", DataInstance.GetTextData(app).getText());

        // While dragging, the guide frame (white border) is drawn; on release it goes.
        int[] during = new int[1];
        // Pixel x = 1 at half height is on the frame's left edge, where the guide border is drawn;
        // after release the same pixel shows the background again.
        drag(text, 60, 50, () -> during[0] = draw(image).getPixel(1, image.getHeight() / 2));
        assertEquals(Color.WHITE, during[0]);
        assertEquals(BLUE, draw(image).getPixel(1, image.getHeight() / 2));
        assertXY(DataInstance.GetTextData(app), 60, 50);
        // Within 15 px of its laid-out place, the text snaps back to it.
        drag(text, -50, -45, null);
        // From (60, 50), a −50, −45 drag would end at (10, 5); both values are within 15 px of the
        // origin, so the stored place is (0, 0).
        assertXY(DataInstance.GetTextData(app), 0, 0);

        View sign = $(R.id.editframe_signtext);
        drag(sign, 30, -40, null);
        // The sign starts at (20, 30), so a 30, −40 drag gives (50, −10).
        assertXY(DataInstance.GetSignData(app), 50, -10);
        drag($(R.id.editframe_timeframe), 25, 25, null);
        // The date starts at (−10, 40); adding 25, 25 gives (15, 65).
        assertXY(DataInstance.GetDateData(app), 15, 65);
        View sticker = ((ViewGroup) $(R.id.editframe_stiker_frame)).getChildAt(0);
        drag(sticker, -35, 20, null);
        // The sticker starts at (15, −25), so −35, 20 gives (−20, −5). The expected y of 0 shows
        // the snap acting on one axis alone, while x at −20 stays.
        assertXY(DataInstance.GetStickDatas(app).get(0), -20, 0);

        // A tap without a move opens the object's own screen.
        drag(sign, 0, 0, null);
        started(SignActivity.class);
        drag(sticker, 0, 0, null);
        // The sticker's screen gets its list index as sticker_index; the default of −1 makes a
        // missing extra fail.
        assertEquals(0, started(StickerDetailActivity.class).getIntExtra("sticker_index", -1));
    }

    @Test
    public void job3_editMenuBarOpensEachDetailMenuAndChangesShowAtOnce() throws Exception {
        Intent intent = photoProject(300, 300);
        // Rotation 30 is set before start so that the effects menu's label can later be checked
        // against it.
        DataInstance.GetTextData(app).setDegree(30);
        start(intent);
        EditText text = $(R.id.editframe_edittext);
        EditImageView image = $(R.id.editframe_imageview);
        StyleData style = DataInstance.GetStyleData(app);
        TextData data = DataInstance.GetTextData(app);

        // Style: a preview picks the style (and its alpha); the alpha bar, blur box and colour strip.
        tapMenu(0);
        assertTrue(detail().getChildAt(0) instanceof MenuStyle);
        // Entry 1 of PHOTO_STYLE is picked through the view tagged with that style.
        int pick = EditConfig.PHOTO_STYLE[1];
        detail().findViewWithTag(pick).performClick();
        idle(100);
        assertEquals(pick, style.getStyle());
        assertEquals(pick, image.getStyle());
        // Picking a style also loads that style's default alpha into the image view, before the
        // bar below overrides it with 100.
        assertEquals(EditConfig.GetStyleAlpha(pick), image.getStyleAlpha());
        setProgress(detail(), R.id.style_trans_seekbar, 100);
        assertEquals(100, style.getAlpha());
        assertEquals(100, image.getStyleAlpha());
        tap(top(), R.id.blur_checkbox);
        assertEquals(1, style.getBlur());
        // Ticking blur swaps the image view's bitmap for the blurred copy, the same object
        // DataInstance holds.
        assertSame(DataInstance.GetBackGroundBitmapBlur(), image.getImage());
        View swatch = ((ViewGroup) top().findViewById(R.id.color_recyclerview)).getChildAt(2);
        // The swatch's colour is read from its background, so the check does not depend on the
        // palette's values.
        int colour = ((ColorDrawable) swatch.findViewById(R.id.colorview).getBackground()).getColor();
        tap(swatch, R.id.colorview);
        assertEquals(colour, style.getColor());
        assertEquals(colour, image.getStyleColor());
        viewAll(detail().findViewById(R.id.style_viewall), ViewAllStyle.class);
        closeDetail();

        // Font: an asset font from the list, and the size bar.
        tapMenu(1);
        tap(fontItem("DejaVu Sans Mono Oblique"), R.id.item_font_select_btn);
        assertEquals("font/DejaVuSansMono-Oblique.ttf", data.getFont());
        // The edit text must hold the same Typeface object the provider returns for that path.
        assertSame(TypefaceProvider.GetTypeFace(app, data.getFont()), text.getTypeface());
        setProgress(top(), R.id.edit_menu_detail_top_size_seekbar, 30);
        // Progress 30 is stored as size 40, and the edit text shows it at 40 px.
        assertEquals(40, data.getSize());
        assertEquals(40f, text.getTextSize(), 0.01);
        viewAll(withText(detail(), a.getString(R.string.common_viewall)), ViewAllFont.class);
        closeDetail();

        // Text colour and alignment.
        tapMenu(2);
        View colourButton = detail().findViewById(R.id.imagebttton2);
        tap(colourButton, R.id.imagebttton2);
        // Colour buttons carry their colour as the tag, so the expected value is read from the
        // button itself.
        assertEquals((int) colourButton.getTag(), data.getColor());
        assertEquals(data.getColor(), text.getCurrentTextColor());
        tap(top(), R.id.edit_menu_detail_top_align_right);
        // Align 2 is right, seen in the horizontal bits of the gravity.
        assertEquals(2, data.getAlign());
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Taken off and put back, as a view is when its container is swapped, the align row keeps its icons.
        View align = top().getChildAt(0);
        top().removeView(align);
        top().addView(align);
        for (int id : new int[]{R.id.edit_menu_detail_top_align_left, R.id.edit_menu_detail_top_align_center, R.id.edit_menu_detail_top_align_right})
            assertNotNull(((ImageView) align.findViewById(id)).getDrawable());
        viewAll(withText(detail(), a.getString(R.string.common_viewall)), ViewAllColor.class);
        closeDetail();

        // Effects: shadow size and colour (through DialogColor), rotation (its label first shows
        // the saved 30), line spacing.
        tapMenu(3);
        setProgress(detail(), R.id.shadow_size_seekbar, 5);
        assertEquals(5f, data.getShadowradius(), 0);
        assertEquals(5f, text.getShadowRadius(), 0);
        tap(detail(), R.id.shadow_color_btn);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_grid)).performItemClick(null, 4, 0);
        idle(100);
        // Clicking position 4 in DialogColor's grid picks entry 4 of R.array.font_colors.
        int shadow = a.getResources().getIntArray(R.array.font_colors)[4];
        assertEquals(shadow, data.getShadowcolor());
        assertEquals(shadow, text.getShadowColor());
        TextView rotation = detail().findViewById(R.id.page_effect_rotate_text);
        assertEquals("30", rotation.getText().toString());
        setProgress(detail(), R.id.page_effect_rotate_seekbar, 24);
        // Progress 24 gives 60 degrees, which the text view, the label and the image view's text
        // box all take.
        assertEquals(60, data.getDegree());
        assertEquals("60", rotation.getText().toString());
        assertEquals(60f, text.getRotation(), 0);
        assertEquals(60, image.getTextDegree());
        // Line spacing is on the third page of the effects menu.
        page(2);
        setProgress(detail(), R.id.spacing_line_seekbar, 15);
        assertEquals(1.5f, data.getLinespacing(), 0.001);
        assertEquals(1.5f, text.getLineSpacingMultiplier(), 0.001);
        closeDetail();

        // Sign, date and stickers open their own screens.
        Class<?>[] screens = {SignActivity.class, TimeActivity.class, StickerActivity.class};
        // Menu entries 4, 5 and 6 each start one screen; started checks them in order because
        // intents are read oldest first.
        for (int i = 0; i < 3; i++) {
            tapMenu(4 + i);
            started(screens[i]);
        }
    }

    @Test
    public void job3_fontNotOnTheDeviceDownloadsWithProgressAndAMissingObjectBringsTheButtonBack() throws Exception {
        // This font is not among those on the device, so its row starts with the download frame
        // showing.
        String file = "DejaVuSansMono-BoldOblique.ttf";
        File font = new File(Configure.GetFontDir(app), file);
        start(colourProject(1f));
        tapMenu(1);
        View item = fontItem("DejaVu Sans Mono Bold Oblique");
        View frame = item.findViewById(R.id.item_font_download_frame), button = item.findViewById(R.id.item_font_download_image);
        ProgressBar bar = item.findViewById(R.id.item_font_download_progress);
        assertEquals(View.VISIBLE, frame.getVisibility());
        button.performClick();
        // Right after the tap, the progress bar replaces the button, before any bytes arrive.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        // Polls up to 200 × 50 ms, about 10 s, for the frame to hide, which marks the end of the
        // download.
        for (int i = 0; i < 200 && frame.getVisibility() == View.VISIBLE; i++) TestSettings.settle(50);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(100, bar.getProgress());
        // The saved font must match the stub bucket's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(TestSettings.STUBS, "data/firebase/storage/fonts/" + file).toPath()),
                Files.readAllBytes(font.toPath()));
        tap(item, R.id.item_font_select_btn);
        // A downloaded font is stored as its bare file name, unlike the asset font in job3, which
        // keeps its font/ path.
        assertEquals(file, DataInstance.GetTextData(app).getFont());
        assertNotNull(((TextView) $(R.id.editframe_edittext)).getTypeface());
        closeDetail();

        // The bucket lacks the object: the download button comes back and no font is kept.
        assertTrue(font.delete());
        File empty = new File(app.getCacheDir(), "empty-bucket");
        empty.mkdirs();
        // Pointing the storage property at an empty folder makes the next download find no object.
        System.setProperty("textonbackground.firebase.storage", empty.getPath());
        tapMenu(1);
        item = fontItem("DejaVu Sans Mono Bold Oblique");
        button = item.findViewById(R.id.item_font_download_image);
        button.performClick();
        // Polls, on the same bounds, for the button to come back, which marks the end of the
        // failed download.
        for (int i = 0; i < 200 && button.getVisibility() != View.VISIBLE; i++) TestSettings.settle(50);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.item_font_download_progress).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_font_download_frame).getVisibility());
        // The failed download leaves no file behind.
        assertFalse(font.exists());
    }

    @Test
    @Config(qualifiers = "ko") // lists the Korean fonts, then the English ones: two to download
    public void rules_aFontRowReusedForAnotherFontDuringADownloadShowsOnlyThatFont() throws Exception {
        // The Korean list includes this font, which is not on the device, so its row offers a
        // download.
        File font = new File(Configure.GetFontDir(app), "DejaVuSerifCondensed-Italic.ttf");
        start(colourProject(1f));
        tapMenu(1);
        ItemFont item = (ItemFont) fontItem("명조 좁은 기울임");
        item.findViewById(R.id.item_font_download_image).performClick();
        // As the list binds the row to another font when it is scrolled.
        item.setFont("DejaVuSansMono-BoldOblique.ttf");
        // Waits for the first font's file to appear, then 200 ms more so any completion handling
        // has run.
        for (int i = 0; i < 200 && !font.exists(); i++) TestSettings.settle(50);
        TestSettings.settle(200);
        assertTrue(font.exists());
        // The row now shows a font that is not on the device, so the finished download must not
        // hide its download frame or button.
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_font_download_frame).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.item_font_download_image).getVisibility());
    }

    @Test
    public void job4_savesPictureBackgroundAndProjectThenShowsItAndResavesFromMyWorks() throws Exception {
        start(photoProject(300, 200));
        DataInstance.GetTextData(app).setText("First");
        save();
        File out = projectFile("out_"), back = projectFile("back_"), json = projectFile("p_");
        // "out_" and ".jpg" are four characters each, so removing both leaves the shared time key,
        // e.g. out_123.jpg gives 123.
        String time = out.getName().substring(4, out.getName().length() - 4);
        assertEquals("back_" + time + ".jpg", back.getName());
        assertEquals("p_" + time + ".json", json.getName());
        Bitmap picture = BitmapFactory.decodeFile(out.getPath());
        // The picture is rendered at the frame's pixel size.
        assertEquals($(R.id.editframe_root).getWidth(), picture.getWidth());
        assertEquals($(R.id.editframe_root).getHeight(), picture.getHeight());
        // The background copy is the crop file unchanged, byte for byte.
        assertArrayEquals(Files.readAllBytes(crop().toPath()), Files.readAllBytes(back.toPath()));
        ProjectData project = new Gson().fromJson(read(json), ProjectData.class);
        assertEquals(time, project.getKey());
        assertEquals(out.getPath(), project.getDestpath());
        assertEquals(back.getPath(), project.getSrcpath());
        assertEquals("First", project.getText().getText());
        // 300 / 200 = 1.5, the photo's aspect.
        assertEquals(1.5f, project.getStyle().getAspect(), 0.001);
        assertEquals(View.VISIBLE, $(R.id.save_view).getVisibility());
        assertNotNull(((ImageView) $(R.id.save_view_image)).getDrawable());
        controller.pause().stop().destroy();

        // Opened again from My works (as its EditProjectTask does) and saved: rewritten, RESULT_OK.
        DataInstance.SetTextData(app, project.getText());
        DataInstance.SetStyleData(app, project.getStyle());
        DataInstance.LoadBackGroundBitmap(project.getSrcpath());
        start(new Intent(app, EditActivity.class).setData(Uri.fromFile(back))
                .putExtra("EDIT_MODE", true).putExtra("PROJECT_KEY", time));
        // EDIT_MODE true switches the OK button to the save wording.
        assertEquals(a.getString(R.string.edit_ok_save), ((TextView) $(R.id.edit_ok)).getText().toString());
        DataInstance.GetTextData(app).setText("Second");
        save();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The old background copy is removed and a new one is written, so srcpath points to an
        // existing file while destpath names a new picture.
        assertFalse(back.exists());
        project = new Gson().fromJson(read(json), ProjectData.class);
        assertEquals(time, project.getKey());
        assertEquals("Second", project.getText().getText());
        assertTrue(new File(project.getSrcpath()).exists() && !project.getDestpath().equals(out.getPath()));
        controller.pause().stop().destroy();

        // A colour project has no background to copy.
        for (File f : Configure.GetProjectDir(app).listFiles()) f.delete();
        // With the folder emptied first, projectFile finds only this save's files.
        start(colourProject(1f));
        save();
        assertEquals(0, Configure.GetProjectDir(app).listFiles((d, n) -> n.startsWith("back_")).length);
        assertNull(new Gson().fromJson(read(projectFile("p_")), ProjectData.class).getSrcpath());
        assertNear(BLUE, BitmapFactory.decodeFile(projectFile("out_").getPath()).getPixel(3, 3));
    }

    @Test
    public void job5_sharesSavesACopyAndGoesHomeFromTheSaveView() throws Exception {
        start(colourProject(1f));
        save();
        File out = projectFile("out_");

        tap($(R.id.save_view), R.id.save_view_share);
        Dialog share = ShadowDialog.getLatestDialog();
        String[] labels = a.getResources().getStringArray(R.array.shares);
        String[] packages = a.getResources().getStringArray(R.array.share_package);
        // Entry 1 of R.array.shares pairs with entry 1 of R.array.share_package; the send intent
        // must target that package and carry the saved picture.
        withText(share.getWindow().getDecorView(), labels[1]).performClick();
        assertFalse(share.isShowing());
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packages[1], send.getPackage());
        assertEquals(Uri.fromFile(out), send.getParcelableExtra(Intent.EXTRA_STREAM));

        tap($(R.id.save_view), R.id.save_view_save);
        // The save button copies the picture into the save folder; exactly one byte-identical copy
        // must exist.
        File[] copies = Configure.GetSaveDir(app).listFiles();
        assertEquals(1, copies.length);
        assertArrayEquals(Files.readAllBytes(out.toPath()), Files.readAllBytes(copies[0].toPath()));

        tap($(R.id.save_view), R.id.save_view_share);
        // The share dialog's home button leaves the editor for the home screen.
        tapInLatestDialog(R.id.dialog_home);
        assertWentHome();

        // The save view's back arrow hides it, back in the editor.
        tap($(R.id.save_view), R.id.save_view_back);
        assertEquals(View.GONE, $(R.id.save_view).getVisibility());
    }

    @Test
    public void job6_backAsksBeforeLeavingAndTheStateFilesAreSaved() throws Exception {
        Intent intent = colourProject(1f);
        placeObjects();
        start(intent);
        tapInLatestDialog(R.id.dialog_color_btn);
        // The sign is dragged from (20, 30) by 10, 20, so sign.json must later hold (30, 50).
        drag($(R.id.editframe_signtext), 10, 20, null);
        DataInstance.GetTextData(app).setText("Bye");

        // Back closes the open detail menu first, then asks.
        tapMenu(0);
        // The first back only closes the open detail menu; the second one brings up the question.
        a.onBackPressed();
        idle(400);
        assertEquals(View.GONE, $(R.id.edit_menu_detail_frame).getVisibility());
        a.onBackPressed();
        idle(100);
        assertEquals(a.getString(R.string.edit_move_back), title(ShadowDialog.getLatestDialog()));
        tapInLatestDialog(R.id.dialog_btn);
        assertWentHome();

        // Only pause and stop run before the reads, so the state files must already be written by
        // then; destroy comes afterwards.
        controller.pause().stop();
        File dir = Configure.GetTextDir(app);
        assertEquals("Bye", JSON.parseObject(read(new File(dir, "text.json")), TextData.class).getText());
        SignData sign = JSON.parseObject(read(new File(dir, "sign.json")), SignData.class);
        assertXY(sign, 30, 50);
        assertEquals(BLUE, JSON.parseObject(read(new File(dir, "style.json")), StyleData.class).getColor());
        // The visible flag of 1 set by placeObjects carries through to date.json.
        assertEquals(1, JSON.parseObject(read(new File(dir, "date.json")), DateData.class).getVisible());
        assertEquals("Hey", JSON.parseArray(read(new File(dir, "stickers.json")), StickerData.class).get(0).getText());
        controller.destroy();

        // A project opened from My works returns to it instead of going home.
        start(new Intent(app, EditActivity.class).putExtra("EDIT_MODE", true).putExtra("PROJECT_KEY", "1"));
        a.onBackPressed();
        idle(100);
        tapInLatestDialog(R.id.dialog_btn);
        assertTrue(a.isFinishing());
        // Finishing with no screen started returns the user to the screen below instead of sending
        // them home.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rules_dragsArePulledBackIntoTheFrameAndEdgeStylesAnchorTheText() throws Exception {
        Intent intent = photoProject(300, 300);
        placeObjects();
        start(intent);
        tapInLatestDialog(R.id.dialog_color_btn);
        View image = $(R.id.editframe_imageview), sign = $(R.id.editframe_signtext);
        // Objects may pass the frame's edge by the edit text padding, which sets the limits
        // checked below.
        int padding = a.getResources().getDimensionPixelSize(R.dimen.edittext_padding);
        // A drag of 1000 right and 1000 up overshoots the frame, so the sign's right edge stops at
        // width + padding and its top at −padding.
        drag(sign, 1000, -1000, null);
        assertEquals(image.getWidth() + padding, sign.getRight() + sign.getTranslationX(), 0.5);
        assertEquals(-padding, sign.getTop() + sign.getTranslationY(), 0.5);
        // The stored place is the clamped translation, not the raw drag.
        assertXY(DataInstance.GetSignData(app), (int) sign.getTranslationX(), (int) sign.getTranslationY());

        // A bottom-edge style moves the text down to the bottom edge; a centred one brings it back.
        EditText text = $(R.id.editframe_edittext);
        tapMenu(0);
        page(2);
        // The bottom gradient style is on page 2 of the style menu.
        detail().findViewWithTag(EditConfig.STYLE_BOTTOM_GRADIENT).performClick();
        idle(100);
        float bottom = text.getBottom() + text.getTranslationY();
        // Anchored near the bottom: the text's bottom must fall within the frame's lowest fifth.
        assertTrue(bottom + " of " + image.getHeight(), bottom <= image.getHeight() && bottom > image.getHeight() * 0.8);
        assertEquals(0f, text.getTranslationX(), 0);
        assertEquals((int) text.getTranslationY(), DataInstance.GetTextData(app).getY());
        page(0);
        detail().findViewWithTag(EditConfig.STYLE_CENTER_CIRCLE_GRADIENT_IN).performClick();
        idle(100);
        assertEquals(0f, text.getTranslationY(), 0);
        assertEquals(0, DataInstance.GetTextData(app).getY());

        // The text dragged past the edge is pulled back, and its style box goes with it.
        closeDetail();
        drag(text, 1000, 1000, null);
        assertEquals(image.getHeight() + padding, text.getBottom() + text.getTranslationY(), 0.5);
        // mTextRect is private and read by reflection; after clamping it must equal the text's
        // translated bounds.
        Field area = EditImageView.class.getDeclaredField("mTextRect");
        area.setAccessible(true);
        assertEquals(new Rect((int) (text.getLeft() + text.getTranslationX()), (int) (text.getTop() + text.getTranslationY()),
                (int) (text.getRight() + text.getTranslationX()), (int) (text.getBottom() + text.getTranslationY())), area.get(image));
    }

    @Test
    public void rules_newProjectCanDropTheStickersLeftVisible() throws Exception {
        Intent intent = colourProject(1f);
        placeObjects();
        start(intent);
        // dialog_btn is the choice that drops the sticker: its view is removed and its saved copy
        // is marked visible 0 rather than deleted.
        tapInLatestDialog(R.id.dialog_btn);
        assertEquals(0, ((ViewGroup) $(R.id.editframe_stiker_frame)).getChildCount());
        File stickers = new File(Configure.GetTextDir(app), "stickers.json");
        assertEquals(0, JSON.parseArray(read(stickers), StickerData.class).get(0).getVisible());
    }
}
