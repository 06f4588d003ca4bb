/*
 * Shows an exported image in a preview and offers share, rate, home, recreate and gallery actions,
 * with native and cross-promotion ads around it. onCreate may show a rate dialog, calls initViews,
 * then reads the launch extras into the savedBy flags, imageUri and imagePath. The click listeners
 * installed by initViews and myClickHandler read those fields only when tapped, so they see the
 * values set after setup. Each targeted share branch wraps the image file in a FileProvider uri,
 * or on old API levels a raw file uri, and sends it with ACTION_SEND to one app package or to the
 * system chooser.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.google.android.gms.crossads.widget.CrossNativeView;
import com.my.photosdk.MyConstant;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RateFiveStarDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib.ImageUtility;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyHomeAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.PreferencesHelper;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DetailImageActivity extends AppCompatActivity {
    /**
     * Used as both the extra key and its value when opening MyGalleryActivityNew from the
     * my-creative button. It is public static, so other classes can read the same constant.
     */
    public static String detailImageKey = "DETAIL_IMAGE";
    /**
     * Request code passed only by the imInstagram branch to startActivityForResult.
     */
    int shareRequestCode = 335;
    /**
     * All three context fields point to this activity instance. appContext is not the application
     * context despite its name.
     */
    Activity activity = this;
    Context context = this;
    Context appContext = this;
    private CrossNativeView crossNativeView;
    /**
     * Comes from the imagePath extra. onCreate finishes the activity when extras exist but this
     * value is missing.
     */
    String imagePath;
    String folder;
    String twitterMessage;
    /**
     * Set only when the imageUri extra is a non-empty string. When set, the preview and every
     * share branch use its path instead of imagePath.
     */
    Uri imageUri;
    private TextView myCreativeView, recreateView, savedMessageView;
    private ImageView imagePreview, backgroundAdsView;
    private RecyclerView recyclerAdsView;
    private MyHomeAdapter homeAdapter;
    private List<DisplayableItem> items;
    private FrameLayout nativeAdsContainer;

    /**
     * Each flag is true when its matching SAVE_BY_* string extra is present with any value. The
     * recreate listener reads them to choose which picker mode to reopen.
     */
    boolean savedBySpiral = false,
            savedByBlur = false,
            savedByEdit = false,
            savedByCreative = false,
            savedByTattoo = false,
            savedByFrame = false,
            savedByCatface = false;
    private CrossBannerView bannerView;
    /**
     * Cross-promotion entries keyed by id. fillCrossData clears and rebuilds it on every call.
     */
    private HashMap<Integer, CrossEntity> crossEntities = new HashMap<>();
    /**
     * Every callback writes to the cross-ads log and then records the package name itself as the
     * tracking event name.
     */
    private CrossTrackingListenner trackingListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String packageName) {
            CrossUtils.logs("onClickView " + packageName);
            MyTracking.logEvent(packageName);
        }

        @Override
        public void onCloseView(String packageName) {
            CrossUtils.logs("onCloseView " + packageName);
            MyTracking.logEvent(packageName);
        }

        @Override
        public void onDisplayView(String packageName) {
            CrossUtils.logs("onDisplayView " + packageName);
            MyTracking.logEvent(packageName);
        }
    };

    /**
     * Fills the cross views only when the cached data holds at least one ad entry. With no data, a
     * null list or an empty list, the native cross view is hidden instead.
     */
    private void loadCrossData() {
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        } else {
            if (crossNativeView != null)
                crossNativeView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, attaches an initially empty list to the recycler, loads cross and native
     * ads, and installs the recreate and my-creative listeners.
     */
    private void initViews() {
        bannerView = findViewById(R.id.crossBanner);
        crossNativeView = findViewById(R.id.crossNative);
        myCreativeView = findViewById(R.id.tvMyCreative);
        recreateView = findViewById(R.id.tvRecreate);
        savedMessageView = findViewById(R.id.saved_message);
        imagePreview = findViewById(R.id.imageViewPreview);
        recyclerAdsView = findViewById(R.id.recyclerviewAds);

        // The list is built as an ArrayList, so the cast when passing it to MyHomeAdapter always
        // holds.
        items = new ArrayList<DisplayableItem>();
        homeAdapter = new MyHomeAdapter(appContext, (ArrayList<DisplayableItem>) items);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerAdsView.setLayoutManager(mLayoutManager);
        recyclerAdsView.setAdapter(homeAdapter);
        backgroundAdsView = findViewById(R.id.imBackgroundAds);
        nativeAdsContainer = findViewById(R.id.llAdsNativeExport);
        loadCrossData();
        // Advertisement decides whether a fresh or a cached native ad goes into
        // nativeAdsContainer, with backgroundAdsView passed along.
        Advertisement.showNativeAdOrCached(appContext, nativeAdsContainer, backgroundAdsView);

        // Creative saves go back to the gallery. Every other save reopens PickImageActivity with
        // the OPEN_BY_* extra that matches its flag. Spiral, blur, editor and tattoo also fix the
        // pick to exactly one image (min 1, max 1), while frame and catface leave the limits
        // unset.
        recreateView.setOnClickListener(view -> {
            MyTracking.logEvent("DETAIL_IMAGE_RECREATE");

            if (!savedByCreative) {
                Intent intent;
                intent = new Intent(appContext, PickImageActivity.class);
                // If PickImageActivity is already in the task, CLEAR_TOP closes the activities
                // above it rather than stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (savedBySpiral) {
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                    intent.putExtra("OPEN_BY_SPIRAL", "OPEN_BY_SPIRAL");
                    startActivity(intent);
                    finish();
                }
                if (savedByBlur) {
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                    intent.putExtra("OPEN_BY_BLUR", "OPEN_BY_BLUR");
                    startActivity(intent);
                    finish();
                }
                if (savedByEdit) {
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                    intent.putExtra("OPEN_BY_EDITOR", "OPEN_BY_EDITOR");
                    startActivity(intent);
                    finish();
                }
                if (savedByFrame) {
                    intent.putExtra("OPEN_BY_FRAME", "OPEN_BY_FRAME");
                    startActivity(intent);
                    finish();
                }
                if (savedByCatface) {
                    intent.putExtra("OPEN_BY_CATFACE", "OPEN_BY_CATFACE");
                    startActivity(intent);
                    finish();
                }
                if (savedByTattoo) {
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                    intent.putExtra("OPEN_BY_TATTOO", "OPEN_BY_TATTOO");
                    startActivity(intent);
                    finish();
                }
                // Used when no source flag is set, for example when the screen was launched
                // without any SAVE_BY_* extra. The picker then opens with no mode extra.
                if (!savedBySpiral && !savedByBlur && !savedByEdit && !savedByFrame && !savedByCatface && !savedByTattoo) {
                    startActivity(intent);
                    finish();
                }
            } else {
                // On the creative path this activity is not finished, so it stays under the
                // gallery.
                Intent intent;
                intent = new Intent(appContext, MyGalleryActivityNew.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // MyUtils.isNotFrequentClick drops taps that come too close together, so a quick double
        // tap opens the gallery only once.
        myCreativeView.setOnClickListener(view -> {
            if (!MyUtils.isNotFrequentClick()) {
                return;
            }
            MyTracking.logEvent("DETAIL_IMAGE_CREATIVE");
            Intent intent = new Intent(appContext, MyGalleryActivityNew.class);
            intent.putExtra(detailImageKey, detailImageKey);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        });
    }


    /**
     * Indexes the ad entries by id, then uses otherNative as the id of the entry to show in the
     * native cross view. Example: with entries 3 and 7 and otherNative 7, entry 7 is shown. With
     * otherNative 5 nothing matches, and initCrossNative is not called.
     */
    private void fillCrossData(CrossRespose data) {
        if (data != null) {
            if (data.adsdata != null && data.adsdata.size() > 0) {
                crossEntities.clear();
                for (CrossEntity crossEntity : data.adsdata) {
                    // Entries with id 0 or below are skipped. A later entry with the same id
                    // overwrites the earlier one.
                    if (crossEntity.id > 0) crossEntities.put(crossEntity.id, crossEntity);
                }

                int idNative = data.otherNative;
                final CrossEntity crossEntityNative = crossEntities.get(idNative);
                if (crossEntityNative != null && crossNativeView != null) {
                    crossNativeView.initCrossNative(crossEntityNative);
                    crossNativeView.setListenner(trackingListener);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity is built on the context returned by LocaleHelper.applySavedLocale, so every
        // resource lookup on this screen goes through it.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    /**
     * Handles clicks by view id. The caption holds the credit text, the app name and a store link
     * built from the lower-cased package name. Only the imFacebook, imInstagram and imWhatApp
     * branches attach it as EXTRA_TEXT. The imTwitter branch sends twitterMessage instead, and the
     * chooser branch sends no text.
     */
    public void myClickHandler(View v) {
        String message = "\n\n" + MyConstant.editedByCredit + " " + getAppName(appContext) + ".\n\n https://play.google.com/store/apps/details?id=" + this.getPackageName().toLowerCase(Locale.ENGLISH);
        switch (v.getId()) {
            case R.id.button_back_toolbar:
                onBackPressed();
                break;

            case R.id.button_home_toolbar:
                Intent intent = new Intent(getApplicationContext(), MyHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.saved_message:
                break;
            // With imageUri set, its path is wrapped through FileProvider. Otherwise, on API 24
            // (N) and above, the file at imagePath is wrapped and read permission is granted.
            // Below N a plain file uri is used. Any exception, including ActivityNotFoundException
            // when the target package is not installed, shows the no-app toast.
            case R.id.imFacebook:
                try {
                    MyTracking.logEvent("DETAIL_IMAGE_SHARE_FB");
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("image/*");
                    File imageFileToShare3 = new File(imagePath);
                    if (imageUri != null) {
                        intent2.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(DetailImageActivity.this, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", new File(imageUri.getPath())));
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent2.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(
                                            DetailImageActivity.this,
                                            "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider",
                                            imageFileToShare3));
                        } else {
                            intent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare3));
                        }
                    }

                    intent2.putExtra(Intent.EXTRA_TEXT, message);
                    intent2.setPackage("com.facebook.katana");
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(context, getString(R.string.no_face_app), Toast.LENGTH_LONG);
                    // Centers the toast and halves its default x and y offsets.
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }

                return;

            // Checks up front that the target package is installed, instead of catching a failed
            // launch. ImageUtility receives the uri as a string along with twitterMessage from the
            // launch extras.
            case R.id.imTwitter:
                if (ImageUtility.isAppInstalled("com.twitter.android", activity)) {
                    MyTracking.logEvent("DETAIL_IMAGE_SHARE_TWITTER");
                    // Without a saved content uri the image file path is shared instead
                    File file = new File(imageUri != null ? imageUri.getPath() : imagePath);
                    if (imageUri != null) {
                        ImageUtility.shareOnTwitterWithUri(context, twitterMessage, imageUri.toString());
                    } else {
                        // Exposes imagePath through the same FileProvider authority that every
                        // other share branch uses.
                        Uri contentUri = FileProvider.getUriForFile(
                                DetailImageActivity.this,
                                "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider",
                                file);
                        ImageUtility.shareOnTwitter(context, twitterMessage, contentUri.toString());
                    }
                } else {
                    Toast toast = Toast.makeText(context, context.getString(R.string.save_image_no_twitter_app), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }
                return;
            // Picks the image stream the same way as the imFacebook branch, but launches with
            // startActivityForResult and shareRequestCode.
            case R.id.imInstagram:
                try {
                    MyTracking.logEvent("DETAIL_IMAGE_SHARE_INSTAGRAM");
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("image/*");
                    File imageFileToShare2 = new File(imagePath);

                    if (imageUri != null) {
                        intent2.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                        DetailImageActivity.this,
                                        "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider",
                                        new File(imageUri.getPath())));
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent2.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(
                                            DetailImageActivity.this,
                                            "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider",
                                            imageFileToShare2));

                        } else {
                            intent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare2));
                        }
                    }

                    intent2.putExtra(Intent.EXTRA_TEXT, message);
                    intent2.setPackage("com.instagram.android");
                    startActivityForResult(intent2, shareRequestCode);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(appContext, getString(R.string.no_instagram_app), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }

                break;
            // Picks the image stream the same way as the other targeted branches. It writes the
            // exception to the log before the toast and records no tracking event.
            case R.id.imWhatApp:
                try {
                    Intent intent1 = new Intent();
                    File imageFileToShare1 = new File(imagePath);
                    intent1.setType("image/*");
                    intent1.setAction(Intent.ACTION_SEND);
                    if (imageUri != null) {
                        intent1.putExtra(Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(DetailImageActivity.this, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", new File(imageUri.getPath())));
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent1.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(DetailImageActivity.this, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", imageFileToShare1));
                        } else {
                            intent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare1));
                        }
                    }
                    intent1.putExtra(Intent.EXTRA_TEXT, message);
                    intent1.setPackage("com.whatsapp");
                    startActivity(intent1);
                } catch (Exception e) {
                    Log.e("ImageSaveActivity", e.toString());
                    Toast toast = Toast.makeText(appContext, getString(R.string.no_whatsapp_app), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }
                break;

            case R.id.imMoreApp:
                try {
                    MyTracking.logEvent("DETAIL_IMAGE_SHARE_MORE");
                    // This branch shares through imageUri, or imagePath when no uri was given, and
                    // the system chooser. Any exception is only logged; no toast is shown.
                    File file1 = new File(imageUri != null ? imageUri.getPath() : imagePath);
                    // FileProvider.getUriForFile throws IllegalArgumentException for a path
                    // outside the provider's configured roots. The catch below takes that
                    // exception as well.
                    Uri contentUrix = FileProvider.getUriForFile(DetailImageActivity.this, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", file1);
                    Intent intent3 = new Intent();
                    intent3.setAction(Intent.ACTION_SEND);
                    intent3.putExtra(Intent.EXTRA_STREAM, contentUrix);
                    // The chooser lists every app that accepts an image/jpg ACTION_SEND, rather
                    // than one fixed package.
                    intent3.setType("image/jpg");
                    startActivity(Intent.createChooser(intent3, "Share Image"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("imMoreApp", e.getMessage());
                }
                return;
            case R.id.tvRate:
                // Goes through the same click-guarded store link that the rate dialog uses.
                rateApp();

                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, or requestWindowFeature
        // throws. This call therefore comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        activity = this;
        // Any non-null value of this extra enables the dialog, and its content is ignored. The
        // stored SPR_NEVER_SHOW_RATE_DIALOG flag can still suppress it.
        if (getIntent().getStringExtra("SHOW_RATE_DIALOG_DETAIL") != null ? true : false) {
            if (!PreferencesHelper.getInstance().getBoolean("SPR_NEVER_SHOW_RATE_DIALOG", appContext, false)) {
                RateFiveStarDialog dialog = RateFiveStarDialog.newInstance(appContext, R.style.loadAdsStyle, false);
                dialog.show();
                // Remind only dismisses, so the dialog can appear on a later launch. Never and
                // rate both store SPR_NEVER_SHOW_RATE_DIALOG as true, which keeps it hidden
                // afterwards.
                dialog.setListener(new RateFiveStarDialog.RateFiveStarDialogListener() {
                    @Override
                    public void onRemind() {
                        MyTracking.logEvent("DETAIL_IMAGE_REMIND");

                        dialog.dismiss();
                    }

                    @Override
                    public void onNever() {
                        MyTracking.logEvent("DETAIL_IMAGE_REMIND");

                        PreferencesHelper.getInstance().putBoolean("SPR_NEVER_SHOW_RATE_DIALOG", true, appContext);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRate() {
                        MyTracking.logEvent("DETAIL_IMAGE_RATE_DIALOG");

                        PreferencesHelper.getInstance().putBoolean("SPR_NEVER_SHOW_RATE_DIALOG", true, appContext);
                        // Calls rateApp on the activity itself, so the same frequent-click guard
                        // applies as for the tvRate button.
                        DetailImageActivity.this.rateApp();
                        dialog.dismiss();
                    }
                });
            }
        }
        System.currentTimeMillis();
        MyTracking.logEvent("PHOTO_PREVIEW_SCREEN");
        // Runs before the extras are read. The listeners it installs read the savedBy flags,
        // imageUri and imagePath only when tapped.
        initViews();
        PreferenceManager.getDefaultSharedPreferences(context);
        final Bundle extras = getIntent().getExtras();
        // When the intent carries no extras at all, the flags stay false and nothing is loaded
        // into the preview.
        if (extras != null) {
            savedBySpiral = extras.getString("SAVE_BY_SPIRAL") != null;
            savedByBlur = extras.getString("SAVE_BY_BLUR") != null;
            savedByEdit = extras.getString("SAVE_BY_EDIT") != null;
            savedByCreative = extras.getString("SAVE_BY_CREATIVE") != null;
            savedByTattoo = extras.getString("SAVE_BY_TATTOO") != null;
            savedByFrame = extras.getString("SAVE_BY_FRAME") != null;
            savedByCatface = extras.getString("SAVE_BY_CATFACE") != null;
            // An empty imageUri string is treated as absent, so the file path is used for both the
            // preview and sharing.
            if (extras.getString("imageUri") != null && extras.getString("imageUri").length() > 0) {
                imageUri = Uri.parse(extras.getString("imageUri"));
            }
            imagePath = extras.getString("imagePath");

            // imagePath is required even when imageUri is given. Without it the activity closes
            // before anything is loaded.
            if (imagePath == null) {
                finish();
                return;
            }
            folder = extras.getString("folder");
            twitterMessage = extras.getString("twitter_message");
            extras.getBoolean("should_show_ads");
            // The preview prefers the uri and loads it through the URL loader with a placeholder.
            // Otherwise it loads the file at imagePath.
            if (imageUri != null) {
                MyImageLoader.loadUrlWithPlaceholder(imageUri.toString(), imagePreview);
            } else {
                MyImageLoader.loadFile(new File(imagePath), imagePreview);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // The ad hooks bracket the visible period: startAds runs before super.onStart, and stopAds
        // runs before super.onStop.
        startAds();
        super.onStart();
    }

    @Override
    public void onStop() {
        stopAds();
        super.onStop();
    }

    private void startAds() {

    }

    private void stopAds() {

    }

    /**
     * Opens this package's store listing with ACTION_VIEW. The frequent-click guard means a double
     * tap opens it only once. The event is logged under the HOME_SCREEN screen name even when it
     * starts here.
     */
    void rateApp() {
        if (!MyUtils.isNotFrequentClick()) {
            return;
        }
        MyTracking.logScreenEvent("HOME_SCREEN", "MENU_RATE_APP");
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appContext.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(myAppLinkToMarket);
    }

    /**
     * A labelRes of 0 means the manifest label was given as literal text, which is read from
     * nonLocalizedLabel. Otherwise the localized string resource is returned.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }
}
