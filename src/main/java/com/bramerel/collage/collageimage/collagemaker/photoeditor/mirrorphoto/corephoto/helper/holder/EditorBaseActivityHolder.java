/*
 * Base activity for the editor screens. It wraps the incoming context with the saved locale before
 * attaching it, and reapplies the fullscreen immersive system UI flags each time the window gains
 * or loses focus.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

import java.util.ArrayList;

public abstract class EditorBaseActivityHolder extends AppCompatActivity {

    public EditorBaseActivityHolder() {
        new ArrayList<>();
    }

    private void hideSystemBars() {
        // The layout flags let content draw under the hidden bars, and the hide flags remove the
        // status and navigation bars. With IMMERSIVE, a user swipe can bring the bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Must run before super so resources resolve in the saved locale.
        Context context = LocaleHelper.applySavedLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemBars();
    }
}
