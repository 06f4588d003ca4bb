/*
 * Shows a horizontal list of spiral items and, when one is tapped, loads that item's back and
 * front layer bitmaps and hands them to the hosting SpiralActivity. Items whose icon path contains
 * "spiralAmoDefault" are read from assets. The others are read from a per-item folder under the
 * app's files directory; if that item's zip is not there yet, it is first downloaded from baseUrl
 * plus the item's zip path and unzipped. newInstance writes the context, list and settings
 * straight into fields, and onCreate restores them after recreation, so onCreateView only attaches
 * an adapter once a context is known. Paths built from item strings are checked with isInside
 * before any folder is created or file decoded.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.LayerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.Spiraltem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.CommonItemListenner;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.SpiralAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.DownloadFileAsync;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EditorSpiralFragment extends Fragment {
    /**
     * Set only by newInstance or, after recreation, by onCreate from getActivity(). Every tap path
     * checks that it is a SpiralActivity before passing bitmaps on.
     */
    private Context         context;
    public  RecyclerView    recyclerView;
    public  SpiralAdapter   adapter;
    String  baseUrl;
    /**
     * Each tap on a non-default item overwrites this with whether the zip exists. It is set true
     * after a finished download and false after a failed one.
     */
    public  boolean isDownloaded = false;
    ArrayList<Spiraltem> spiralItems;
    boolean              showPreview   = true;
    /**
     * Holds the address of the last requested download, built as baseUrl followed by the item's
     * urlZipLayer.
     */
    public  String       downloadUrl   = "";
    /**
     * Names a subfolder of "Spiral" in the files directory; for example "abc" makes
     * .../files/Spiral/abc/ the root that every item folder must lie under.
     */
    public  String       folderName = "";


    /**
     * Passes -1, which matches no list index, as the adapter's selected position. Does nothing if
     * onCreateView has not built the adapter yet.
     */
    public void clearSelection() {
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
        }
    }

    /**
     * A fragment that the system recreates, for example after a rotation, has no context from
     * newInstance; it takes its list and settings back from the state saved here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable writes the whole list, so the Spiraltem elements must be serializable
        // for the state to be saved. isDownloaded and downloadUrl are not stored and start from
        // their defaults after recreation.
        outState.putSerializable("spiralItems", spiralItems);
        outState.putString("baseUrl", baseUrl);
        outState.putBoolean("showPreview", showPreview);
        outState.putString("folderName", folderName);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when context is null, meaning the instance was not filled by newInstance.
        // A fragment built by newInstance keeps its own fields even if a bundle is present.
        if (context == null && savedInstanceState != null) {
            spiralItems = (ArrayList<Spiraltem>) savedInstanceState.getSerializable("spiralItems");
            baseUrl = savedInstanceState.getString("baseUrl");
            showPreview = savedInstanceState.getBoolean("showPreview");
            folderName = savedInstanceState.getString("folderName");
            // Taking the context from the host activity is what lets the SpiralActivity checks in
            // the tap handler succeed after recreation.
            context = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_data_collage, container, false);
        recyclerView = view.findViewById(R.id.rcvShop);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With folderName "abc", this gives ".../files/Spiral/abc/", the base for every item
        // folder and zip path built below.
        String folderPath = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Spiral/" + folderName + "/";
        // Without a context (no newInstance and no restored state), no adapter is set and the list
        // stays empty.
        if (context != null) {
            adapter = new SpiralAdapter(context, baseUrl, showPreview, spiralItems, new CommonItemListenner() {
                @Override
                public void onItemClick(int pos, Object o) {
                    // A layer that is not found stays null and is passed on as null.
                    Bitmap backBit  = null;
                    Bitmap frontBit = null;
                    // Default spirals are bundled as assets; the others are downloaded as a zip first
                    if (!spiralItems.get(pos).iconPath.contains("spiralAmoDefault")) {
                        String  zip       = spiralItems.get(pos).urlZipLayer;
                        String[] listUrls = zip.split("/");
                        // Example: urlZipLayer "packs/s3/s3.zip" splits into [packs, s3, s3.zip],
                        // so the folder is folderPath+"s3" and the zip is folderPath+"s3/s3.zip".
                        // The value needs at least two segments, or the index here is out of
                        // range.
                        String  zipPath = folderPath + listUrls[listUrls.length - 2] + "/" + listUrls[listUrls.length - 1];
                        File folder = new File(folderPath + listUrls[listUrls.length - 2]);
                        File zipFile = new File(zipPath);
                        // Canonical paths resolve ".." and links, so a segment that would leave
                        // the spiral root makes the tap return with no feedback, before any folder
                        // is made.
                        if (!isInside(new File(folderPath), folder) || !isInside(folder, zipFile)) {
                            return;
                        }
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // The zip's presence is taken as the sign that the item was downloaded and
                        // unpacked into the same folder.
                        isDownloaded = zipFile.exists();
                        if (isDownloaded) {
                            if (context != null && context instanceof SpiralActivity) {
                                ArrayList<LayerItem> layers = spiralItems.get(pos).layers;
                                for (int i = 0; i < layers.size(); i++) {
                                    // Order -1 marks the back layer and 1 the front layer; layers
                                    // with any other order are ignored.
                                    int layerOrder = layers.get(i).layerOrder;
                                    String[] listPath = layers.get(i).layerPath.split("/");
                                    // Only the file name of layerPath is used, so "x/y/back.png"
                                    // is read as folder/back.png.
                                    String layerFile = folder.getAbsolutePath() + "/" + listPath[listPath.length - 1];
                                    boolean inFolder = isInside(folder, new File(layerFile));
                                    if (layerOrder == -1 && inFolder) {
                                        backBit = BitmapFactory.decodeFile(layerFile);
                                    } else if (layerOrder == 1 && inFolder) {
                                        frontBit = BitmapFactory.decodeFile(layerFile);
                                    }
                                    ((SpiralActivity) context).setBackAndFrontImages(backBit, frontBit, spiralItems.get(pos).colored);
                                    if (((SpiralActivity) context).spiralFragment != null) {
                                        ((SpiralActivity) context).spiralFragment.releaseEditors();
                                    }
                                    adapter.setSelectedPosition(pos);
                                }
                            }
                        } else {
                            // The same urlZipLayer is appended to baseUrl for the download, while
                            // only its last two segments decide where the file is stored.
                            downloadUrl = baseUrl + spiralItems.get(pos).urlZipLayer;
                            if (MyUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                                DownloadFileAsync downloadFileAsync = new DownloadFileAsync(zipPath, context, true, new DownloadFileAsync.PostDownload() {
                                    @Override
                                    public void onDownloaded(File file) {
                                        isDownloaded = true;
                                        // Unpacks the downloaded zip into the item's folder beside
                                        // it, which is where the layer decoding below looks for
                                        // files.
                                        Decompress decompress = new Decompress(context, zipFile, folderPath + listUrls[listUrls.length - 2], listUrls[listUrls.length - 1]);
                                        decompress.unzip();
                                        if (context instanceof SpiralActivity) {
                                            ArrayList<LayerItem> layers = spiralItems.get(pos).layers;
                                            Bitmap               backBit  = null;
                                            Bitmap               frontBit = null;
                                            for (int i = 0; i < layers.size(); i++) {
                                                int layerOrder = layers.get(i).layerOrder;
                                                String[] listPath = layers.get(i).layerPath.split("/");
                                                String layerFile = folder.getAbsolutePath() + "/" + listPath[listPath.length - 1];
                                                boolean inFolder = isInside(folder, new File(layerFile));
                                                if (layerOrder == -1 && inFolder) {
                                                    backBit = BitmapFactory.decodeFile(layerFile);
                                                } else if (layerOrder == 1 && inFolder) {
                                                    frontBit = BitmapFactory.decodeFile(layerFile);
                                                }
                                                ((SpiralActivity) context).setBackAndFrontImages(backBit, frontBit, spiralItems.get(pos).colored);
                                                if (((SpiralActivity) context).spiralFragment != null) {
                                                    ((SpiralActivity) context).spiralFragment.releaseEditors();
                                                }
                                                adapter.setSelectedPosition(pos);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        try {
                                            // Deleting the item folder removes any partial zip,
                                            // which the existence check above would otherwise
                                            // treat as a finished download on the next tap.
                                            isDownloaded = false;
                                            MyUtils.deleteRecursively(folder);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                downloadFileAsync.execute(downloadUrl);
                            } else {
                                // Offline taps only show a message; nothing is created beyond the
                                // item folder made above.
                                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Asset layers use layerPath whole as the asset path, with no isInside
                        // check. Here the activity is called once, after all layers are read.
                        if (context != null && context instanceof SpiralActivity) {
                            ArrayList<LayerItem> layers = spiralItems.get(pos).layers;
                            for (int i = 0; i < layers.size(); i++) {
                                int layerOrder = layers.get(i).layerOrder;
                                if (layerOrder == -1) {
                                    backBit = MyUtils.loadBitmapFromAsset(MyApplication.getAppContext(), layers.get(i).layerPath);
                                } else if (layerOrder == 1) {
                                    frontBit = MyUtils.loadBitmapFromAsset(MyApplication.getAppContext(), layers.get(i).layerPath);
                                }
                            }
                            ((SpiralActivity) context).setBackAndFrontImages(backBit, frontBit, spiralItems.get(pos).colored);
                            if (((SpiralActivity) context).spiralFragment != null) {
                                ((SpiralActivity) context).spiralFragment.releaseEditors();
                            }
                            adapter.setSelectedPosition(pos);
                        }

                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Fills fields directly instead of using arguments. Only spiralItems, baseUrl, showPreview and
     * folderName survive recreation through onSaveInstanceState, and the isDownloaded passed in
     * here is replaced on the first non-default tap.
     */
    public static EditorSpiralFragment newInstance(Context context, ArrayList<Spiraltem> spiralItems, @NonNull String baseUrl, boolean isShowPreview, boolean isDownloaded, String folderName) {
        EditorSpiralFragment fragment = new EditorSpiralFragment();
        fragment.context = context;
        fragment.spiralItems = spiralItems;
        fragment.baseUrl = baseUrl;
        fragment.showPreview = isShowPreview;
        fragment.isDownloaded = isDownloaded;
        fragment.folderName = folderName;
        return fragment;
    }

    /**
     * Appending the separator stops "/a/bc" from counting as inside "/a/b", and a folder does not
     * count as inside itself. Any IOException during canonicalization gives false, so the caller
     * skips that file.
     */
    private static boolean isInside(File base, File file) {
        try {
            return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Appends to the same list the adapter shows and refreshes it. If no list was ever set, the
     * new items are dropped.
     */
    public void addItems(ArrayList<Spiraltem> listLayouts) {
        if (spiralItems != null) {
            spiralItems.addAll(listLayouts);
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }
}
