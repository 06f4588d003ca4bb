/*
 * Adds a shape mask between the effect and the frame of a camera preview. Shapes come in five
 * category lists, and the current shape is stored as category × 1000 + index in PREF_SHAPE_ID. The
 * constructor restores it with the same encoding. The shape menu (type 201) first lists category
 * names; picking one opens that category's list, and picking from that sets the shape. Randomize
 * picks a category and a shape, then lets the base class randomize the effect and frame.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.ShapeCameraGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;

import java.util.Arrays;
import java.util.List;

/**
 * Controller is responsible for updating camera GUI, button clicks and storing picture result.
 * Also interacts with the camera surface view to display changes.
 */

public class CameraShapeHelper extends CameraBaseHelper {

    /**
     * Position of the category last opened, used as the thousands part of PREF_SHAPE_ID.
     */
    protected int shapeCategory;
    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List animalShapes;
    protected List socialShapes;
    protected IOperation currentShape;

    public CameraShapeHelper(CameraBaseActivity act) {
        super(act);

        this.fitEnabled = false;
        this.basicShapes = HelperUtils.createShapes("basic/", "basic/", 20, 7, true);
        this.heartShapes = HelperUtils.createShapes("hearts/", "hearts/", 20, 7, true);
        this.flowerShapes = HelperUtils.createShapes("flowers/", "flowers/", 20, 7, true);
        this.socialShapes = HelperUtils.createShapes("social/", "social/", 7, 7, true);
        this.animalShapes = HelperUtils.createShapes("animals/", "animals/", 20, 7, true);

        restoreShapeSelection();
    }

    /**
     * Example: 1003 gives type 1 (hearts) and index 3. Type 4 or above means flowers, and 2 means
     * social, matching the category menu order. An index past the list end falls back to the first
     * basic shape.
     */
    private void restoreShapeSelection() {

        // stored id is category * 1000 + index within the category
        int shapeId = CfManager.getInstance().getInt("PREF_SHAPE_ID", 0);
        int shapeType = shapeId / 1000;
        int shapeIdx = shapeId % 1000;
        List shapes = null;
        switch (shapeType) {
            case 0:
                shapes = this.basicShapes;
                break;

            case 1:
                shapes = this.heartShapes;
                break;

            case 2:
                shapes = this.socialShapes;
                break;

            case 3:
                shapes = this.animalShapes;
                break;

            default:
                shapes = this.flowerShapes;
                break;
        }

        if (shapes != null && shapes.size() > shapeIdx) {
            this.currentShape = (IOperation) shapes.get(shapeIdx);
        }

        if (this.currentShape == null) {
            this.currentShape = (IOperation) basicShapes.get(0);
        }
    }

    @Override
    public void applyOperations() {
        // A NoEffect is swapped for entry 1 of effects before drawing, and the field keeps the
        // swap.
        if (effectOperation instanceof NoEffect) {
            effectOperation = (IOperation) effects.get(1);
        }

        // Draw order: effect, then shape, then frame.
        cameraSurface.setOperation(new IOperation[]{
                effectOperation, currentShape, frameOperation
        });
    }

    @Override
    protected void applySettingItem(final int position) {
        // Positions 0 to 4 map to basic, heart, social, animal, flower. After the animation, menu
        // 201 shows the chosen list. super still runs with the same position.
        if (menuType == 201) { // shape categories menu
            // Category positions must match the encoding used for PREF_SHAPE_ID. A position
            // outside 0 to 4 leaves currentList unchanged.
            switch (position) {
                case 0:
                    currentList = basicShapes;
                    break;

                case 1:
                    currentList = heartShapes;
                    break;

                case 2:
                    currentList = socialShapes;
                    break;

                case 3:
                    currentList = animalShapes;
                    break;

                case 4:
                    currentList = flowerShapes;
                    break;
            }

            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shapeCategory = position;
                    switchMenu(201);
                }
            });
        }
        super.applySettingItem(position);
    }

    @Override
    protected void onItemPicked(int position) {
        if (menuType == 201) {
            // Example: category 3 (animals) at position 5 is stored as 3005. The base handler then
            // runs as well.
            currentShape = (IOperation) currentList.get(position);
            final int shapeId = shapeCategory * 1000 + position;
            CfManager.getInstance().setInt("PREF_SHAPE_ID", shapeId);
        }
        super.onItemPicked(position);
    }

    @Override
    public void onButtonClick(int id) {
        if (id == R.id.camera_r1_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Shows the category names as menu 201, with the first one selected.
                    menuTitles = baseActivity.getResources().getStringArray(R.array.shapeTypesMenuList);
                    selectedIndex = 0;
                    // The categories are a text list; applySettingItem opens the chosen one.
                    menuType = 201;
                    showMenu(Arrays.asList(menuTitles), null, null);
                }
            });
        } else {
            super.onButtonClick(id);
        }
    }

    @Override
    protected void initMenus() {
        this.cameraSurface = new ShapeCameraGLSV(baseActivity, this);
    }

    @Override
    public void randomizeEffects() {
        refreshMenu();

        List shapes = null;
        int shapeType = (int) (Math.random() * 5);
        switch (shapeType) {
            case 0:
                shapes = this.basicShapes;
                break;

            case 1:
                shapes = this.heartShapes;
                break;

            case 2:
                shapes = this.socialShapes;
                break;

            case 3:
                shapes = this.animalShapes;
                break;

            default:
                shapes = this.flowerShapes;
                break;
        }

        if (shapes != null && shapes.size() > 0) {
            int origShapeIdx = (int) (Math.random() * shapes.size());
            this.currentShape = (IOperation) shapes.get(origShapeIdx);

            final int shapeId = shapeType * 1000 + origShapeIdx;
            CfManager.getInstance().setInt("PREF_SHAPE_ID", shapeId);
        }

        super.randomizeEffects();
    }
}
