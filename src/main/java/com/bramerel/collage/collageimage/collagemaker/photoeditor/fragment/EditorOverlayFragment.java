/*
 * Shows a horizontal list of overlays for SpiralActivity and applies the tapped one. Entries are
 * either URL strings, passed to setOverlayFromUrl, or, when selectByIndex is set, integer resource
 * ids passed to setOverlayResource; the same flag is handed to OverlayAdapter. The list and its
 * flags are saved and restored across recreation. A tap applies an overlay only when downloaded is
 * true.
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.OverlayAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;

public class EditorOverlayFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArrayList<String> items = new ArrayList<>();
    public boolean downloaded = false;
    public boolean selectByIndex = false;
    public File file = null;
    public OverlayAdapter adapter;
    public String category = "";
    private Context context;

    public static EditorOverlayFragment newInstance(Context context, ArrayList<String> item, File itemFile, String category) {
        EditorOverlayFragment pf = new EditorOverlayFragment();
        pf.context = context;
        pf.items = item;
        // downloaded follows whether itemFile exists now; selectByIndex stays false, so taps
        // deliver URL strings.
        pf.downloaded = itemFile.exists();
        pf.file = itemFile;
        pf.category = category;
        return pf;
    }

    /**
     * canSelect sets both selectByIndex and downloaded, so such lists are always applicable and
     * their taps deliver resource ids; file stays null.
     */
    public static EditorOverlayFragment newInstance(Context context, ArrayList<String> item, boolean canSelect) {
        EditorOverlayFragment pf = new EditorOverlayFragment();
        pf.context = context;
        pf.items = item;
        pf.selectByIndex = canSelect;
        pf.downloaded = canSelect;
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
        outState.putBoolean("selectByIndex", selectByIndex);
        outState.putSerializable("file", file);
        outState.putString("category", category);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only after a system recreation, when context is still null; selectByIndex is
        // restored too, so taps keep reading the right kind of value.
        if (context == null && savedInstanceState != null) {
            items = (ArrayList<String>) savedInstanceState.getSerializable("items");
            downloaded = savedInstanceState.getBoolean("downloaded");
            selectByIndex = savedInstanceState.getBoolean("selectByIndex");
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        if (this.items != null) {
            adapter = new OverlayAdapter(this.context, selectByIndex, items, new CommonItemListenner() {
                @Override
                public void onItemClick(int position, Object obj) {
                    if (downloaded) {
                        if (context instanceof SpiralActivity) {
                            // The click value's type follows selectByIndex: a String URL when
                            // false, an Integer resource id when true; a mismatch throws
                            // ClassCastException.
                            if (!selectByIndex) {
                                String model = (String) obj;
                                ((SpiralActivity) context).setOverlayFromUrl(model);
                            } else {
                                int id = (Integer) obj;
                                ((SpiralActivity) context).setOverlayResource(id);
                            }
                            // Clears the selections in the activity's overlay fragment before the
                            // tapped row is highlighted here.
                            if (((SpiralActivity) context).overlayFragment != null) {
                                ((SpiralActivity) context).overlayFragment.clearAllSelections();
                            }
                            adapter.setSelectedPosition(position);
                        }
                    } else {
                        // Nothing is applied; the activity's overlay fragment is asked to show
                        // the pack's preview with its download button.
                        Toast.makeText(MyApplication.getAppContext(), MyUtils.getAppString(R.string.please_download), Toast.LENGTH_SHORT).show();
                        // Casts context without a check, so the host must be a SpiralActivity.
                        if (((SpiralActivity) context).overlayFragment != null) {
                            ((SpiralActivity) context).overlayFragment.showPreviewImage();
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * -1 matches no row, so the highlight is removed.
     */
    public void clearSelection() {
        if (this.adapter != null) {
            this.adapter.setSelectedPosition(-1);
        }
    }
}
