/*
 * Uses a BlenderCameraGLSV surface in place of the base one, and opens the blender effects menu
 * (type 101) from camera_r1_btn. Any other button falls through to the base handler. The
 * half-effect flag is stored in preferences and applied to the preview at once.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.BlenderCameraGLSV;

public class CameraSelfieHelper extends CameraSelfieBaseHelper {
    public CameraSelfieHelper(CameraSelfieBaseActivity act) {
        super(act);
    }


    /**
     * Stores the flag and re-applies, so the preview shows the change immediately.
     */
    @Override protected void setHalfEffect(boolean blenderHalf) {
        this.blenderHalf = blenderHalf;
        CfManager.getInstance().setBoolean("PREF_BLENDER_EFFECT_HALF", blenderHalf);
        applyOperations();
    }

    @Override
    public void onViewClicked(int id) {
        if (id == R.id.camera_r1_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // blender effects menu
                    switchMenu(101);
                }
            });
        } else {
            super.onViewClicked(id);
        }
    }


    @Override
    protected void initMenus() {
        if (baseActivity != null) {
            // Uses baseActivity when it is set, and otherwise the selfie activity.
            this.cameraSurface = new BlenderCameraGLSV(baseActivity, this);
        } else {
            this.cameraSurface = new BlenderCameraGLSV(selfieActivity, this);
        }
    }
}
