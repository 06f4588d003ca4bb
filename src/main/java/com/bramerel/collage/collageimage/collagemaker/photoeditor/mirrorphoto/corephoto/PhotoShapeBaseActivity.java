/*
 * Editor screen for shapes. It uses a PhotoShapeBaseHelper, sets the shape title and hides the
 * change and random buttons of the shared layout.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        this.helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.text_edit_shape);
        LinearLayout linearLayout = findViewById(R.id.action_change);
        LinearLayout linearLayout2 = findViewById(R.id.action_random);
        // INVISIBLE rather than GONE keeps the buttons' space, so the rest of the bar stays where
        // it is.
        linearLayout.setVisibility(View.INVISIBLE);
        linearLayout2.setVisibility(View.INVISIBLE);
    }
}
