/*
 * Guards the contract between the app's code and its compiled resources. It runs under a plain
 * Application, so the app's own application class does not start. One test ties resource ids that
 * code holds as literal numbers to their names and types. One checks that arrays and a format
 * string hold what the code parses. One inflates every layout defined in src/main/res/layout and
 * reports all failures together. Each test takes its resources or inflater from a freshly set-up
 * AppCompatActivity.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app's own resources: the ids the code holds as numbers, and every layout of src/main/res inflating. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void numericIdsNameTheirResources() {
        Resources res = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getResources();
        // StickerImageView loads "drawable://2131231458".."60"; com/my/photosdk/R$string holds 2131821043
        String[] drawables = {"image_control_button", "image_delete_button", "image_edit_button"};
        for (int i = 0; i < drawables.length; i++) {
            // The i-th name must sit at 2131231458 + i, so the order of the names array must
            // follow the numbers the literals use.
            int id = 2131231458 + i;
            assertEquals(res.getIdentifier(drawables[i], "drawable", "com.bramerel.collage.collageimage.collagemaker.photoeditor"), id);
            assertEquals(drawables[i], res.getResourceEntryName(id));
            // Decoding checks that each id points to a real bitmap, not only to a name.
            assertNotNull(drawables[i], BitmapFactory.decodeResource(res, id));
        }
        assertEquals(2131821043, R.string.imgly_frame_new_noname);
        // The app's R and com.my.photosdk.R$string must hold the same number, so a string
        // referenced through either class names one resource.
        assertEquals(2131821043, com.my.photosdk.R$string.imgly_frame_new_noname);
        assertEquals("imgly_frame_new_noname", res.getResourceEntryName(2131821043));
        assertEquals("string", res.getResourceTypeName(2131821043));
    }

    @Test
    public void arraysHoldWhatTheCodeParses() {
        Resources res = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getResources();
        for (String value : res.getStringArray(R.array.timerValues)) {
            // Each timer value must be a plain integer; otherwise parseInt throws
            // NumberFormatException, which fails the test.
            Integer.parseInt(value);
        }
        // Names and values are read as parallel arrays, so their lengths must be equal.
        assertEquals(res.getStringArray(R.array.resolutionNames).length, res.getStringArray(R.array.resolutionValues).length);
        for (String value : res.getStringArray(R.array.resolutionValues)) {
            // Every resolution value must parse as a float and be above zero.
            assertTrue(Float.parseFloat(value) > 0);
        }
        assertEquals(0xFF4285F4, res.getIntArray(R.array.google_colors)[0]);
        TypedArray backgrounds = res.obtainTypedArray(R.array.bgImages);
        assertTrue(backgrounds.length() > 0);
        for (int i = 0; i < backgrounds.length(); i++) {
            // Each bgImages entry must reference a drawable. getResourceId returns the default 0
            // for an entry that is not a reference, and getDrawable(0) then throws.
            assertNotNull(res.getDrawable(backgrounds.getResourceId(i, 0)));
        }
        // The argument 2 fills the string's single placeholder, which pins both its English text
        // and its integer format.
        assertEquals("Please select at least 2 photos", res.getString(R.string.str_min_selected_photos, 2));
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // Only names with a source file in the app's own layout folder are counted, so layouts
            // merged into R.layout from libraries are skipped. The relative path assumes the test
            // runs from the module directory.
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue;
            }
            count++;
            try {
                // Inflating against a FrameLayout parent without attaching lets the root's layout
                // params resolve as they would in a real parent.
                View root = inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
                assertNotNull(root);
            } catch (Throwable e) {
                // Inflation errors wrap their cause in layers, so the innermost cause is recorded
                // to keep the message useful.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // Failures are collected rather than thrown, so a single run lists every broken
                // layout.
                failed.add(field.getName() + ": " + cause);
            }
        }
        // At least 84 layouts must be found, so a wrong working directory that finds none fails
        // instead of passing on an empty loop.
        assertTrue("layouts found: " + count, count >= 84);
        assertTrue(failed.size() + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
