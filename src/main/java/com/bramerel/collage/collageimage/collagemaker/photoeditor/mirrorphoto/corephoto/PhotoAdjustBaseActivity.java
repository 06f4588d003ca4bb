/*
 * Specialises the photo editor for adjustments. createHelper installs a PhotoAdjustBaseHelper, the
 * reset button clears its adjustments, and onCreate shows reset while hiding the random and change
 * actions.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity
{
    protected void createHelper() {
        this.helper = new PhotoAdjustBaseHelper(this);
    }

    /**
     * The reset id is handled here and returns; other ids go to the parent. Exceptions from either
     * path are caught and ignored.
     */
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.action_reset) {
                ((PhotoAdjustBaseHelper) this.helper).resetAdjustments();
                return;
            }
            super.onClick(v);
        } catch (Exception e) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The three action views are used without null checks, so the layout set up by the
        // parent's onCreate must contain all of them.
        super.onCreate(savedInstanceState);
        LinearLayout layout_random = findViewById(R.id.action_random);
        LinearLayout layout_reset = findViewById(R.id.action_reset);
        LinearLayout layout_change = findViewById(R.id.action_change);
        layout_reset.setVisibility(View.VISIBLE);
        layout_change.setVisibility(View.GONE);
        layout_random.setVisibility(View.GONE);
    }
}
