/*
 * Shows a horizontal list of frame entries, held as strings, for SpiralActivity and applies the
 * tapped one through the activity's setFrameImage. newInstance fills the list and the download
 * state. onSaveInstanceState and onCreate carry them across recreation. onCreateView builds the
 * FramesAdapter with its click handler. Whether a tap applies a frame depends only on the
 * downloaded flag fixed at creation or restore.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.content.Context;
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.CommonItemListenner;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.FramesAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;

public class EditorFrameFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArrayList<String> items = new ArrayList<>();
    public boolean downloaded = false;
    public File file = null;
    public FramesAdapter adapter;
    public String category = "";
    private Context context;

    public static EditorFrameFragment newInstance(Context context, ArrayList<String> item, File itemFile, String category) {
        EditorFrameFragment pf = new EditorFrameFragment();
        pf.context = context;
        pf.items = item;
        // downloaded is taken from whether itemFile exists when the fragment is built and is not
        // checked again later.
        pf.downloaded = itemFile.exists();
        pf.file = itemFile;
        pf.category = category;
        return pf;
    }

    /**
     * For lists whose availability is known up front; file stays null.
     */
    public static EditorFrameFragment newInstance(Context context, ArrayList<String> item, boolean itemDownload, String category) {
        EditorFrameFragment pf = new EditorFrameFragment();
        pf.context = context;
        pf.items = item;
        pf.downloaded = itemDownload;
        pf.category = category;
        return pf;
    }

    /**
     * A fragment that the system recreates, for example after a rotation, has no context from
     * newInstance; it takes its list and settings back from the state saved here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("items", items);
        outState.putBoolean("downloaded", downloaded);
        outState.putSerializable("file", file);
        outState.putString("category", category);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the system recreated the fragment: context is still null because
        // newInstance did not run. The host activity then serves as context.
        if (context == null && savedInstanceState != null) {
            items = (ArrayList<String>) savedInstanceState.getSerializable("items");
            downloaded = savedInstanceState.getBoolean("downloaded");
            file = (File) savedInstanceState.getSerializable("file");
            category = savedInstanceState.getString("category");
            context = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_data_collage, container, false);
        recyclerView = view.findViewById(R.id.rcvShop);
        // The layout manager is set even when items is null, which leaves an empty list with no
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        if (this.items != null) {
            adapter = new FramesAdapter(this.context, false, items, new CommonItemListenner() {
                @Override
                public void onItemClick(int position, Object obj) {
                    // Tapping a frame from a pack that is not downloaded shows a toast and asks
                    // the activity's frame fragment to show the pack's preview with its download
                    // button, instead of applying the frame.
                    if (downloaded) {
                        String model = (String) obj;
                        // Frames are applied only when the host is a SpiralActivity; the
                        // activity's frame fragment then pauses all its frames, and this adapter
                        // highlights the tapped row.
                        if (context instanceof SpiralActivity) {
                            ((SpiralActivity) context).setFrameImage(model);
                            if (((SpiralActivity) context).frameFragment != null) {
                                ((SpiralActivity) context).frameFragment.pauseAllFrames();
                            }
                            adapter.setSelectedPosition(position);
                        }
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), MyUtils.getAppString(R.string.please_download), Toast.LENGTH_SHORT).show();
                        // This branch casts context to SpiralActivity without a check, so the host
                        // must be one.
                        if (((SpiralActivity) context).frameFragment != null) {
                            ((SpiralActivity) context).frameFragment.showPreview();
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Passes -1, which matches no row, to drop the highlight.
     */
    public void clearSelection() {
        if (this.adapter != null) {
            adapter.setSelectedPosition(-1);
        }
    }
}
