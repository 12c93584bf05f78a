/*
 * Checks that a project written by DataInstance.SaveProject is read back whole by Gson, and that
 * TypefaceProvider lists and loads fonts per locale. The project test sets every part: text, date,
 * sign, style and stickers. It then writes the file with fastjson, reads it with Gson, writes the
 * result again with fastjson and compares the two parsed objects, so any field Gson dropped or
 * renamed shows up. The font test builds its expected lists from the shipped font/list.json. It
 * switches to Korean partway through and copies a font file into Configure.GetFontDir, which turns
 * a missing download into a loaded one.
 */
package com.soldaro.textonbackground;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.soldaro.textonbackground.data.DataInstance;
import com.soldaro.textonbackground.data.DateData;
import com.soldaro.textonbackground.data.DateValue;
import com.soldaro.textonbackground.data.ProjectData;
import com.soldaro.textonbackground.data.SignData;
import com.soldaro.textonbackground.data.StickerData;
import com.soldaro.textonbackground.data.StyleData;
import com.soldaro.textonbackground.data.TextData;
import com.soldaro.textonbackground.font.JsonData;
import com.soldaro.textonbackground.font.TypefaceProvider;
import com.soldaro.textonbackground.utils.StreamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The two rules the later jobs rest on: a saved project reads back as MyWorkActivity reads it; the shipped fonts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // fonts are really loaded
public class SavedProjectAndFontsTest {
    /**
     * Robolectric's application for this test; it gives the project and font folders and the asset
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void projectSavedByDataInstanceReadsBackThroughGsonWithEachPart() throws Exception {
        // Values are kept away from defaults (a newline in the text, a negative x, fractional
        // radius and spacing) so a lost or mistyped field fails an assertion instead of matching
        // by chance.
        TextData text = new TextData();
        text.setText("Good\nmorning");
        text.setFont("font/DejaVuSerifCondensed-Bold.ttf");
        text.setShadowradius(3.5f);
        text.setLetterspacing(0.25f);
        text.setX(-12);
        DateData date = new DateData();
        date.setStyle(2);
        date.setVisible(1);
        // The assertion on getMinute() below expects 30, the last element of this array.
        date.setValue(new DateValue(new int[]{2018, 2, 14, 4, 9, 30}));
        date.setY(80);
        SignData sign = new SignData();
        sign.setText("by me");
        sign.setVisible(0);
        StyleData style = new StyleData();
        style.setStyle(3);
        style.setColor(Color.rgb(10, 20, 30));
        style.setAspect(1.25f);
        StickerData sticker = new StickerData();
        sticker.setText("sun");
        sticker.setDegree(45);
        ProjectData saved = new ProjectData();
        saved.setKey("1520000000000");
        saved.setDestpath("/x/out.jpg");
        saved.setText(text);
        saved.setDate(date);
        saved.setSign(sign);
        saved.setStyle(style);
        // The second sticker is left untouched; the last assertion expects its visible value to
        // read back as 1, so defaults must survive the trip as well as set values.
        saved.setStickers(new ArrayList<>(Arrays.asList(sticker, new StickerData())));

        // The file name is "p_" plus the key set below, inside Configure.GetProjectDir.
        File file = new File(Configure.GetProjectDir(app), "p_1520000000000.json");
        DataInstance.SaveProject(saved, file);
        // read as EditActivity.loadJSONFromFile does (the texts are ASCII: the writer uses the platform
        // charset, which is UTF-8 on Android but not on every host)
        String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Gson reads into the same ProjectData class fastjson wrote from, so both libraries must
        // agree on every property name.
        ProjectData read = new Gson().fromJson(json, ProjectData.class);

        // every property fastjson wrote came back: written again, the same JSON
        assertEquals(JSON.parseObject(json), JSON.parseObject(JSON.toJSONString(read)));
        // Spot checks on each part, after the whole-object comparison above.
        assertEquals("/x/out.jpg", read.getDestpath());
        assertEquals("Good\nmorning", read.getText().getText());
        assertEquals("font/DejaVuSerifCondensed-Bold.ttf", read.getText().getFont());
        assertEquals(-12, read.getText().getX());
        assertEquals(2, read.getDate().getStyle());
        assertEquals(1, read.getDate().getVisible());
        assertEquals(30, read.getDate().getValue().getMinute());
        assertEquals(0, read.getSign().getVisible());
        // A zero delta demands an exact match; 1.25 is exactly representable as a float, so no
        // rounding is involved.
        assertEquals(1.25f, read.getStyle().getAspect(), 0f);
        assertEquals(2, read.getStickers().size());
        assertEquals("sun", read.getStickers().get(0).getText());
        assertEquals(1, read.getStickers().get(1).getVisible());
    }

    @Test
    public void fontListPerLanguageAndItsFontsLoad() throws Exception {
        // The expected lists come from the same asset the app reads, so editing the asset does not
        // break the test.
        JSONObject shipped = JSON.parseObject(StreamUtils.readStream(app.getAssets().open("font/list.json")));
        List<String> kr = shipped.getJSONArray("kr").stream().map(o -> ((JSONObject) o).getString("file")).toList();
        List<String> en = shipped.getJSONArray("en").stream().map(o -> ((JSONObject) o).getString("file")).toList();

        // English: a "Default" entry, then the English list
        List<String> expected = new ArrayList<>(List.of("Default"));
        expected.addAll(en);
        // In the default locale GetListAllFont gives a "Default" entry and then the English files,
        // in order; files() reduces the entries to their file names.
        assertEquals(expected, files(TypefaceProvider.GetListAllFont(app)));
        // A path with the "font/" prefix is loaded from assets; with native graphics a real
        // Typeface is built, so anything other than Typeface.DEFAULT shows the file really loaded.
        Typeface asset = TypefaceProvider.GetTypeFace(app, "font/DejaVuSansMono-Oblique.ttf");   // repo 1: an asset
        assertNotNull(asset);
        assertNotSame(Typeface.DEFAULT, asset);

        // Korean: the Korean list, then the English one
        RuntimeEnvironment.setQualifiers("ko");
        // Under the "ko" qualifier the same call gives the Korean files followed by the English
        // ones, with no "Default" entry.
        expected = new ArrayList<>(kr);
        expected.addAll(en);
        assertEquals(expected, files(TypefaceProvider.GetListAllFont(app)));

        // repo 2: a downloaded file in files/font, missing until it is there
        String name = "DejaVuSerifCondensed-Italic.ttf";
        // A bare file name is looked up among downloaded fonts; before the copy the provider
        // reports it absent and GetTypeFace returns null.
        assertFalse(TypefaceProvider.IsDownLoaded(app, name));
        assertNull(TypefaceProvider.GetTypeFace(app, name));
        // Putting the file into Configure.GetFontDir is all the provider needs to find it.
        Files.copy(new File(TestSettings.STUBS, "data/firebase/storage/fonts/" + name).toPath(),
                new File(Configure.GetFontDir(app), name).toPath());
        assertTrue(TypefaceProvider.IsDownLoaded(app, name));
        Typeface downloaded = TypefaceProvider.GetTypeFace(app, name);
        assertNotNull(downloaded);
        assertNotSame(Typeface.DEFAULT, downloaded);
        // The downloaded typeface must be a new object, not the asset one returned again.
        assertNotSame(asset, downloaded);
    }

    /**
     * Keeps order, so assertEquals on the lists checks both the entries and their sequence.
     */
    private static List<String> files(List<JsonData.Data> fonts) {
        List<String> out = new ArrayList<>();
        for (JsonData.Data f : fonts) out.add(f.getFile());
        return out;
    }
}
