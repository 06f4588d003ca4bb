/*
 * Shows the images in the app's save directory in a three-column grid, newest first, and opens the
 * photo editor at the tapped position. onCreate lists the files, binds an initially empty item
 * list to the adapter, and sets up the cross-promotion banner and a banner ad. Each onResume lists
 * the files again and rebuilds the items when the listing changed or the static flag asks for it.
 * updateEmptyState then shows either the empty view or the ads row. A launch carrying an
 * INTENT_FILE extra jumps straight into the editor for that file and closes this screen.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.PhotoItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.MyPhotoEditorActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyGalleryAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGalleryActivity extends MyBaseActivity {

    /**
     * Public and static, so code outside this class can force the next onResume to rebuild the
     * grid; reloadPhotos sets it back to false after each rebuild.
     */
    public static boolean needsReload = false;
    protected List<File> photoFiles;
    private Activity activity;
    private RecyclerView recyclerView;
    private List<DisplayableItem> items;
    private MyGalleryAdapter galleryAdapter;
    private LinearLayout emptyView;

    private FrameLayout adsContainer;

    /**
     * Does nothing until the adapter and its data exist. One or more items shows adsView and hides
     * emptyView, and zero items does the reverse. Both views are looked up in onCreate before the
     * first call.
     */
    private void updateEmptyState() {
        if (galleryAdapter != null && galleryAdapter.getDatas() != null) {

            if (this.galleryAdapter.getDatas().size() > 0) {
                this.adsView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                adsView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The position indexes the newest-first listing that the adapter was built from, and afterEdit
     * travels as INTENT_IS_AFTER_EDIT.
     */
    protected void openPhotoEditor(int position, boolean afterEdit) {
        Intent intent = new Intent(MyGalleryActivity.this, MyPhotoEditorActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", afterEdit);

        startActivity(intent);
    }


    /**
     * The value is passed as the second argument to listImagesNewestFirst in both listing calls.
     */
    protected String getImagePrefix() {
        return "";
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved locale is applied to the base context, so every resource this activity loads
        // uses that language.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);


        activity = this;
        initViews();
        AppUtils.initInstance(this);

        setToolbarTitle(MyUtils.getAppString(R.string.title_select_photo));
        setupBackButton();
        // items starts empty while photoFiles already holds the list, so without this flag the
        // first onResume would see equal lists and never fill the grid.
        needsReload = true;

        photoFiles = AppUtils.listImagesNewestFirst(AppUtils.getInstance().getSaveDirectory(), getImagePrefix());
        MyTracking.logEvent("CREATIVE_PHOTO_SCREEN");

        emptyView = findViewById(R.id.llEmpty);
        // A null listing leaves emptyView in whatever state the layout gives it.
        if (photoFiles != null) {

            if (photoFiles.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

        }

        adsView = findViewById(R.id.llAdsView);
        adsContainer = findViewById(R.id.llParentAds);

        crossBanner = findViewById(R.id.crossBanner);

        loadCrossAds();

        recyclerView = findViewById(R.id.recyclerView);
        items = new ArrayList<>();
        // The adapter holds this same list object, and reloadPhotos refills it in place. Replacing
        // the reference would leave the adapter showing a stale list.
        galleryAdapter = new MyGalleryAdapter(activity, items);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(galleryAdapter);

        galleryAdapter.setListener(new MyGalleryAdapter.AdapterListenner() {
            @Override
            public void onItemClick(int position) {
                openPhotoEditor(position, false);
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });


        // indexOf compares File objects, so a file missing from the listing yields -1. finish runs
        // right after starting the editor, so this screen does not stay on the back stack.
        if (getIntent().getExtras() != null) {
            File file = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
            if (file != null) {
                openPhotoEditor(photoFiles.indexOf(file), true);
                finish();
            }
        }

        Advertisement.loadBannerAdInGroup(activity,this.adsContainer);


        // At this point items is still empty, so this call shows emptyView and hides adsView.
        // onResume then fills the grid and calls it again.
        updateEmptyState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on the listing at the time it is built. With zero files it gets no
        // slideshow entry.
        if (photoFiles != null && photoFiles.size() > 0)
            getMenuInflater().inflate(R.menu.activity_gallery, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, known or not, is reported as handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.photo_slideshow_btn:
                shareSlideshow();
                break;
        }

        return true;
    }


    /**
     * Any exception from starting the share intent, such as no activity handling the action, is
     * swallowed, and nothing visible happens.
     */
    private void shareSlideshow() {


            try {
                startShareIntent();
            } catch (Exception ignored) {
            }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to the foreground, so newly saved images appear
        // without restarting the activity.
        reloadPhotos();
    }

    private LinearLayout adsView;
    private CrossBannerView crossBanner;

   

    /**
     * Maps entity id to entity. It is cleared on each fill and holds only ids greater than zero.
     */
    private HashMap<Integer, CrossEntity> entityMap = new HashMap<>();
    /**
     * Every click, display and close event is written to the cross-ads log and also logged as a
     * tracking event named by the view id.
     */
    private CrossTrackingListenner crossListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String idview) {
            CrossUtils.logs("onClickView " + idview);
            MyTracking.logEvent(idview);
        }

        @Override
        public void onDisplayView(String idView) {
            CrossUtils.logs("onDisplayView " + idView);
            MyTracking.logEvent(idView);
        }

        @Override
        public void onCloseView(String idview) {
            CrossUtils.logs("onCloseView " + idview);
            MyTracking.logEvent(idview);
        }
    };

    private void loadCrossAds() {
        // The banner is filled only when the data has at least one entry. Otherwise it is hidden,
        // provided the view was found.
        if (CrossUtils.getDataInfo(this) != null
                && CrossUtils.getDataInfo(this).adsdata != null
                && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        } else {
            if (crossBanner != null) {
                crossBanner.setVisibility(View.GONE);
            }
        }
    }

    private void fillCrossData(CrossRespose response) {
        if (response != null && response.adsdata != null && response.adsdata.size() > 0) {
            entityMap.clear();
            for (CrossEntity ent : response.adsdata) {
                if (ent.id > 0)
                    entityMap.put(ent.id, ent);
            }
            // otherBanner selects which entity to show. If no stored id matches it, fillValue
            // receives null and the banner is left untouched.
            CrossEntity ent = entityMap.get(response.otherBanner);
            fillValue(ent);
        }
    }


    private void fillValue(CrossEntity ent) {
        if (ent != null) {
            if (crossBanner != null) {
                crossBanner.initCrossBanner(ent);
                crossBanner.setListenner(crossListener);
            }
        }
    }

    private void reloadPhotos() {
        List<File> files = AppUtils.listImagesNewestFirst(AppUtils.getInstance().getSaveDirectory(), getImagePrefix());

        // Rebuild only when the listed files changed or the flag asks for it.
        if (files != null && (!files.equals(photoFiles) || needsReload)) {
            this.photoFiles = files;

            items.clear();

            // The flag is cleared as soon as a rebuild starts, so later resumes rebuild only when
            // the listing differs.
            needsReload = false;

            for (File file : this.photoFiles) {
                items.add(new PhotoItem(file));
            }

            // A full data-set change is signalled because the items list was cleared and refilled,
            // not patched.
            galleryAdapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    private void startShareIntent() throws Exception {
        // The absolute path of the save directory goes under INTENT_FILE inside a nested bundle
        // named INTENT_BUNDLE, sent with a custom action. startActivity throws if no activity
        // matches, and shareSlideshow catches that.
        Intent intent = new Intent("com.videolib.action.SEND");
        intent.setType("text/plain");

        Bundle extras = new Bundle();
        extras.putString("INTENT_FILE", AppUtils.getInstance().getSaveDirectory().getAbsolutePath());
        intent.putExtra("INTENT_BUNDLE", extras);

        startActivity(intent);
    }
}
