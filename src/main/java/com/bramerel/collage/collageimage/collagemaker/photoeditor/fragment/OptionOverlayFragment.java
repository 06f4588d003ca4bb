/*
 * Builds an overlay picker as tabs over a ViewPager. It starts with two built-in packs, then adds
 * one tab per category from a remote JSON listing, or, if that request fails, one tab per pack
 * already stored under the app's files "Overlay" folder. Selecting a page stores that page's pack
 * file and URL in overlayFile and overlayUrl. It then shows either the overlay grid or, for a pack
 * not yet on disk, a preview panel with a download button. downloadPackage acts on whatever
 * showPage last stored: it saves the zip, unpacks it beside itself, records the URL in the package
 * database and marks the tab. The built-in and remote paths add one previewUrls entry per tab, so
 * list index and tab index line up.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.my.photosdk.MyConstant;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.ContentObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.DataCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RetryDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageDownloadedRepository;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.TabAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.DownloadFile;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OptionOverlayFragment extends Fragment
{
    /**
     * Last page fragment created; reassigned every time a tab is added, so it only refers to the
     * newest tab.
     */
    private EditorOverlayFragment currentFragment;
    /**
     * Set by newInstance and again by onAttach, so the loading calls in onCreateView always have a
     * context.
     */
    private Context context;
    private ImageView originImage;
    private ImageView previewImage;
    private LinearLayout downloadLayout;
    private TextView watchVideoText;
    private LinearLayout dataLayout;
    private FrameLayout frameLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabAdapter tabAdapter;
    private LinearLayout bottomPreviewLayout;
    private ImageView closePreviewImage;
    private TextView titleText;
    /**
     * Download URL of the selected page's pack, copied from the page's category in showPage; null
     * for pages built without one, which makes downloadPackage do nothing.
     */
    private String overlayUrl;
    /**
     * Zip path of the selected page; its parent folder is where the pack is unpacked and what the
     * tracking name is built from.
     */
    private File overlayFile;
    /**
     * Index of the page last passed to showPage; downloadPackage and showPreviewImage use it to
     * pick adapter entries and preview URLs.
     */
    private int currentPage = 0;
    /**
     * Preview image URL per tab, in tab order; built-in tabs get an empty string so later remote
     * entries keep their tab's index.
     */
    private List<String> previewUrls = new ArrayList<>();
    /**
     * Stops loadLocalOverlays from adding the local pack tabs a second time.
     */
    private boolean loaded = false;
    /**
     * Database query for the selected page's downloaded-package row; replaced on every page
     * change.
     */
    private LiveData<PackageObject> packageLiveData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter must exist before loadDefaultOverlays adds tabs and starts the remote fetch;
        // the pager and tab strip are wired to it afterwards.
        View view = inflater.inflate(R.layout.fragment_option_editor, container, false);
        originImage = view.findViewById(R.id.imOrigin);
        previewImage = view.findViewById(R.id.imPreview);
        downloadLayout = view.findViewById(R.id.llDownload);
        watchVideoText = view.findViewById(R.id.tvWatchVideo);
        dataLayout = view.findViewById(R.id.llData);
        frameLayout = view.findViewById(R.id.flData);
        bottomPreviewLayout = view.findViewById(R.id.llBottomPreview);
        closePreviewImage = view.findViewById(R.id.imClosePreview);
        titleText = view.findViewById(R.id.tvTitlePreview);
        viewPager = view.findViewById(R.id.vpData);
        tabLayout = view.findViewById(R.id.tabSelector);
        tabAdapter = new TabAdapter(getChildFragmentManager(), getActivity());
        titleText.setText(R.string.text_overlay);
        loadDefaultOverlays();
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        watchVideoText.setText(R.string.text_watch_video);
        setupListeners();
        return view;
    }

    /**
     * Returns without action until showPage has stored a page that has both a pack file and a
     * download URL; the parent folder is created first so the zip can be written there.
     */
    private void downloadPackage() {
        if (overlayFile == null || overlayUrl == null)
            return;
        if (!overlayFile.getParentFile().exists())
            overlayFile.getParentFile().mkdirs();
        new DownloadFile(context,
                overlayFile.getAbsolutePath(),
                new DownloadFile.DownloadDoneListener() {
                    @Override
                    public void onDownloadDone(File file) {
                        // On success the tab is marked in both the adapter's flag list and the
                        // page fragment, so a later showPage or tab redraw treats the pack as
                        // present.
                        hidePreview();
                        tabAdapter.downloadFlags.set(currentPage, true);
                        updateTabViews(currentPage);
                        ((EditorOverlayFragment)tabAdapter.getItem(currentPage)).downloaded = true;
                        // Unzips into the zip's own folder, passing that folder's name, so the
                        // images sit next to the pack where fetchOverlayData and loadLocalOverlays
                        // look for them.
                        new Decompress(context, file, overlayFile.getParentFile().getAbsolutePath(), overlayFile.getParentFile().getName()).unzip();
                        // Inserting the URL row triggers the LiveData observer set up in showPage,
                        // which switches the button label.
                        new PackageDownloadedRepository(context).insertPackage(new PackageObject(overlayUrl, file.getAbsolutePath()));
                        downloadLayout.setVisibility(View.GONE);
                        // Event name joins the grandparent and parent folder names; for
                        // files/Overlay/Neon/Neon.zip it is COLLAGE_DOWNLOAD_ITEM_Overlay_Neon.
                        MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_" + overlayFile.getParentFile().getParentFile().getName() + "_" + overlayFile.getParentFile().getName());
                    }

                    @Override
                    public void onError() {
                        try {
                            // A failed download removes the pack folder and sets the button back
                            // to the download label.
                            overlayFile.getParentFile().delete();
                            MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_FAIL");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        watchVideoText.setText(R.string.btn_download);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // Offers a retry dialog; Yes calls downloadPackage again with the same
                        // overlayUrl and overlayFile fields, while Close and No only dismiss it.
                        RetryDialog dialog = RetryDialog.newInstance(context, R.style.loadAdsStyle, "Failed to download", true);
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
                },
                overlayUrl);
    }

    /**
     * Used only when the remote listing fails. Each subfolder of files/Overlay counts as a pack
     * only if it holds at least one .zip. Every other entry, such as the unpacked images, becomes
     * that page's item list, and the first zip listed becomes its pack file. For example,
     * Overlay/Neon holding Neon.zip, 1.png and 2.png gives a tab "Neon" with two images, marked
     * downloaded and with no download URL.
     */
    private void loadLocalOverlays() {
        String rootPath = context.getFilesDir().getAbsolutePath() + File.separator + "Overlay";
        File root = new File(rootPath);
        // Nothing to add when the folder is absent or these tabs were already added.
        if (!root.exists() || loaded) {
            return;
        }
        File[] packDirs = root.listFiles(File::isDirectory);

        for (File packDir : packDirs) {
            File[] packs = packDir.listFiles((dir, name) -> {
                return name.endsWith(".zip");
            });
            if (packs.length == 0)
                continue;
            File[] imgs = packDir.listFiles((dir, name) -> {
                return !name.endsWith(".zip");
            });
            ArrayList<String> path = new ArrayList<>();
            for (File img : imgs) {
                path.add(img.getAbsolutePath());
            }
            currentFragment = EditorOverlayFragment.newInstance(context, path, packs[0], null);
            tabAdapter.addFragment(currentFragment, packDir.getName(), true);
        }
        tabAdapter.notifyDataSetChanged();
        updateTabViews(0);
        loaded = true;
    }

    private void setupListeners() {
        originImage.setOnClickListener(v -> {
            // Tapping the original image clears the selection on every page and asks the activity
            // to remove its overlay.
            clearAllSelections();
            if (context instanceof SpiralActivity) {
                ((SpiralActivity) context).clearOverlayImage();
            }
        });
        closePreviewImage.setOnClickListener(v -> hidePreview());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page change first decides between preview and grid, then redraws the tabs with
                // this position highlighted.
                showPage(position);
                updateTabViews(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            // Plain selection needs no handling here because setupWithViewPager turns it into a
            // page change, which reaches onPageSelected.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reruns showPage, so a preview closed with
                // hidePreview can be shown again.
                showPage(currentPage);
            }
        });

        watchVideoText.setOnClickListener(v -> {
            // Downloads only when a network is available; otherwise a short retry hint is shown.
            if (MyUtils.isNetworkAvailable(context))
                downloadPackage();
            else
                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
        });
    }

    public void fetchOverlayData() {
        APIServiceWrapper.getInstance(context).getApiData("https://data.example/202007collagemakerlayout/data/40917_overlay_data.json", new ParsedRequestListener<APIResponse>() {
            @Override
            public void onResponse(APIResponse response) {
                if (response == null) return;
                // Each category becomes one tab. Its folder name is the part of eventName before
                // the first underscore, so "Neon_v2" gives files/Overlay/Neon/Neon.zip.
                for (int i = 0; i < response.data.size(); i++) {
                    ArrayList<String> urlOriginals = new ArrayList<>();
                    DataCategory dataCategory = response.data.get(i);
                    ContentObject contentObject = dataCategory.content;
                    int idStart = contentObject.idStart;
                    int idFinish = contentObject.idFinish;
                    String packPath = MyApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "Overlay/" + dataCategory.eventName.split("_")[0] + "/" + dataCategory.eventName.split("_")[0] + ".zip";
                    File packFile = new File(packPath);
                    File overlayRoot = new File(MyApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "Overlay");
                    // Categories whose folder does not resolve to a path inside files/Overlay, for
                    // example a name containing "..", are skipped and get no tab.
                    if (packFile.getParentFile() == null || !isInsideFolder(overlayRoot, packFile.getParentFile())) {
                        continue;
                    }
                    String imgType = dataCategory.content.imgType;
                    // Accepts the image type with or without its dot: "png" becomes ".png".
                    if (!imgType.contains(".")) {
                        imgType = "." + imgType;
                    }
                    // For each id from idStart to idFinish inclusive, the file name is the last
                    // path segment of urlRoot + urlMini + id + type. If that file already exists
                    // in the pack folder, its local path is used; otherwise the urlOriginal URL is
                    // used. With ids 1 to 3, urlMini "mini/neon_" and ".png", it looks for
                    // neon_1.png to neon_3.png.
                    for (int j = idStart; j <= idFinish; j++) {
                        String[] strs = (response.urlRoot + dataCategory.content.urlMini + j + imgType).split("/");
                        String name = strs[strs.length - 1];
                        String path = MyApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "Overlay/" + dataCategory.eventName.split("_")[0] + "/" + name;
                        File file = new File(path);
                        if (file.exists()) {
                            urlOriginals.add(file.getAbsolutePath());
                        } else {
                            urlOriginals.add(response.urlRoot + dataCategory.content.urlOriginal + j + imgType);
                        }
                    }
                    // The tab is marked downloaded only if the zip already exists. Its preview URL
                    // is appended in the same step, so previewUrls stays aligned with the tabs.
                    currentFragment = EditorOverlayFragment.newInstance(context, urlOriginals, packFile, response.urlRoot + dataCategory.urlZip);
                    tabAdapter.addFragment(currentFragment, dataCategory.eventName.split("_")[0], packFile.exists());
                    previewUrls.add(response.urlRoot + dataCategory.urlHomePreview);
                    // Tells the activity that at least one remote overlay tab has been added.
                    if (context instanceof SpiralActivity) {
                        ((SpiralActivity) context).overlayFragmentReady = true;
                    }
                }
                updateTabViews(0);
            }

            @Override
            public void onError(ANError anError) {
                // On a request error the tabs come from packs already on disk instead.
                loadLocalOverlays();
                updateTabViews(0);
            }
        });
    }

    public void clearTabs() {
        if (tabAdapter != null && tabAdapter.getCount() > 0)
            tabAdapter.clearTabs();
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The trailing
     * separator keeps a sibling such as "Overlay2" from matching "Overlay". If the path cannot be
     * resolved, the file counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public void loadDefaultOverlays() {
        ArrayList<String> urlOriginal1 = new ArrayList<>();
        ArrayList<String> urlOriginal2 = new ArrayList<>();
        // Splits the indexes of MyConstant.emptyIntArray into two built-in packs: indexes below 10
        // go to the first tab and the rest to the second. A length of 25 gives 0–9 and 10–24.
        for (int i = 0; i < MyConstant.emptyIntArray.length; i++) {
            if (i < 10)
                urlOriginal1.add("" + i);
            else
                urlOriginal2.add("" + i);
        }

        // Built-in tabs are always marked downloaded and get an empty preview URL, so the remote
        // tabs added later keep matching previewUrls indexes.
        currentFragment = EditorOverlayFragment.newInstance(context, urlOriginal1, true);
        tabAdapter.addFragment(currentFragment, "Celebrate", true);
        previewUrls.add("");

        currentFragment = EditorOverlayFragment.newInstance(context, urlOriginal2, true);
        tabAdapter.addFragment(currentFragment, "Epic Dot", true);
        previewUrls.add("");

        tabAdapter.notifyDataSetChanged();
        // Fetched after the defaults, so remote tabs always come after the two built-in ones.
        fetchOverlayData();
    }

    /**
     * Switches to the same preview layout as the not-downloaded branch of showPage, loading the
     * preview for currentPage.
     */
    public void showPreviewImage() {
        if (context instanceof SpiralActivity) {
            ((SpiralActivity) context).setEditorVisible(false);
            ((SpiralActivity) context).optionMode = 2;
        }
        bottomPreviewLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        dataLayout.setVisibility(View.GONE);
        originImage.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
        GlideRequest<Bitmap> builder = GlideApp.with(context)
                .asBitmap()
                .load(previewUrls.get(currentPage))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load while offline hides the download button, shows the
                        // activity's image and tells the user to retry. Returning false leaves
                        // Glide's own failure handling in place.
                        if (!MyUtils.isNetworkAvailable(context)) {
                            downloadLayout.setVisibility(View.GONE);
                            ((SpiralActivity) context).setImageVisible(true);
                            Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        builder.placeholder(R.drawable.image_placeholder);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(previewImage);
    }

    /**
     * Stores the context before the fragment is attached, so callers can use it straight away.
     */
    public static OptionOverlayFragment newInstance(Context context) {
        OptionOverlayFragment fragment = new OptionOverlayFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A page counts as downloaded when its pack file exists, or, for pages with no file, when its
     * downloaded flag is set.
     */
    private void showPage(int currentPage) {
        this.currentPage = currentPage;
        boolean isDownloaded = ((EditorOverlayFragment) tabAdapter.getItem(currentPage)).file == null ? ((EditorOverlayFragment) tabAdapter.getItem(currentPage)).downloaded : ((EditorOverlayFragment) tabAdapter.getItem(currentPage)).file.exists();
        // A missing pack hides the editor and the grid, shows the preview panel with the download
        // button and loads the page's preview image.
        if (!isDownloaded) {
            if (context instanceof SpiralActivity) {
                ((SpiralActivity) context).setEditorVisible(false);
                ((SpiralActivity) context).optionMode = 2;
            }
            bottomPreviewLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            originImage.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
            GlideRequest<Bitmap> builder = GlideApp.with(context)
                    .asBitmap()
                    .load(previewUrls.get(currentPage))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (!MyUtils.isNetworkAvailable(context)) {
                                downloadLayout.setVisibility(View.GONE);
                                ((SpiralActivity) context).setImageVisible(true);
                                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // If the activity's layout is hidden when the preview arrives, the
                            // editor stays hidden and the download button is shown again.
                            if (context instanceof SpiralActivity && !((SpiralActivity) context).layoutVisible) {
                                ((SpiralActivity) context).setEditorVisible(false);
                                downloadLayout.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    });
            builder.placeholder(R.drawable.image_placeholder);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.into(previewImage);
        } else {
            // A present pack shows the grid with the editor visible; the activity's optionMode is
            // 2 on both branches.
            if (context instanceof SpiralActivity) {
                ((SpiralActivity) context).optionMode = 2;
                ((SpiralActivity) context).setEditorVisible(true);
            }
            bottomPreviewLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
            originImage.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
        }
        watchVideoText.setText(R.string.text_watch_video);
        // Stores the page's URL and file for downloadPackage and syncs the adapter flag with the
        // check made above.
        overlayUrl = ((EditorOverlayFragment)tabAdapter.getItem(currentPage)).category;
        overlayFile = ((EditorOverlayFragment)tabAdapter.getItem(currentPage)).file;
        tabAdapter.downloadFlags.set(currentPage, isDownloaded);
        // The previous page's observer is removed so that only the selected page's row drives the
        // button label.
        if (packageLiveData != null)
            packageLiveData.removeObservers(this);
        packageLiveData = DatabasePackageDownloaded.getInstance(MyApplication.getInstance()).getDao().findByUrl(overlayUrl);
        // The label switches to the download text once a row for this URL exists, and shows the
        // watch-video text while none does.
        packageLiveData.observe(this, rewardAds -> {
            if (rewardAds == null) {
                watchVideoText.setText(R.string.text_watch_video);
            } else {
                watchVideoText.setText(R.string.btn_download);
            }
        });
    }

    public void hidePreview() {
        // Resets the activity to optionMode 0 and restores the grid. All of these view changes
        // happen only when the host is a SpiralActivity.
        if (context instanceof SpiralActivity) {
            ((SpiralActivity) context).optionMode = 0;
            ((SpiralActivity) context).setEditorVisible(true);
            bottomPreviewLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            originImage.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateTabViews(int position) {
        // Every tab's custom view is cleared and rebuilt unselected, then the tab at position is
        // rebuilt selected, so only one tab ever shows the selected look.
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(tabAdapter.createUnselectedTabView(i));
        }

        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(tabAdapter.createSelectedTabView(position));
    }

    public void clearAllSelections() {
        // Asks every page fragment to drop its selection; does nothing before any tabs exist.
        if (tabAdapter != null && tabAdapter.getCount() > 0) {
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                ((EditorOverlayFragment) tabAdapter.getItem(i)).clearSelection();
            }
        }
    }
}
