/*
 * Shows one category of collage assets (shop fonts, frames and backgrounds, built-in items, or
 * grid layouts) as a horizontal list and applies the tapped item to the collage editor.
 * onCreateView finds the RecyclerView, and onActivityCreated, which the framework runs after it,
 * wraps the item list in a ShopAdapter and installs the click handler. The handler dispatches on
 * the item's class and package name. It writes its result to WorkSpace.gridImagesView, to fields
 * of the hosting CollageActivityNew, or to the registered listener. Selection is a flag on each
 * item, so every change resets the flags and asks the adapter to redraw.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.CollageActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DefaultItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ShopDownloadItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ShopAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CollageDataFragment extends Fragment {
    /**
     * Shared instance that both newInstance overloads update and return when it is set; while it
     * is null they build a fresh fragment instead.
     */
    private static CollageDataFragment sInstance;
    public RecyclerView recyclerView;
    /**
     * Items shown in the list; the click handler casts every element to the class of the tapped
     * one, so a list must not mix item classes.
     */
    public List<DisplayableItem> items = new ArrayList<>();
    public boolean downloaded = false;
    /**
     * File whose existence marks the pack as downloaded; only the File overload of newInstance
     * assigns it, and onResume checks it again.
     */
    public File file = null;
    public ShopAdapter adapter;
    public String category = "";
    private Context context;
    private String title = "";
    private String subtitle = "";
    /**
     * Receives font choices and download requests; while it is null those notifications are
     * skipped.
     */
    private CollageFragmentItemClickListener itemClickListener;

    /**
     * downloaded reflects whether itemFile exists at the moment of this call, not later; onResume
     * refreshes the per-item flags.
     */
    public static CollageDataFragment newInstance(Context context, List<DisplayableItem> item, File itemFile,
                                                  String collageCategory) {
        if (sInstance == null) {
            CollageDataFragment fragment = new CollageDataFragment();
            fragment.context = context;
            fragment.items = item;
            fragment.downloaded = itemFile.exists();
            fragment.file = itemFile;
            fragment.category = collageCategory;
            return fragment;
        }

        sInstance.context = context;
        sInstance.items = item;
        sInstance.downloaded = itemFile.exists();
        sInstance.category = collageCategory;
        return sInstance;
    }

    /**
     * Resets the flag on every item of the three known classes and redraws; items of other classes
     * are left alone, and a null list does nothing.
     */
    public void clearSelection() {
        if (this.items != null) {
            for (DisplayableItem model : this.items) {
                if (model instanceof DefaultItem) {
                    DefaultItem defaultItem = (DefaultItem) model;
                    defaultItem.setSelected(false);
                }
                if (model instanceof ShopDownloadItem) {
                    ShopDownloadItem shopModel = (ShopDownloadItem) model;
                    shopModel.setSelected(false);
                }
                if (model instanceof CollageGridHomeItem) {
                    CollageGridHomeItem collageGridHomeItem = (CollageGridHomeItem) model;
                    collageGridHomeItem.setSelect(false);
                }
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built only when a list was supplied, and recyclerView must already have
        // been found by onCreateView.
        if (this.items != null) {
            this.adapter = new ShopAdapter(this.context, this.items);
            this.recyclerView.setLayoutManager(
                    new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            this.recyclerView.setAdapter(this.adapter);
            // Taps that MyUtils.isNotFrequentClick rejects are ignored. Accepted taps first clear
            // the selection in whichever other panel WorkSpace.currentFragment holds, then act on
            // the tapped item.
            this.adapter.setItemClickListener((holder, item, position) -> {
                if (MyUtils.isNotFrequentClick()) {
                    if (context instanceof CollageActivityNew && WorkSpace.currentFragment != null
                            && WorkSpace.currentFragment.getClass().equals(BottomCollageFragment.class)) {
                        ((BottomCollageFragment) WorkSpace.currentFragment).clearSelection();
                    }

                    if (WorkSpace.currentFragment != null && WorkSpace.currentFragment instanceof TextFragment) {
                        ((TextFragment) WorkSpace.currentFragment).clearAllSelections();
                    }

                    if (item instanceof ShopDownloadItem) {
                        ShopDownloadItem shopModel = (ShopDownloadItem) item;
                        if (shopModel.isDownloaded()) {
                            // Every element is cast to ShopDownloadItem here, so the list must
                            // contain only that class.
                            for (DisplayableItem models : CollageDataFragment.this.items) {
                                ShopDownloadItem downloadItem = (ShopDownloadItem) models;
                                downloadItem.setSelected(false);
                            }

                            // Font packs are recognised by a package name containing "Font"; this
                            // branch returns after redrawing, so a font item never reaches the
                            // frame or background handling below.
                            if (shopModel.getPackageName().contains("Font")) {
                                if (CollageDataFragment.this.itemClickListener != null) {
                                    // Fonts live under files/Font/<parentName>. The filter keeps
                                    // files whose name up to the first dot equals the item's name,
                                    // e.g. item "Alpha" matches "Alpha.ttf", and the first file
                                    // listFiles returns is used.
                                    String PATH = holder.itemView.getContext().getFilesDir().getAbsolutePath()
                                            + File.separator + "Font/" + shopModel.getParentName();
                                    FilenameFilter filenameFilter = new FilenameFilter() {
                                        public boolean accept(File dir, String s) {
                                            String[] names = s.split("[.]");
                                            return names[0].equals(shopModel.getName());
                                        }
                                    };
                                    File[] fontFiles = (new File(PATH)).listFiles(filenameFilter);
                                    if (fontFiles.length > 0) {
                                        File fontFile = fontFiles[0];
                                        Typeface typeface = Typeface.createFromFile(fontFile);
                                        String fontName = fontFile.getName();
                                        boolean isSpecialFont = false;
                                        // Fonts whose file names carry one of these markers are flagged to the listener
                                        if (!fontName.contains("G7") && !fontName.contains("GR1") && !fontName.contains("GR2")
                                                && !fontName.contains("GR3") && !fontName.contains("GR9")
                                                && !fontName.contains("D2") && !fontName.contains("O3")) {
                                            isSpecialFont = false;
                                        } else {
                                            isSpecialFont = true;
                                        }

                                        // The item is marked selected only when a matching file
                                        // was found and a listener is set.
                                        shopModel.setSelected(true);
                                        CollageDataFragment.this.itemClickListener.onFontSelected(typeface, isSpecialFont);
                                    }
                                }

                                CollageDataFragment.this.adapter.notifyDataSetChanged();
                                return;
                            }

                            // Frames and backgrounds need the collage view; without
                            // WorkSpace.gridImagesView the tap applies nothing and the adapter is
                            // not redrawn, though every item was already deselected above.
                            if (WorkSpace.gridImagesView != null) {
                                ProgressDialog progressDialog = new ProgressDialog(CollageDataFragment.this.context);
                                if (shopModel.getPackageName().contains("Frame")) {
                                    // The file name is the last segment of the download URL, e.g.
                                    // ".../frames/f12.png" gives "f12.png", looked up under
                                    // files/Frame/<parentName>/. decodeFile returns null for a
                                    // missing or undecodable file, and that null is passed on.
                                    String[] urlArr = shopModel.getUrlOriginal().split("/");
                                    String fileName = urlArr[urlArr.length - 1];
                                    String PATH = MyApplication.getAppContext().getFilesDir().getAbsolutePath()
                                            + File.separator + "Frame/" + shopModel.getParentName() + "/"
                                            + fileName;
                                    Bitmap backgroundBitmap = BitmapFactory.decodeFile(PATH);
                                    WorkSpace.gridImagesView.setCustomBorderBitmap(backgroundBitmap);
                                    ((CollageActivityNew) CollageDataFragment.this.context).pendingFrameItem = position;
                                    shopModel.setSelected(true);
                                }

                                if (shopModel.getPackageName().contains("Background")) {
                                    // Same path scheme as frames, but under
                                    // files/Background/<parentName>/.
                                    String[] urlArr = shopModel.getUrlOriginal().split("/");
                                    String fileName = urlArr[urlArr.length - 1];
                                    String PATH = MyApplication.getAppContext().getFilesDir().getAbsolutePath()
                                            + File.separator + "Background/" + shopModel.getParentName() + "/"
                                            + fileName;
                                    Bitmap backgroundBitmap = BitmapFactory.decodeFile(PATH);
                                    BitmapDrawable drawable2 = new BitmapDrawable(backgroundBitmap);
                                    DisplayMetrics metrics = MyUtils
                                            .getDisplayMetrics((Activity) CollageDataFragment.this.context);
                                    // BitmapDrawable scales each tile by the target density over
                                    // the bitmap's density. A 300-pixel tile with density 480
                                    // against a target of 960 draws 150 pixels wide, and REPEAT on
                                    // both axes then tiles it across the background.
                                    drawable2.setTargetDensity(metrics.densityDpi * 2);
                                    drawable2.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                    WorkSpace.gridImagesView.setDrawableBackground(drawable2);
                                    ((CollageActivityNew) CollageDataFragment.this.context).backgroundImageIndex = position;
                                    shopModel.setSelected(true);
                                }

                                CollageDataFragment.this.adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An undownloaded pack applies nothing: it shows a toast, asks the
                            // bottom collage panel to start the download when that panel is
                            // current, and tells the listener.
                            Toast.makeText(holder.itemView.getContext(),
                                    MyUtils.getAppString(R.string.please_download), Toast.LENGTH_SHORT).show();
                            if (CollageDataFragment.this.context instanceof CollageActivityNew
                                    && WorkSpace.currentFragment != null
                                    && WorkSpace.currentFragment.getClass().equals(BottomCollageFragment.class)) {
                                ((BottomCollageFragment) WorkSpace.currentFragment).downloadPackage();
                            }

                            if (CollageDataFragment.this.itemClickListener != null) {
                                CollageDataFragment.this.itemClickListener.onDownloadRequired();
                            }
                        }
                    }

                    // Grid layouts require a list of only CollageGridHomeItem. The adapter
                    // position goes to gridSelectionIndex, while the layout is chosen by the
                    // item's own getPosition value, which need not equal the adapter position.
                    if (item instanceof CollageGridHomeItem) {
                        CollageGridHomeItem collageGridHomeItem = (CollageGridHomeItem) item;
                        for (DisplayableItem models : CollageDataFragment.this.items) {
                            ((CollageGridHomeItem) models).setSelect(false);
                        }

                        collageGridHomeItem.setSelect(true);
                        ((CollageActivityNew) CollageDataFragment.this.context).gridSelectionIndex = position;
                        ((CollageActivityNew) CollageDataFragment.this.context)
                                .setGridType(collageGridHomeItem.getPosition());
                    }

                    // Built-in items dispatch on getType: 1 is a font from assets/fonts, 2 a frame
                    // bitmap from assets/textures/frames, and 3 a tiled background; the list must
                    // hold only DefaultItem.
                    if (item instanceof DefaultItem) {
                        DefaultItem defaultItem = (DefaultItem) item;

                        for (DisplayableItem models : CollageDataFragment.this.items) {
                            ((DefaultItem) models).setSelected(false);
                        }

                        defaultItem.setSelected(true);
                        if (defaultItem.getType() == 1) {
                            String fontPath = "fonts/" + defaultItem.getName();
                            if (CollageDataFragment.this.itemClickListener != null) {
                                // The asset font is loaded only when a listener is set, and it is
                                // always reported as not special.
                                Typeface typeface = Typeface.createFromAsset(CollageDataFragment.this.context.getAssets(),
                                        fontPath);
                                CollageDataFragment.this.itemClickListener.onFontSelected(typeface, false);
                            }

                            defaultItem.setSelected(true);
                        }

                        // Unlike type 3, type 2 is skipped entirely, including the recorded
                        // position, when no collage view exists.
                        if (defaultItem.getType() == 2 && WorkSpace.gridImagesView != null) {
                            WorkSpace.gridImagesView.setCustomBorderBitmap(CollageDataFragment
                                    .loadBitmapFromAsset(CollageDataFragment.this.context,
                                            "textures/frames/" + defaultItem.getName()));
                            ((CollageActivityNew) CollageDataFragment.this.context).pendingFrameItem = position;
                        }

                        if (defaultItem.getType() == 3) {
                            Bitmap backgroundBitmap = CollageDataFragment.loadBitmapFromAsset(
                                    CollageDataFragment.this.context,
                                    defaultItem.getName().replace("file:///android_asset/", ""));
                            BitmapDrawable drawable1 = new BitmapDrawable(backgroundBitmap);
                            // The target density is a fifth of WorkSpace.defaultCollageSide, e.g.
                            // a side of 1000 gives 200; tile size then scales by 200 over the
                            // bitmap's density.
                            drawable1.setTargetDensity(WorkSpace.defaultCollageSide / 5);
                            drawable1.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            if (WorkSpace.gridImagesView != null) {
                                WorkSpace.gridImagesView.setDrawableBackground(drawable1);
                            }
                            ((CollageActivityNew) CollageDataFragment.this.context).backgroundImageIndex = position;
                        }
                    }

                }
            });
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_data_collage, container, false);
        // Taking the context from the inflated view gives the fragment one even when newInstance
        // did not set it; recyclerView found here is used by onActivityCreated.
        this.context = view.getContext();
        this.recyclerView = view.findViewById(R.id.rcvShop);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fragments holding a file check it. Every item's downloaded flag is set to whether
        // the file exists now, so a pack fetched while the fragment was paused shows as ready on
        // return. Every item is cast to ShopDownloadItem.
        if (this.file != null) {
            if (this.file.exists()) {
                if (this.items != null) {
                    for (int i = 0; i < this.items.size(); ++i) {
                        ShopDownloadItem model = (ShopDownloadItem) this.items.get(i);
                        model.setDownloaded(true);
                    }

                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                }
            } else if (this.items != null) {

                for (int i = 0; i < this.items.size(); ++i) {
                    ShopDownloadItem model = (ShopDownloadItem) this.items.get(i);
                    model.setDownloaded(false);
                }

                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Like the File overload, but the downloaded state is given directly and file is not assigned
     * by it.
     */
    public static CollageDataFragment newInstance(Context context, List<DisplayableItem> item, boolean itemDownload,
                                                  String collageCategory) {
        if (sInstance == null) {
            CollageDataFragment fragment = new CollageDataFragment();
            fragment.context = context;
            fragment.items = item;
            fragment.downloaded = itemDownload;
            fragment.category = collageCategory;
            return fragment;
        } else {
            sInstance.context = context;
            sInstance.items = item;
            sInstance.downloaded = itemDownload;
            sInstance.category = collageCategory;
            return sInstance;
        }
    }

    /**
     * Decodes an asset into a Bitmap, and try-with-resources closes the stream. Returns null when
     * the asset cannot be opened, in which case the IOException is only logged, or when
     * BitmapFactory cannot decode it; callers get null rather than an exception.
     */
    public static Bitmap loadBitmapFromAsset(Context context, String path) {
        AssetManager assets = context.getAssets();
        Bitmap bitmap = null;

        try {
            try (InputStream in = assets.open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Log.d("getBitmapFromAsset", "" + e.getMessage());
        }

        return bitmap;
    }

    /**
     * Selects an item from code: it clears all flags, then marks the item at position and scrolls
     * to it. An out-of-range position or a null list leaves everything deselected. Without an
     * adapter the flag is set, but nothing is redrawn or scrolled.
     */
    public void selectItem(int position) {
        this.clearSelection();
        if (this.items != null && position >= 0 && position < this.items.size()) {
            DisplayableItem item = this.items.get(position);
            if (item instanceof DefaultItem) {
                DefaultItem defaultItem = (DefaultItem) item;
                defaultItem.setSelected(true);
            }

            if (item instanceof ShopDownloadItem) {
                ShopDownloadItem shopModel = (ShopDownloadItem) item;
                shopModel.setSelected(true);
            }

            if (item instanceof CollageGridHomeItem) {
                CollageGridHomeItem collageGridHomeItem = (CollageGridHomeItem) item;
                collageGridHomeItem.setSelect(true);
            }

            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
                if (this.recyclerView != null) {
                    this.recyclerView.smoothScrollToPosition(position);
                }
            }
        }

    }

    public void setItemClickListener(CollageFragmentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onFontSelected carries the chosen typeface and whether its file name holds one of the marker
     * strings. onDownloadRequired fires when an undownloaded shop item is tapped.
     */
    public interface CollageFragmentItemClickListener {
        void onFontSelected(Typeface typeface, boolean isSpecialFont);

        void onDownloadRequired();
    }
}
