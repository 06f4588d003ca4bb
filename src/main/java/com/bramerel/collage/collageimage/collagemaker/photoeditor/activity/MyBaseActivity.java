/*
 * Base class for the app's activities, built on PermisoActivity. It applies the saved locale to
 * the base context, and on create it requests a fullscreen window and gets the Firebase Analytics
 * instance. It reapplies the system UI flags on every window focus change. Subclasses with the
 * shared toolbar can call initViews to bind it, turn the menu icon into a back button and hide the
 * VIP button; the nullable fields let these helpers do nothing when a layout lacks the views.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.corebase.lg;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.greysonparrelli.permiso.PermisoActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public abstract class MyBaseActivity extends PermisoActivity {
    @Nullable private Toolbar toolbar;
    @Nullable private TextView titleView;
    @Nullable private ImageView menuView;
    @Nullable
    private ImageButton vipButton;
    public static boolean immersiveMode;

    /**
     * Hides the status bar and lays content out behind it, with LAYOUT_STABLE keeping the insets
     * fixed as the bar shows and hides.
     */
    private void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
         View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
         View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
         View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);

    }

    /**
     * Must run after setContentView because it looks up the toolbar views; views the layout lacks
     * stay null.
     */
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.textViewTitle);
        menuView = findViewById(R.id.imageViewMenu);
        vipButton = findViewById(R.id.im_vip_version);
        setupBackButton();
        setVipButtonVisible(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
    }

    public void setupBackButton() {
        if (menuView != null) {
            menuView.setImageResource(R.drawable.ic_back_black);
            menuView.setOnClickListener(view -> onBackPressed());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getInstance is called only to create the analytics instance; the return value is not
        // kept.
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lg.logs("BaseActivity", "onLowMemory: ");
        Crashlytics.logException(new Throwable("onLowMemory"));
        finishAffinity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemBars();
    }

    public void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    public void setVipButtonVisible(boolean isVisible) {
        if (vipButton != null) {
            vipButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

}
