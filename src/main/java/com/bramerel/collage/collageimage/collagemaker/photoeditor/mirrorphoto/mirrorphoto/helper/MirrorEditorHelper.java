/*
 * Drives the mirror photo editor on a MirrorGLSV surface. It holds its own list of mirror
 * operations, starts on the first one and reads the half-effect flag from CfManager. It pushes a
 * chain of effect, mirror and frame to the editor surface when the surface reports ready or the
 * flag changes. Menu items with order 1 or 101 open the effect list or the mirror list after an
 * animation, and a pick in list 101 becomes the current mirror and is saved as PREF_MIRROR_ID.
 * Other menu orders go to PhotoEditorBaseHelper, and every pick also reaches the base handler.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo Editor Helper Class which manages all operations.
 */
public class MirrorEditorHelper extends PhotoEditorBaseHelper {
    /**
     * The mirror that applyOperations places in the chain; picks in menu 101 replace it.
     */
    private IOperation currentOperation;

    /**
     * Twenty-two mirrors built once per helper; a position here equals the index set on that
     * mirror.
     */
    private List operations;
    public MirrorEditorHelper(EditorBaseActivityHolder activity) {
        super(activity);
        mirrorEnabled = true;
        operations = createOperations();
        // Always starts at M1. PREF_MIRROR_ID is written in onItemPicked but never read here.
        currentOperation = (IOperation) operations.get(0);
        halfEffect = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    /**
     * Holds the same classes as the camera helper's list, but positions 7 and 8 hold DUMirror and
     * UDMirror in reverse order. A saved PREF_MIRROR_ID of 7 therefore names UDMirror in the
     * camera list and DUMirror here. Only setIndex is called; setCoordMode is not.
     */
    private List createOperations() {
        List operations = new ArrayList();
        operations.add(new M1());
        operations.add(new LRMirror());
        operations.add(new RLMirror());
        operations.add(new RepeatV3());
        operations.add(new RepeatH3());
        operations.add(new RepeatV4());
        operations.add(new RepeatH4());
        operations.add(new DUMirror());
        operations.add(new UDMirror());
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
        for (Object o: operations) {
            IMirror mirror = (IMirror) o;
            mirror.setIndex(i++);
        }
        return operations;
    }


    @Override
    protected List createMenus() {
        // Returns the base menus unchanged, so the order-101 item handled in onMenuItemSelected
        // has to be among them.
        return super.createMenus();
    }

    @Override
    public void applyOperations() {
        // A current operation that is not an AbstractMirror keeps its own effect flag and is only
        // reordered.
        if (currentOperation instanceof AbstractMirror) {
            ((AbstractMirror)currentOperation).setEffectEnabled(halfEffect);
        }
        // With halfEffect true the surface gets {currentEffect, mirror, currentFrame}; with false
        // it gets {mirror, currentEffect, currentFrame}.
        if (halfEffect) {
            editorSurface.setOperation(new IOperation[]{currentEffect, currentOperation, currentFrame});
        } else {
            editorSurface.setOperation(new IOperation[]{currentOperation, currentEffect, currentFrame});
        }
    }

    @Override
    protected void onItemPicked(int pos) {
        // An out-of-range position leaves the mirror unchanged but still reaches super.onItemPicked.
        if (pos < currentList.size()) {
            IOperation filter = (IOperation) currentList.get(pos);
            // Only menu 101 swaps the mirror; other menu types change nothing here.
            switch (menuType) {
                case 101:
                    currentOperation = filter;
                    // The saved position is read by MirrorCameraHelper, whose list order differs
                    // at positions 7 and 8.
                    CfManager.getInstance().setInt("PREF_MIRROR_ID", pos);
                    break;
            }
        }
        super.onItemPicked(pos);
    }

    @Override
    protected void onMenuItemSelected(int which) {
        // The value which indexes menuItems, but the switch uses the item's order, so rearranging
        // the menus keeps each action tied to its item.
        int order = ((IMenu) menuItems.get(which)).getOrder();
        switch (order) {
            case 1:
                // Shows effectOperations with the current effect preselected; indexOf gives -1
                // when currentEffect is not in that list.
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentList = effectOperations;
                        selectedIndex = effectOperations.indexOf(currentEffect);
                        switchMenu(1);
                    }
                });
                break;
            case 101:
                // The mirror list follows the same pattern: list and selection are set before
                // switchMenu(101), so that menu opens on them.
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentList = operations;
                        selectedIndex = operations.indexOf(currentOperation);
                        switchMenu(101);
                    }
                });
                break;
            default:
                // Other orders go to the base helper.
                super.onMenuItemSelected(which);
        }
    }

    @Override
    protected void createSurface(EditorBaseGLSV glsv) {
        // The argument is not used; the base gets a new MirrorGLSV bound to the activity and this
        // helper instead.
        super.createSurface(new MirrorGLSV(activity, this));
    }

    @Override
    protected void setHalfEffect(boolean l) {
        // The field, the stored flag and then the re-applied chain are updated in that order, so
        // the new order shows at once.
        halfEffect = l;
        CfManager.getInstance().setBoolean("PREF_EFFECT_HALF", l);
        applyOperations();
    }

    @Override
    public void onReady() {
        // Once the surface is ready, the chain is pushed so it draws with the current mirror,
        // effect and frame from the start.
        super.onReady();
        applyOperations();
    }
}
