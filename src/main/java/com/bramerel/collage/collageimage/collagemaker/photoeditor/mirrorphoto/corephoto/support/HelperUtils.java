/*
 * Builds the option lists the photo editor shows (patterns, effects, frames, menus, aspect ratios
 * and shapes) and sizes the drawing surface to a chosen ratio. Each factory returns a new list on
 * each call. Frame lists combine fixed built-ins with folders found under the app's files
 * directory or entries listed in frames.json.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CmGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.AmaroEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.BrannanEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.EarlybirdEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.GeneralBoundEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.HefeEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.HudsonEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.IEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.InkwellEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.LomoEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.LordKelvinEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.N1977Effect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.NashvilleEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.RiseEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.SierraEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.SutroEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.ToasterEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.ValenciaEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.WaldenEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.XproEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.frame.Frame;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.pattern.Pattern;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.resolution.Resolution;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.shape.Shape;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperUtils {

    /**
     * Fits the surface inside the center_rl layout at frameRatio, shrinking whichever side is too
     * long. For example, a 1000x800 layout (ratio 1.25) with ratio 1.0 gives 800x800. A ratio of 0
     * fills the whole layout. It relies on the layout having been measured already.
     */
    public static void fitSurfaceToLayout(EditorBaseActivityHolder holder, CmGLSV surface, float frameRatio) {
        RelativeLayout auxLayout = holder.findViewById(R.id.center_rl);
        float layoutWidth = auxLayout.getWidth();
        float layoutHeight = auxLayout.getHeight();

        if (frameRatio != 0) {
          float layoutRatio = layoutWidth / layoutHeight;
          if (layoutRatio > frameRatio) {
            layoutWidth = layoutHeight * frameRatio;
          } else {
            layoutHeight = layoutWidth / frameRatio;
          }
        }

        // check if it already fits
        if (surface.getLayoutParams().height != layoutHeight || surface.getLayoutParams().width != layoutWidth) {
          // Float sizes are truncated to whole pixels, and requestLayout runs only when a size
          // actually changed.
          surface.getLayoutParams().height = (int) layoutHeight;
          surface.getLayoutParams().width = (int) layoutWidth;
          auxLayout.requestLayout();
        }
    }

    /**
     * Twenty patterns numbered 1 to 20, all with the given type.
     */
    public static List createPatterns(int type) {
        List patterns = new ArrayList();
        for (int i = 1; i <= 20; i++) {
            Pattern pattern = new Pattern(i, type);
            patterns.add(pattern);
        }
        return patterns;
    }

    /**
     * Returns 28 effects. Entry 0 is NoEffect. The 17 named filters take indices 1 to 17, equal to
     * their positions. The ten bound effects fx-100 to fx-109, which use asset folders effects/100
     * to effects/109, are added after indexing, so setIndex is never called on them.
     */
    public static List createEffects(boolean enabled) {
        List effects = new ArrayList();
        effects.add(new NoEffect());

        effects.add(new AmaroEffect());
        effects.add(new EarlybirdEffect());
        effects.add(new HefeEffect());
        effects.add(new LordKelvinEffect());
        effects.add(new N1977Effect());
        effects.add(new SierraEffect());
        effects.add(new SutroEffect());
        effects.add(new ToasterEffect());
        effects.add(new WaldenEffect());
        effects.add(new BrannanEffect());

        effects.add(new HudsonEffect());
        effects.add(new InkwellEffect());
        effects.add(new LomoEffect());
        effects.add(new NashvilleEffect());
        effects.add(new RiseEffect());
        effects.add(new ValenciaEffect());
        effects.add(new XproEffect());

        // Starts at 1, so NoEffect is never indexed.
        for (int i = 1; i < effects.size(); i++) {
            IEffect effect = (IEffect) effects.get(i);
            effect.setIndex(i);
        }

        for (int i = 100; i < 110; i++) {
            IEffect effect = new GeneralBoundEffect("fx-" + i, "effects/" + i);
            effects.add(effect);
        }

        // Every entry except NoEffect gets the flag, including the ten bound effects.
        for (int i = 1; i < effects.size(); ++i) {
            IEffect effect = (IEffect) effects.get(i);
            effect.setBypassed(enabled);
        }
        return effects;
    }

    /**
     * Makes one Frame per sub_category preview across every category in frames.json. The category
     * name and preview are read but not used. Any parse error stops the walk and returns the
     * frames gathered so far, and a missing category array gives an empty list.
     */
    public static ArrayList<IOperation> loadFrameCategories(Activity activity) {
        ArrayList<IOperation> list = new ArrayList();
        try {
            String jsonString = MyUtils.readAssetJson(activity, "frames.json");

            JSONObject jObj = new JSONObject(jsonString);
            JSONArray jArr = jObj.optJSONArray("category");
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject singleCatObj = jArr.getJSONObject(i);
                // getString throws if either key is missing, which ends the whole load.
                String catName = singleCatObj.getString("name");
                String catPreview = singleCatObj.getString("preview");

                JSONArray subCatArray = singleCatObj.optJSONArray("sub_category");
                for (int sub = 0; sub < subCatArray.length(); sub++) {
                    JSONObject catObj = subCatArray.getJSONObject(sub);
                    String subcategory = catObj.getString("preview");

                    Frame frameImage = new Frame(subcategory);
                    list.add(frameImage);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fourteen built-in frames named "0" to "13", then one Frame for each non-zip entry in each
     * subfolder of files/Frame. Each carries its absolute path and its index within its own
     * folder.
     */
    public static List createFrames(int type) {
        List frames = new ArrayList();

        for (int i = 0; i <= 13; i++) {
            IOperation image = new Frame(String.valueOf(i));
            frames.add(image);
        }

        File dir = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Frame");
        if (dir.exists()) {
            File[] dirFileList = dir.listFiles(File::isDirectory);
            for (File folderFile : dirFileList) {
                // Skips archives so that only extracted entries become frames.
                File[] listFile = folderFile.listFiles((dir1, filename) -> !filename.endsWith(".zip"));
                for (int i = 0; i < listFile.length; i++) {
                    Frame image = new Frame(listFile[i].getAbsolutePath(), i);
                    frames.add(image);
                }
            }
        }

        return frames;
    }

    /**
     * Five editor menus: mirror, effect, frame, resolution and text. Each has a localized label, a
     * thumbnail asset path, no extra data, and the ids 101, 1, 2, 3 and 5 in that order.
     */
    public static List createMenus(Resources res) {
        List menus = new ArrayList();
        Menu menu = new Menu(res.getString(R.string.editor_mirror_name), "thumbs/menus/mirror_mirror.png", null, 101);
        menus.add(menu);

        menu = new Menu(res.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1);
        menus.add(menu);

        menu = new Menu(res.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2);
        menus.add(menu);

        menu = new Menu(res.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3);
        menus.add(menu);

        menu = new Menu(res.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5);
        menus.add(menu);
        return menus;
    }

    /**
     * Nine ratio choices, each pairing a thumbnail asset with a float. The values rise from 1.0 to
     * 2.0 in the first five, then fall from 0.75 to 0.5.
     */
    public static List createResolutions() {
        List resolutions = new ArrayList();

        Resolution reso = new Resolution("11.png", 1.0f);
        resolutions.add(reso);

        reso = new Resolution("43.png", 1.333333f);
        resolutions.add(reso);

        reso = new Resolution("32.png", 3.0f / 2);
        resolutions.add(reso);

        reso = new Resolution("53.png", 1.666667f);
        resolutions.add(reso);

        reso = new Resolution("21.png", 2.0f / 1);
        resolutions.add(reso);

        reso = new Resolution("34.png", .75f);
        resolutions.add(reso);

        reso = new Resolution("23.png", 2.0f / 3);
        resolutions.add(reso);

        reso = new Resolution("35.png", .6f);
        resolutions.add(reso);

        reso = new Resolution("12.png", .5f);
        resolutions.add(reso);
        return resolutions;
    }

    /**
     * Shapes numbered 1 to amount that share every other argument; an amount of 0 or less gives an
     * empty list.
     */
    public static List createShapes(String basePath, String backSuffix, int amount, int type, boolean hasSmall) {
        List shapes = new ArrayList();
        for (int i = 1; i <= amount; i++) {
            IOperation shape = new Shape(basePath, backSuffix, i, type, hasSmall);
            shapes.add(shape);
        }
        return shapes;
    }

    /**
     * Strips every "_tn" and then changes every "small" to "big". For example, "a_tn_small.png"
     * becomes "a_small.png" and then "a_big.png".
     */
    public static String toFullSizeName(String name) {
        return name.replace("_tn", "").replace("small", "big");
    }
}
