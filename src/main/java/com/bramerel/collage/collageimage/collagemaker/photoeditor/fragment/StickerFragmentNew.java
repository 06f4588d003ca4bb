/*
 * A sticker picker that shows a horizontal row of categories above a three-column grid of the
 * chosen category's stickers. Both views use StickerAdapter over the lists cateItems and
 * stickerItems, which are changed in place and then notified. For the key KEY_STICKER it loads 16
 * bundled stickers, then a remote category list, and scans already unpacked folders when that
 * request fails. Picking a category swaps the grid, stores its zip URL and watches the download
 * database for it. Tapping a downloaded sticker adds a StickerImageView to the shared WorkSpace
 * layout. The download button fetches and unzips the pack, then marks its items downloaded.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.CollageActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.ContentObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.DataCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.StickerImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RetryDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageDownloadedRepository;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CateStickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DownloadStickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.StickerAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.DownloadFile;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerFragmentNew extends Fragment {
    private RecyclerView cateRecycler, stickerRecycler;
    private TextView watchVideoText, titleText;
    private StickerAdapter cateAdapter, stickerAdapter;
    /**
     * Category items shown by cateAdapter; each holds its own list of sticker items.
     */
    private List<DisplayableItem> cateItems = new ArrayList<>();
    /**
     * Stickers of the selected category, shown by stickerAdapter in the grid.
     */
    private List<DisplayableItem> stickerItems = new ArrayList<>();
    /**
     * Zip URL of the selected category. While it is empty, downloadPack does nothing.
     */
    private String zipUrl = "";
    private Context context;
    /**
     * Position in cateItems of the last tapped category; the download callback marks that item as
     * downloaded.
     */
    private int selectedIndex = 0;
    private String typeKey = "";
    private ImageView dropDownImage;
    /**
     * Set from the "isEditor" argument. It decides whether an added sticker opens the collage
     * bottom menu or goes to a SpiralActivity host, and it hides the drop-down arrow.
     */
    private boolean editorMode = false;
    /**
     * Database observation for the selected category's zip URL, replaced on each category tap.
     */
    private LiveData<PackageObject> packageLiveData;

    public StickerFragmentNew() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_new, container, false);
        // Records this fragment as the current one in the shared WorkSpace static state.
        WorkSpace.currentFragment = this;
        cateRecycler = view.findViewById(R.id.rcvCateSticker);
        stickerRecycler = view.findViewById(R.id.rcvSticker);
        watchVideoText = view.findViewById(R.id.tvWatchVideo);
        titleText = view.findViewById(R.id.tvTitle);
        dropDownImage = view.findViewById(R.id.imDropDown);
        watchVideoText.setVisibility(View.GONE);
        cateAdapter = new StickerAdapter(context, cateItems);
        cateRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        cateRecycler.setAdapter(cateAdapter);
        stickerAdapter = new StickerAdapter(context, stickerItems);
        stickerRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        stickerRecycler.setAdapter(stickerAdapter);
        // The arguments come from newInstance; stickers are loaded only when the key is
        // "KEY_STICKER".
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeKey = bundle.getString("key");
            if (typeKey != null) {
                if (typeKey.equals("KEY_STICKER")) {
                    loadAllStickers();
                } else if (typeKey.equals("KEY_TATTOO")) {
                }
            }

            editorMode = bundle.getBoolean("isEditor");
            if (editorMode) {
                dropDownImage.setVisibility(View.GONE);
            }
        }

        setupListeners();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the collage bottom option bar is showing, the other panels are hidden and the bar
        // is set visible again after hideAllPanels, so it stays on screen.
        if (WorkSpace.collageActivity != null && WorkSpace.collageActivity.bottomOptionView.getVisibility() == View.VISIBLE) {
            WorkSpace.collageActivity.hideAllPanels();
            WorkSpace.collageActivity.bottomOptionView.setVisibility(View.VISIBLE);
        }
    }

    public static StickerFragmentNew newInstance(Context context, String key, boolean isEditor) {
        StickerFragmentNew fragmentNew = new StickerFragmentNew();
        // The context is set directly for use before attach; onAttach replaces it. Key and mode go
        // in the argument Bundle so they can be read in onCreateView.
        fragmentNew.context = context;
        // Tạo Bundle và thêm key vào
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putBoolean("isEditor", isEditor);
        fragmentNew.setArguments(args); // Gán Bundle cho fragment
        return fragmentNew;
    }

    // Downloads the selected sticker or tattoo pack and unpacks it into the app's files folder
    private void downloadPack() {

        // Folder and zip names come from the shown title, which is the selected category name. For
        // example, with the key KEY_TATTOO and the title "Cats", the pack goes to
        // files/Tattoo/Cats/Cats.zip.
        if (!zipUrl.equals("")) {
            String typeITem = "Sticker";
            if (typeKey.equals("KEY_TATTOO")) {
                typeITem = "Tattoo";
            } else {
                typeITem = "Sticker";
            }
            File baseFolder = new File(context.getFilesDir().getAbsolutePath() + File.separator + typeITem);
            String pathFolder = context.getFilesDir().getAbsolutePath() + File.separator + typeITem + "/" + titleText.getText();
            File folder = new File(pathFolder);
            File file = new File(folder.getAbsolutePath() + "/" + titleText.getText() + ".zip");
            // A title that resolves outside the type folder stops the download. For example, a
            // title of "../x" resolves to files/x, which is not under files/Sticker.
            if (!isWithin(baseFolder, folder) || !isWithin(folder, file)) {
                return;
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (MyUtils.isNetworkAvailable(context)) {
                String finalTypeITem = typeITem;
                // DownloadFile fetches zipUrl into the zip path and reports through one of the
                // three callbacks below.
                new DownloadFile(context, file.getAbsolutePath(), new DownloadFile.DownloadDoneListener() {
                    @Override
                    public void onDownloadDone(File file) {
                        MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_" + finalTypeITem + "_" + titleText.getText());
                        // Unpacks into the category folder, then records the URL in the download
                        // database, which makes the LiveData observer switch the button text.
                        new Decompress(context, file, folder.getAbsolutePath(), titleText.getText().toString()).unzip();
                        new PackageDownloadedRepository(context).insertPackage(new PackageObject(zipUrl, file.getAbsolutePath()));
                        watchVideoText.setVisibility(View.GONE);
                        // stickerItems holds only the selected category's stickers, so every grid
                        // item is marked usable, along with the category at selectedIndex.
                        for (int i = 0; i < stickerItems.size(); i++) {
                            ((DownloadStickerItem) stickerItems.get(i)).setDownload(true);
                        }
                        stickerAdapter.notifyDataSetChanged();
                        ((CateStickerItem) cateItems.get(selectedIndex)).setDownload(true);
                        cateAdapter.notifyItemChanged(selectedIndex);
                        Toast.makeText(context, R.string.text_download_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        watchVideoText.setVisibility(View.VISIBLE);
                        // Removing the folder keeps a partial pack from being listed later by
                        // loadLocalStickers, and the button is shown again for another try.
                        MyUtils.deleteRecursively(folder);
                        watchVideoText.setText(R.string.btn_download);
                    }

                    @Override
                    public void onDownloadFailed() {
                        RetryDialog dialog = RetryDialog.newInstance(context, R.style.loadAdsStyle, "Failed to download", true);
                        dialog.show();
                        dialog.setListener(new RetryDialog.AppDialogListener() {
                            @Override
                            public void onYes() {
                                // Retry calls downloadPack again, which reads zipUrl and the title
                                // afresh, so it downloads whatever category is selected at that
                                // moment.
                                downloadPack();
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
            } else {
                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static boolean isWithin(File base, File target) {
        try {
            // Canonical paths resolve ".." and links before comparing. Adding the separator stops
            // a sibling such as "Sticker2" from passing as inside "Sticker". An IOException counts
            // as outside.
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // Loads the default stickers from assets
    private void loadDefaultStickers() {
        // Each of the 16 bundled stickers is added twice: to tmpItems as the category's content
        // and to stickerItems so the grid shows them before any category is tapped.
        List<DisplayableItem> tmpItems = new ArrayList<>();
        for (int i = 1; i <= 16; i++) {
            tmpItems.add(new DownloadStickerItem("file:///android_asset/data_default/photoCollageD1_DefaultSticker/stickerDefault_" + i + ".webp", "file:///android_asset/data_default/photoCollageD1_DefaultSticker/stickerDefault_" + i + ".webp", "AnimalFace " + i, MyUtils.getAppString(R.string.auto), true));
            stickerItems.add(new DownloadStickerItem("file:///android_asset/data_default/photoCollageD1_DefaultSticker/stickerDefault_" + i + ".webp", "file:///android_asset/data_default/photoCollageD1_DefaultSticker/stickerDefault_" + i + ".webp", "AnimalFace " + i, "AnimalFace", true));
        }
        titleText.setText("AnimalFace");
        // The AnimalFace category is already marked downloaded, so its stickers can be placed
        // without a download.
        cateItems.add(new CateStickerItem("AnimalFace", "file:///android_asset/data_default/photoCollageD1_DefaultSticker/stickerDefault_1.webp", null, tmpItems, true, false, true, true, false));
    }

    private void loadLocalStickers() {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "Sticker";
        File rootFolder = new File(path);
        if (rootFolder.exists()) {
            // Each subfolder of files/Sticker becomes a category from its non-zip files, and its
            // first listed file is the thumbnail. Folders without such files are skipped.
            File[] list = rootFolder.listFiles(File::isDirectory);
            for (File f : list) {
                File[] listFiles = f.listFiles((dir, name) -> !name.endsWith(".zip"));
                List<DisplayableItem> stickers = new ArrayList<>();
                if (listFiles.length > 0) {
                    for (File file : listFiles) {
                        stickers.add(new DownloadStickerItem(file.getAbsolutePath(), file.getAbsolutePath(), file.getName(), f.getName(), true));
                    }
                    cateItems.add(new CateStickerItem(f.getName(), listFiles[0].getAbsolutePath(), null, stickers, false, false, true, true, false));
                }
            }
            cateAdapter.notifyDataSetChanged();
        }
    }

    private void setupListeners() {
        if (cateAdapter != null)
            cateAdapter.setItemClickListener((viewHolder, item, position) -> {
                // Only the tapped category stays selected. The download button shows only when
                // that category is not yet downloaded.
                selectedIndex = position;
                CateStickerItem cateStickerItem = (CateStickerItem) item;
                for (DisplayableItem displayableItem : cateItems) {
                    ((CateStickerItem) displayableItem).setSelected(false);
                }
                ((CateStickerItem) item).setSelected(true);
                titleText.setText(cateStickerItem.getNameCate());
                watchVideoText.setVisibility(cateStickerItem.isDownload() ? View.GONE : View.VISIBLE);
                watchVideoText.setText(R.string.text_watch_video);
                zipUrl = cateStickerItem.getUrlZip();
                // The grid list is refilled in place with the category's stickers, then both
                // adapters are notified.
                stickerItems.clear();
                stickerItems.addAll(cateStickerItem.getmListStickerContent());
                stickerAdapter.notifyDataSetChanged();
                cateAdapter.notifyDataSetChanged();
                // Old observers are removed first, so only the newly selected URL changes the
                // button text.
                if (packageLiveData != null) {
                    packageLiveData.removeObservers(this);
                }
                packageLiveData = DatabasePackageDownloaded.getInstance(MyApplication.getAppContext()).getDao().findByUrl(zipUrl);
                packageLiveData.observe(this, packageObject -> {
                    // No database record sets the watch-video text; an existing record sets the
                    // download text.
                    if (packageObject == null) {
                        watchVideoText.setText(R.string.text_watch_video);
                    } else
                        watchVideoText.setText(R.string.btn_download);
                });
            });
        if (stickerAdapter != null)
            stickerAdapter.setItemClickListener((viewHolder, item, position) -> {
                DownloadStickerItem downloadStickerItem = (DownloadStickerItem) item;
                if (downloadStickerItem.isDownload()) {
                    // Placed stickers use the large image, derived by toBigImageUrl from the
                    // item's original URL.
                    String path = toBigImageUrl(downloadStickerItem.getUrlOriginal());
                    StickerImageView stickerImageView = new StickerImageView(getActivity(), path);
                    stickerImageView.setAlpha(1);
                    if (WorkSpace.workspaceLayout != null) {
                        WorkSpace.workspaceLayout.addView(stickerImageView);
                        // Each placed view is also kept in placedViews.
                        placedViews.add(stickerImageView);
                        // In collage mode the collage bottom menu is shown. In editor mode a
                        // SpiralActivity host closes its panels and is given the new sticker.
                        if (!editorMode) {
                            if (WorkSpace.collageActivity != null) {
                                WorkSpace.collageActivity.showBottomMenu();
                            }
                        } else {
                            if (context instanceof SpiralActivity) {
                                ((SpiralActivity) context).closeAllPanels();
                                ((SpiralActivity) context).deactivateSticker(stickerImageView);
                            }
                        }
                    }
                } else {
                    Context itemContext = viewHolder.itemView.getContext();
                    typeKey.equals("KEY_STICKER");
                    Toast.makeText(itemContext, MyUtils.getAppString(R.string.please_download), Toast.LENGTH_SHORT).show();
                }
            });
        // The watch-video text serves as the download button for the selected pack.
        watchVideoText.setOnClickListener(view -> downloadPack());
        dropDownImage.setOnClickListener(view -> {
            if (WorkSpace.collageActivity != null) {
                WorkSpace.collageActivity.showBottomMenu();
            }
        });
    }

    private List<StickerImageView> placedViews = new ArrayList<>();

    public void loadRemoteStickers() {
        // Each remote category yields one sticker for each id from idStart to idFinish inclusive,
        // with the URL urlRoot + urlSticker + id + imgType. For example, ids 1 to 3 with imgType
        // "png" give .../1.png, .../2.png and .../3.png, and the first is the category thumbnail.
        APIServiceWrapper.getInstance(context).getApiData("https://data.example/202007collagemakerlayout/data/40917_sticker_data.json", new ParsedRequestListener<APIResponse>() {
            @Override
            public void onResponse(APIResponse apiBaseObject) {
                if (apiBaseObject != null && apiBaseObject.data.size() > 0) {
                    for (int i = 0; i < apiBaseObject.data.size(); i++) {
                        List<DisplayableItem> tmpSticker = new ArrayList<>();
                        DataCategory contentItem = apiBaseObject.data.get(i);
                        int eventId = contentItem.eventId;
                        //get ids
                        ContentObject contentObject = contentItem.content;
                        int idStart = contentObject.idStart;
                        int idFinish = contentObject.idFinish;
                        String imgType = apiBaseObject.data.get(i).content.imgType;
                        // A bare extension such as "webp" gets a leading dot so it can be appended
                        // straight to the id.
                        if (!imgType.contains(".")) {
                            imgType = "." + imgType;
                        }
                        if (!imgType.contains(".")) {
                            imgType = "." + imgType;
                        }
                        // The category name is the part of eventName before the first "_", so
                        // "Cats_v2" becomes "Cats". The zip path here matches the one downloadPack
                        // writes, so an existing zip marks the category and its stickers as
                        // downloaded.
                        String pathFolder = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Sticker/" + contentItem.eventName.split("_")[0];
                        File folder = new File(pathFolder);
                        File file = new File(folder.getAbsolutePath() + "/" + contentItem.eventName.split("_")[0] + ".zip");
                        String fakeImagePath = "";
                        for (int j = idStart; j <= idFinish; j++) {
                            String[] str = (apiBaseObject.urlRoot + contentItem.content.urlSticker + j + imgType).split("/");
                            if (j == idStart) {
                                fakeImagePath = apiBaseObject.urlRoot + contentItem.content.urlSticker + j + imgType;
                            }
                            DownloadStickerItem downloadStickerItem;
                            tmpSticker.add(downloadStickerItem = new DownloadStickerItem(apiBaseObject.urlRoot + contentItem.content.urlSticker + j + imgType,
                                    apiBaseObject.urlRoot + contentItem.content.urlSticker + j + imgType,
                                    contentItem.eventName.split("_")[0] + "_" + j, contentItem.eventName.split("_")[0], file.exists()));
                        }
                        // The pack URL is urlRoot plus the category's urlZip, which becomes zipUrl
                        // when the category is tapped.
                        CateStickerItem item = new CateStickerItem(contentItem.eventName.split("_")[0], fakeImagePath, apiBaseObject.urlRoot + contentItem.urlZip, tmpSticker, false, contentItem.isPro, false, file.exists(), false);
                        cateItems.add(item);
                    }
                    cateAdapter.notifyDataSetChanged();
                    if (WorkSpace.collageActivity != null) {
                        // Tells the collage host that remote categories have been added.
                        WorkSpace.collageActivity.stickerFragmentReady = true;
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // When the request fails, categories are rebuilt from packs already unpacked on
                // disk.
                loadLocalStickers();
            }
        });
    }

    public void loadAllStickers() {
        // Defaults load first, so AnimalFace is always the first category and fills the grid at
        // start.
        loadDefaultStickers();
        loadRemoteStickers();
    }

    public void clearItems() {
        // Empties both lists in place; the adapters show the change only after their next notify.
        if (cateItems != null)
            cateItems.clear();
        if (stickerItems != null)
            stickerItems.clear();
    }

    public String toBigImageUrl(String smallImage) {
        // Every "_tn" is removed and every "small" becomes "big". For example,
        // ".../small/cat_tn.webp" becomes ".../big/cat.webp".
        return smallImage.replace("_tn", "").replace("small", "big");
    }
}
