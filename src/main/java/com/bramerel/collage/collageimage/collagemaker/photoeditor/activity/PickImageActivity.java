/*
 * Lets the user pick one or more gallery images and then passes their paths on. onCreate reads the
 * caller's extras into mode flags and min/max counts, binds the views, starts a background album
 * scan and wires the listeners. Tapping an album runs a second background task that lists that
 * folder's images into the grid, and back returns to the album list. When the max is above 1, each
 * tap adds a thumbnail to a horizontal strip and the next button sends the paths to the collage
 * screen. When the max is 1, a tap routes at once by the mode flags. Camera shots are saved to the
 * public pictures folder and go through the same selection logic in onActivityResult.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.greysonparrelli.permiso.Permiso;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib.Utility;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.AlbumItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ImagePickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.NativeAdsItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyPickImageAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyConstants;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PickImageActivity extends MyBaseActivity {

    /**
     * GetItemAlbum.onPostExecute calls this on the main thread, after the scanned albums have been
     * appended to albumItems.
     */
    interface GetAlbumListener {
        void onAlbumsLoaded();
    }

    private Context context;
    /**
     * Request code for the capture intent; onActivityResult matches it to handle the saved shot.
     */
    private final static int CAMERA = 102;
    /**
     * Request code for the editor; its result URI is read with getResultUri and opened in the
     * detail screen.
     */
    private final static int REQUEST_EDIT_IMAGE = 100;
    private HorizontalScrollView selectedScroll;
    private LinearLayout bottomLayout,selectedLayout;
    private TextView selectedCountText, titleText;
    private RecyclerView recyclerView;
    private MyPickImageAdapter imageAdapter, albumAdapter;
    private ImageView nextButton, removeAllButton, cameraButton, backButton;

    /**
     * Backs albumAdapter and is filled by GetItemAlbum. It can also hold nativeAdsItem, so not
     * every entry is an AlbumItem.
     */
    private List<DisplayableItem> albumItems = new ArrayList<>();
    /**
     * Backs imageAdapter. Each opened album refills it, and it is cleared whenever the album list
     * is shown again.
     */
    private List<DisplayableItem> imageItems = new ArrayList<>();

    /**
     * Parent folders already turned into album entries, used to skip duplicates during the scan.
     * This field outlives a single scan.
     */
    private List<String> albumPaths = new ArrayList<>();
    /**
     * Selections in tap order. The same image may appear more than once, and its size is what is
     * compared against maxImageCount and minImageCount.
     */
    private List<DisplayableItem> selectedItems = new ArrayList<>();
    /**
     * Only grid taps add adapter positions here. Camera shots add none.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    private boolean openByFrame = false;
    /**
     * Set just before the camera app is launched. While true, onPause keeps the current selection,
     * because the camera covers this activity. onResume and the next button clear it again.
     */
    private boolean cameraPending = false;
    private boolean openBySpiral = false;
    private boolean openByBlur = false;
    private boolean openByCatFace = false;
    private boolean openByTattoo;
    private boolean albumListShown = true;

    private String albumName = "";
    private String fullImagePath = "";
    private String cameraImagePath = "";

    /**
     * Read from KEY_LIMIT_MAX_IMAGE and KEY_LIMIT_MIN_IMAGE. A max of 1 switches to single-pick
     * routing and hides the bottom strip.
     */
    int maxImageCount = 10, minImageCount = 1;
    // 0 = normal pick, 1 = open the picked image in the editor, 2 = return the picked path to the caller
    private int pickMode = 0;
    /**
     * Holds one id per selection, so an image picked three times appears three times. Counting its
     * matches gives the number on its badge.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Items whose badge count was set. The remove-all button walks this list to reset each count
     * to 0.
     */
    private List<ImagePickerItem> selectedPickerItems = new ArrayList<>();

    private FrameLayout adsLayout;
    private CrossBannerView crossBanner;
    /**
     * Cross entities keyed by id, rebuilt by fillCrossData. Entries with an id of 0 or below are
     * skipped.
     */
    private HashMap<Integer, CrossEntity> crossEntities = new HashMap<>();
    /**
     * The single ad entry that GetItemAlbum inserts into the album list. fillCrossData attaches
     * its cross entity when one is found.
     */
    private NativeAdsItem nativeAdsItem= new NativeAdsItem(1);
    /**
     * Sends each click, close and display of a cross view to tracking, using the position string
     * as the event name.
     */
    private CrossTrackingListenner crossListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String pos) {
            CrossUtils.logs("onClickView " + pos);
            MyTracking.logEvent(pos);
        }

        @Override
        public void onCloseView(String pos) {
            CrossUtils.logs("onCloseView " + pos);
            MyTracking.logEvent(pos);
        }

        @Override
        public void onDisplayView(String pos) {
            CrossUtils.logs("onDisplayView " + pos);
            MyTracking.logEvent(pos);
        }
    };

    /**
     * Does nothing unless the response has at least one ad entry. Otherwise it rebuilds the id map
     * and then looks up the otherBanner and otherNative ids. The banner is set up only when its
     * entity and view both exist, and the native item is set only when its entity exists.
     */
    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose != null && crossRespose.adsdata != null && crossRespose.adsdata.size() > 0) {
            crossEntities.clear();
            for (CrossEntity crossEntity : crossRespose.adsdata) {
                if (crossEntity.id > 0) {
                    crossEntities.put(crossEntity.id,crossEntity);
                }
            }

            CrossEntity otherBanner = crossEntities.get(crossRespose.otherBanner);
            if (otherBanner != null && crossBanner != null) {
                crossBanner.initCrossBanner(otherBanner);
                crossBanner.setListenner(crossListener);
            }
            CrossEntity crossNative = crossEntities.get(crossRespose.otherNative);
            if (crossNative != null) {
                nativeAdsItem.setCrossEntity(crossNative);
            }
        }
    }

    private File createImageFile() throws IOException {
        // The prefix follows the "yyyyMMdd_HHmmss_" pattern, and createTempFile adds random digits
        // plus ".jpg" to make the name unique.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the pictures directory if it is missing, because createTempFile throws an
        // IOException when the directory does not exist.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File file = File.createTempFile(timeStamp, ".jpg", storageDir);
        // onActivityResult reads this path after the camera returns, so this method must run
        // before the capture intent is launched.
        cameraImagePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Creates both adapters before any permission check, because setupListeners and
     * onRequestPermissionsResult dereference them. Without the read permission it only sends the
     * request, and the scan then starts in onRequestPermissionsResult.
     */
    private void loadAlbums() {
        albumAdapter = new MyPickImageAdapter(context, albumItems);
        imageAdapter = new MyPickImageAdapter(context, imageItems);
        if (hasStoragePermission()) {
            (new GetItemAlbum(() -> {
                albumAdapter.notifyDataSetChanged();
                refreshRecyclerLayout();
            })).execute();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The isEmpty check keeps a second scan from appending the same albums again when one has
        // already filled the list.
        if (requestCode == 1 && hasStoragePermission() && albumItems.isEmpty()) {
            (new GetItemAlbum(() -> {
                albumAdapter.notifyDataSetChanged();
                refreshRecyclerLayout();
            })).execute();
        }
    }

    /**
     * Binds the views and shows the cross banner only when stored cross data has ad entries;
     * otherwise the banner is hidden. The bottom selection bar is visible only in multi-pick mode.
     */
    private void initPickerViews() {
        crossBanner = findViewById(R.id.crossBanner);
        backButton = findViewById(R.id.imBackPickImage);
        titleText = findViewById(R.id.tvTitlePickImage);
        nextButton = findViewById(R.id.imNextStep);
        removeAllButton = findViewById(R.id.imRemoveAll);
        selectedCountText = findViewById(R.id.tvTotalImageSelected);
        cameraButton = findViewById(R.id.imTakeAPicture);
        selectedLayout = findViewById(R.id.layoutListItemSelect);
        selectedScroll = findViewById(R.id.horizontalScrollView);
        recyclerView = findViewById(R.id.rcvImagePicker);
        bottomLayout = findViewById(R.id.layoutBottom);
        adsLayout = findViewById(R.id.llAdsView);
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata!=null && CrossUtils.getDataInfo(this).adsdata.size()>0){
            fillCrossData(CrossUtils.getDataInfo(this));
        }else {
            if (crossBanner != null) {
                crossBanner.setVisibility(View.GONE);
            }
        }
        Advertisement.loadBannerAdInGroup(context, adsLayout);
        if (maxImageCount > 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        // Starts listing the folder in the background and switches to the grid at once. The grid
        // fills when the task's onPostExecute notifies imageAdapter.
        albumAdapter.setListener((holder, item, i) -> {
            AlbumItem albumItem = (AlbumItem) item;
            GetListPhoto getListPhoto = new GetListPhoto(((AlbumItem) item).getPathFolder());
            getListPhoto.execute();
            albumListShown = false;
            albumName = albumItem.getName();
            refreshRecyclerLayout();
        });

        imageAdapter.setListener((holder, item, i) -> {
            ImagePickerItem imagePickerItem = (ImagePickerItem) item;
            // Rapid repeat taps are ignored only in single-pick mode. Multi-pick taps are not
            // throttled.
            if (!MyUtils.isNotFrequentClick() && maxImageCount == 1) {
                return;
            }
            // Multi-pick keeps adding while fewer than max are selected and shows a toast once the
            // limit is reached. The badge is the number of matching ids: tapping image A twice
            // gives selectedIds [A, A], so its badge shows 2.
            if (maxImageCount > 1) {
                if (selectedItems.size() < maxImageCount) {
                    addSelectedItem(item);
                    selectedIds.add(imagePickerItem.getId());
                    int count = 0;
                    for (int j = 0; j < selectedIds.size(); j++) {
                        if (selectedIds.get(j) == imagePickerItem.getId()) {
                            count++;
                        }
                    }
                    selectedPickerItems.add(imagePickerItem);
                    selectedPositions.add(i);
                    imagePickerItem.setCount(count);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, MyUtils.getAppString(R.string.text_max) + " " + maxImageCount + " " + MyUtils.getAppString(R.string.text_images), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Single-pick checks each flag on its own, so every flag that is set launches its
                // screen. pickMode 1 opens the editor through a FileProvider URI. pickMode 2
                // returns the path under KEY_PATH_FILE_RESULT and finishes.
                selectedItems.add(item);
                if (openByTattoo) {
                    startCollage(getPathsFromItems(selectedItems));
                }
                if (openBySpiral) {
                    Intent spiralActivity = new Intent(context, SpiralActivity.class);
                    spiralActivity.putExtra("KEY_DATA_EDITOR", imagePickerItem.getPathFile());
                    startActivity(spiralActivity);
                }
                if (openByBlur) {
                    Intent spiralActivity = new Intent(context, SpiralActivity.class);
                    spiralActivity.putExtra("KEY_DATA_EDITOR", imagePickerItem.getPathFile());
                    spiralActivity.putExtra("OPEN_BY_BLUR", "OPEN_BY_BLUR");
                    startActivity(spiralActivity);
                }
                if (pickMode == 1) {
                    File originUri = new File(imagePickerItem.getPathFile());
                    com.my.photosdk.MyUtils.startEditor(this, FileProvider.getUriForFile(context, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", originUri), REQUEST_EDIT_IMAGE);
                } else if (pickMode == 2) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("KEY_PATH_FILE_RESULT", imagePickerItem.getPathFile());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });

        // Collects the paths in selection order and clears the camera flag. It needs at least
        // minImageCount paths: with a min of 2 and one image selected, only the toast shows.
        nextButton.setOnClickListener(view -> {
            if (!MyUtils.isNotFrequentClick()) {
                return;
            }
            List<String> pathArrayList = getPathsFromItems(selectedItems);
            cameraPending = false;
            if (pathArrayList.size() >= minImageCount) {
                startCollage(pathArrayList);
            } else {
                Toast.makeText(context, MyUtils.getAppString(R.string.text_notifi_select_image), Toast.LENGTH_SHORT).show();
            }
        });
        // Resets every badge to 0, empties the selection lists, hides the strip and sets the label
        // back to (0).
        removeAllButton.setOnClickListener(view -> {
            if (selectedPickerItems.size() > 0) {
                for (int i = 0; i < selectedPickerItems.size(); i++) {
                    selectedPickerItems.get(i).setCount(0);
                }
            }
            imageAdapter.notifyDataSetChanged();
            selectedIds.clear();
            selectedItems.clear();
            selectedPositions.clear();
            selectedLayout.removeAllViews();
            selectedScroll.setVisibility(View.GONE);
            updateSelectedCount();
        });
        // Permiso asks for camera, write and read storage together. The camera opens only when all
        // three are granted and some app can handle the capture intent; a rationale dialog is
        // shown when Permiso asks for one.
        cameraButton.setOnClickListener(view -> {
            if (!MyUtils.isNotFrequentClick()) {
                return;
            }
            Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                @Override
                public void onPermissionResult(Permiso.ResultSet resultSet) {
                    if (resultSet.isPermissionGranted(Manifest.permission.CAMERA) && resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && resultSet.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            openCamera();
                        }
                    }
                }

                @Override
                public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                    Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), MyUtils.getAppString(R.string.lbl_ok), iOnRationaleProvided);
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        });
        backButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * The album list uses a vertical linear layout. The grid uses 4 columns and shows the album
     * name as its title, or the default title when the name is empty. Each call sets a new layout
     * manager and adapter.
     */
    private void refreshRecyclerLayout() {
        if (albumListShown) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(albumAdapter);
            titleText.setText(getResources().getString(R.string.text_select_album));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
            if (albumName.equals("")) {
                titleText.setText(getResources().getString(R.string.text_select_image));
            } else {
                titleText.setText(albumName);
            }
            recyclerView.setAdapter(imageAdapter);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or editor does nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA) {
                if (cameraImagePath != null) {
                    // The media-scan broadcast adds the new file to the media store, so later
                    // album scans can see it.
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(Uri.fromFile(new File(cameraImagePath)));
                    sendBroadcast(mediaScanIntent);
                    // Camera shots are not in any album list. Both path arguments are the file
                    // itself and the id comes from the path, as in the image grid.
                    ImagePickerItem imagePickerItem = new ImagePickerItem(cameraImagePath.hashCode(), new File(cameraImagePath).getName(), cameraImagePath, cameraImagePath, 0);
                    if (selectedItems != null) {
                        // Repeats the grid-tap logic for the camera shot, except that no adapter
                        // position is recorded.
                        if (maxImageCount > 1) {
                            if (selectedItems.size() < maxImageCount) {
                                addSelectedItem(imagePickerItem);
                                selectedIds.add(imagePickerItem.getId());
                                int count = 0;
                                for (int j = 0; j < selectedIds.size(); j++) {
                                    if (selectedIds.get(j) == imagePickerItem.getId()) {
                                        count++;
                                    }
                                }
                                selectedPickerItems.add(imagePickerItem);
                                imagePickerItem.setCount(count);
                                imageAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(this.context, MyUtils.getAppString(R.string.text_max) + " " + maxImageCount + " " + MyUtils.getAppString(R.string.text_images), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            selectedItems.add(imagePickerItem);
                            if (openByTattoo){
                                startCollage(getPathsFromItems(selectedItems));
                            }
                            // pickMode 1 is checked before the spiral, blur and return branches
                            // here, and the early return skips all three.
                            if (pickMode == 1) {
                                String filePath = imagePickerItem.getPathFile();
                                com.my.photosdk.MyUtils.startEditor(this, Uri.fromFile(new File(filePath)), REQUEST_EDIT_IMAGE);
                                return;
                            }
                            if (openBySpiral) {
                                Intent spiralActivity = new Intent(this.context, SpiralActivity.class);
                                spiralActivity.putExtra("KEY_DATA_EDITOR", imagePickerItem.getPathFile());
                                startActivity(spiralActivity);
                            }
                            if (openByBlur) {
                                Intent spiralActivity = new Intent(this.context, SpiralActivity.class);
                                spiralActivity.putExtra("KEY_DATA_EDITOR", imagePickerItem.getPathFile());
                                spiralActivity.putExtra("OPEN_BY_BLUR", "OPEN_BY_BLUR");
                                startActivity(spiralActivity);
                            }
                            if (pickMode == 2) {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("KEY_PATH_FILE_RESULT", imagePickerItem.getPathFile());
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_EDIT_IMAGE) {
                Uri uri = com.my.photosdk.MyUtils.getResultUri(this, data);
                if (uri != null) {
                    Utility.openDetailImageWithExtra(this.context, "", uri.toString(), "SAVE_BY_EDIT");
                }
            }
        }
    }

    /**
     * From the grid, back returns to the album list and empties the grid data. From the album list
     * it leaves the activity as usual.
     */
    @Override
    public void onBackPressed() {
        if (albumListShown) {
            super.onBackPressed();
        } else {
            albumListShown = true;
            imageItems.clear();
            refreshRecyclerLayout();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_image);
        this.context = this;

        // Close the picker when the app runs under a different package name
        String key = "Y29tLnBob3RvLmNvbGxhZ2UuY29sbGFnZWltYWdlLmNvbGxhZ2VtYWtlci5waG90b2VkaXRvcg==";
        byte[] text = Base64.decode(key, Base64.DEFAULT);
        String result = new String(text, StandardCharsets.UTF_8);
        if (!getPackageName().equals(result)) {
            finish();
        }

        // The mode flags depend only on whether their keys are present, not on their values;
        // OPEN_BY_TATTOO is read as a serializable.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            openByTattoo = (bundle.getSerializable("OPEN_BY_TATTOO") != null);
            openByFrame = (bundle.getString("OPEN_BY_FRAME") != null);
            openByCatFace = (bundle.getString("OPEN_BY_CATFACE") != null);
            openBySpiral = (bundle.getString("OPEN_BY_SPIRAL") != null);
            openByBlur = (bundle.getString("OPEN_BY_BLUR") != null);
            maxImageCount = bundle.getInt("KEY_LIMIT_MAX_IMAGE", 10);
            minImageCount = bundle.getInt("KEY_LIMIT_MIN_IMAGE", 1);
            // An impossible range ends the picker: a min of 3 with a max of 2 finishes the
            // activity, as does a min of 0.
            if (minImageCount > maxImageCount) {
                finish();
            }
            if (minImageCount < 1) {
                finish();
            }
            // OPEN_BY_EDITOR sets mode 1, but COLLAGE_EDIT is checked afterwards, so when both are
            // present the mode ends as 2.
            if (bundle.getString("OPEN_BY_EDITOR") != null) {
                pickMode = 1;
            } else {
                bundle.getString("COLLAGE_EDIT");
            }
            if (bundle.getString("COLLAGE_EDIT") != null) {
                pickMode = 2;
            }
        }

        // Forwarded to the collage screen by startCollage only when it is not null.
        fullImagePath = getIntent().getStringExtra("fullImagePath");
        // The order matters: setupListeners uses the buttons bound in initPickerViews and the
        // adapters created in loadAlbums.
        initPickerViews();
        loadAlbums();
        setupListeners();
        // The "selected" label is filled in only for multi-pick, since the bottom bar is hidden
        // otherwise.
        if (maxImageCount > 1) {
            updateSelectedCount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!cameraPending) {
            if (selectedScroll != null) {
                selectedScroll.setVisibility(View.GONE);
            }
            if (selectedItems != null) {
                selectedItems.clear();
            }
            if (selectedPositions != null) {
                selectedPositions.clear();
            }
            if (selectedLayout != null) {
                selectedLayout.removeAllViews();
            }
            if (selectedIds != null) {
                selectedIds.clear();
            }
            if (selectedCountText != null) {
                selectedCountText.setText(getResources().getString(R.string.text_selected) + " " + minImageCount + " - " + maxImageCount + " " + getResources().getString(R.string.text_images) + " (0)");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraPending = false;
        albumListShown = true;
        if (imageItems != null) {
            imageItems.clear();
        }
        if (recyclerView != null && titleText != null && albumAdapter != null) {
            refreshRecyclerLayout();
        }
    }

    final void openCamera() {
        // cameraPending is set only after the file exists. An IOException leaves photoFile null,
        // and then nothing is launched.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                cameraPending = true;
                Uri photoURI = FileProvider.getUriForFile(this, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", photoFile);
                // EXTRA_OUTPUT makes the camera app write the full image to the FileProvider URI,
                // so onActivityResult reads the file at cameraImagePath and not the returned
                // intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, CAMERA);
            }
        }
    }

    private boolean hasStoragePermission() {
        // Only the read-storage permission is checked, since listing albums needs nothing more.
        int result = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("SetTextI18n")
    void updateSelectedCount() {
        selectedCountText.setText(getResources().getString(R.string.text_selected) + " " + minImageCount + " - " + maxImageCount + " " + getResources().getString(R.string.text_images) + " (" + selectedItems.size() + ")");
    }

    @SuppressLint("PrivateResource")
    void addSelectedItem(final DisplayableItem item) {
        if (selectedScroll.getVisibility() == View.GONE) {
            selectedScroll.setVisibility(View.VISIBLE);
        }
        ImagePickerItem imagePickerItem = (ImagePickerItem) item;
        selectedItems.add(item);
        updateSelectedCount();
        View view = View.inflate(this, R.layout.item_image_selected, null);
        ImageView mImageView = view.findViewById(R.id.imItemSelected);
        ImageView mImageDelete = view.findViewById(R.id.imDelete);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideRequest<Bitmap> glideRequest = GlideApp.with((Activity) this)
                .asBitmap()
                .load(imagePickerItem.getPathFile());
        glideRequest.placeholder(R.drawable.image_placeholder);
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.into(mImageView);
        mImageDelete.setOnClickListener(view1 -> {
            selectedLayout.removeView(view);
            selectedItems.remove(item);
            updateSelectedCount();
            int countNew = imagePickerItem.getCount() - 1;
            imagePickerItem.setCount(countNew);
            for (int j = 0; j < selectedIds.size(); j++) {
                if (selectedIds.get(j) == imagePickerItem.getId()) {
                    selectedIds.remove(j);
                    break;
                }
            }
            if (selectedIds.size() == 0) {
                selectedScroll.setVisibility(View.GONE);
            }
            imageAdapter.notifyDataSetChanged();
        });
        selectedLayout.addView(view);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_in));
        scrollToEnd();
    }

    /**
     * The Handler is created on the calling main thread. The scroll is posted back there so it
     * runs after the newly added thumbnail has been laid out.
     */
    private void scrollToEnd() {
        final Handler mHandler = new Handler();
        new Thread(() -> mHandler.post(() -> selectedScroll.fullScroll(View.FOCUS_RIGHT))).start();
    }

    /**
     * Reads the media store images, newest modified first. The first image found in each unseen
     * folder becomes that album's cover, so each cover is the folder's newest image. Results
     * collect in loadedAlbums and are appended to albumItems on the main thread, so the adapter's
     * list is never changed from the background.
     */
    private class GetItemAlbum extends AsyncTask<Void, Void, String> {

        GetAlbumListener albumListener;
        private final List<DisplayableItem> loadedAlbums = new ArrayList<>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(final Void... params) {
            Cursor cursor = PickImageActivity.this.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME},
                    null, null, sortOrder);
            if (cursor != null) {
                int mDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(mDataColumn);
                    File file = new File(path);
                    if (file.exists()) {
                        boolean isExistFile = isImageFile(file);
                        if (!containsPath(file.getParent(), albumPaths) && isExistFile) {
                            albumPaths.add(file.getParent());
                            File mFile = new File(file.getParent());
                            // The count is every entry in the folder, including non-image files
                            // and subfolders.
                            int mCount = mFile.listFiles().length;
                            loadedAlbums.add(new AlbumItem(mFile.getName(), path, file.getParent(), mCount));
                        }
                    }
                }
                // The ad goes in at index min(size, 2): with 1 album it lands at the end (index
                // 1), and with 5 albums it becomes the third entry.
                if (nativeAdsItem!=null && loadedAlbums.size()>0){
                    loadedAlbums.add(Math.min(loadedAlbums.size(), 2),nativeAdsItem);
                }
                cursor.close();
            }
            return "";
        }

        private GetItemAlbum(GetAlbumListener listener) {
            this.albumListener = listener;
        }

        @Override
        protected void onPostExecute(String result) {
            albumItems.addAll(loadedAlbums);
            albumListShown = true;
            if (this.albumListener != null) {
                this.albumListener.onAlbumsLoaded();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Returns true only when the path is already in the list. An empty list gives false without
     * searching.
     */
    private boolean containsPath(String path, List<String> listAlbumPath) {
        if (!listAlbumPath.isEmpty() && listAlbumPath.contains(path)) {
            return true;
        }
        return false;
    }

    /**
     * Set when the activity is constructed, so it is ready before any scan runs.
     */
    String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    /**
     * Lists one folder's direct files, not recursively. Ids come from each file's path, so an
     * image keeps the same id in every listing.
     */
    private class GetListPhoto extends AsyncTask<Void, Void, String> {

        String folderPath;
        private final List<DisplayableItem> loadedImages = new ArrayList<>();

        @Override
        protected void onPreExecute() {
        }

        GetListPhoto(String pathFolder) {
            this.folderPath = pathFolder;
        }

        /**
         * A path that is not a directory leaves the list empty. Subfolders, hidden files and empty
         * files are skipped.
         */
        @Override
        protected String doInBackground(final Void... params) {
            final File folderFile = new File(folderPath);
            if (folderFile.isDirectory()) {
                loadedImages.clear();
                File[] mImages = folderFile.listFiles();
                for (File mImage : mImages) {
                    if (mImage.exists()) {
                        boolean isExistImage = isImageFile(mImage);
                        if (!mImage.isDirectory() && isExistImage) {
                            loadedImages.add(new ImagePickerItem(mImage.getAbsolutePath().hashCode(), mImage.getName(), mImage.getAbsolutePath(), mImage.getAbsolutePath(), 0));
                        }
                    }
                }
            }
            return "";
        }

        /**
         * Replaces the grid contents and sorts them by last-modified time, newest first.
         * getPathFolder holds the file path for these items, and the swapped arguments give
         * descending order: files modified at 5 and at 9 come out as 9, then 5. If sorting throws,
         * the unsorted order is kept.
         */
        @Override
        protected void onPostExecute(String result) {
            imageItems.clear();
            imageItems.addAll(loadedImages);
            try {
                Collections.sort(imageItems, (item, t1) -> {
                    ImagePickerItem pickerItem = (ImagePickerItem) item;
                    ImagePickerItem imagePickerItem = (ImagePickerItem) t1;
                    return Long.compare(new File(imagePickerItem.getPathFolder()).lastModified(), new File(pickerItem.getPathFolder()).lastModified());
                });
            } catch (Exception e) {
            }
            if (PickImageActivity.this.imageAdapter != null) {
                PickImageActivity.this.imageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Rejects null, names starting with a dot and zero-length files. A file passes only if its
     * name ends with one of MyConstants.IMAGE_EXTENSIONS, and the match is case-sensitive.
     */
    private boolean isImageFile(File file) {
        if (file == null) {
            return false;
        }
        String fName = file.getName();
        if (fName.startsWith(".") || file.length() == 0) {
            return false;
        }

        boolean isExsImage = false;
        for (int i = 0; i < MyConstants.IMAGE_EXTENSIONS.size(); i++) {
            if (fName.endsWith(MyConstants.IMAGE_EXTENSIONS.get(i))) {
                isExsImage = true;
                break;
            }
        }
        return isExsImage;
    }

    /**
     * Keeps the selection order and any duplicates. Every item must be an ImagePickerItem, or the
     * cast throws.
     */
    List<String> getPathsFromItems(final List<DisplayableItem> selectItems) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < selectItems.size(); i++) {
            ImagePickerItem item = (ImagePickerItem) selectItems.get(i);
            paths.add(item.getPathFile());
        }
        return paths;
    }

    /**
     * Logs the next event and opens the collage screen with the paths under KEY_DATA_RESULT. The
     * cast requires an ArrayList, which getPathsFromItems provides. The tattoo, frame and cat-face
     * flags are passed on as marker strings that are present only when the flag is set.
     */
    private void startCollage(List<String> paths) {
        MyTracking.logEvent("PICK_IMAGE_NEXT");
        Intent mIntent = new Intent(context, CollageActivityNew.class);
        mIntent.putExtra("PICK_IMAGE_INTENT", "PICK_IMAGE_INTENT");
        mIntent.putStringArrayListExtra("KEY_DATA_RESULT", (ArrayList<String>) paths);
        if (fullImagePath != null) {
            mIntent.putExtra("fullImagePath", fullImagePath);
        }
        mIntent.putExtra("Home_Collage_Type","Collage_frame");
        if (openByTattoo) {
            mIntent.putExtra("OPEN_BY_TATTOO", "OPEN_BY_TATTOO");
        }
        if (openByFrame) {
            mIntent.putExtra("OPEN_BY_FRAME", "OPEN_BY_FRAME");
        }
        if (openByCatFace) {
            mIntent.putExtra("OPEN_BY_CATFACE", "OPEN_BY_CATFACE");
        }
        startActivity(mIntent);
    }
}
