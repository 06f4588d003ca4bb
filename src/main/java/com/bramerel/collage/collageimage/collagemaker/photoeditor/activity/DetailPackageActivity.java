/*
 * Shows the detail screen for one downloadable content package (stickers, overlays, frames,
 * backgrounds, tattoos or fonts) from the name, image URLs, zip URL and item list passed in the
 * launching intent. onCreate derives a local zip path from the zip URL's category, then binds
 * views, reads the remaining extras, fills the header with a preview image or item grid, and wires
 * the buttons, in that order. The download button fetches the package into that path, unzips it
 * beside the archive and records it in a downloaded-package database, whose LiveData for the same
 * URL sets the download button's label. The use button opens a bottom sheet whose options launch
 * the image picker once storage permission is granted.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.Manifest;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.greysonparrelli.permiso.Permiso;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.BottomSheetDialogOption;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RetryDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageDownloadedRepository;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ShopDownloadItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ShopAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.DownloadFile;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Paths and flags set once in onCreate are read later by asynchronous download, Glide and
 * permission callbacks, so they must be ready before any button can be tapped.
 */
public class DetailPackageActivity extends MyBaseActivity {

    /**
     * extraName and packageName both come from the NAME extra. zipFilePath is the download target,
     * and it stays null when the zip URL is missing or matches none of the known category words.
     */
    private String extraName, previewUrl, zipUrl, folderPath, zipFilePath, parentName, packageName,
            thumbUrl, localZipPath;
    private int itemCount;
    private RecyclerView recyclerView;
    private TextView nameText, countText, watchVideoText, useButton,packageDetailText;
    /**
     * The empty list is only a default: onCreate and then loadIntentData replace it with the
     * LIST_DATA extra, and the grid and the post-download marking both read that list.
     */
    private List<DisplayableItem> dataList = new ArrayList<>();
    private ShopAdapter shopAdapter;
    private ImageView backButton, previewImage, downloadedIcon, thumbImage;
    private Context context;
    private FrameLayout adsContainer;
    private LottieAnimationView loadingAnimation;
    /**
     * True by default so a single preview image is shown. onCreate clears it for font packages,
     * which makes setupContent build the item grid and the only ShopAdapter instance.
     */
    private boolean showPreview = true;
    private CrossBannerView crossBanner;
    /**
     * Kept so onDestroy can detach downloadTextObserver, which is registered with observeForever
     * and is therefore not removed by the activity's lifecycle.
     */
    private LiveData<PackageObject> downloadedLiveData;

