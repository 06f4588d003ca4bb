/*
 * Drives the mirror camera: it builds an indexed list of mirror operations and restores the last
 * picked mirror and the half-effect flag from CfManager. It then pushes a three-step chain of
 * effect, mirror and frame to the camera surface. Tapping camera_r1_btn opens menu 101 on that
 * list after an animation, and a pick there swaps the current mirror and saves its position as
 * PREF_MIRROR_ID. The half-effect flag decides whether the effect runs before or after the mirror,
 * and setHalfEffect saves it and rebuilds the chain at once.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.AbstractMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.DUMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.LRMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.LuRd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.M1;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.R41;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.R42;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.R43;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.R44;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.RLMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat16;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat4;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat61;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat62;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat9;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH3;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatH4;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatLR2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatUD2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV3;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV4;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.UlDr;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MirrorCameraHelper extends CameraBaseHelper {
    /**
     * Mirror operations in picker order; a position in this list equals the index set on that
     * mirror and the value saved as PREF_MIRROR_ID.
     */
    protected List operations;
    /**
     * The mirror that applyOperations places in the chain, taken from operations here and from
     * picks in menu 101.
     */
    private IOperation currentOperation;

    public MirrorCameraHelper(CameraBaseActivity activity) {
        super(activity);
        mirrorEnabled = true;
        operations = createOperations();
        // The saved position defaults to 1 (LRMirror) when nothing is stored. A value past the
        // end, for example 25 with 22 entries, also falls back to 1.
        int id = CfManager.getInstance().getInt("PREF_MIRROR_ID", 1);
        if (id >= operations.size()) id = 1;
        currentOperation = (IOperation) operations.get(id);
        // Half effect defaults to on, which puts the effect ahead of the mirror in the chain.
        halfEffect = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    /**
     * Public and static so other code can build the same list, and each call makes new instances.
     * It holds twenty-two mirrors, indexed 0 to 21 in insertion order, so reordering these lines
     * changes which mirror a saved PREF_MIRROR_ID selects.
     */
    public static List createOperations() {
        List operations = new ArrayList();
        operations.add(new M1());
        operations.add(new LRMirror());
        operations.add(new RLMirror());
        operations.add(new RepeatV3());
        operations.add(new RepeatH3());
        operations.add(new RepeatV4());
        operations.add(new RepeatH4());
        operations.add(new UDMirror());
        operations.add(new DUMirror());
        operations.add(new R41());
        operations.add(new R42());
        operations.add(new R43());
        operations.add(new R44());
        operations.add(new LuRd());
        operations.add(new UlDr());
        operations.add(new RepeatLR2());
        operations.add(new RepeatUD2());
        operations.add(new Repeat4());
        operations.add(new Repeat61());
        operations.add(new Repeat62());
        operations.add(new Repeat9());
        operations.add(new Repeat16());
        int i = 0;
        // Each mirror learns its list position and is put in coord mode; the editor helper's list
        // sets only the index.
        for (Object o : operations) {
            IMirror mirror = (IMirror) o;
            mirror.setIndex(i++);
            mirror.setCoordMode(true);
        }
        return operations;
    }

    @Override
    public void applyOperations() {
        ((AbstractMirror) currentOperation).setEffectEnabled(halfEffect);
        // The mirror also gets the same flag that picks the order. For example, with halfEffect
        // true the surface gets {effect, mirror, frame}; with false it gets {mirror, effect,
        // frame}. The frame stays last in both cases.
        if (halfEffect) {
            cameraSurface.setOperation(new IOperation[]{effectOperation, currentOperation, frameOperation});
        } else {
            cameraSurface.setOperation(new IOperation[]{currentOperation, effectOperation, frameOperation});
        }
    }

    @Override
    protected void onItemPicked(int pos) {
        // In mode 101 currentList is the operations list, so pos is also the saved mirror
        // position.
        IOperation operation = (IOperation) currentList.get(pos);
        // Only menu 101 changes the mirror; other menu types pass straight to the base handler
        // with pos unchanged.
        switch (menuType) {
            case 101:
                currentOperation = operation;
                // Saved before super runs, so a helper built later restores this mirror.
                CfManager.getInstance().setInt("PREF_MIRROR_ID", pos);
                break;
        }
        super.onItemPicked(pos);
    }

    @Override
    public void onButtonClick(int id) {
        if (id == R.id.camera_r1_btn) {
            // The menu switch runs from the animation's end callback, not at click time.
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The list and selection are set before switchMenu so the mirror mode opens on
                    // them.
                    selectedIndex = operations.indexOf(currentOperation);
                    currentList = operations;
                    switchMenu(101);
                }
            });
            // Returning keeps the base class from also handling this button.
            return;
        }
        // Any other button id gets the base behavior.
        super.onButtonClick(id);
    }

    @Override
    protected void onSettingsClicked() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File f) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The File travels as a Serializable extra under INTENT_FILE.
        intent.putExtra("INTENT_FILE", f);
        activity.startActivity(intent);
    }

    @Override
    protected void setHalfEffect(boolean l) {
        // The field, the stored preference and the surface are updated in that order, so the chain
        // rebuilt by applyOperations already uses the new flag.
        halfEffect = l;
        CfManager.getInstance().setBoolean("PREF_EFFECT_HALF", l);
        applyOperations();
    }

}
