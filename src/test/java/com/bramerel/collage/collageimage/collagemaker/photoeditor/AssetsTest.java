/*
 * Checks that the asset files the app's code asks for are bundled and decode, with Robolectric
 * running native graphics. Each test builds asset paths and sends each one through `opens`, which
 * asserts that `MyUtils.loadBitmapFromAsset` returns non-null. The paths come from three places:
 * fixed naming patterns, the default spiral JSON parsed with Gson, and the operation lists that
 * the `HelperUtils` factories build. Font files are also loaded through
 * `Typeface.createFromAsset`.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.LayerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.SpiralCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.SpiralResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.Spiraltem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The bundled assets open and decode where and as the code reads them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsTest {
    /**
     * Application context from Robolectric, shared by every test for asset access.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void opens(String path) {
        // The path is the assertion message, so a failure names the asset that did not load.
        assertNotNull(path, MyUtils.loadBitmapFromAsset(context, path));
    }

    @Test
    public void collageScreenAssetsDecode() {
        // Indices 0 through 62 inclusive give 63 buttons, each with a plain file and an "_on"
        // file, so 126 files in all.
        for (int i = 0; i <= 62; i++) {
            opens("images/grid_buttons_christmas/btnFrame" + i + ".png");
            opens("images/grid_buttons_christmas/btnFrame" + i + "_on.png");
        }
        // Sticker and pattern names are numbered from 1, unlike the frame buttons.
        for (int i = 1; i <= 16; i++) {
            opens("data_default/photoCollageD1_DefaultSticker/stickerDefault_" + i + ".webp");
        }
        for (int i = 1; i <= 12; i++) {
            // Patterns and texture frames share the same 1..12 numbering.
            opens("data_default/photoCollageD1_DefaultBackground/s_pattern_" + i + ".webp");
            opens("textures/frames/" + i + ".webp");
        }
        opens("images/ground/ground_0.png");
        for (String font : WorkSpace.fontFiles) {
            assertNotNull(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
            // The thumbnail name is the font name with ".ttf" removed, e.g. "Sans.ttf" gives
            // "fonts/thumbFontDefault_Sans.webp".
            opens("fonts/thumbFontDefault_" + font.replace(".ttf", "") + ".webp");
        }
    }

    @Test
    public void defaultSpiralsParseAndTheirLayersDecode() {
        // The JSON is read from assets as text and parsed into categories, each holding items with
        // an icon and a list of layers.
        SpiralResponse response = new Gson().fromJson(MyUtils.readAssetText("27625_spriral_data_default.json"), SpiralResponse.class);
        for (SpiralCategory category : response.data) {
            for (Spiraltem item : category.content) {
                // Every icon path must contain this marker before it is opened; each of its layers
                // is then opened as well.
                assertTrue(item.iconPath.contains("spiralAmoDefault"));
                opens(item.iconPath);
                for (LayerItem layer : item.layers) {
                    opens(layer.layerPath);
                }
            }
        }
    }

    @Test
    public void editorOperationsFindTheirThumbnailsAndTextures() {
        // `loadFrameCategories` takes an Activity, so a real one is built and set up first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<IOperation> operations = new ArrayList<>(HelperUtils.loadFrameCategories(activity));
        // the free collage opens on saved frame position 35 by default
        assertTrue(operations.size() > 35);
        operations.addAll(HelperUtils.createFrames(0));
        operations.addAll(HelperUtils.createPatterns(0));
        operations.addAll(HelperUtils.createResolutions());
        // `subList(1, 28)` takes entries 1 through 27, leaving out the first effect.
        operations.addAll(HelperUtils.createEffects(false).subList(1, 28));
        for (String group : new String[]{"basic/", "hearts/", "flowers/", "animals/"}) {
            // Each of the four groups is built with the same arguments, with the group name passed
            // twice and a count argument of 20; the social group below gets 7.
            operations.addAll(HelperUtils.createShapes(group, group, 20, 1, false));
        }
        operations.addAll(HelperUtils.createShapes("social/", "social/", 7, 1, false));
        for (IOperation operation : operations) {
            opens(operation.getThumbPath());
            // Some operations have no texture list, and a null one is skipped.
            if (operation.getTextureNames() != null) {
                for (String texture : operation.getTextureNames()) {
                    opens(texture);
                }
            }
        }
    }
}
