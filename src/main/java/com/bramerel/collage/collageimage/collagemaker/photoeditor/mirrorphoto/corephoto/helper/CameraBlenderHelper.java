/*
 * Adds a blender stage to the base camera helper. It builds nine blender operations, turns blur on
 * for each, and keeps one selected. The selection is restored from PREF_BLENDER_ID, chosen in the
 * menu opened by camera_r1_btn (menu type 101), and saved again on each pick. The halfEffect flag,
 * stored as PREF_BLENDER_EFFECT_HALF, is passed to the blender and decides where it sits in the
 * operation chain. The constructor sets blenderMode, and initMenus builds the blender-aware
 * surface.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.BlenderCameraGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.B1;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderHRect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderLuRd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderUlDr;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderVRect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.IBlender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraBlenderHelper extends CameraBaseHelper {
    /**
     * Subclass initializers run after the base constructor returns but before this constructor's
     * body, so the list is ready when blender_id is looked up.
     */
    private List blenders = createBlenderList();
    /**
     * Stays null until the constructor body assigns it. applyOperations casts it to IBlender.
     */
    private IOperation blenderOperation;

    public CameraBlenderHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
        // Defaults to index 1. A stored index that is no longer in range falls back to 3. For
        // example, a saved 12 with nine entries selects BlenderRepeatLR2.
        int blender_id = CfManager.getInstance().getInt("PREF_BLENDER_ID", 1);
        if (blender_id >= blenders.size()) {
            blender_id = 3;
        }
        blenderOperation = (IOperation) blenders.get(blender_id);
        blenderMode = true;
        // Half-effect mode is on unless the user has turned it off.
        halfEffect = CfManager.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true);
    }

    /**
     * The list order defines the indices saved in PREF_BLENDER_ID, so reordering it changes what
     * saved selections point to. Every entry must implement IBlender for the blur loop and for
     * applyOperations.
     */
    private List createBlenderList() {
        ArrayList list = new ArrayList();
        list.add(new B1());
        list.add(new BlenderHRect());
        list.add(new BlenderVRect());
        list.add(new BlenderRepeatLR2());
        list.add(new BlenderRepeatUD2());
        list.add(new BlenderLuRd());
        list.add(new BlenderUlDr());
        list.add(new BlenderRR2());
        list.add(new BlenderRC2());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((IBlender) it.next()).setBlur(true);
        }
        return list;
    }

    @Override
    public void applyOperations() {
        ((IBlender) blenderOperation).setEffect(halfEffect);
        // The blender goes after the effect in half-effect mode, before it otherwise
        if (halfEffect) {
            cameraSurface.setOperation(new IOperation[]{effectOperation, blenderOperation, frameOperation});
        } else {
            cameraSurface.setOperation(new IOperation[]{blenderOperation, effectOperation, frameOperation});
        }
    }

    @Override
    protected void onItemPicked(int index) {
        IOperation item = (IOperation) currentList.get(index);
        // 101 is the blender menu. The base onItemPicked then hides the menu and reapplies, and it
        // leaves effect and frame alone because 101 is neither 1 nor 2.
        if (menuType == 101) {
            blenderOperation = item;
            CfManager.getInstance().setInt("PREF_BLENDER_ID", index);
        }
        super.onItemPicked(index);
    }

    @Override
    public void onButtonClick(int viewId) {
        // Opens the blender menu. The base constructor hides this button when an image-capture
        // caller gives no Uri output. All other ids fall through to the base handler.
        if (viewId == R.id.camera_r1_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    selectedIndex = blenders.indexOf(blenderOperation);
                    currentList = blenders;
                    switchMenu(101);
                }
            });
        } else {
            super.onButtonClick(viewId);
        }
    }

    @Override
    protected void initMenus() {
        // Replaces the base CameraGLSV with the blender surface, still with this helper as
        // listener.
        cameraSurface = new BlenderCameraGLSV(baseActivity, this);
    }

    @Override
    protected void setHalfEffect(boolean value) {
        halfEffect = value;
        CfManager.getInstance().setBoolean("PREF_BLENDER_EFFECT_HALF", value);
        applyOperations();
    }
}
