/*
 * Lists downloaded content packages stored under the app's private files directory on three
 * levels: five category rows, then one category's package folders grouped under date headers, then
 * a detail fragment for one package. The inPackageView and inDetailView flags record which level
 * is showing. Each level is shown by rewriting displayItems, the list handed to ManagerAdapter,
 * and calling notifyDataSetChanged. childItems keeps the open category's rows so that edits and
 * deletions can rebuild displayItems from it. Back navigation walks the levels upward, onResume
 * always returns to the category list, and a cross-promotion banner and a banner ad are loaded
 * once when the views are bound.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ConfirmDeleteDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.ManagerDetailFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DateItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerIconItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ParentManagerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ManagerAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ManagerActivity extends MyBaseActivity {

    private Context context;
    /**
     * Backing list of the adapter; it is cleared and refilled whenever the level changes.
     */
    private List<DisplayableItem> displayItems = new ArrayList<>();
    /**
     * The five category rows, in the same order as the first entries of displayItems while the
     * category level is shown.
     */
    private List<DisplayableItem> parentItems = new ArrayList<>();
    /**
     * Rows of the opened category: each DateItem header is followed by the ManagerItem rows it
     * counts.
     */
    private List<DisplayableItem> childItems = new ArrayList<>();
    /**
     * Date strings that already have a header in childItems, used to decide whether a folder
     * starts a new group.
     */
    private List<String> dateKeys = new ArrayList<>();
    private List<DateItem> dateItems = new ArrayList<>();
    private ManagerAdapter adapter;
    private RecyclerView recyclerView;
    private ConstraintLayout parentLayout, detailLayout;
    private ImageView backButton;
    private TextView titleText, editButton;
    private LinearLayout emptyLayout;
    private TextView gotoStoreText;
    /**
     * True while a category's packages or its empty screen are shown; together with inDetailView
     * this decides what onBackPressed does.
     */
    boolean inPackageView = false;
    boolean inDetailView = false;
    /**
     * Whether delete controls are shown on package rows; it is reset to false each time a category
     * is opened.
     */
    boolean editMode = false;
    private FrameLayout adsContainer;
    private CrossBannerView crossBanner;
    /**
     * Title of the opened category, restored when leaving the detail fragment.
     */
    private String currentTitle = "";

    /**
     * Cross-promotion entries keyed by id, rebuilt by fillCrossData.
     */
    private HashMap<Integer, CrossEntity> crossAdsById = new HashMap<>();
    /**
     * Fills in each category's count and path from disk. It reads rows from displayItems by the
     * indexes of parentItems, so both lists must hold the same items in the same order, as
     * loadParentItems arranges. A category is counted only when its folder exists and has a
     * subfolder; the count is the number of subfolders whose MyUtils.getDirectorySize is above
     * zero, so Sticker with three subfolders, one of them empty, shows 2. Other categories keep
     * the count and path they had.
     */
    private void refreshTopLevel() {
        inPackageView = false;
        editButton.setVisibility(View.GONE);
        inDetailView = false;
        for (int i = 0; i < parentItems.size(); i++) {
            ParentManagerItem frame = (ParentManagerItem) displayItems.get(i);
            String parentPath = getFilesDir().getAbsolutePath() + File.separator + frame.getTitle();
            File parentDir = new File(parentPath);
            if (parentDir.exists() && parentDir.listFiles(File::isDirectory).length > 0) {
                frame.setCountItem(parentDir.listFiles(file -> {
                    return file.isDirectory() && MyUtils.getDirectorySize(file) > 0;
                }).length);
                frame.setPath(parentPath);
                parentItems.set(i, frame);
            }
        }
        // Notifies again because the counts changed after the notify in loadParentItems.
        adapter.notifyDataSetChanged();

    }

    /**
     * Resets to the category level: clears the date keys, adds the five categories in a fixed
     * order and then counts them, so the adapter must already exist.
     */
    private void loadParentItems() {
        displayItems.clear();
        dateKeys.clear();
        parentItems.clear();
        parentItems.add(new ParentManagerItem("Sticker"));
        parentItems.add(new ParentManagerItem("Frame"));
        parentItems.add(new ParentManagerItem("Font"));
        parentItems.add(new ParentManagerItem("Overlay"));
        parentItems.add(new ParentManagerItem("Background"));
        displayItems.addAll(parentItems);
        adapter.notifyDataSetChanged();
        refreshTopLevel();
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the cross banner only when CrossUtils has stored data with at least one entry;
     * otherwise the banner is hidden.
     */
    private void loadCrossAds() {
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null
         && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        } else {
            if (crossBanner != null) {
                crossBanner.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Binds views and the adapter; onCreate calls it before loadParentItems and setupListeners,
     * which both use the adapter and these views.
     */
    private void initManagerViews() {
        crossBanner = findViewById(R.id.crossBanner);
        recyclerView = findViewById(R.id.rcvManager);
        adsContainer = findViewById(R.id.llAds);
        backButton = findViewById(R.id.imBack);
        titleText = findViewById(R.id.tvTitle);
        parentLayout = findViewById(R.id.clParent);
        detailLayout = findViewById(R.id.clFragmentDetail);
        editButton = findViewById(R.id.tvEdit);
        emptyLayout = findViewById(R.id.llManagerEmpty);
        gotoStoreText = findViewById(R.id.tvGotoStore);
        // Adds the underline bit to the existing paint flags instead of replacing them.
        gotoStoreText.setPaintFlags(gotoStoreText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // displayItems itself is passed here; later steps rewrite that list and call
        // notifyDataSetChanged to change what is shown.
        adapter = new ManagerAdapter(context, displayItems);
        recyclerView.setAdapter(adapter);
        loadCrossAds();
        Advertisement.loadBannerAdInGroup(context, adsContainer);
    }
    /**
     * Only logs banner events and changes no state.
     */
    private CrossTrackingListenner crossListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String srcItem) {
            CrossUtils.logs("onClickView " + srcItem);
        }

        @Override
        public void onCloseView(String srcItem) {
            CrossUtils.logs("onCloseView " + srcItem);
        }

        @Override
        public void onDisplayView(String srcItem) {
            CrossUtils.logs("onDisplayView " + srcItem);
        }
    };
    /**
     * Indexes the entries by id, skipping ids of zero or below, then looks up the entry whose id
     * equals otherBanner. If none matches, or the banner view is missing, the banner is left
     * untouched.
     */
    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose != null && crossRespose.adsdata != null && crossRespose.adsdata.size() > 0) {
            crossAdsById.clear();
            for (CrossEntity entity : crossRespose.adsdata) {
                if (entity.id > 0) {
                    crossAdsById.put(entity.id, entity);
                }
            }
            CrossEntity bannerEntity = crossAdsById.get(crossRespose.otherBanner);
            if (bannerEntity != null) {
                if (crossBanner != null) {
                    crossBanner.initCrossBanner(bannerEntity);
                    crossBanner.setListenner(crossListener);
                }
            }
        }
    }
    /**
     * Wires the clicks; this must run after initManagerViews because the adapter and views are
     * read here.
     */
    private void setupListeners() {
        backButton.setOnClickListener(view -> onBackPressed());
        if (adapter != null) {
            adapter.setItemClickListener((holder, item, clickType) -> {
                if (item instanceof ParentManagerItem) {
                    ParentManagerItem parentManagerItem = (ParentManagerItem) item;
                    // A count above zero also means refreshTopLevel has set the path that the
                    // listing below needs.
                    if (parentManagerItem.getCountItem() > 0) {
                        File parentDir = new File(parentManagerItem.getPath());
                        // Lists only folders with content, the same rule refreshTopLevel used for
                        // the count.
                        List<File> childDirs = Arrays.asList(parentDir.listFiles(file ->
                         file.isDirectory() && MyUtils.getDirectorySize(file) > 0));
                        MyUtils.sortFilesByDate(childDirs);
                        childItems.clear();
                        dateKeys.clear();
                        boolean isFont = parentManagerItem.getPath().contains("Font");
                        int countQuantityDate = 0;
                        // Builds the date groups in one pass. countQuantityDate points at the most
                        // recently added header: a new date adds a header with count 1, and a
                        // repeated date raises that header's count. Example: folders dated A, A, B
                        // give A(2), row, row, B(1), row.
                        for (File dir : childDirs) {
                            String date = MyUtils.formatDate(new Date(dir.lastModified()));
                            List<DisplayableItem> itemList = new ArrayList<>();
                            if (!dateKeys.contains(date)) {
                                dateKeys.add(date);
                                DateItem dateItem = new DateItem(date);
                                dateItem.setCount(1);
                                dateItems.add(dateItem);
                                childItems.add(dateItem);
                                countQuantityDate = childItems.size() - 1;
                            }
                            else {
                                if (childItems.get(countQuantityDate) instanceof DateItem) {
                                    DateItem dateItem = (DateItem) childItems.get(countQuantityDate);
                                    dateItem.setCount(dateItem.getCount() + 1);
                                }
                            }
                            // Archive files ending in .zip are left out of the icons.
                            File[] files = dir.listFiles((file, name) -> !name.endsWith(".zip"));
                            for (File file : files) {
                                itemList.add(new ManagerIconItem(file.getAbsolutePath(), isFont));
                                if (isFont){
                                    Log.d("FontName",file.getAbsolutePath() +"\t" +file.getName());
                                }
                            }
                            if (itemList.size() > 0) { // Only add if there are items
                                // The header was already counted before this check, so it is
                                // uncounted below when no row is added.
                                childItems.add(new ManagerItem(dir.getAbsolutePath(), itemList, date));
                            } else if (childItems.get(countQuantityDate) instanceof DateItem) {
                                // A folder with no icons lowers its header again. Example: dates
                                // A, A where the second folder holds only .zip files make header A
                                // go 1, 2, then back to 1 with one row. A header that drops to
                                // zero is removed along with its date key, so a later folder with
                                // that date starts a new group.
                                DateItem dateItem = (DateItem) childItems.get(countQuantityDate);
                                dateItem.setCount(dateItem.getCount() - 1);
                                if (dateItem.getCount() == 0) {
                                    childItems.remove(countQuantityDate);
                                    dateKeys.remove(date);
                                    dateItems.remove(dateItem);
                                }
                            }
                        }
                        // Switches level: the grouped rows replace the category rows and the edit
                        // button returns to its Edit label.
                        displayItems.clear();
                        displayItems.addAll(childItems);
                        adapter.notifyDataSetChanged();
                        // The title comes from the folder name; for example, a folder named Frame
                        // gives the frame title.
                        updateTitleForPath(parentDir.getName());
                        inDetailView = false;
                        inPackageView = true;
                        editButton.setVisibility(View.VISIBLE);
                        editButton.setText(R.string.option_edit);
                        editMode = false;
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        backButton.setImageResource(R.drawable.ic_close);
                        updateTitleForPath(parentManagerItem.getTitle());
                        inDetailView = false;
                        inPackageView = true;
                        editButton.setVisibility(View.GONE);
                    }
                } else {
                    ManagerItem item1 = (ManagerItem) item;
                    // clickType 1 asks to delete the package; any other value opens its detail
                    // fragment.
                    if (clickType == 1) {
                        inDetailView = false;
                        inPackageView = true;
                        editButton.setVisibility(View.VISIBLE);
                        confirmDeletePackage(item1.getNamePackage(), item1);
                    } else {
                        inDetailView = true;
                        titleText.setText(R.string.detail_package);
                        editButton.setVisibility(View.GONE);
                        Fragment fragment = ManagerDetailFragment.newInstance(item1, item1.getListData());
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment goes into the detail container, which is then shown while
                        // the list container is hidden; onBackPressed reverses this.
                        transaction.replace(R.id.clFragmentDetail, fragment);
                        transaction.commit();
                        detailLayout.setVisibility(View.VISIBLE);
                        parentLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        gotoStoreText.setOnClickListener(view -> {
            // Ignores rapid repeat taps as judged by MyUtils.isNotFrequentClick.
            if (!MyUtils.isNotFrequentClick())return;
            startActivity(new Intent(context, ShopActivity.class));
        });
        // Toggles delete mode only when the category has rows. Every ManagerItem gets the same
        // showDelete flag, and the label swaps between Done and Edit.
        editButton.setOnClickListener(view -> {
            if (childItems != null) {
                if(childItems.size() > 0){
                    editMode = !editMode;
                    String text = editMode ?
                     MyUtils.getAppString(R.string.done) : MyUtils.getAppString(R.string.option_edit);
                    editButton.setText(text);
                    boolean isShowDelete = editMode;
                    for (int i=0;i<childItems.size();i++){
                        if (childItems.get(i) instanceof ManagerItem){
                            ((ManagerItem) childItems.get(i)).setShowDelete(isShowDelete);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale so that strings load in the chosen
        // language.
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
    }

    @Override
    public void onBackPressed() {
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.ic_back_black);
            titleText.setText(R.string.manager_package);
            inPackageView = false;
            editMode = false;
            editButton.setVisibility(View.GONE);
            loadParentItems();
        } else if (!inDetailView) {
            if (inPackageView) {
                titleText.setText(R.string.manager_package);
                inPackageView = false;
                editButton.setVisibility(View.GONE);
                loadParentItems();
            } else {
                super.onBackPressed();
            }
        } else {
            // currentTitle was set by updateTitleForPath when the category was opened.
            titleText.setText(currentTitle);
            parentLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            inDetailView = false;
            inPackageView = true;
            editButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_package);
        context = this;
        initManagerViews();
        loadParentItems();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        parentLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ic_back_black);
        titleText.setText(R.string.manager_package);
        inPackageView = false;
        editButton.setVisibility(View.GONE);
        loadParentItems();
    }

    /**
     * Deletion happens only on confirm; cancel and close just dismiss the dialog.
     */
    private void confirmDeletePackage(String namePackage, ManagerItem managerItem) {
        final ConfirmDeleteDialog dialog = ConfirmDeleteDialog.create(context,R.style.loadAdsStyle,
                MyUtils.getAppString(R.string.text_confirm_delete_package));
        dialog.show();
        dialog.setDialogListener(new ConfirmDeleteDialog.AppDialogListener() {
            @Override
            public void onConfirm() {
                deletePackage(namePackage,managerItem);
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

    /**
     * Checks the names in a fixed order and the first match wins; a path that matches none leaves
     * both the title and currentTitle unchanged.
     */
    private void updateTitleForPath(String path) {
        if (path.contains("Frame")) {
            titleText.setText(MyUtils.getAppString(R.string.text_frame));
            currentTitle = MyUtils.getAppString(R.string.text_frame);
        } else if (path.contains("Sticker")) {
            titleText.setText(MyUtils.getAppString(R.string.text_sticker));
            currentTitle = MyUtils.getAppString(R.string.text_sticker);
        } else if (path.contains("Background")) {
            titleText.setText(MyUtils.getAppString(R.string.text_background));
            currentTitle = MyUtils.getAppString(R.string.text_background);
        } else if (path.contains("Overlay")) {
            titleText.setText(MyUtils.getAppString(R.string.text_overlay));
            currentTitle = MyUtils.getAppString(R.string.text_overlay);
        } else if (path.contains("Font")) {
            titleText.setText(MyUtils.getAppString(R.string.text_font));
            currentTitle = MyUtils.getAppString(R.string.text_font);
        }
    }
    /**
     * namePackage is the path of the package folder. If the parent folder's name contains a
     * category name, only the package folder is deleted; otherwise the parent folder is deleted as
     * well.
     */
    private void deletePackage(String namePackage, ManagerItem managerItem) {
        File file = new File(namePackage);
        Log.d("parentName",  file.getParentFile().getName()+"\t");
        if (file.exists()) {
            if (file.getParentFile().getName().contains("Font") || file.getParentFile().getName().contains("Sticker")
             || file.getParentFile().getName().contains("Background") || file.getParentFile().getName().contains("Overlay") ||
                file.getParentFile().getName().contains("Frame")) {
                MyUtils.deleteRecursively(file);
            }
            else {
                MyUtils.deleteRecursively(file.getParentFile());
                file.getParentFile().delete();
            }
        }
        // Lowers the count of the header whose date matches the row; when the count reaches zero,
        // its index is kept so the header can be removed along with the row.
        int removedIndex = -1;
        for (int i=0;i<childItems.size(); i++) {
            if (childItems.get(i) instanceof DateItem) {
                DateItem item = (DateItem) childItems.get(i);
                if (managerItem.getDate().equals(item.getDate()) && item.getCount() >= 1) {
                    item.setCount(item.getCount() - 1);
                    childItems.set(i, item);
                    Log.d("dateItemCount", item.getCount()+"\t"+item.getDate());
                    if (item.getCount() == 0) {
                        removedIndex = i;
                    }
                }
            }
        }
        // Removes the header by index before the row is removed by object, so the index shift does
        // not affect the row removal. Example: with header A(2) and two rows, deleting one leaves
        // A(1); deleting the second drops A and its row, which leaves childItems empty.
        if (removedIndex != -1) {
            childItems.remove(removedIndex);
        }
        childItems.remove(managerItem);
        // An emptied category switches to the empty screen; category counts are recomputed only
        // when loadParentItems runs again, for example on back.
        if (childItems.size() > 0) {
            displayItems.clear();
            displayItems.addAll(childItems);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.ic_close);
            inDetailView = false;
            inPackageView = true;
            editButton.setVisibility(View.GONE);
        }
        // The toast is shown whether or not the folder existed.
        Toast.makeText(context, MyUtils.getAppString(R.string.text_deleted_package), Toast.LENGTH_SHORT).show();

    }

}
