/*
 * Builds a tabbed panel of spiral editor pages by linking a TabLayout to a ViewPager backed by a
 * TabAdapter. The tabs are filled first from a bundled asset JSON and then from a remote JSON. A
 * remote category whose name already matches a tab title has its content appended to that tab's
 * EditorSpiralFragment. A new name becomes a new tab, inserted at its list index or appended at
 * the end. Tab custom views are rebuilt on every page change and after each load, so only the
 * chosen tab shows the selected look. Tapping the origin image clears every editor's selection and
 * asks a SpiralActivity host to clear its images.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.content.Context;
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

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.SpiralCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.SpiralResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.TabAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.util.ArrayList;

public class OptionSpiralFragment extends Fragment {
    private TabAdapter tabAdapter;
    private LinearLayout downloadLayout;
    private FrameLayout dataContainer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView originImage;
    private EditorSpiralFragment editorFragment;
    private Context context;
    private static OptionSpiralFragment instance;
    private TextView watchVideoText;

    /**
     * Returns the static instance when one is set; otherwise it creates a new fragment and stores
     * the given context on it, which onAttach later replaces with the attached context.
     */
    public static OptionSpiralFragment getInstance(Context context) {
        OptionSpiralFragment fragment = instance;
        if (fragment == null) {
            fragment = new OptionSpiralFragment();
            fragment.context = context;
        }
        return fragment;
    }

    public OptionSpiralFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is used for the asset and API calls and for the SpiralActivity host casts.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_option_editor, container, false);
        originImage = view.findViewById(R.id.imOrigin);
        downloadLayout = view.findViewById(R.id.llDownload);
        watchVideoText = view.findViewById(R.id.tvWatchVideo);
        dataContainer = view.findViewById(R.id.flData);
        viewPager = view.findViewById(R.id.vpData);
        tabLayout = view.findViewById(R.id.tabSelector);
        // The adapter uses the child fragment manager because its pages are fragments nested
        // inside this one.
        tabAdapter = new TabAdapter(getChildFragmentManager(), getActivity());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(tabAdapter); // Thiết lập adapter cho ViewPager
        // loadRemoteData adds fragments to tabAdapter and rebuilds tabLayout views, so it must run
        // after both are set up here.
        loadRemoteData();
        setListeners();
        return view;
    }

    private void setListeners() {
        originImage.setOnClickListener(view -> {
            // Every page's selection is cleared before the host images are cleared, so no editor
            // keeps pointing at a removed image.
            releaseEditors();
            if (context instanceof SpiralActivity) {
                ((SpiralActivity) context).clearImages();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds all tab views so the newly shown page's tab gets the selected view and
                // the others get the unselected one.
                updateTabViews(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void loadDefaultData() {
        // Parses the asset JSON, and each category becomes one tab titled by its nameType. The two
        // true flags and the empty name mark these as built-in pages. A JsonSyntaxException is
        // printed and leaves the tabs as they were.
        SpiralResponse spiralResponse = null;
        try {
            Gson gson = new Gson();
            spiralResponse = gson.fromJson(MyUtils.readAssetText("27625_spriral_data_default.json"), SpiralResponse.class);
            if (spiralResponse != null) {
                ArrayList<SpiralCategory> categoryList = spiralResponse.data;
                for (int i = 0; i < categoryList.size(); i++) {
                    // The editorFragment field keeps only the fragment built last; the adapter
                    // holds all of them.
                    editorFragment = EditorSpiralFragment.newInstance(context, categoryList.get(i).content, spiralResponse.urlRoot, true, true, "");
                    tabAdapter.addFragment(editorFragment, categoryList.get(i).nameType, true);

                }
                tabAdapter.notifyDataSetChanged();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


    }

    public void loadRemoteData() {
        // Defaults load synchronously first, so the remote merge below can match against their tab
        // titles.
        loadDefaultData();
        APIServiceWrapper.getInstance(context).getSpiralData("https://data.example/202007collagemakerlayout/data/40917_spriral_data.json", new ParsedRequestListener<SpiralResponse>() {
            @Override
            public void onResponse(SpiralResponse spiralBaseObject) {
                if (spiralBaseObject != null) {
                    ArrayList<SpiralCategory> categoryList = spiralBaseObject.data;
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (tabAdapter.getTitles() != null) {
                            // Matching is by title: if the asset data already made a tab named
                            // "Basic", a remote "Basic" category only adds its items to that tab.
                            if (tabAdapter.getTitles().contains(categoryList.get(i).nameType)) {
                                if (tabAdapter.getFragmentByTitle(categoryList.get(i).nameType) != null) {
                                    EditorSpiralFragment fragment = (EditorSpiralFragment) tabAdapter.getFragmentByTitle(categoryList.get(i).nameType);
                                    fragment.addItems(categoryList.get(i).content);
                                }

                            } else {
                                editorFragment = EditorSpiralFragment.newInstance(context, categoryList.get(i).content, spiralBaseObject.urlRoot, false, false, categoryList.get(i).nameType);

                                // A new category is placed at its own index when that index
                                // exists. For example, with 3 tabs a new category at index 1 is
                                // inserted as the second tab, while one at index 5 is appended
                                // after the last tab.
                                if (i < tabAdapter.getCount()) {
                                    tabAdapter.insertFragment(editorFragment, categoryList.get(i).nameType, true, i);
                                } else {
                                    tabAdapter.addFragment(editorFragment, categoryList.get(i).nameType, true);
                                }

                            }
                        }
                    }
                    tabAdapter.notifyDataSetChanged();
                    // Tabs are restyled after the merge with the first tab selected, and the same
                    // happens on error, so the views match the adapter whatever the outcome.
                    updateTabViews(0);
                }

            }

            @Override
            public void onError(ANError anError) {
                updateTabViews(0);
            }
        });
        // Also runs right away, before the request finishes, so the default tabs are styled while
        // the download is pending.
        updateTabViews(0);
    }

    public void releaseEditors() {
        // Every adapter item is cast to EditorSpiralFragment, so the adapter must hold only that
        // type.
        if (tabAdapter != null && tabAdapter.getCount() > 0)
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                ((EditorSpiralFragment) tabAdapter.getItem(i)).clearSelection();
            }
    }

    public void clearTabs() {
        if (tabAdapter != null && tabAdapter.getCount() > 0)
            tabAdapter.clearTabs();
    }

    private void updateTabViews(int selectedPosition) {
        // Every tab is reset to the unselected view first, then the chosen one is swapped for the
        // selected view. An out-of-range selectedPosition gives a null tab and leaves all tabs
        // unselected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Reset the tab by removing the custom view and re-adding it
                tab.setCustomView(null); // Remove the current custom view
                tab.setCustomView(tabAdapter.createUnselectedTabView(i)); // Set a new unselected tab view
            }
        }

        // Now handle the selected tab
        TabLayout.Tab selectedTab = tabLayout.getTabAt(selectedPosition);
        if (selectedTab != null) {
            selectedTab.setCustomView(null); // Remove the custom view for the selected tab
            selectedTab.setCustomView(tabAdapter.createSelectedTabView(selectedPosition)); // Set a new selected tab view
        }
    }


}
