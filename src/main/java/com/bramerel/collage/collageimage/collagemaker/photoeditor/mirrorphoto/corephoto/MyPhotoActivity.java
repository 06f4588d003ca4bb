/*
 * Pages through the saved output images, newest first, and lets the user share, delete or post the
 * one on screen. onCreate lists the save directory into photoFiles, which backs PhotoAdapter, and
 * opens the pager at INTENT_POSITION. Each button and menu action first re-reads the pager
 * position into currentFile, so it works on the visible page. The screen also fills a
 * cross-promotion banner from cached CrossUtils data and loads a banner ad. onAdjustClicked,
 * onEditClicked and onShapeEditClicked are left as hooks for subclasses.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ConfirmDeleteDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view.PhotoFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyPhotoActivity extends MyBaseActivity implements View.OnClickListener
{
    protected ViewPager photosPager;
    protected PhotoAdapter pagerAdapter;
    /**
     * The file on the visible page, refreshed from the pager position just before each action.
     */
    protected File currentFile;
    /**
     * Save-directory files, newest first. The pager's count and pages are read from this list, so
     * it must be set before the adapter is attached.
     */
    protected List photoFiles;
    private FrameLayout adsContainer;
    private Activity activity;
    private CrossBannerView crossBanner;
    /**
     * Promotion entries keyed by their positive id, rebuilt from each non-empty response.
     */
    private HashMap<Integer, CrossEntity> crossEntities = new HashMap<>();

    private CrossTrackingListenner crossListener = new CrossTrackingListenner() {
        public void onDisplayView(String name) {
            CrossUtils.logs("onDisplayView " + name);
        }

        public void onClickView(String name) {
            CrossUtils.logs("onClickView " + name);
        }

        public void onCloseView(String name) {
            CrossUtils.logs("onCloseView " + name);
        }
    };

    /**
     * Only a non-empty response replaces the map, and entries with id 0 or below are dropped. The
     * banner is given the entry whose id equals response.otherBanner; it stays unset if no entry
     * matches or the banner view is absent.
     */
    private void fillCrossData(CrossRespose response) {
        if (response != null) {
            if (response.adsdata != null && response.adsdata.size() > 0) {
                this.crossEntities.clear();
                Iterator it = response.adsdata.iterator();
                while (it.hasNext()) {
                    CrossEntity temp = (CrossEntity) it.next();
                    if (temp.id > 0) {
                        this.crossEntities.put(Integer.valueOf(temp.id), temp);
                    }
                }
                CrossEntity appsflyerEntity = (CrossEntity) this.crossEntities.get(Integer.valueOf(response.otherBanner));
                if (appsflyerEntity != null && this.crossBanner != null) {
                    this.crossBanner.initCrossBanner(appsflyerEntity);
                    this.crossBanner.setListenner(this.crossListener);
                }
            }
        }
    }

    private void showDeleteDialog() {
        // Ask for confirmation before deleting the current photo
        final ConfirmDeleteDialog dialog = ConfirmDeleteDialog.create(activity, R.style.loadAdsStyle, MyUtils.getAppString(R.string.str_message_delete));
        dialog.show();
        dialog.setDialogListener(new ConfirmDeleteDialog.AppDialogListener() {
            @Override
            public void onConfirm() {
                // The path is captured before deletion so it can still be passed to
                // AppUtils.deleteImageByPath once the file is gone.
                String imagePath = currentFile.getAbsolutePath();
                // If the delete fails, only the dialog closes and the screen stays open.
                if(currentFile.delete()) {
                    MyTracking.logEvent("MY_CREATIVE_DELETE");
                    AppUtils.deleteImageByPath(MyPhotoActivity.this, imagePath);
                    finish();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
    }

    private void loadCrossAds() {
        // Hides the banner when there is no cached data or it holds no entries; otherwise the
        // cached response fills the banner.
        if (CrossUtils.getDataInfo(this) == null || CrossUtils.getDataInfo(this).adsdata == null || CrossUtils.getDataInfo(this).adsdata.size() <= 0) {
            if (this.crossBanner != null) {
                this.crossBanner.setVisibility(View.GONE);
            }
        } else {
            fillCrossData(CrossUtils.getDataInfo(this));
        }
    }

    private void shareImage() {
        MyTracking.logEvent("MY_CREATIVE_SHARE");
        // FileProvider turns the private file into a content Uri the receiving app can read. The
        // authority string must match a provider configured for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", currentFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpg");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    protected void loadAds() {
        loadCrossAds();

        Advertisement.loadBannerAdInGroup(this, this.adsContainer);
    }

    protected void openInInstagram() {
        // Unlike shareImage, this sends a plain file Uri, limits delivery to the single package
        // set below, and adds a tag string as text.
        Uri uri = Uri.fromFile(this.currentFile);
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("image/*");
        share.putExtra("android.intent.extra.STREAM", uri);
        share.putExtra("android.intent.extra.TEXT", getString(R.string.instagram_tag));
        share.setPackage("com.instagram.android");
        startActivity(share);
    }

    /**
     * Request code 1 with RESULT_OK refreshes the pager, which calls getItemPosition on each live
     * page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    public void onBackPressed() {
        finish();
    }

    public void onBtnClick(View v) {
        // Taps are ignored when there are no photos; only the three edit button ids are dispatched
        // to the subclass hooks.
        if (this.photoFiles != null && this.photoFiles.size() != 0) {
            int position = this.photosPager.getCurrentItem();
            this.currentFile = (File) this.photoFiles.get(position);
            if (this.currentFile != null) {
                switch (v.getId()) {
                    case R.id.btn_adjust:
                        onAdjustClicked();
                        break;
                    case R.id.btn_edit:
                        onEditClicked();
                        break;
                    case R.id.btn_shape_edit:
                        onShapeEditClicked();
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.photoFiles != null && this.photoFiles.size() != 0) {
            // Uses the pager's current position instead of a stored index, so the action targets
            // the page the user sees.
            int position = this.photosPager.getCurrentItem();
            this.currentFile = (File) this.photoFiles.get(position);
            if (this.currentFile != null) {
                if(v.getId() == R.id.btn_share) {
                    shareImage();
                } else if(v.getId() == R.id.btn_delete) {
                    showDeleteDialog();
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo);
        this.activity = this;

        MyTracking.logEvent("PHOTO_EDITOR_SCREEN");
        initViews();
        this.adsContainer = findViewById(R.id.llParentAds);
        crossBanner = findViewById(R.id.crossBanner);
        setToolbarTitle(MyUtils.getAppString(R.string.title_photo_editor));
        setupBackButton();
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        AppUtils.initInstance(this);

        // Extras are read without a null check, so this screen must be started with extras;
        // INTENT_POSITION defaults to 0 if the key is missing.
        int currentIndex = getIntent().getExtras().getInt("INTENT_POSITION");
        getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);
        // photoFiles is filled before the adapter is set because getCount reads it straight away.
        this.photoFiles = AppUtils.listImagesNewestFirst(AppUtils.getInstance().getSaveDirectory(), "");
        this.photosPager = findViewById(R.id.photos_pager);
        this.pagerAdapter = new PhotoAdapter(getSupportFragmentManager());
        this.photosPager.setAdapter(this.pagerAdapter);
        // ViewPager clamps an out-of-range index to the first or last page.
        this.photosPager.setCurrentItem(currentIndex);
        ViewConfiguration config = ViewConfiguration.get(this);

        loadAds();

        // Pretend there is no hardware menu key so the overflow menu is always shown
        try {
            // If the reflection fails, for example because the field is absent, the exception is
            // caught and the platform's default menu behaviour remains.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        // The item is removed when the target app is not installed, so onOptionsItemSelected only
        // sees it when it can be acted on.
        if (!AppUtils.getInstance().isPackageInstalled("com.instagram.android")) {
            menu.removeItem(R.id.instagram_btn);
        }
        return true;
    }

    protected void onAdjustClicked()
    {
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home://back
                finish();
                break;
            default:
                int position = this.photosPager.getCurrentItem();
                // The bounds check keeps the previous currentFile if the pager position is past
                // the end of the list.
                if (position < this.photoFiles.size()) {
                    this.currentFile = (File) this.photoFiles.get(position);
                }
                if (this.currentFile != null && item.getItemId() == R.id.instagram_btn) {
                    openInInstagram();
                }
        }
        return true;
    }

    protected void onEditClicked() {
    }

    protected void onShapeEditClicked() {
    }

    /**
     * Creates one PhotoFragment per file in photoFiles. Pages far from the current one can be
     * destroyed, with only their saved state kept.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener
    {
        public PhotoAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount() {
            return MyPhotoActivity.this.photoFiles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance((File) MyPhotoActivity.this.photoFiles.get(position));
        }

        /**
         * notifyDataSetChanged calls this for each live page, making it redraw its image. The
         * inherited result keeps the fragment in place rather than recreating it.
         */
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).showImage();
            return super.getItemPosition(object);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
