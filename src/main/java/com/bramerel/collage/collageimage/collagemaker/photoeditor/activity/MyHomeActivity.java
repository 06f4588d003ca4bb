/*
 * Builds the home grid of ten tool tiles, routes a tile tap to its screen, and handles the
 * language picker and the back-press sequence of rate prompt then exit dialog. onCreate fills
 * homeItems and hands the list to MyHomeAdapter, whose taps come back through onItemHomeClick.
 * Most tools open PickImageActivity with an OPEN_BY extra naming the tool, and sometimes a picture
 * limit, once Permiso reports the needed runtime permissions granted. Back shows
 * DialogRateFragment until the never-show flag is stored, which onNoRate and openRateScreen both
 * do. After that, back opens one cached AppExitDialog, whose confirm finishes the activity.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.AppExitDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyRemoteConfig;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.HomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.HomeDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraCollageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ChangeLanguageAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyHomeAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.rating.DialogRateFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.PreferencesHelper;
import com.greysonparrelli.permiso.Permiso;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: a grid of tiles, each opening a tool the same way the detail and package screens
 * do, the language choice, the rate prompt and the exit dialog.
 */
public class MyHomeActivity extends MyBaseActivity implements HomeDelegate.DelegateListenner {
    /**
     * These type keys are what onItemHomeClick switches on, so each tile added in onCreate must
     * carry one of them or its tap falls to the default branch and does nothing.
     */
    public static final String TYPE_GRID = "Collage_template_grid";
    public static final String TYPE_FRAME = "Collage_frame";
    public static final String TYPE_SHAPE = "Collage_template_shape";
    public static final String TYPE_SPIRAL = "Collage_spiral";
    public static final String TYPE_BLUR = "Collage_blur";
    public static final String TYPE_TATTOO = "Collage_tattoo";
    public static final String TYPE_CATFACE = "Collage_catface";
    public static final String TYPE_CAMERA = "Collage_camera";
    public static final String TYPE_MY_CREATIVE = "Collage_my_creative";
    public static final String TYPE_SHOP = "Collage_shop";
    /**
     * Same flag DetailImageActivity reads before its rate dialog; once set, back goes straight to
     * the exit dialog.
     */
    private static final String KEY_NEVER_SHOW_RATE = "SPR_NEVER_SHOW_RATE_DIALOG";

