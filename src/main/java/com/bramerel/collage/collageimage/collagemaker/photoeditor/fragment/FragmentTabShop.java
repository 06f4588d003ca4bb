/*
 * Shows one shop category as a vertical list of packages, each built from a JSON catalogue fetched
 * over the network. newInstance stores a category key in the arguments. onActivityCreated maps
 * that key to a catalogue, starts the request, and then binds the shared items list to the adapter
 * and sets the loading and no-internet views. Each response clears and refills items and refreshes
 * the adapter; a failed request shows the no-internet view only when nothing is listed. Tapping a
 * package opens DetailPackageActivity with its data, and the try-again button repeats the load.
 * Fonts use their own request and response shape.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailPackageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.DataCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.FontCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.FontResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ScrollHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ShopDownloadItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyHomeAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentTabShop extends Fragment{

    private Context context;
    private RecyclerView recyclerView;
    private MyHomeAdapter adapter;

    public LinearLayout noInternetLayout;
    public LottieAnimationView  loadingAnimation;
    private TextView tryAgainButton;
    private FrameLayout loadingLayout;

    private String currentKey = "";

    /**
     * This list is shared by reference with the adapter. Both loaders clear and refill it, and it
     * outlives the view, so a recreated view can show it at once.
     */
    public List<DisplayableItem> items = new ArrayList<>();
    private String defaultTitle = "";
    /**
     * Recorded by loadCategory for the chosen catalogue; the fetch itself receives its URL as a
     * parameter.
     */
    private String dataUrl = "";
    private String categoryName = "";
    private String defaultSubtitle = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key comes from newInstance. Without one, nothing is fetched, and if the network is
        // available the loading view stays shown.
        if (getArguments() != null) {
            String key = getArguments().getString("key");
            if (key != null) {
                this.loadCategory(key);
            }
        }
        MyUtils.isAppPurchased();

        adapter = new MyHomeAdapter(this.context, this.items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);

        // When offline with nothing listed, the no-internet view replaces the spinner. When online
        // with items already present, as after view recreation, the spinner is hidden at once;
        // otherwise it waits for the response callbacks.
        if(!MyUtils.isNetworkAvailable(context)){
            if(adapter.getDatas().size() == 0){
                loadingLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(adapter.getDatas().size() > 0) loadingLayout.setVisibility(View.GONE);
        }

        adapter.setItemClickListener((viewHolder, item, position) -> {
            // Taps that come too soon after the previous one are dropped.
            if(!MyUtils.isNotFrequentClick()) return;
            MyTracking.logEvent("SHOP_SCREEN_OPEN_DETAIL");
                // The cast holds because both loaders add only ScrollHomeItem objects to items.
                ScrollHomeItem item1 = (ScrollHomeItem) item;
                Intent intent1 = new Intent(context, DetailPackageActivity.class);
                intent1.putExtra("PREVIEW", item1.getUrlPreview());
                intent1.putExtra("NAME", item1.getTitle());
                intent1.putExtra("THUMB", item1.getUrlThumb());
                intent1.putExtra("ZIP", item1.getUrlZip());
                intent1.putExtra("COUNT", item1.getCountItem());
                intent1.putExtra("ID_SCREEN", 2);
                // The cast requires the list to be Serializable, as the ArrayList built by the
                // loaders is; its elements must be serializable too for the extra to be written.
                intent1.putExtra("LIST_DATA", (Serializable) item1.getListData());
                startActivity(intent1);
        });

        // Retries reuse the argument key, and each loader clears items before refilling them, so
        // repeated retries do not duplicate packages.
        tryAgainButton.setOnClickListener(view -> {
            if(MyUtils.isNetworkAvailable(context)){
                if (getArguments() != null) {
                    String key = getArguments().getString("key");
                    if (key != null) {
                        FragmentTabShop.this.loadCategory(key);
                    }
                }
            }else{
                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        // The view's context is kept for later requests, file paths, toasts and intents.
        context = view.getContext();
        recyclerView = view.findViewById(R.id.rcvShop);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        tryAgainButton = view.findViewById(R.id.tvTryAgain);
        loadingLayout = view.findViewById(R.id.flLoading);
        loadingAnimation = view.findViewById(R.id.loadingAnimation);
        loadingAnimation.playAnimation();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows when returning, for example from DetailPackageActivity; the stored
        // download flags are not recomputed here.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    public static FragmentTabShop newInstance(String key) {
        FragmentTabShop shopTabFragment = new FragmentTabShop();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        shopTabFragment.setArguments(bundle);
        return shopTabFragment;
    }

    /**
     * The key is mapped to an index first, then the index to a catalogue. An unknown key gives -1,
     * which falls through to the Frame catalogue.
     */
    private void loadCategory(String key) {
        int index = -1;
        switch (key) {
            case "KEY_SHOP_FONT":
                index = 0;
                break;
            case "KEY_SHOP_BACKGROUND":
                index = 1;
                break;
            case "KEY_SHOP_FRAME":
                index = 2;
                break;
            case "KEY_SHOP_OVERLAY":
                index = 3;
                break;
            case "KEY_SHOP_STICKER":
                index = 4;
                break;
            default:
                index = -1;
        }

        switch (index) {
            case 0:
                dataUrl = "https://data.example/202007collagemakerlayout/data/40917_font_data.json";
                categoryName = "Font";
                MyTracking.logEvent("SHOP_SCREEN_FONT");
                // Fonts go through getFonts, which takes no URL, so dataUrl and categoryName are
                // only recorded here.
                loadFonts();
                break;
            case 1:
                MyTracking.logEvent("SHOP_SCREEN_BACKGROUND");
                dataUrl = "https://data.example/202007collagemakerlayout/data/40917_background_data.json";
                categoryName = "Background";
                fetchPackages("https://data.example/202007collagemakerlayout/data/40917_background_data.json", "Background");
                break;

            case 2:


                MyTracking.logEvent("SHOP_SCREEN_FRAME");

                dataUrl = "https://data.example/202007collagemakerlayout/data/40917_frame_data.json";
                categoryName = "Frame";
                fetchPackages("https://data.example/202007collagemakerlayout/data/40917_frame_data.json", "Frame");
                break;
            case 3:
                MyTracking.logEvent("SHOP_SCREEN_OVERLAY");

                dataUrl = "https://data.example/202007collagemakerlayout/data/40917_overlay_data.json";
                categoryName = "Overlay";
                fetchPackages("https://data.example/202007collagemakerlayout/data/40917_overlay_data.json", "Overlay");
                break;
            case 4:
                MyTracking.logEvent("SHOP_SCREEN_STICKER");

                dataUrl = "https://data.example/202007collagemakerlayout/data/40917_sticker_data.json";
                categoryName = "Sticker";
                fetchPackages("https://data.example/202007collagemakerlayout/data/40917_sticker_data.json", "Sticker");
                break;
            // Reached only when the key is unknown; it loads the same catalogue as the Frame case.
            default:
                dataUrl = "https://data.example/202007collagemakerlayout/data/40917_frame_data.json";
                categoryName = "Frame";
                fetchPackages("https://data.example/202007collagemakerlayout/data/40917_frame_data.json", "Frame");
        }
    }

    /**
     * Builds one ScrollHomeItem per catalogue entry, each holding one ShopDownloadItem per
     * numbered image. type names both the category and the top folder under the files directory.
     */
    private void fetchPackages(String url, String type) {
        APIServiceWrapper.getInstance(context).getApiData(url, new ParsedRequestListener<APIResponse>() {
            @Override
            public void onResponse(APIResponse response) {
                // A null response changes nothing, so the loading view stays visible.
                if(response == null) return;
                items.clear();
                loadingLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                for(int i = 0; i < response.data.size(); i++){
                    List<DisplayableItem> listItems = new ArrayList<>();
                    DataCategory data = response.data.get(i);
                    // The range is inclusive: idStart 1 and idFinish 20 give 20 items, with URLs
                    // urlThumb+1+".png" through urlThumb+20+".png".
                    int fromItem = data.content.idStart;
                    int toItem = data.content.idFinish;
                    String urlThumb = response.urlRoot + data.content.urlMini;
                    String urlOriginal = response.urlRoot + data.content.urlOriginal;
                    String urlSticker = response.urlRoot + data.content.urlSticker;
                    // When urlMini or urlOriginal is missing, the sticker URL is used for it
                    // instead.
                    if(data.content.urlMini == null) urlThumb = urlSticker;
                    if(data.content.urlOriginal == null) urlOriginal = urlSticker;
                    String imgType = response.data.get(i).content.imgType;
                    // A bare extension such as "png" becomes ".png" so it can be appended directly
                    // after the item number.
                    if(!imgType.contains(".")) imgType = "." + imgType;
                    for(int j = fromItem; j <= toItem; j++){
                        // Only the part of eventName before the first "_" is used: "summer_2"
                        // gives the folder files/Background/summer and the zip
                        // files/Background/summer/summer.zip.
                        String filesDir = context.getFilesDir().getAbsolutePath() + File.separator + type + "/" + data.eventName.split("_")[0];
                        String desDir = filesDir;
                        boolean  isExist = false;
                        File    folderExist = new File(desDir);
                        File zipFile = new File(folderExist.getAbsolutePath() + "/" + data.eventName.split("_")[0] + ".zip");
                        // Outside Frame, the pack counts as present when its zip exists. For
                        // Frame, a file named after the last segment of the original URL also
                        // counts; only that last segment is used, so the extra urlRoot prefix does
                        // not change it.
                        if(!type.equals("Frame")) isExist = zipFile.exists();
                        else{
                            String[] listUrl = (response.urlRoot + urlOriginal).split("/");
                            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Frame/"+ data.eventName.split("_")[0] + "/" + listUrl[listUrl.length - 1]);
                            isExist = zipFile.exists() || file.exists();

                        }
                        // The id is the event prefix plus the number, for example "summer_5".
                        // isExist does not depend on j, so every item in a pack gets the same
                        // flag.
                        listItems.add(new ShopDownloadItem(data.eventName.split("_")[0] + "_" + j, data.eventName.split("_")[0], type, urlThumb + j + imgType, urlOriginal + j + imgType, isExist, false));
                    }
                    // idFinish is passed as the package's item count, and the preview, thumbnail
                    // and zip URLs are all prefixed with urlRoot.
                    items.add(new ScrollHomeItem(response.urlRoot + data.urlThumb, toItem, type, data.eventName.split("_")[0], response.urlRoot + data.urlZip, response.urlRoot + data.urlHomePreview, false, listItems));
                }
                if(adapter != null) adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ANError anError) {
                // On failure the spinner is hidden, and the no-internet view appears only when
                // nothing is listed, so a failed retry keeps the previous packages.
                loadingLayout.setVisibility(View.GONE);
                if(items.isEmpty()) noInternetLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each font category becomes one package with one item per content entry. The content
     * thumbnail URL fills both image URLs, and every item is marked as not present.
     */
    private void loadFonts() {
        APIServiceWrapper.getInstance(this.context).getFonts(new ParsedRequestListener<FontResponse>() {
            @Override
            public void onResponse(FontResponse response) {
                if(response != null){
                    items.clear();
                    loadingLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.GONE);
                    if(response.data.size() > 0){
                        for(int i = 0; i < response.data.size(); i++){
                            FontCategory data = response.data.get(i);
                            List<DisplayableItem> listItems = new ArrayList<>();
                            // Categories with empty content are skipped, so they never appear as
                            // empty packages.
                            if(data.content.size() > 0){
                                for(int j = 0; j < data.content.size(); j++){
                                    listItems.add(new ShopDownloadItem(data.content.get(j).title, data.eventName, "Font", response.urlRoot + data.content.get(j).urlThumb, response.urlRoot + data.content.get(j).urlThumb, false, false));
                                }
                                items.add(new ScrollHomeItem(response.urlRoot + data.urlThumb, data.content.size(), "Font", data.eventName, response.urlRoot + data.urlZip, response.urlRoot + data.urlThumb, false, listItems));
                            }
                        }
                    }
                    // Runs after every non-null response, even when no category produced a
                    // package.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ANError anError) {
                // Like the package fetch, this hides the spinner and falls back to the no-internet
                // view only when the list is empty.
                loadingLayout.setVisibility(View.GONE);
                if(items.isEmpty()) noInternetLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
