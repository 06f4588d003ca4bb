/*
 * Shows frame packs as tabs over a ViewPager and lets the user pick, preview and download them. A
 * built-in tab of twelve asset frames comes first. loadAssetFrames then calls fetchFrameData,
 * which adds one tab per remote category, or one per folder under the app's Frame directory when
 * the request fails. selectFrame runs on each page change and decides from the tab's zip file
 * whether to show the frames or a preview with a download button. It also stores selectedIndex,
 * frameFile and downloadUrl, which downloadFrame and its callbacks read later. When the context is
 * a SpiralActivity, the fragment also sets that activity's optionMode and editor visibility.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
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

public class OptionFrameFragment extends Fragment {

    /**
     * Holds one EditorFrameFragment per tab and a parallel downloadFlags list, so an adapter
     * index, a tab index and selectedIndex all refer to the same category.
     */
    private TabAdapter tabAdapter;

    private LinearLayout dataLayout;
    /**
     * Reassigned every time a tab is built, so it only ever refers to the most recently added tab,
     * not the one on screen.
     */
    private EditorFrameFragment currentFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView previewImage;
    private ImageView originImage;
    /**
     * Tab last handled by selectFrame; the download callback uses it to decide which tab to mark
     * as downloaded.
     */
    private int selectedIndex = 0;

    private Context context;
    private FrameLayout frameContainer;

    private LinearLayout downloadLayout;
    /**
     * The zip path and zip URL of the selected tab, copied from its fragment in selectFrame;
     * downloadFrame does nothing while either is still null.
     */
    private File frameFile;
    private String downloadUrl;
    private TextView watchVideoText;

    // Preview Layout
    private LinearLayout bottomPreviewLayout;
    private ImageView closePreviewImage;
    private TextView titlePreviewText;

    /**
     * Preview image per tab, by tab index; the asset tab gets an empty entry so that remote
     * categories line up with their tabs.
     */
    private List<String> previewUrls = new ArrayList<>();

    /**
     * Database lookup for the selected tab's downloadUrl; replaced on each selection after its
     * observers are removed, so only the current tab drives the button text.
     */
    private LiveData<PackageObject> packageLiveData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option_editor, container, false);
        previewImage = view.findViewById(R.id.imPreview);
        originImage = view.findViewById(R.id.imOrigin);
        downloadLayout = view.findViewById(R.id.llDownload);
        watchVideoText = view.findViewById(R.id.tvWatchVideo);
        dataLayout = view.findViewById(R.id.llData);
        frameContainer = view.findViewById(R.id.flData);
        viewPager = view.findViewById(R.id.vpData);
        tabLayout = view.findViewById(R.id.tabSelector);
        bottomPreviewLayout = view.findViewById(R.id.llBottomPreview);
        closePreviewImage = view.findViewById(R.id.imClosePreview);
        titlePreviewText = view.findViewById(R.id.tvTitlePreview);
        // The adapter must exist before loadAssetFrames, which adds the first tab to it.
        tabAdapter = new TabAdapter(getChildFragmentManager(), getActivity());

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(tabAdapter);

        watchVideoText.setText(R.string.text_watch_video);
        titlePreviewText.setText(R.string.text_frame);

        // Adds the built-in tab and starts the remote fetch, so more tabs arrive asynchronously
        // after this view is returned.
        loadAssetFrames();
        setListeners();

        return view;
    }

    private void downloadFrame() {
        if(frameFile != null && downloadUrl != null){
            // The download is written straight to frameFile's absolute path, so its category
            // folder is created first.
            if (!frameFile.getParentFile().exists()) {
                frameFile.getParentFile().mkdirs();
            }
            new DownloadFile(context, frameFile.getAbsolutePath(), new DownloadFile.DownloadDoneListener() {
                @Override
                public void onDownloadDone(File zipFile) {
                    // Marks the tab downloaded in the adapter flags, the tab view and the
                    // fragment, then unzips into the zip's own folder. It also records the package
                    // under downloadUrl, the key selectFrame later passes to findByUrl. For
                    // files/Frame/Hearts/Hearts.zip the event becomes
                    // COLLAGE_DOWNLOAD_ITEM_Frame_Hearts.
                    hidePreview();
                    tabAdapter.downloadFlags.set(selectedIndex, true);
                    updateTabViews(selectedIndex);
                    ((EditorFrameFragment) tabAdapter.getItem(selectedIndex)).downloaded = true;
                    new Decompress(context, zipFile, frameFile.getParentFile().getAbsolutePath(), frameFile.getParentFile().getName()).unzip();
                    new PackageDownloadedRepository(context).insertPackage(new PackageObject(downloadUrl, zipFile.getAbsolutePath()));
                    downloadLayout.setVisibility(View.GONE);
                    MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_" + frameFile.getParentFile().getParentFile().getName() + "_" + frameFile.getParentFile().getName());
                }

                @Override
                public void onError() {
                    try {
                        // Removes the category folder; File.delete only succeeds on a directory
                        // that is already empty.
                        frameFile.getParentFile().delete();
                        MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_FAIL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    watchVideoText.setText(R.string.btn_download);
                }

                @Override
                public void onDownloadFailed() {
                    // The retry calls downloadFrame again, which reads frameFile and downloadUrl
                    // as they are when Yes is pressed.
                    final RetryDialog retryDialog = RetryDialog.newInstance(context, R.style.loadAdsStyle, "Failed to download", true);
                    retryDialog.show();
                    retryDialog.setListener(new RetryDialog.AppDialogListener() {
                        @Override
                        public void onYes() {
                            downloadFrame();
                            retryDialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            retryDialog.dismiss();
                        }

                        @Override
                        public void onNo() {
                            retryDialog.dismiss();
                        }
                    });
                }
            }, downloadUrl);
        }
    }

    /**
     * Fallback used when the remote list cannot be fetched; it rebuilds tabs from packages
     * unzipped earlier and marks each as downloaded. For example, Frame/Hearts holding Hearts.zip,
     * 1.webp and 2.webp gives a tab named Hearts with two image paths.
     */
    private void loadLocalFrames() {
        String root = context.getFilesDir().getAbsolutePath() + File.separator + "Frame";
        File rootDirectory = new File(root);
        if(rootDirectory.exists()){
            // Each subdirectory of Frame is one category. The first .zip in it becomes the tab's
            // file, and a category folder without one is skipped. All other entries are
            // treated as frame images.
            for (File category: rootDirectory.listFiles(File::isDirectory)){
                // File.listFiles returns entries in no guaranteed order, so if a folder held
                // several zips, any one of them could be used.
                File[] zipFrame = category.listFiles((dir, name) -> name.endsWith(".zip"));
                if (zipFrame == null || zipFrame.length == 0) {
                    continue;
                }
                File[] frames = category.listFiles((dir, name) -> !name.endsWith(".zip"));
                ArrayList<String> list = new ArrayList<>();
                for (File frame : frames){
                    list.add(frame.getAbsolutePath());
                }
                currentFragment = EditorFrameFragment.newInstance(context, list, zipFrame[0], null);
                tabAdapter.addFragment(currentFragment, category.getName(), true);
            }
            // Notifies once after every folder is added, then redraws the tabs with the first one
            // highlighted.
            tabAdapter.notifyDataSetChanged();
            updateTabViews(0);
        }
    }

    private void setListeners() {
        // Shows the picture without a frame: every tab's selection is cleared and the activity
        // drops its frame image.
        originImage.setOnClickListener(v -> {
            pauseAllFrames();
            if(context instanceof SpiralActivity){
                ((SpiralActivity) context).clearFrameImage();
            }
        });

        closePreviewImage.setOnClickListener(v -> {
            hidePreview();
        });

        // Swiping or tapping a tab both end here; selectFrame decides between the frames and the
        // download preview before the tab styles are redrawn.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectFrame(position);
                updateTabViews(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A download starts only while a network is available; otherwise only a toast is shown.
        watchVideoText.setOnClickListener(view -> {
            if(MyUtils.isNetworkAvailable(context)){
                downloadFrame();
            }else{
                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again fires no page change, so selectFrame is rerun here to
            // restore the frames or the preview for it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectFrame(selectedIndex);
            }
        });
    }

    /**
     * Builds one tab per category in the response. For each category it lists frame ids idStart to
     * idFinish inclusive, so ids 3 to 5 give three frames. A frame already extracted locally is
     * used in place of its remote original.
     */
    public void fetchFrameData(){
        APIServiceWrapper.getInstance(context).getApiData("https://data.example/202007collagemakerlayout/data/40917_frame_data.json", new ParsedRequestListener<APIResponse>() {
            @Override
            public void onResponse(APIResponse response) {
                if(response != null){
                    for(int i=0; i<response.data.size(); i++){
                        ArrayList<String> frames = new ArrayList<>();
                        DataCategory dataCategory = response.data.get(i);
                        int idStart = dataCategory.content.idStart;
                        int idFinish = dataCategory.content.idFinish;
                        // Uses the part of eventName before the first underscore: eventName
                        // Hearts_new gives Frame/Hearts/Hearts.zip under the files directory.
                        String zip = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Frame/" + dataCategory.eventName.split("_")[0] + "/" + dataCategory.eventName.split("_")[0] + ".zip";
                        File zipFile = new File(zip);
                        File frameRoot = new File(MyApplication.getAppContext().getFilesDir(), "Frame");
                        // Skips any category whose path resolves outside Frame. For example,
                        // eventName ../x_y resolves to files/x.zip and is skipped.
                        if(!isInsideFolder(frameRoot, zipFile)){
                            continue;
                        }
                        String ext = dataCategory.content.imgType;
                        // Accepts imgType with or without a dot: webp becomes .webp, and .webp is
                        // kept as it is.
                        if(!ext.contains(".")){
                            ext = "." + ext;
                        }
                        // Prefer an already extracted local frame over its remote original
                        while (idStart <= idFinish){
                            // Only the last path segment of the mini URL is kept, such as 3.webp,
                            // to look for the same name in the local category folder.
                            String[] tempParams = (response.urlRoot + dataCategory.content.urlMini + idStart + ext).split("/");
                            String internalUrl = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Frame/" + dataCategory.eventName.split("_")[0] + "/" + tempParams[tempParams.length-1];
                            File frameFile = new File(internalUrl);
                            String frame = frameFile.exists() ? frameFile.getAbsolutePath() : response.urlRoot + dataCategory.content.urlOriginal + idStart + ext;
                            frames.add(frame);
                            idStart++;
                        }
                        // The tab's download URL is urlRoot plus urlZip, and the tab counts as
                        // downloaded only if its zip already exists at this moment.
                        currentFragment = EditorFrameFragment.newInstance(context, frames, zipFile, response.urlRoot + dataCategory.urlZip);
                        tabAdapter.addFragment(currentFragment, dataCategory.eventName.split("_")[0], zipFile.exists());
                        previewUrls.add(response.urlRoot + dataCategory.urlHomePreview);
                        // The flag is set on every category, so it is true once the first remote
                        // tab has been added.
                        if(context instanceof SpiralActivity){
                            ((SpiralActivity) context).frameFragmentReady = true;
                        }
                    }
                    // Redraws the tabs with the first one highlighted, now including the remote
                    // categories.
                    updateTabViews(0);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Falls back to local folders and then selects tab 0, the first tab added.
                loadLocalFrames();
                selectFrame(0);
            }
        });
    }

    /**
     * Guarded so that calling it before onCreateView has created the adapter, or with no tabs,
     * does nothing.
     */
    public void clearTabs(){
        if(tabAdapter != null && tabAdapter.getCount() > 0){
            tabAdapter.clearTabs();
        }
    }

    /**
     * Canonical paths resolve .. segments and links before comparing. The trailing separator stops
     * a sibling such as Frame2 from passing as inside Frame. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public void loadAssetFrames(){
        ArrayList<String> frames = new ArrayList<>();
        // Produces 1.webp through 12.webp; the range ends before 13.
        for (int i=1; i<13; i++){
            frames.add("file:///android_asset/textures/frames/" + i + ".webp");
        }
        currentFragment = EditorFrameFragment.newInstance(context, frames, true, null);
        // The built-in tab is always added as downloaded, so selectFrame never shows a download
        // preview for it.
        tabAdapter.addFragment(currentFragment, MyUtils.getAppString(R.string.auto), true);
        previewUrls.add("");
        tabAdapter.notifyDataSetChanged();

        fetchFrameData();

        updateTabViews(0);
    }

    /**
     * Switches the panel to preview mode (optionMode 2) for selectedIndex, hiding the pager and
     * showing the download button.
     */
    public void showPreview(){
        if(context instanceof SpiralActivity){
            ((SpiralActivity) context).setEditorVisible(false);
            ((SpiralActivity) context).optionMode = 2;
        }

        bottomPreviewLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        dataLayout.setVisibility(View.GONE);

        originImage.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);

        GlideRequest<Bitmap> request =
                GlideApp.with(context)
                        .asBitmap()
                        .load(previewUrls.get(selectedIndex))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its normal failure
                                // handling; the download button is hidden only when the failure
                                // comes with no network.
                                if(!MyUtils.isNetworkAvailable(context)){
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
        request.placeholder(R.drawable.image_placeholder);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.into(previewImage);
    }

    /**
     * context is set through this factory and again on attach, and the other methods read it
     * from this field.
     */
    public static OptionFrameFragment newInstance(Context context){
        OptionFrameFragment fragment = new OptionFrameFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Calls clearSelection on the fragment behind every tab, so no frame stays highlighted in any
     * category.
     */
    public void pauseAllFrames(){
        if(tabAdapter != null && tabAdapter.getCount() > 0){
            for(int i=0; i<tabAdapter.getCount(); i++){
                ((EditorFrameFragment)tabAdapter.getItem(i)).clearSelection();
            }
        }
    }

    /**
     * Restores the frame grid and closes the preview. Only the views are changed, and only when
     * the context is a SpiralActivity; otherwise nothing happens.
     */
    public void hidePreview(){
        if(context instanceof SpiralActivity){
            ((SpiralActivity) context).optionMode = 0;
            ((SpiralActivity) context).setEditorVisible(true);

            bottomPreviewLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            originImage.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives every tab the unselected view, then replaces the activated one with the selected view.
     * activatedIndex must name an existing tab, since getTabAt returns null otherwise.
     */
    private void updateTabViews(int activatedIndex){
        for(int i=0; i<tabLayout.getTabCount(); i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(tabAdapter.createUnselectedTabView(i));
        }

        TabLayout.Tab tab = tabLayout.getTabAt(activatedIndex);
        tab.setCustomView(null);
        tab.setCustomView(tabAdapter.createSelectedTabView(activatedIndex));
    }

    private void selectFrame(int i){
        if(tabAdapter.getItem(i) instanceof EditorFrameFragment){
            boolean downloaded ;
            // A tab without a zip file, such as the asset tab, keeps its fragment's own flag;
            // other tabs count as downloaded only while the zip exists. For example, a missing
            // Frame/Hearts/Hearts.zip leads to the preview branch.
            if(((EditorFrameFragment) tabAdapter.getItem(i)).file == null){
                downloaded = ((EditorFrameFragment) tabAdapter.getItem(i)).downloaded;
            }else{
                downloaded = ((EditorFrameFragment) tabAdapter.getItem(i)).file.exists();
            }
            ((EditorFrameFragment) tabAdapter.getItem(i)).downloaded = downloaded;

            if(context instanceof SpiralActivity){
                ((SpiralActivity) context).setEditorVisible(false);
                bottomPreviewLayout.setVisibility(View.VISIBLE);
            }

            // Not downloaded: hides the grid and loads the category's preview image, with the
            // download button shown.
            if(!downloaded){
                ((SpiralActivity) context).optionMode = 1;
                viewPager.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);

                originImage.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);

                GlideRequest<Bitmap> request =
                        GlideApp.with(context)
                                .asBitmap()
                                .load(previewUrls.get(i))
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        if(!MyUtils.isNetworkAvailable(context)){
                                            downloadLayout.setVisibility(View.GONE);
                                            ((SpiralActivity) context).setImageVisible(true);
                                            Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        // Once the preview arrives, the editor is hidden again and
                                        // the download button shown, but only while the activity's
                                        // layoutVisible is false.
                                        if(context instanceof SpiralActivity){
                                            if(!((SpiralActivity) context).layoutVisible){
                                                ((SpiralActivity) context).setEditorVisible(false);
                                                downloadLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        return false;
                                    }
                                });
                request.placeholder(R.drawable.image_placeholder);
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.into(previewImage);


            }else{
                if(context instanceof SpiralActivity){
                    ((SpiralActivity) context).optionMode = 1;
                    ((SpiralActivity) context).setEditorVisible(true);
                }
                bottomPreviewLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.VISIBLE);
                originImage.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
            }
            // The button text is reset here and then set again by the observer once the database
            // lookup for this tab returns.
            watchVideoText.setText(R.string.text_watch_video);
            downloadUrl = ((EditorFrameFragment)tabAdapter.getItem(i)).category;
            frameFile = ((EditorFrameFragment)tabAdapter.getItem(i)).file;
            selectedIndex = i;
            tabAdapter.downloadFlags.set(i, downloaded);
            // Observers of the previous tab's lookup are removed before a new one starts, so an
            // old tab's record cannot change the text.
            if(packageLiveData != null){
                packageLiveData.removeObservers(this);
            }
            packageLiveData = DatabasePackageDownloaded.getInstance(MyApplication.getAppContext()).getDao().findByUrl(downloadUrl);
            packageLiveData.observe(this, new Observer<PackageObject>() {
                        @Override
                        public void onChanged(@Nullable PackageObject packageObject) {
                            // With no stored record the button shows the watch-video text; with a
                            // record it shows the download text.
                            watchVideoText.setText(packageObject == null ? R.string.text_watch_video : R.string.btn_download);
                        }
                    });
        }
    }
}