    /**
     * Cross-promotion entries keyed by their positive id and rebuilt by fillCrossData. The banner
     * takes its entry from this map using the response's otherBanner id.
     */
    private HashMap<Integer, CrossEntity> crossEntities = new HashMap<>();
    /**
     * Passes each banner click, close and display event id to both the cross-ads log and the app's
     * event tracking.
     */
    private CrossTrackingListenner crossListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String idEvent) {
            CrossUtils.logs("onClickView " + idEvent);
            MyTracking.logEvent(idEvent);
        }

        @Override
        public void onCloseView(String idEvent) {
            CrossUtils.logs("onCloseView " + idEvent);
            MyTracking.logEvent(idEvent);
        }

        @Override
        public void onDisplayView(String idEvent) {
            CrossUtils.logs("onDisplayView " + idEvent);
            MyTracking.logEvent(idEvent);
        }
    };

    /**
     * Fills crossEntities from a cross-promotion response. If the response's otherBanner id
     * matches a stored entry, it initialises the banner with that entry and attaches
     * crossListener. A null response or one with no adsdata returns early and leaves the earlier
     * map as it was.
     */
    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose == null) {
            return;
        }
        if (crossRespose.adsdata == null || crossRespose.adsdata.size() <= 0) {
            return;
        }
        // The map is cleared only after both early returns, so a null or empty response never
        // empties it.
        crossEntities.clear();
        for (CrossEntity entity : crossRespose.adsdata) {
            // Entries with an id of zero or below are dropped, so an otherBanner value of 0 can
            // never match a banner.
            if (entity.id > 0) {
                crossEntities.put(entity.id, entity);
            }
        }
        // HashMap.get gives null when no entry has this id, and the banner is then left with no
        // data and no listener.
        CrossEntity bannerEntity = crossEntities.get(crossRespose.otherBanner);
        if (bannerEntity != null && crossBanner != null) {
            crossBanner.initCrossBanner(bannerEntity);
            crossBanner.setListenner(crossListener);
        }
    }

    /**
     * Reads the display extras, then picks the storage paths from the first category word found in
     * the zip URL, checked in the order sticker, overlay, frame, background, tattoo, font. For
     * example, a URL containing "frame" with the name "Gold" gives <filesDir>/Frame/Gold/Gold.zip
     * inside the folder <filesDir>/Frame/Gold. context is set before the four setup calls because
     * bindViews and setupContent use it, and setupContent needs the views bound and the extras
     * loaded first.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_package);
        context = this;
        Intent intent = getIntent();
        extraName = intent.getStringExtra("NAME");
        previewUrl = intent.getStringExtra("PREVIEW");
        thumbUrl = intent.getStringExtra("THUMB");
        zipUrl = intent.getStringExtra("ZIP");
        dataList = (List<DisplayableItem>) intent.getSerializableExtra("LIST_DATA");
        intent.getIntExtra("ID_SCREEN", 0);

        if (zipUrl != null) {
            if (zipUrl.contains("sticker")) {
                zipFilePath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Sticker/" + extraName + "/" + extraName + ".zip";
                folderPath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Sticker/" + extraName;
            } else if (zipUrl.contains("overlay")) {
                zipFilePath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Overlay/" + extraName + "/" + extraName + ".zip";
                folderPath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Overlay/" + extraName;
            } else if (zipUrl.contains("frame")) {
                zipFilePath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Frame/" + extraName + "/" + extraName + ".zip";
                folderPath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Frame/" + extraName;
            } else if (zipUrl.contains("background")) {
                zipFilePath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Background/" + extraName + "/" + extraName + ".zip";
                folderPath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Background/" + extraName;
            } else if (zipUrl.contains("tattoo")) {
                zipFilePath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Tattoo/" + extraName + "/" + extraName + ".zip";
                folderPath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Tattoo/" + extraName;
            } else if (zipUrl.contains("font")) {
                zipFilePath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Font/" + extraName + "/" + extraName + ".zip";
                folderPath = context.getFilesDir().getAbsolutePath() + File.separator +
                        "Font/" + extraName;
                // Font packages skip the preview image and list their items in the grid instead.
                showPreview = false;
            }
        }
        bindViews();
        loadIntentData();
        setupContent();
        setClickListeners();
    }

    /**
     * Redraws every grid cell each time the screen returns to the foreground, so each item shows
     * its current state. In preview mode there is no adapter and nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shopAdapter != null) shopAdapter.notifyDataSetChanged();
    }

    /**
     * The observer is removed before super.onDestroy. Without this step it would stay attached to
     * the LiveData while still holding this activity's views.
     */
    @Override
    protected void onDestroy() {
        if (downloadedLiveData != null) {
            downloadedLiveData.removeObserver(downloadTextObserver);
        }
        super.onDestroy();
    }

    /**
     * Reads the extras again and adds the parent category and the item count used in the header.
     * Values read in onCreate are overwritten with the same extras, and packageName becomes the
     * name shown on screen.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            parentName = intent.getStringExtra("PARENT");
            packageName = intent.getStringExtra("NAME");
            previewUrl = intent.getStringExtra("PREVIEW");
            zipUrl = intent.getStringExtra("ZIP");
            thumbUrl = intent.getStringExtra("THUMB");
            itemCount = intent.getIntExtra("COUNT", 0);
            intent.getIntExtra("ID_SCREEN", 0);
            dataList = (List<DisplayableItem>) intent.getSerializableExtra("LIST_DATA");
        }
        localZipPath = context.getFilesDir().getAbsolutePath() + File.separator + parentName +
                "/" + packageName + "/" + packageName + ".zip";
    }

    /**
     * Uses the stored cross-promotion data only when it holds at least one ad entry. Otherwise the
     * banner view is hidden.
     */
    private void loadCrossAds() {
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        } else {
            if (crossBanner != null) {
                crossBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every view this screen uses. It must run before setupContent and setClickListeners,
     * which use these fields without null checks. It also starts the loading animation when
     * online, fills the cross-promotion banner, loads a banner ad into adsContainer and gives the
     * download button its initial watch-video label.
     */
    private void bindViews() {
        crossBanner = findViewById(R.id.crossBanner);
        backButton = findViewById(R.id.imBack);
        downloadedIcon = findViewById(R.id.imDownloaded);
        thumbImage = findViewById(R.id.imThumbPackage);
        nameText = findViewById(R.id.tvNamePackage);
        packageDetailText = findViewById(R.id.tvPackageDetail);
        countText = findViewById(R.id.tvCountItem);
        watchVideoText = findViewById(R.id.tvWatchVideo);
        useButton = findViewById(R.id.tvUse);
        recyclerView = findViewById(R.id.rcvAllItemPackage);
        previewImage = findViewById(R.id.imPreview);
        adsContainer = findViewById(R.id.llAds);
        loadingAnimation = findViewById(R.id.loadingAnimation);

        // Show the loading animation only when online
        if (MyUtils.isNetworkAvailable(context)) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
        loadCrossAds();

        Advertisement.loadBannerAdInGroup(context, adsContainer);
        watchVideoText.setText(R.string.text_watch_video);
    }

    /**
     * Back uses the default back handling, the download button goes through the network check in
     * onWatchVideoClick, and the use button opens the option sheet.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(v -> {
            super.onBackPressed();
        });
        watchVideoText.setOnClickListener(v -> {
            onWatchVideoClick();
        });
        useButton.setOnClickListener(v -> {
            showOptionDialog();
        });
    }
    /**
     * Fills the header and shows either the preview image or the item grid. The offline toast is
     * only a warning: both images are still requested, and because they use DiskCacheStrategy.ALL,
     * Glide may serve them from disk. updateButtons then chooses between the download and use
     * buttons according to whether the zip file is already on disk.
     */
    private void setupContent() {
        if (!MyUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, MyUtils.getAppString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
        GlideApp.with(context)
                .asBitmap().load(thumbUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_placeholder)
                .into(thumbImage);

        packageDetailText.setText(packageName);
        countText.setText(itemCount + " " + MyUtils.getAppString(R.string.items));
        nameText.setText(packageName);
        updateButtons(zipFilePath);
        if (showPreview) {
            recyclerView.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            // Online, the animation keeps running until onResourceReady hides it. Offline, it is
            // hidden straight away.
            loadingAnimation.setVisibility(MyUtils.isNetworkAvailable(context) ? View.VISIBLE :
                    View.GONE);
            GlideApp.with(context)
                    .asBitmap().load(previewUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                    boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal handling. The
                            // loading animation is not stopped here, so it keeps showing after a
                            // failed load.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                            previewImage.setImageBitmap(resource);
                            // Returning true tells Glide the resource is handled, so this listener
                            // sets the bitmap itself after stopping the animation.
                            return true;
                        }
                    }).into(previewImage);

        } else {
            // A four-column grid over dataList. Nested scrolling is turned off so the list does
            // not scroll on its own inside the screen's scrolling container.
            shopAdapter = new ShopAdapter(context, dataList);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setAdapter(shopAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
        }
        // Queries the downloaded-package table by zip URL. With observeForever, every change is
        // delivered until onDestroy removes the observer, so a row inserted after a download
        // updates the label right away.
        downloadedLiveData = DatabasePackageDownloaded.getInstance(MyApplication.getAppContext()).getDao()
                .findByUrl(zipUrl);
        downloadedLiveData.observeForever(downloadTextObserver);
    }

    /**
     * Shows the use-options sheet. Discovery opens the shop directly. Frame, spiral, collage and
     * editor each request WRITE_EXTERNAL_STORAGE through Permiso and open PickImageActivity only
     * if it is granted; a denial does nothing. When Permiso asks for a rationale, the same title
     * and purpose text is shown, and the callback continues the request.
     */
    private void showOptionDialog() {

        BottomSheetDialogOption bottomSheetDialogOption = new BottomSheetDialogOption();
        bottomSheetDialogOption.show(getSupportFragmentManager(), "option");
        bottomSheetDialogOption.setOptionClickListener(new BottomSheetDialogOption.BottomOptionClickListener() {
            @Override
            public void onDiscovery() {
                MyTracking.logEvent("DETAIL_PACKAGE_USE_DISCOVERY");
                startActivity(new Intent(context, ShopActivity.class));
            }

            @Override
            public void onFrame() {
                // When MyUtils.isNotFrequentClick returns false, the handler ends before any
                // permission request. onSpiral has no such check.
                if (!MyUtils.isNotFrequentClick()) {
                    return;
                }

                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet resultSet) {
                        if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            MyTracking.logEvent("DETAIL_PACKAGE_USE_FRAME");
                            Intent intent = new Intent(context, PickImageActivity.class);
                            intent.putExtra("OPEN_BY_FRAME", "OPEN_BY_FRAME");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", callback);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            }

            @Override
            public void onSpiral() {
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet resultSet) {
                        if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            MyTracking.logEvent("DETAIL_PACKAGE_USE_SPIRAL");
                            // The spiral choice is logged under both the detail-screen event and
                            // the home-screen spiral event.
                            MyTracking.logEvent("HOME_SPIRAL");
                            Intent intent = new Intent(context, PickImageActivity.class);
                            // Spiral and editor set both limits to 1, so the picker takes exactly
                            // one image. Frame and collage pass no limits.
                            intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                            intent.putExtra("OPEN_BY_SPIRAL", "OPEN_BY_SPIRAL");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", callback);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }

            @Override
            public void onCollage() {
                if (!MyUtils.isNotFrequentClick()) {
                    return;
                }
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet resultSet) {
                        if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            MyTracking.logEvent("DETAIL_PACKAGE_USE_COLLAGE");
                            Intent intent = new Intent(context, PickImageActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", callback);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }

            @Override
            public void onEditor() {


                if (!MyUtils.isNotFrequentClick()) {
                    return;
                }
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet resultSet) {
                        if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            MyTracking.logEvent("DETAIL_PACKAGE_USE_EDIT");
                            Intent intent = new Intent(context, PickImageActivity.class);
                            intent.putExtra("OPEN_BY_EDITOR", "OPEN_BY_EDITOR");
                            intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                            intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                            startActivity(intent);

                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", callback);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
    }

    /**
     * A download needs a network. Offline, only a check-and-retry toast is shown and no file work
     * starts.
     */
    private void onWatchVideoClick() {
        if (MyUtils.isNetworkAvailable(context)) {
            downloadPackage();
        } else {
            Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the use button and the downloaded badge when a file exists at filePath, and otherwise
     * the download button. The choice rests only on the file's existence, not on the database
     * record.
     */
    private void updateButtons(String filePath) {
        File filePackage = new File(filePath);
        if (filePackage.exists()) {
            watchVideoText.setVisibility(View.GONE);
            useButton.setVisibility(View.VISIBLE);
            downloadedIcon.setVisibility(View.VISIBLE);
        } else {
            watchVideoText.setVisibility(View.VISIBLE);
            useButton.setVisibility(View.GONE);
            downloadedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads zipUrl to zipFilePath, first creating the category and package folders.
     * onDownloadDone unzips, records the package and switches the buttons. onError deletes the
     * partial file and its folder. onDownloadFailed offers a retry that runs this whole method
     * again.
     */
    private void downloadPackage() {

        File zipFile = new File(zipFilePath);
        if (zipUrl == null) {
            return;
        }
        if (!zipFile.getParentFile().exists()) {
            zipFile.getParentFile().mkdirs();
        }
        new DownloadFile(context, zipFile.getAbsolutePath(), new
                DownloadFile.DownloadDoneListener() {
                    @Override
                    public void onDownloadDone(File fileDownloaded) {
                        MyTracking.logEvent("DETAIL_PACKAGE_DOWNLOAD_ALL_" + extraName + "_" + fileDownloaded
                                .getName());
                        // Extracts into the zip's own folder and passes that folder's name, for
                        // example <filesDir>/Font/Lobster with the name Lobster.
                        Decompress d = new Decompress(context, fileDownloaded,
                                zipFile.getParentFile().getAbsolutePath(),
                                zipFile.getParentFile().getName());
                        d.unzip();
                        // Inserting the row makes downloadedLiveData emit a non-null object, and
                        // downloadTextObserver then sets the download label.
                        new PackageDownloadedRepository(context).insertPackage(new PackageObject(zipUrl, fileDownloaded.getAbsolutePath()));
                        watchVideoText.setVisibility(View.GONE);
                        useButton.setVisibility(View.VISIBLE);
                        downloadedIcon.setVisibility(View.VISIBLE);
                        // Rename the extracted font files after the adapter's item names
                        if (zipUrl.contains("textfont")) {
                            // Every file except the .zip archive is sorted by path and paired by
                            // index with the adapter's items, so the first sorted file takes item
                            // 0's name. Only the first min(file count, item count) files are
                            // renamed. shopAdapter exists here because font packages always use
                            // grid mode.
                            File filesFolder = zipFile.getParentFile();
                            List<File> files =
                                    Arrays.asList(filesFolder.listFiles((dir, name) ->
                                            !name.endsWith(".zip")));
                            Collections.sort(files);
                            if (files.size() > 0) {
                                for (int x = 0; x < files.size(); x++) {
                                    if (x < shopAdapter.getDatas().size()) {
                                        // The extension is the text between the first and second
                                        // dot, so "01.ttf" gives "ttf". With an item named
                                        // "Lobster", the file becomes "Lobster.ttf" in the
                                        // package's Font folder. A name with no dot is left
                                        // unrenamed.
                                        String[] nameParts = files.get(x).getName().split("[.]");
                                        if (nameParts.length < 2) {
                                            continue;
                                        }
                                        String extensionFile = nameParts[1];
                                        String fileFont = MyApplication.getAppContext().getFilesDir()
                                                .getAbsolutePath() + File.separator +
                                                "Font/" + filesFolder.getName() +
                                                "/" + ((ShopDownloadItem) shopAdapter.getDatas().get(x)).getName() + "." + extensionFile;
                                        File font = new File(fileFont);
                                        // renameTo returns false on failure. The file then keeps
                                        // its extracted name and nothing is logged.
                                        if (files.get(x).renameTo(font)) {
                                            Log.d("fileRename", font.getName());
                                        }
                                    }
                                }
                            }
                        }
                        Toast.makeText(context, R.string.text_download_success, Toast.LENGTH_SHORT)
                                .show();
                        // Marks every item as downloaded so the grid redraws them. Each entry is
                        // cast to ShopDownloadItem, so the list must hold only that type. This is
                        // skipped in preview mode, where shopAdapter is null.
                        if (dataList.size() > 0 && shopAdapter != null) {
                            for (int i = 0; i < dataList.size(); i++) {
                                DisplayableItem item = dataList.get(i);
                                ((ShopDownloadItem) item).setDownloaded(true);
                            }
                            shopAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError() {
                        // File.delete on a directory succeeds only when it is empty, so the folder
                        // is removed only if the partial zip was its only content.
                        zipFile.delete();
                        zipFile.getParentFile().delete();
                        MyTracking.logEvent("DETAIL_PACKAGE_DOWNLOAD_FAIL");
                        // After an error the button keeps its download label, so tapping it again
                        // starts a new attempt.
                        watchVideoText.setText(R.string.btn_download);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // Shows a retry dialog. Yes starts a new download and then closes the
                        // dialog; close and no only dismiss it.
                        final RetryDialog dialog = RetryDialog.newInstance(context, R.style.loadAdsStyle,
                                "Failed to download", true);
                        dialog.show();
                        dialog.setListener(new RetryDialog.AppDialogListener() {
                            @Override
                            public void onYes() {
                                downloadPackage();
                                dialog.dismiss();
                            }

                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNo() {
                                dialog.dismiss();
                            }
                        });
                    }
                }, zipUrl);
    }

    /**
     * Sets the download button's label from the database. A stored record for this zip URL gives
     * the download text, and null, meaning no matching record, gives the watch-video text.
     */
    private Observer<PackageObject> downloadTextObserver = new Observer<PackageObject>() {
        @Override
        public void onChanged(@Nullable PackageObject packageObject) {
            if (packageObject != null) {
                watchVideoText.setText(R.string.btn_download);
            } else {
                watchVideoText.setText(R.string.text_watch_video);
            }
        }
    };
}
