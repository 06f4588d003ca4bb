/*
 * Builds the collage editor's bottom tabbed picker for one option key taken from the arguments:
 * frames, backgrounds or grid layouts. Each tab is a CollageDataFragment held by a TabAdapter and
 * shown through a ViewPager linked to a TabLayout. Frame and background tabs come from a remote
 * JSON list, and if that request fails they are built by scanning downloaded folders under the
 * app's files directory; grid tabs are built from bundled assets. Selecting a page runs
 * updateTabState, which stores the tab's category, package file and adapter in fields that
 * downloadPackage later reads to fetch, unzip and register a package. Layout visibility and the
 * chosen tab index are pushed to the activity through the static WorkSpace.collageActivity
 * reference.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.CollageActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ShopActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.DataCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RetryDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageDownloadedRepository;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DefaultItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ShopDownloadItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ShopAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.TabAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.DownloadFile;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomCollageFragment extends Fragment {
    /**
     * Label of the download button; the observer in updateTabState switches it between the
     * watch-video and download strings, and a download error resets it to the download string.
     */
    public TextView watchVideoText;
    public TextView previewTitle;
    private TabLayout tabSelector;
    private LinearLayout originLayout;
    private ViewPager viewPager;
    private TabAdapter tabAdapter;
    /**
     * Most recently created tab fragment; downloadPackage relinks items only when this is
     * non-null.
     */
    private CollageDataFragment dataFragment;
    private LinearLayout tabDataLayout;
    private LinearLayout previewDownloadLayout;
    private ImageView shopButton;
    private Context context;
    private ImageView previewImage;
    /**
     * Category of the selected tab, copied from its fragment by updateTabState; it tags the
     * download and is the lookup key for the downloaded-package record.
     */
    private String category;
    /**
     * Zip path of the selected tab's package; its parent folder is where the package is extracted
     * and where the local files are listed from.
     */
    private File targetFile;
    /**
     * Adapter of the selected tab, whose items are given local paths after a download.
     */
    private ShopAdapter shopAdapter;
    private LinearLayout tabContainer;
    private LinearLayout viewDataLayout;
    private ImageView closePreviewButton;
    private LinearLayout bottomPreviewLayout;
    /**
     * Starts empty rather than null so the equals checks in refreshTabs work before the arguments
     * are read.
     */
    private String optionKey = "";
    /**
     * Preview image URL per tab, kept in the same order as the tabs. Index 0 is an empty entry for
     * the bundled auto tab, then one URL follows per added API category, so
     * previewUrls.get(currentTabIndex) finds the selected tab's preview.
     */
    private List<String> previewUrls = new ArrayList<>();
    private int currentTabIndex = 0;
    /**
     * Package record of the selected tab from the downloaded-package database. It is kept so its
     * observer can be removed when another tab is selected; otherwise each tab switch would add
     * one more observer writing to the button label.
     */
    private LiveData<PackageObject> packageLiveData;

    /**
     * Inflates the panel and builds the tabs for the given key before the adapter is attached.
     * Tabs that arrive later from the API reach the pager through notifyDataSetChanged.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_collage, container, false);
        // The context is normally set by newInstance; after the system recreates the fragment it
        // is null, so the host activity is used instead.
        if (context == null)
            context = getActivity();
        if (context != null) {
            ((CollageActivityNew) context).selectedIndex = 1;
        }

        bottomPreviewLayout = view.findViewById(R.id.llBottomPreview);
        closePreviewButton = view.findViewById(R.id.imClosePreview);
        previewTitle = view.findViewById(R.id.tvTitlePreview);
        tabSelector = view.findViewById(R.id.tabSelector);
        originLayout = view.findViewById(R.id.llOrigin);
        shopButton = view.findViewById(R.id.imShop);
        viewPager = view.findViewById(R.id.vpData);
        tabDataLayout = view.findViewById(R.id.flTabData);
        watchVideoText = view.findViewById(R.id.tvWatchVideo);
        previewDownloadLayout = view.findViewById(R.id.llPreviewDownload);
        previewImage = view.findViewById(R.id.imPreview);
        tabContainer = view.findViewById(R.id.llTab);
        viewDataLayout = view.findViewById(R.id.llViewData);

        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        tabAdapter = new TabAdapter(getChildFragmentManager(), getActivity());

        final Bundle arguments = getArguments();
        if (arguments != null) {
            optionKey = arguments.getString("key");
            // setupTabsForKey starts loading tabs, so it must run after the views are found and
            // the adapter is created above.
            if (optionKey != null)
                setupTabsForKey(optionKey);
        }

        // The TabLayout takes its tabs and titles from the pager's adapter.
        viewPager.setAdapter(tabAdapter);
        tabSelector.setupWithViewPager(viewPager);
        setupListeners();
        return view;
    }

    /**
     * If the activity's option bar is showing, every panel is closed and the option bar is shown
     * again right after hideAllPanels, so it stays visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (WorkSpace.collageActivity != null) {
            if (WorkSpace.collageActivity.bottomOptionView.getVisibility() == View.VISIBLE) {
                WorkSpace.collageActivity.hideAllPanels();
                WorkSpace.collageActivity.bottomOptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Downloads the selected tab's package zip to targetFile, extracts it next to the zip, stores
     * a PackageObject for its category, and relinks the tab's items to the extracted files. It
     * does nothing until updateTabState has set targetFile and category. The retry dialog calls it
     * again with the same fields.
     */
    public void downloadPackage() {
        if (targetFile != null && category != null) {
            // Creates the category folder first so the download has somewhere to write.
            if (!targetFile.getParentFile().exists())
                targetFile.getParentFile().mkdirs();
            new DownloadFile(context, targetFile.getAbsolutePath(), new DownloadFile.DownloadDoneListener() {
                @Override
                public void onDownloadDone(File outPut) {
                    // Extraction goes into the zip's own folder and uses that folder's name.
                    Decompress unzip = new Decompress(context, outPut, targetFile.getParentFile().getAbsolutePath(), targetFile.getParentFile().getName());
                    unzip.unzip();
                    // updateTabState observes the database row keyed by category, so inserting it
                    // updates the button label.
                    new PackageDownloadedRepository(context).insertPackage(new PackageObject(category, outPut.getAbsolutePath()));
                    hidePreview();

                    if (dataFragment != null) {
                        if (shopAdapter != null) {
                            // Point the tab's items at the extracted local files
                            File[] listFileDownloaded = targetFile.getParentFile().listFiles(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String name) {
                                    return !name.endsWith(".zip") && new File(dir, name).isFile();
                                }
                            });
                            // Sorts by name length, then alphabetically, so numbered files come
                            // out in numeric order. For example, 1.webp, 10.webp, 2.webp sorts to
                            // 1.webp, 2.webp, 10.webp; plain alphabetical order would put 10
                            // before 2.
                            Arrays.sort(listFileDownloaded, (a, b) -> a.getName().length() != b.getName().length()
                                    ? Integer.compare(a.getName().length(), b.getName().length())
                                    : a.getName().compareTo(b.getName()));
                            // The i-th item gets the i-th file. Items beyond the file count keep
                            // their remote URLs, and extra files are ignored.
                            for (int i = 0; i <= shopAdapter.getDatas().size() - 1; i++) {
                                if (i < listFileDownloaded.length) {
                                    ((ShopDownloadItem) shopAdapter.getDatas().get(i)).setDownloaded(true);
                                    ((ShopDownloadItem) shopAdapter.getDatas().get(i)).setUrlOriginal(listFileDownloaded[i].getAbsolutePath());
                                    ((ShopDownloadItem) shopAdapter.getDatas().get(i)).setUrlThumb(listFileDownloaded[i].getAbsolutePath());
                                }
                            }
                            shopAdapter.notifyDataSetChanged();
                            // Sets the current tab's download flag in the adapter before the tab
                            // views are rebuilt.
                            tabAdapter.downloadFlags.set(currentTabIndex, true);
                            refreshTabs(currentTabIndex);
                        }
                    }

                    // The event name uses the section folder and the category folder; for example,
                    // files/Background/xmas/xmas.zip gives COLLAGE_DOWNLOAD_ITEM_Background_xmas.
                    MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_" + targetFile.getParentFile().getParentFile().getName() + "_" + targetFile.getParentFile().getName());
                }

                @Override
                public void onError() {
                    try {
                        // Removes the category folder created before the download. Errors are only
                        // printed, so the label reset below still runs.
                        targetFile.getParentFile().delete();
                        MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_FAIL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    watchVideoText.setText(R.string.btn_download);
                }

                @Override
                public void onDownloadFailed() {
                    // Offers a retry: Yes runs downloadPackage again with the same target, while
                    // No and close only dismiss the dialog.
                    RetryDialog dialog = RetryDialog.newInstance(context, R.style.loadAdsStyle, "Failed to download", true);
                    dialog.show();
                    dialog.setListener(new RetryDialog.AppDialogListener() {
                        @Override
                        public void onYes() {
                            downloadPackage();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNo() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            dialog.dismiss();
                        }
                    });
                }
            }, category);
        }
    }

    /**
     * Fallback for a failed background request. It builds one tab per subfolder of
     * files/Background that holds a zip and lists every non-zip entry in that folder as an already
     * downloaded item. Tab 0 is then drawn as selected.
     */
    public void loadBackgroundItems() {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "Background";
        File backgroundDir = new File(path);
        if (backgroundDir.exists()) {
            File[] listDir = backgroundDir.listFiles(File::isDirectory);
            for (File dir : listDir) {
                // Only the first zip found is passed to the tab as its package file.
                File[] zipFile = dir.listFiles((fil, filter) -> filter.endsWith(".zip"));
                File[] listImage = dir.listFiles((fi, filter) -> !filter.endsWith(".zip"));
                List<DisplayableItem> displayableItems = new ArrayList<>();
                for (File imageFile : listImage) {
                    displayableItems.add(new ShopDownloadItem(imageFile.getName(), dir.getName(), "Background", imageFile.getAbsolutePath(), imageFile.getAbsolutePath(), true, false));
                }
                // Items are built before this check but are dropped for folders without a zip.
                if (zipFile.length == 0)
                    continue;
                dataFragment = CollageDataFragment.newInstance(context, displayableItems, zipFile[0], null);
                tabAdapter.addFragment(dataFragment, dir.getName(), true);
            }
        }
        // Runs even when the Background folder is missing, leaving only the tabs added before the
        // request.
        tabAdapter.notifyDataSetChanged();
        refreshTabsWithLog(0, "showBackground getDownload");
    }

    /**
     * Same as loadBackgroundItems but for files/Frame, with the last item flag set to true instead
     * of false. Here notifyDataSetChanged runs only when the Frame folder exists.
     */
    public void loadFrameItems() {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "Frame";
        File frameDir = new File(path);
        if (frameDir.exists()) {
            File[] listDir = frameDir.listFiles(File::isDirectory);
            for (File dir : listDir) {
                File[] zipFile = dir.listFiles((fil, filter) -> filter.endsWith(".zip"));
                File[] listImage = dir.listFiles((fi, filter) -> !filter.endsWith(".zip"));
                List<DisplayableItem> displayableItems = new ArrayList<>();
                for (File imageFile : listImage) {
                    displayableItems.add(new ShopDownloadItem(imageFile.getName(), dir.getName(), "Frame", imageFile.getAbsolutePath(), imageFile.getAbsolutePath(), true, true));
                }
                if (zipFile.length == 0)
                    continue;
                dataFragment = CollageDataFragment.newInstance(context, displayableItems, zipFile[0], null);
                tabAdapter.addFragment(dataFragment, dir.getName(), true);
            }
            tabAdapter.notifyDataSetChanged();
        }
        refreshTabsWithLog(0, "showFrame getDownload");
    }

    /**
     * Wires up the buttons, page changes and tab reselection; onCreateView calls it once after the
     * pager has its adapter.
     */
    private void setupListeners() {
        shopButton.setOnClickListener(v -> context.startActivity(new Intent(context, ShopActivity.class)));
        watchVideoText.setOnClickListener(v -> {
            // A download starts only when a network is available; otherwise a toast asks the user
            // to check and retry.
            if (MyUtils.isNetworkAvailable(context))
                downloadPackage();
            else
                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips state updates once the fragment is detached, because they touch the
                // activity and the context.
                if (isAdded()) {
                    updateTabState(position);
                    refreshTabs(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        closePreviewButton.setOnClickListener(v -> {
            if (context instanceof CollageActivityNew)
                hidePreview();
        });
        tabSelector.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab runs updateTabState again, which redraws the preview
                // or data view and reattaches the package observer.
                updateTabState(currentTabIndex);
            }
        });
        // The origin button removes the applied background or frame from the grid view, then
        // clears the item selection in every tab. setupTabsForKey hides this button for KEY_GRID,
        // and no case below matches that key.
        originLayout.setOnClickListener(v -> {
            switch (optionKey) {
                case "KEY_BACKGROUND":
                    if (WorkSpace.gridImagesView != null)
                        WorkSpace.gridImagesView.setDrawableBackground(null);
                    break;
                case "KEY_FRAME":
                    if (WorkSpace.gridImagesView != null)
                        WorkSpace.gridImagesView.setCustomBorderBitmap(null);
                    break;
            }

            clearSelection();
        });
    }

    /**
     * Adds nine grid tabs, one for each photo count from 1 to 10 except 7, titled with that count.
     * Because 7 is skipped, positions after type 6 shift: tab 6 holds type 8 and tab 8 holds type
     * 10.
     */
    private void loadGridItems() {
        for (int i = 1; i <= 10; i++) {
            if (i != 7) {
                dataFragment = CollageDataFragment.newInstance(context, new ArrayList<>(createGridItems(i)), true, null);
                tabAdapter.addFragment(dataFragment, i + " " + MyUtils.getAppString(R.string.text_images), true);
            }
        }
    }

    /**
     * Adds the auto tab of bundled patterns, then requests the background category list and adds
     * one tab per category; if the request fails it falls back to loadBackgroundItems. The auto
     * tab has no preview, so an empty previewUrls entry keeps the preview indices aligned with the
     * tabs.
     */
    public void loadBackgroundFromApi() {
        List<DisplayableItem> displayableItems = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Patterns s_pattern_1 to s_pattern_12 are read from the app's assets.
            DefaultItem item = new DefaultItem("file:///android_asset/data_default/photoCollageD1_DefaultBackground/s_pattern_" + i + ".webp", false, 3);
            displayableItems.add(item);
        }
        dataFragment = CollageDataFragment.newInstance(context, displayableItems, true, null);
        previewUrls.add("");
        tabAdapter.addFragment(dataFragment, MyUtils.getAppString(R.string.auto), true);
        APIServiceWrapper apiServiceWrapper = APIServiceWrapper.getInstance(context);
        apiServiceWrapper.getApiData("https://content.example/202007collagemakerlayout/data/40917_background_data.json", new ParsedRequestListener<APIResponse>() {
            @Override
            public void onResponse(APIResponse response) {
                if (response != null) {
                    for (int i = 0; i < response.data.size(); i++) {
                        List<DisplayableItem> displayableItems = new ArrayList<>();
                        DataCategory dataCategory = response.data.get(i);
                        int startId = response.data.get(i).content.idStart;
                        int endId = response.data.get(i).content.idFinish;
                        // The category name is the event name up to the first underscore, so an
                        // event name xmas_2020 maps to files/Background/xmas/xmas.zip.
                        String pathZip = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Background/" + dataCategory.eventName.split("_")[0] + "/" + dataCategory.eventName.split("_")[0] + ".zip";
                        File zipFile = new File(pathZip);
                        // Skips any category whose name would place the zip outside
                        // files/Background, for example one containing ../ segments.
                        if (!isInsideDir(new File(MyApplication.getAppContext().getFilesDir(), "Background"), zipFile))
                            continue;
                        String type = dataCategory.content.imgType;
                        // Accepts the image type with or without a leading dot: webp becomes
                        // .webp.
                        if (!type.contains("."))
                            type = "." + type;
                        // Creates one item per id from idStart to idFinish inclusive; a start of 1
                        // and a finish of 20 gives 20 items.
                        for (int id = startId; id <= endId; id++) {
                            String[] arrStr = (response.urlRoot + dataCategory.content.urlMini + id + type).split("/");
                            // The local name is the last segment of the thumbnail URL, so an
                            // extracted package is found under the same file name the server uses.
                            String localPath = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Background/" + dataCategory.eventName.split("_")[0] + "/" + arrStr[arrStr.length - 1];
                            File localFile = new File(localPath);
                            // When the local file exists, both the thumbnail and the full image
                            // point to it; otherwise they point to the mini and original URLs. The
                            // downloaded flag follows whether the category zip is present.
                            ShopDownloadItem downloadItem = new ShopDownloadItem(dataCategory.eventName.split("_")[0] + "_" + id, dataCategory.eventName.split("_")[0], "Background", localFile.exists() ? localFile.getAbsolutePath() : response.urlRoot + dataCategory.content.urlMini + id + type, localFile.exists() ? localFile.getAbsolutePath() : response.urlRoot + dataCategory.content.urlOriginal + id + type, zipFile.exists(), false);
                            displayableItems.add(downloadItem);
                        }
                        // A category whose name is already a tab title is not added again, and no
                        // preview URL is added for it either, which keeps both lists aligned.
                        if (!tabAdapter.getTitles().contains(dataCategory.eventName.split("_")[0])) {
                            dataFragment = CollageDataFragment.newInstance(context, displayableItems, zipFile, response.urlRoot + dataCategory.urlZip);
                            tabAdapter.addFragment(dataFragment, dataCategory.eventName.split("_")[0], zipFile.exists());
                            previewUrls.add(response.urlRoot + dataCategory.urlHomePreview);
                        }
                    }
                    tabAdapter.notifyDataSetChanged();
                    if (WorkSpace.collageActivity != null)
                        WorkSpace.collageActivity.backgroundFragmentReady = true;
                    refreshTabsWithLog(0, "showBackground load ok");
                }
            }

            @Override
            public void onError(ANError anError) {
                // The request failed, so tabs are built from what is already on disk.
                loadBackgroundItems();
            }
        });
    }

    /**
     * Frame version of loadBackgroundFromApi, using the frame JSON and files/Frame. Its auto tab
     * holds twelve bundled items named 1.webp to 12.webp, and categories are added without the
     * duplicate-title check.
     */
    public void loadFrameFromApi() {
        List<DisplayableItem> displayableItems = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            DefaultItem item = new DefaultItem(i + ".webp", false, 2);
            displayableItems.add(item);
        }
        dataFragment = CollageDataFragment.newInstance(context, displayableItems, true, null);
        tabAdapter.addFragment(dataFragment, MyUtils.getAppString(R.string.auto), true);
        previewUrls.add("");
        APIServiceWrapper apiServiceWrapper = APIServiceWrapper.getInstance(context);
        apiServiceWrapper.getApiData("https://content.example/202007collagemakerlayout/data/40917_frame_data.json", new ParsedRequestListener<APIResponse>() {
            @Override
            public void onResponse(APIResponse response) {
                if (response != null) {
                    for (int i = 0; i < response.data.size(); i++) {
                        List<DisplayableItem> displayableItems = new ArrayList<>();
                        DataCategory dataCategory = response.data.get(i);
                        int startId = dataCategory.content.idStart;
                        int endId = dataCategory.content.idFinish;
                        String pathZip = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Frame/" + dataCategory.eventName.split("_")[0] + "/" + dataCategory.eventName.split("_")[0] + ".zip";
                        File zipFile = new File(pathZip);
                        // Same containment check, against files/Frame.
                        if (!isInsideDir(new File(MyApplication.getAppContext().getFilesDir(), "Frame"), zipFile))
                            continue;
                        String type = dataCategory.content.imgType;
                        if (!type.contains("."))
                            type = "." + type;
                        for (int id = startId; id <= endId; id++) {
                            String[] arrStr = (response.urlRoot + dataCategory.content.urlMini + id + type).split("/");
                            String localPath = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Frame/" + dataCategory.eventName.split("_")[0] + "/" + arrStr[arrStr.length - 1];
                            File localFile = new File(localPath);
                            ShopDownloadItem downloadItem = new ShopDownloadItem(dataCategory.eventName.split("_")[0] + "_" + id, dataCategory.eventName.split("_")[0], "Frame", localFile.exists() ? localFile.getAbsolutePath() : response.urlRoot + dataCategory.content.urlMini + id + type, localFile.exists() ? localFile.getAbsolutePath() : response.urlRoot + dataCategory.content.urlOriginal + id + type, zipFile.exists(), false);
                            displayableItems.add(downloadItem);
                        }
                        dataFragment = CollageDataFragment.newInstance(context, displayableItems, zipFile, response.urlRoot + dataCategory.urlZip);
                        tabAdapter.addFragment(dataFragment, dataCategory.eventName.split("_")[0], zipFile.exists());
                        previewUrls.add(response.urlRoot + dataCategory.urlHomePreview);
                    }
                    tabAdapter.notifyDataSetChanged();
                    if (WorkSpace.collageActivity != null)
                        WorkSpace.collageActivity.frameFragmentReady = true;
                    refreshTabsWithLog(0, "showFrame load ok");
                }
            }

            @Override
            public void onError(ANError anError) {
                loadFrameItems();
            }
        });
    }

    /**
     * Switches the panel to the download preview for the current tab and loads its preview image
     * with Glide, caching it on disk. Layout changes need a CollageActivityNew host with
     * WorkSpace.collageActivity set, but the image load runs either way.
     */
    public void showPreview() {
        if (context instanceof CollageActivityNew) {
            if (WorkSpace.collageActivity != null) {
                WorkSpace.collageActivity.bottomBarLayout.setVisibility(View.GONE);
                previewDownloadLayout.setVisibility(View.VISIBLE);
                tabDataLayout.setVisibility(View.GONE);
                bottomPreviewLayout.setVisibility(View.VISIBLE);
            }
        }
        GlideRequest<Bitmap> bitmapRequest = GlideApp.with(context).asBitmap().load(previewUrls.get(currentTabIndex));
        bitmapRequest.placeholder(R.drawable.image_placeholder);
        bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        bitmapRequest.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // A failed load changes the layout only when offline: the download row is hidden
                // so no download is offered, and a toast asks the user to retry.
                if (!MyUtils.isNetworkAvailable(context)) {
                    previewDownloadLayout.setVisibility(View.GONE);
                    tabDataLayout.setVisibility(View.GONE);
                    bottomPreviewLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
                }
                // Returning false lets Glide go on to apply its own failure handling to the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(previewImage);
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The trailing
     * separator stops a sibling such as files/BackgroundX from counting as inside
     * files/Background. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The key goes into the arguments so it survives recreation, while the context is only held in
     * a field and is lost then.
     */
    public static BottomCollageFragment newInstance(Context context, @NonNull String key) {
        BottomCollageFragment f = new BottomCollageFragment();
        f.context = context;
        Bundle args = new Bundle();
        args.putString("key", key);
        f.setArguments(args);
        return f;
    }

    /**
     * Reverse of showPreview: shows the activity's bottom bar and the tab data and hides both
     * preview layouts. Nothing changes when WorkSpace.collageActivity is null.
     */
    public void hidePreview() {
        if (WorkSpace.collageActivity != null) {
            WorkSpace.collageActivity.bottomBarLayout.setVisibility(View.VISIBLE);
            bottomPreviewLayout.setVisibility(View.GONE);
            previewDownloadLayout.setVisibility(View.GONE);
            tabDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks each tab fragment to clear its selected item; every adapter item is cast to
     * CollageDataFragment.
     */
    public void clearSelection() {
        if (tabAdapter != null) {
            if (tabAdapter.getCount() > 0) {
                for (int i = 0; i < tabAdapter.getCount(); i++) {
                    CollageDataFragment fragment = (CollageDataFragment) tabAdapter.getItem(i);
                    fragment.clearSelection();
                }
            }
        }
    }

    /**
     * Returns the grid buttons whose frame number belongs to the given photo count; for example,
     * type 2 yields frames 1, 2, 32 and 33. Each item gets the asset btnFrame<n>_on.png, the count
     * and the frame number. Type 7 and values outside 1 to 10 match no branch and give an empty
     * list.
     */
    private List<DisplayableItem> createGridItems(int type) {
        List<DisplayableItem> items = new ArrayList<>();
        // Frame numbers 0 through 62; each appears under exactly one type below.
        for (int i = 0; i < 63; i++) {
            if (type == 1) {
                if (i == 0)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 1, i));
            } else if (type == 2) {
                if (i == 1 || i == 2 || i == 32 || i == 33)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 2, i));
            } else if (type == 3) {
                if (i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 28 || i == 29 || i == 30 || i == 31)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 3, i));
            } else if (type == 4) {
                if (i == 9 || i == 10 || i == 11 || i == 12 || i == 13 || i == 16 || i == 17 || i == 18 || i == 19)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 4, i));
            } else if (type == 5) {
                if (i == 14 || i == 15 || i == 20 || i == 21 || i == 22 || i == 23 || i == 24
                        || i == 25 || i == 26 || i == 27 || i == 34 || i == 35 || i == 36 || i == 37 || i == 38 || i == 39
                        || i == 40 || i == 41 || i == 42 || i == 43 || i == 54 || i == 55)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 5, i));
            } else if (type == 6) {
                if (i == 44 || i == 45 || i == 46 || i == 47 || i == 48 || i == 49 || i == 50 || i == 51 || i == 52 || i == 53) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 6, i));
                }
            } else if (type == 8) {
                if (i == 56 || i == 57)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 8, i));
            } else if (type == 9) {
                if (i == 62)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 9, i));
            } else if (type == 10) {
                if (i == 58 || i == 59 || i == 60 || i == 61)
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 10, i));
            }
        }
        return items;
    }

    /**
     * Makes the given tab current. It shows the tab's items if its package is on disk, otherwise
     * the preview and download row. It then copies the tab's category, file and adapter into
     * fields for downloadPackage and observes the package record for that category.
     */
    private void updateTabState(int tabPosition) {
        currentTabIndex = tabPosition;
        if (tabAdapter.getItem(currentTabIndex) instanceof CollageDataFragment) {
            // A tab with a package file counts as present when the zip exists; a tab built without
            // a file uses the fragment's own downloaded flag.
            boolean isFileExist = ((CollageDataFragment) tabAdapter.getItem(currentTabIndex)).file == null ? ((CollageDataFragment) tabAdapter.getItem(currentTabIndex)).downloaded : ((CollageDataFragment) tabAdapter.getItem(currentTabIndex)).file.exists();
            if (isFileExist) {
                if (WorkSpace.collageActivity != null) {
                    WorkSpace.collageActivity.bottomBarLayout.setVisibility(View.VISIBLE);
                    previewDownloadLayout.setVisibility(View.GONE);
                    bottomPreviewLayout.setVisibility(View.GONE);
                    tabDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (WorkSpace.collageActivity != null) {
                    WorkSpace.collageActivity.bottomBarLayout.setVisibility(View.GONE);
                    previewDownloadLayout.setVisibility(View.VISIBLE);
                    tabDataLayout.setVisibility(View.GONE);
                    bottomPreviewLayout.setVisibility(View.VISIBLE);
                    // Any exception while building the preview request is logged, and the method
                    // still goes on to update the fields below.
                    try {
                        GlideRequest<Bitmap> bitmapRequest = GlideApp.with(context).asBitmap().load(previewUrls.get(currentTabIndex));
                        bitmapRequest.placeholder(R.drawable.image_placeholder);
                        bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                        bitmapRequest.listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (!MyUtils.isNetworkAvailable(context)) {
                                    previewDownloadLayout.setVisibility(View.GONE);
                                    tabDataLayout.setVisibility(View.GONE);
                                    bottomPreviewLayout.setVisibility(View.VISIBLE);
                                    Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(previewImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("BottomCollageFragment", e.getMessage());
                    }
                }
            }
            // Records whether the package is present in the adapter's per-tab download flag.
            tabAdapter.downloadFlags.set(currentTabIndex, isFileExist);
            category = ((CollageDataFragment) tabAdapter.getItem(currentTabIndex)).category;
            targetFile = ((CollageDataFragment) tabAdapter.getItem(currentTabIndex)).file;
            shopAdapter = ((CollageDataFragment) tabAdapter.getItem(currentTabIndex)).adapter;
            // Detaches the previous tab's observer so only the current category updates the label.
            if (packageLiveData != null)
                packageLiveData.removeObservers(this);
            packageLiveData = DatabasePackageDownloaded.getInstance(MyApplication.getAppContext()).getDao().findByUrl(category);
            // With no record for the category the watch-video label is shown; with a stored record
            // the download label is shown.
            packageLiveData.observe(this, packageObject -> watchVideoText.setText(packageObject == null
                            ? R.string.text_watch_video
                            : R.string.btn_download));
        }
    }

    /**
     * Removes all tabs from the adapter, if there are any.
     */
    public void refreshTabsAndClear() {
        if (tabAdapter != null) {
            if (tabAdapter.getCount() > 0) {
                tabAdapter.clearTabs();
            }
        }
    }

    /**
     * Sets the panel's visibility for the key and starts loading its tabs. Frame and background
     * show the shop and origin buttons and set the preview title; grid hides the origin button and
     * builds its tabs at once. An unknown key leaves the layout and the tabs untouched.
     */
    private void setupTabsForKey(String key) {
        switch (key) {
            case "KEY_FRAME":
                tabDataLayout.setVisibility(View.VISIBLE);
                tabSelector.setVisibility(View.VISIBLE);
                tabContainer.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                shopButton.setVisibility(View.VISIBLE);
                viewDataLayout.setVisibility(View.VISIBLE);
                previewDownloadLayout.setVisibility(View.GONE);
                originLayout.setVisibility(View.VISIBLE);
                previewTitle.setText(R.string.text_frame);
                loadFrameFromApi();
                break;
            case "KEY_BACKGROUND":
                tabDataLayout.setVisibility(View.VISIBLE);
                tabSelector.setVisibility(View.VISIBLE);
                tabContainer.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                shopButton.setVisibility(View.VISIBLE);
                viewDataLayout.setVisibility(View.VISIBLE);
                previewDownloadLayout.setVisibility(View.GONE);
                originLayout.setVisibility(View.VISIBLE);
                previewTitle.setText(R.string.text_background);
                loadBackgroundFromApi();
                break;
            case "KEY_GRID":
                tabDataLayout.setVisibility(View.VISIBLE);
                tabSelector.setVisibility(View.VISIBLE);
                tabContainer.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                viewDataLayout.setVisibility(View.VISIBLE);
                originLayout.setVisibility(View.GONE);
                previewDownloadLayout.setVisibility(View.GONE);
                loadGridItems();
                break;
        }
    }

    /**
     * Redraws every tab with the unselected view and the given one with the selected view, then
     * stores the position in the activity field for the current key: pendingBackgroundTab,
     * pendingFrameTab or gridTypeIndex. For grid the stored value is a tab position, not a photo
     * count, because type 7 has no tab.
     */
    public void refreshTabs(int currentTabPosition) {
        if (tabSelector != null) {
            Log.d("setTabSelected", "///" + currentTabPosition);
            for (int i = 0; i < tabSelector.getTabCount(); i++) {
                TabLayout.Tab tab = tabSelector.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(null); // Clear the custom view
                    tab.setCustomView(tabAdapter.createUnselectedTabView(i)); // Set unselected view
                }
            }
            TabLayout.Tab tab = tabSelector.getTabAt(currentTabPosition);
            if (tab != null) {
                tab.setCustomView(null); // Clear the custom view
                tab.setCustomView(tabAdapter.createSelectedTabView(currentTabPosition)); // Set selected view
            }
            if (WorkSpace.collageActivity != null) {
                if (optionKey.equals("KEY_BACKGROUND")) {
                    WorkSpace.collageActivity.pendingBackgroundTab = currentTabPosition;
                } else if (optionKey.equals("KEY_FRAME")) {
                    WorkSpace.collageActivity.pendingFrameTab = currentTabPosition;
                } else if (optionKey.equals("KEY_GRID")) {
                    WorkSpace.collageActivity.gridTypeIndex = currentTabPosition;
                }
            }
        }
    }

    /**
     * Same as refreshTabs but logs a caller message; the first log line is written even when
     * tabSelector is null.
     */
    public void refreshTabsWithLog(int currentTabPosition, String msg) {
        Log.d("setTabSelected", "fail" + " " + " ///" + msg);
        if (tabSelector != null) {
            Log.d("setTabSelected", "///" + msg);
            for (int i = 0; i < tabSelector.getTabCount(); i++) {
                TabLayout.Tab tab = tabSelector.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(null); // Clear the custom view
                    tab.setCustomView(tabAdapter.createUnselectedTabView(i)); // Set unselected view
                }
            }
            TabLayout.Tab tab = tabSelector.getTabAt(currentTabPosition);
            if (tab != null) {
                tab.setCustomView(null); // Clear the custom view
                tab.setCustomView(tabAdapter.createSelectedTabView(currentTabPosition)); // Set selected view
            }
            if (WorkSpace.collageActivity != null) {
                if (optionKey.equals("KEY_BACKGROUND")) {
                    WorkSpace.collageActivity.pendingBackgroundTab = currentTabPosition;
                } else if (optionKey.equals("KEY_FRAME")) {
                    WorkSpace.collageActivity.pendingFrameTab = currentTabPosition;
                } else if (optionKey.equals("KEY_GRID")) {
                    WorkSpace.collageActivity.gridTypeIndex = currentTabPosition;
                }
            }
        }
    }

    /**
     * Opens a tab and selects an item in it. It clears all selections, stops if the index is past
     * the last tab, moves the pager, then has that tab's fragment select scrollIndex. A negative
     * tabIndex leaves the page as it is and only clears the selection.
     */
    public void selectItemAt(int tabIndex, int scrollIndex) {
        if (viewPager != null) {
            if (tabAdapter != null) {
                clearSelection();
                if (tabIndex >= tabAdapter.getCount())
                    return;
                if (tabIndex >= 0) {
                    // When this changes the page, onPageSelected runs updateTabState and
                    // refreshTabs for the new tab.
                    viewPager.setCurrentItem(tabIndex);
                }
                if (tabAdapter.getCount() > 0) {
                    if (tabIndex >= 0) {
                        CollageDataFragment fragment = (CollageDataFragment) tabAdapter.getItem(tabIndex);
                        fragment.selectItem(scrollIndex);
                    } else {
                        clearSelection();
                    }
                }
            }
        }
    }
}
