/*
 * Shows the images in the app's save directory in a four-column grid, newest first. Tapping an
 * image opens it in the editor; a selection mode lets the user share or delete several at once.
 * photoFiles and displayItems are parallel lists, so one adapter position indexes both.
 * selectedPositions and selectedFiles hold the same selection, by index and by File. refreshPhotos
 * runs on create and on every resume, and it rebuilds both lists only when the listing changed or
 * the static dataDirty flag is set. Back, cancel, share and a confirmed delete all leave selection
 * mode by resetting every item's flags, both selection lists and the title.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.my.photosdk.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ConfirmDeleteDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib.Utility;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.PhotoItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.MyPhotoEditorActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyGalleryAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyGalleryActivityNew extends MyBaseActivity {

    MyGalleryAdapter galleryAdapter;
    List<DisplayableItem> displayItems;
    private RecyclerView recyclerView;
    Activity activity;
    private ImageView backImageView;
    private ImageView shareImageView;
    private ImageView trashImageView;
    private LinearLayout emptyLayout;
    private LinearLayout adsLayout;
    LinearLayout removeOptionLayout;
    private FrameLayout parentAdsLayout;
    TextView titleTextView;
    TextView cancelTextView;
    private TextView selectAllTextView;

    boolean selectionMode = false;
    boolean allSelected = false;
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    ArrayList<File> selectedFiles = new ArrayList<>();

    private List<String> selectedPaths = new ArrayList<>();

    private boolean openedFromHome = false;

    private CrossBannerView crossBannerView;
    /**
     * Cross-promotion entities keyed by their id, filled by fillCrossData and looked up by the
     * response's otherBanner id.
     */
    private HashMap<Integer, CrossEntity> crossAdsById = new HashMap<>();

    /**
     * Does nothing unless the response has at least one ad, so an empty response leaves the
     * previous map and banner untouched. Entities with id 0 or below are skipped. The banner is
     * set up only if some entity's id equals otherBanner: for example, ids 3 and 7 with
     * otherBanner 7 show entity 7, and otherBanner 9 shows nothing.
     */
    private void fillCrossData(CrossRespose crossData) {
        if (crossData != null && crossData.adsdata != null && crossData.adsdata.size() > 0) {
            crossAdsById.clear();
            for (CrossEntity entity : crossData.adsdata) {
                if (entity.id > 0) {
                    crossAdsById.put(entity.id, entity);
                }
            }
            CrossEntity crossEntity = crossAdsById.get(crossData.otherBanner);
            if (crossEntity != null && crossBannerView != null) {
                crossBannerView.initCrossBanner(crossEntity);
                crossBannerView.setListenner(crossTrackingListener);
            }
        }
    }

    /**
     * Each banner event sends its name to both the cross-ads log and MyTracking, so the three
     * callbacks differ only in their log prefix.
     */
    private CrossTrackingListenner crossTrackingListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String desName) {
            CrossUtils.logs("onClickView " + desName);
            MyTracking.logEvent(desName);
        }

        @Override
        public void onCloseView(String desName) {
            CrossUtils.logs("onCloseView " + desName);
            MyTracking.logEvent(desName);
        }

        @Override
        public void onDisplayView(String desName) {
            CrossUtils.logs("onDisplayView " + desName);
            MyTracking.logEvent(desName);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before the activity uses it, so string
        // resources resolve in the chosen language.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    /**
     * The current listing of saved images, index-aligned with displayItems; every position from
     * the adapter and every value in selectedPositions indexes this list.
     */
    protected List<File> photoFiles;
    /**
     * Static, so code outside this activity can force the next refreshPhotos to rebuild;
     * refreshPhotos clears it after each rebuild.
     */
    public static boolean dataDirty = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 is handled; a non-null Uri from
        // MyUtils.getResultUri is opened in the detail screen with the SAVE_BY_CREATIVE extra.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Uri resultUri = MyUtils.getResultUri(activity, data);
            if (resultUri != null)
                Utility.openDetailImageWithExtra(activity, "", resultUri.toString(), "SAVE_BY_CREATIVE");
        }
    }


    @Override
    public void onBackPressed() {
        // Outside selection mode, back leaves only when the grid or the empty view is visible;
        // otherwise it is swallowed. Inside selection mode, it exits that mode with the same reset
        // the cancel button performs, and the activity stays open.
        if (!this.selectionMode) {
            if (this.recyclerView.getVisibility() == View.VISIBLE || this.emptyLayout.getVisibility() == View.VISIBLE) {
                if (!openedFromHome){
                    finish();
                }
                else{
                    // When opened from the detail screen, going back returns to the home screen;
                    // CLEAR_TOP closes the activities above an existing home instance instead of
                    // stacking a new one.
                    Intent intent = new Intent(getApplicationContext(), MyHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return;
            }
            return;
        }
        this.removeOptionLayout.setVisibility(View.GONE);
        this.cancelTextView.setText(R.string.title_select_photo);
        this.allSelected = false;
        this.selectAllTextView.setText(R.string.select_all);
        // The casts hold because refreshPhotos fills displayItems only with PhotoItem objects.
        for (int i = 0; i < displayItems.size(); i++) {
            ((PhotoItem) displayItems.get(i)).setSelected(false);
            ((PhotoItem) displayItems.get(i)).setShowSelect(false);
        }
        this.selectionMode = false;
        this.selectedPositions.clear();
        this.selectedFiles.clear();
        this.galleryAdapter.notifyDataSetChanged();
        this.titleTextView.setText(com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_my_creative));
    }


    private void showCrossBanner() {
        // The banner is hidden when no cross-ads data is available, or when it has no ads;
        // otherwise fillCrossData decides whether it gets an entity.
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        } else {
            if (crossBannerView != null) {
                crossBannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_new);
        AppUtils.initInstance(this);
        this.activity = this;
        // Needed because photoFiles is loaded below from the same listing. refreshPhotos would
        // then see equal lists and leave displayItems empty.
        dataDirty = true;
        FirebaseRemoteConfig.getInstance().getBoolean("show_ads_when_empty");

        // Any non-null value for the detail key counts; openedFromHome only changes where back
        // goes.
        openedFromHome = getIntent().getStringExtra(DetailImageActivity.detailImageKey) != null;

        // Must be non-null before refreshPhotos compares the listing against it.
        this.photoFiles = AppUtils.listImagesNewestFirst(
                AppUtils.getInstance().getSaveDirectory(), getImagePrefix());

        this.cancelTextView = findViewById(R.id.tvCancel);
        this.selectAllTextView = findViewById(R.id.tvSelectAll);
        this.trashImageView = findViewById(R.id.imTrashImageSelect);
        this.shareImageView = findViewById(R.id.imShareImageSelect);
        this.removeOptionLayout = findViewById(R.id.llRemoveOption);
        this.emptyLayout = findViewById(R.id.llEmpty);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.backImageView = findViewById(R.id.imBackGallery);
        this.titleTextView = findViewById(R.id.tvTitleMyCreate);
        this.adsLayout = findViewById(R.id.llAdsView);
        this.crossBannerView = findViewById(R.id.crossBanner);
        showCrossBanner();
        // displayItems is handed to the adapter by reference, so refreshPhotos and the delete
        // handler change the adapter's data by mutating this same list.
        displayItems = new ArrayList<>();
        galleryAdapter = new MyGalleryAdapter(activity, displayItems);
        // Four thumbnails per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        this.recyclerView.setAdapter(galleryAdapter);
        this.parentAdsLayout = findViewById(R.id.llParentAds);
        Advertisement.loadBannerAdInGroup(activity, parentAdsLayout);
        // Runs after the adapter is attached because it fills displayItems and notifies the
        // adapter. onResume calls it again right after, and that second call normally finds an
        // equal listing with dataDirty cleared, so it only updates the empty state.
        refreshPhotos();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPhotos();
    }

    private void setupListeners() {
        // Adapter positions index displayItems and photoFiles directly, so both stay valid only
        // while the two lists have the same order and length.
        galleryAdapter.setListener(new MyGalleryAdapter.AdapterListenner() {
            @Override
            public void onItemClick(int position) {
                // Outside selection mode a tap opens the editor at that position; inside it, the
                // tap toggles that item's selection.
                if (!selectionMode) {
                    openEditor(position, false);
                } else {
                    if (!selectedPositions.contains(position)) {
                        selectedPositions.add(position);
                        ((PhotoItem) displayItems.get(position)).setSelected(true);
                        selectedFiles.add(photoFiles.get(position));
                    } else {
                        ((PhotoItem) displayItems.get(position)).setSelected(false);
                        // Removes by value through Integer.valueOf; the plain remove(int) would
                        // instead drop the element at that index. For example, in [5, 3], tapping
                        // item 3 again leaves [5].
                        selectedPositions.remove(Integer.valueOf(position));
                        selectedFiles.remove(photoFiles.get(position));
                    }


                    // Select-all state is decided by count alone: with 10 photos, the label shows
                    // deselect all only when all 10 files are selected.
                    if (selectedFiles.size() < photoFiles.size()) {
                        selectAllTextView.setText(R.string.select_all);
                        allSelected = false;
                    } else {
                        if (selectedFiles.size() == photoFiles.size()) {
                            selectAllTextView.setText(R.string.deselect_all);
                            allSelected = true;
                        }
                    }
                    // Keeps positions in descending order; for example, taps on 1, 5 and 3 give
                    // [5, 3, 1].
                    Collections.sort(selectedPositions, Collections.reverseOrder());
                    galleryAdapter.notifyItemChanged(position);
                    String title = selectedPositions.size() + " " + com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_selected);
                    titleTextView.setText(title);
                }
            }

            @Override
            public void onItemLongClick(int position) {

                // A long press first enters selection mode and shows the checkbox on every item,
                // then toggles the pressed item just as a tap does, so long-pressing a selected
                // item deselects it.
                if (!selectionMode) {
                    selectionMode = true;
                    for (int i = 0; i < displayItems.size(); i++) {
                        ((PhotoItem) displayItems.get(i)).setShowSelect(true);
                    }
                    galleryAdapter.notifyDataSetChanged();
                }
                removeOptionLayout.setVisibility(View.VISIBLE);
                cancelTextView.setText(R.string.option_cancel);
                if (!selectedPositions.contains(position)) {
                    selectedPositions.add(position);
                    ((PhotoItem) displayItems.get(position)).setSelected(true);
                    selectedFiles.add(photoFiles.get(position));
                } else {
                    ((PhotoItem) displayItems.get(position)).setSelected(false);
                    selectedPositions.remove(Integer.valueOf(position));
                    selectedFiles.remove(photoFiles.get(position));
                }

                if (selectedFiles.size() < photoFiles.size()) {
                    selectAllTextView.setText(R.string.select_all);
                    allSelected = false;
                } else {
                    if (selectedFiles.size() == photoFiles.size()) {
                        selectAllTextView.setText(R.string.deselect_all);
                        allSelected = true;
                    }
                }

                Collections.sort(selectedPositions, Collections.reverseOrder());
                galleryAdapter.notifyItemChanged(position);
                String title = selectedPositions.size() + " " + com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_selected);
                titleTextView.setText(title);
            }
        });
        // The same text view both enters and leaves selection mode; its label switches between the
        // select-photo title and cancel to show which action comes next.
        this.cancelTextView.setOnClickListener(v -> {
            if (selectionMode) {
                removeOptionLayout.setVisibility(View.GONE);
                cancelTextView.setText(R.string.title_select_photo);
                allSelected = false;
                selectAllTextView.setText(R.string.select_all);
                for (int i = 0; i < displayItems.size(); i++) {
                    ((PhotoItem) displayItems.get(i)).setSelected(false);
                    ((PhotoItem) displayItems.get(i)).setShowSelect(false);
                }
                selectionMode = false;
                selectedPositions.clear();
                selectedFiles.clear();
                galleryAdapter.notifyDataSetChanged();
                titleTextView.setText(com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_my_creative));
            } else {
                // Entering through this button starts with nothing selected, so the title reads
                // "0" plus the selected text.
                for (int i = 0; i < displayItems.size(); i++) {
                    ((PhotoItem) displayItems.get(i)).setShowSelect(true);
                    ((PhotoItem) displayItems.get(i)).setSelected(false);
                }
                allSelected = false;
                selectionMode = true;
                selectAllTextView.setText(R.string.select_all);
                cancelTextView.setText(R.string.option_cancel);
                removeOptionLayout.setVisibility(View.VISIBLE);
                selectedPositions.clear();
                selectedFiles.clear();
                String title = selectedPositions.size() + " " + com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_selected);
                titleTextView.setText(title);
                galleryAdapter.notifyDataSetChanged();
            }


        });
        // Select all adds each missing index, so positions already selected are not duplicated.
        // selectedFiles is replaced with every file, which makes its size equal to photoFiles and
        // keeps the count checks in the tap handlers consistent.
        this.selectAllTextView.setOnClickListener(v -> {
            if (!allSelected) {
                allSelected = true;
                selectAllTextView.setText(R.string.deselect_all);
                for (int i = 0; i < displayItems.size(); i++) {
                    ((PhotoItem) displayItems.get(i)).setSelected(true);
                    ((PhotoItem) displayItems.get(i)).setShowSelect(true);
                    if (!selectedPositions.contains(i)) {
                        selectedPositions.add(i);
                    }
                }
                String title = selectedPositions.size() + " " + com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_selected);
                titleTextView.setText(title);
                selectedFiles.clear();
                selectedFiles.addAll(photoFiles);
                galleryAdapter.notifyDataSetChanged();
            } else {
                // Deselect all keeps the checkboxes shown, so the user stays in selection mode
                // with nothing selected.
                allSelected = false;
                selectAllTextView.setText(R.string.select_all);
                for (int i = 0; i < displayItems.size(); i++) {
                    ((PhotoItem) displayItems.get(i)).setSelected(false);
                    ((PhotoItem) displayItems.get(i)).setShowSelect(true);
                }
                selectedPositions.clear();
                selectedFiles.clear();
                String title = selectedPositions.size() + " " + com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_selected);
                titleTextView.setText(title);
                galleryAdapter.notifyDataSetChanged();
            }


        });
        this.trashImageView.setOnClickListener(v -> {
            if (selectedFiles.size() > 0) {
                // Descending order so removing an item never shifts the positions still to be removed
                Collections.sort(selectedPositions, Collections.reverseOrder());
                ConfirmDeleteDialog dialog = ConfirmDeleteDialog.create(activity, R.style.loadAdsStyle, com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.str_message_delete));
                dialog.show();
                dialog.setDialogListener(new ConfirmDeleteDialog.AppDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Walks positions from highest to lowest so each displayItems.remove(pos)
                        // leaves lower positions valid: for positions [5, 2], index 5 goes first
                        // and index 2 still points at the same item. photoFiles.remove(file)
                        // removes by object, not index. A file whose delete fails stays in both
                        // lists.
                        for (int i = 0; i < selectedFiles.size(); i++) {
                            int pos = selectedPositions.get(i);
                            File file = photoFiles.get(pos);
                            String filePath = file.getAbsolutePath();
                            if (file.delete()) {
                                photoFiles.remove(file);
                                AppUtils.deleteImageByPath(activity, filePath);
                                displayItems.remove(pos);
                            }

                        }
                        // Clears the flags on the remaining items, because deletion leaves
                        // selection mode.
                        for (int i = 0; i < displayItems.size(); i++) {
                            ((PhotoItem) displayItems.get(i)).setSelected(false);
                            ((PhotoItem) displayItems.get(i)).setShowSelect(false);
                        }
                        selectedPositions.clear();
                        selectedFiles.clear();
                        galleryAdapter.notifyDataSetChanged();
                        selectionMode = false;
                        removeOptionLayout.setVisibility(View.GONE);
                        cancelTextView.setText(R.string.title_select_photo);
                        titleTextView.setText(R.string.text_my_creative);
                        // Switches to the empty view when the deletion removed the last photo.
                        updateEmptyState();
                        dialog.dismiss();
                        MyTracking.logEvent("CREATIVE_DELETE_LIST");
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

            } else {
                Toast.makeText(activity, com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_notifi_select_image), Toast.LENGTH_SHORT).show();
            }
        });

        // Sharing needs at least one selected file; otherwise a toast asks the user to select an
        // image.
        this.shareImageView.setOnClickListener(v -> {
            if (this.selectedFiles.size() > 0) {
                MyTracking.logEvent("CREATIVE_SHARE_LIST");
                Intent shareImageIntent = new Intent();
                shareImageIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareImageIntent.setType("image/jpg");
                ArrayList<Uri> files = new ArrayList<Uri>();
                for (int i = 0; i < this.selectedFiles.size(); i++) {
                    // Shares content Uris from the app's FileProvider authority instead of file
                    // Uris, because other apps cannot open raw file paths from this app's storage;
                    // the authority string must match the provider declared for the app.
                    files.add(FileProvider.getUriForFile(this, "com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", this.selectedFiles.get(i)));
                }
                shareImageIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                startActivity(Intent.createChooser(shareImageIntent, "Share Image"));

                // Selection mode is reset as soon as the chooser starts, without waiting for the
                // share to finish.
                removeOptionLayout.setVisibility(View.GONE);
                cancelTextView.setText(R.string.title_select_photo);
                allSelected = false;
                for (int i = 0; i < displayItems.size(); i++) {
                    ((PhotoItem) displayItems.get(i)).setSelected(false);
                    ((PhotoItem) displayItems.get(i)).setShowSelect(false);
                }
                selectionMode = false;
                selectedPositions.clear();
                selectedFiles.clear();
                galleryAdapter.notifyDataSetChanged();
                titleTextView.setText(com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_my_creative));
            } else {
                Toast.makeText(activity, com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_notifi_select_image), Toast.LENGTH_SHORT).show();
            }
        });

        this.backImageView.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * Subclasses can override this to change the prefix passed to listImagesNewestFirst; both
     * onCreate and refreshPhotos use it, so the two listings match.
     */
    protected String getImagePrefix() {
        return "";
    }

    /**
     * The editor gets only the grid position and the after-edit flag as extras, not a file path.
     */
    protected void openEditor(int position, boolean isAfterEdit) {
        Intent intent = new Intent(MyGalleryActivityNew.this, MyPhotoEditorActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(intent);
    }

    /**
     * Lists the save directory again and compares the result with the cached listing. On a change,
     * it replaces the data and drops any selection. updateEmptyState runs either way.
     */
    private void refreshPhotos() {
        List<File> photoFiles = AppUtils.listImagesNewestFirst(
                AppUtils.getInstance().getSaveDirectory(), getImagePrefix());
        // The list is rebuilt only when the listed files differ or dataDirty is set. A rebuild
        // replaces photoFiles, so indices are recomputed from the new listing.
        if (!photoFiles.equals(this.photoFiles) || dataDirty) {
            this.photoFiles = photoFiles;
            this.selectedPaths.clear();
            this.selectedPositions.clear();
            this.selectedFiles.clear();
            this.allSelected = false;
            this.selectAllTextView.setText(R.string.select_all);
            // Selection mode stays on after a rebuild, so only the title is refreshed to show the
            // now-empty selection count.
            if (this.selectionMode) {
                String title = selectedPositions.size() + " " + com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils.getAppString(R.string.text_selected);
                titleTextView.setText(title);
            }
            // A new PhotoItem is created for each file, so selection flags from before the rebuild
            // are not carried over.
            this.displayItems.clear();
            dataDirty = false;
            for (File file : photoFiles) {
                displayItems.add(new PhotoItem(file));
            }
            galleryAdapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Shows the ad row when the adapter has items and the empty view when it has none. If the
     * adapter or its data is null, both views stay as they are.
     */
    final void updateEmptyState() {
        if (this.galleryAdapter != null && this.galleryAdapter.getDatas() != null) {
            if (this.galleryAdapter.getDatas().size() > 0) {
                this.adsLayout.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
            } else {
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.adsLayout.setVisibility(View.GONE);
            }
        }
    }
}