    /**
     * List order is tile order: the two-column grid shows these ten items as five rows, left to
     * right.
     */
    private List<DisplayableItem> homeItems = new ArrayList<>();
    /**
     * Held only so dismissRate can close the prompt; it is null whenever no prompt from this
     * activity is open.
     */
    private DialogRateFragment rateFragment;
    /**
     * Created on first use and then reused for every later back press.
     */
    private AppExitDialog exitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home);

        // Each HomeItem pairs a label, the type key that decides the click route, and an icon.
        homeItems.add(new HomeItem(getString(R.string.text_home_grid), TYPE_GRID, R.drawable.ic_background_manager));
        homeItems.add(new HomeItem(getString(R.string.text_frame), TYPE_FRAME, R.drawable.ic_frame_manager));
        homeItems.add(new HomeItem(getString(R.string.text_edit_shape), TYPE_SHAPE, R.drawable.ic_overlay_manager));
        homeItems.add(new HomeItem(getString(R.string.home_spiral), TYPE_SPIRAL, R.drawable.spiral_button));
        homeItems.add(new HomeItem(getString(R.string.home_blur), TYPE_BLUR, R.drawable.ic_blur));
        homeItems.add(new HomeItem(getString(R.string.home_tattoo), TYPE_TATTOO, R.drawable.ic_sticker_manager));
        homeItems.add(new HomeItem(getString(R.string.home_catface), TYPE_CATFACE, R.drawable.sticker_button));
        homeItems.add(new HomeItem(getString(R.string.editor_collage_camera), TYPE_CAMERA, R.drawable.ic_camera));
        homeItems.add(new HomeItem(getString(R.string.text_my_creative), TYPE_MY_CREATIVE, R.drawable.image_placeholder));
        homeItems.add(new HomeItem(getString(R.string.home_shop), TYPE_SHOP, R.drawable.ic_shop));

        RecyclerView recyclerView = findViewById(R.id.recyclerViewHome);
        // Two columns, so moving an item in the list moves its tile across rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MyHomeAdapter homeAdapter = new MyHomeAdapter(this, homeItems);
        // Taps come back to onItemHomeClick of this activity.
        homeAdapter.setHomeItemClickListener(this);
        recyclerView.setAdapter(homeAdapter);

        findViewById(R.id.textViewLanguage).setOnClickListener(view -> showLanguageDialog());

        Advertisement.showMainBanner(this, (ViewGroup) findViewById(R.id.adsContainerHome));
        // Preloads for the exit dialog's banner and the in-app popup.
        Advertisement.loadBannerAd(this);
        Advertisement.loadInterstitialAd(this);
        MyTracking.logEvent("HOME_SCREEN");
    }

    @Override
    public void onItemHomeClick(int position, HomeItem homeItem) {
        // Built up front for the branches that break; branches that return start their own screen
        // and leave this intent unused.
        Intent intent = new Intent(this, PickImageActivity.class);
        switch (homeItem.getType()) {
            // Grid adds no extra at all, so PickImageActivity sees none of the OPEN_BY keys for
            // it.
            case TYPE_GRID:
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnGrid");
                break;
            case TYPE_FRAME:
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnFrame");
                // Frame sets a flag but no picture limit, unlike the single-image tools below.
                intent.putExtra("OPEN_BY_FRAME", "OPEN_BY_FRAME");
                break;
            case TYPE_SHAPE:
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnShape");
                putSingleImage(intent, "OPEN_BY_EDITOR");
                break;
            case TYPE_SPIRAL:
                MyTracking.logEvent("HOME_SPIRAL");
                putSingleImage(intent, "OPEN_BY_SPIRAL");
                break;
            case TYPE_BLUR:
                putSingleImage(intent, "OPEN_BY_BLUR");
                break;
            case TYPE_TATTOO:
                putSingleImage(intent, "OPEN_BY_TATTOO");
                break;
            case TYPE_CATFACE:
                // Catface, like frame, gets only its flag and no picture limit.
                intent.putExtra("OPEN_BY_CATFACE", "OPEN_BY_CATFACE");
                break;
            case TYPE_CAMERA:
                // Camera needs both camera and storage permission; it skips the picker, so it
                // returns instead of reaching the shared start below.
                startWithPermissions(new Intent(this, CameraCollageActivity.class), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            case TYPE_MY_CREATIVE:
                // Gallery and shop open directly, with no permission request.
                startActivity(new Intent(this, MyGalleryActivityNew.class));
                return;
            case TYPE_SHOP:
                startActivity(new Intent(this, ShopActivity.class));
                return;
            default:
                // An unknown type key starts nothing.
                return;
        }
        // Reached only by the branches that break; the picker needs storage permission.
        startWithPermissions(intent, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Spiral, blur, shape and tattoo take exactly one picture.
     */
    private void putSingleImage(Intent intent, String openBy) {
        // Max and min both 1 fix the pick count at exactly one.
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        // The key and value are the same string; the target screen is told which tool opened it by
        // the key being present.
        intent.putExtra(openBy, openBy);
    }

    /**
     * Starts the intent only after Permiso reports every requested permission granted; if any is
     * denied, nothing happens and no message is shown.
     */
    private void startWithPermissions(final Intent intent, String... permissions) {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.areAllPermissionsGranted()) {
                    startActivity(intent);
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                // When the system asks for a rationale, the explanation dialog is shown and its
                // answer is handed back to Permiso to continue the request.
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
            }
        }, permissions);
    }

    private void showLanguageDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_change_language);
        final ChangeLanguageAdapter languageAdapter = new ChangeLanguageAdapter();
        // Preselects the stored language so the list opens on the current choice.
        languageAdapter.selectedLanguage = LocaleHelper.getSavedLanguagePosition();
        languageAdapter.setLanguages(LocaleHelper.getLanguageNames());
        RecyclerView languageList = dialog.findViewById(R.id.rvLanguages);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(languageAdapter);
        EditText searchView = dialog.findViewById(R.id.etSearchLanguage);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the list on every keystroke with the text typed so far.
                languageAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The dialog is dismissed before the language change, because changeLanguage recreates
        // this activity.
        dialog.findViewById(R.id.tvLanguageOk).setOnClickListener(view -> {
            dialog.dismiss();
            // Uses whatever the adapter holds as selected, which is the stored language if the
            // user picked nothing.
            changeLanguage(languageAdapter.getSelectedLanguage());
        });
        dialog.show();
    }

    /**
     * Stores the chosen language; every screen applies it in attachBaseContext, so this one is
     * recreated.
     */
    public void changeLanguage(String languageName) {
        MyTracking.logEvent("HOME_CHANGE_LANGUAGE", languageName);
        // Saved before applying, so the recreated activity reads the new choice.
        LocaleHelper.setSavedLanguagePosition(languageName);
        LocaleHelper.changeLanguage(this, LocaleHelper.getLanguageCode(languageName));
        // recreate rebuilds this screen, and the grid labels are fetched again from the new
        // locale's strings.
        recreate();
    }

    @Override
    public void onBackPressed() {
        // The rate prompt appears only while the never-show flag is unset and remote config leaves
        // rating on; a new fragment is made on each such back press.
        if (!PreferencesHelper.getInstance().getBoolean(KEY_NEVER_SHOW_RATE, this, false) && !MyRemoteConfig.getInstance().isRatingDisabled()) {
            rateFragment = new DialogRateFragment();
            rateFragment.show(getSupportFragmentManager(), "DialogRateFragment");
        } else {
            showExitDialog();
        }
    }

    public void onNoRate() {
        MyTracking.logEvent("HOME_NO_RATE");
        // Storing the flag means later back presses go straight to the exit dialog.
        PreferencesHelper.getInstance().putBoolean(KEY_NEVER_SHOW_RATE, true, this);
        dismissRate();
        showExitDialog();
    }

    public void openRateScreen() {
        MyTracking.logScreenEvent("HOME_SCREEN", "MENU_RATE_APP");
        // Opening the store also sets the flag, so after a visit to the store page the prompt does
        // not return on back.
        PreferencesHelper.getInstance().putBoolean(KEY_NEVER_SHOW_RATE, true, this);
        dismissRate();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    private void dismissRate() {
        if (rateFragment != null) {
            // Allowing state loss lets this run even after the activity has saved its state;
            // clearing the field makes repeat calls do nothing.
            rateFragment.dismissAllowingStateLoss();
            rateFragment = null;
        }
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            // Built once and kept, so its listener and state carry over between back presses.
            exitDialog = AppExitDialog.create(this, R.style.loadAdsStyle, null, true);
            exitDialog.setDialogListener(new AppExitDialog.AppDialogListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismiss();
                    // Confirm is the only path here that closes the home screen; cancel and close
                    // just hide the dialog.
                    finish();
                }

                @Override
                public void onCancel() {
                    exitDialog.dismiss();
                }

                @Override
                public void onClose() {
                    exitDialog.dismiss();
                }
            });
        }
        exitDialog.show();
    }
}
