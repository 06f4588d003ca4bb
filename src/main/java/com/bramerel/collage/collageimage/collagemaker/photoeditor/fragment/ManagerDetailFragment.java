/*
 * Shows the detail screen for one managed item: an icon preview, a name, a size, a four-column
 * grid of its entries and a "use" button. The caller must hand in the item and its list through
 * newInstance before the view is built, because onCreateView reads those fields to fill the
 * screen. The "use" button opens a bottom sheet of options. Each option except discovery first
 * asks for write-storage permission through Permiso, and only on grant opens the image picker with
 * extras that tell it which flow started it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.greysonparrelli.permiso.Permiso;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ManagerActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.PickImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ShopActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.BottomSheetDialogOption;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerIconItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ManagerAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManagerDetailFragment extends Fragment {
    /**
     * When this holds an instance, newInstance rebinds the new data onto it and returns it instead
     * of building a fresh fragment.
     */
    private static ManagerDetailFragment cachedInstance;
    /**
     * Starts as an empty list so the adapter gets a non-null list even if newInstance was not
     * used. newInstance replaces the reference with the caller's list as given.
     */
    private List<DisplayableItem> items = new ArrayList<>();
    Context context;
    private ManagerAdapter adapter;
    private TextView tvName, tvSize, tvText;
    private ImageView imIcon;
    private TextView tvUse;
    /**
     * Replaced by a new sheet on every tap of tvUse.
     */
    private BottomSheetDialogOption bottomDialogOption;

    /**
     * Set only by newInstance. A fragment the system rebuilds through the default constructor has
     * this null, so onCreateView skips init() and the screen stays unfilled.
     */
    private ManagerItem item;
    private ManagerIconItem managerIconItem;
    private RecyclerView rcvItem;

    private void setEvent() {
        // The listener is attached whether or not init() ran, so the options sheet works even
        // without an item.
        tvUse.setOnClickListener(view -> {
            bottomDialogOption = new BottomSheetDialogOption();
            // The cast requires the view's context to be a ManagerActivity; any other host makes
            // this throw on tap.
            bottomDialogOption.show(((ManagerActivity) context).getSupportFragmentManager(), "ManagerDetail");
            bottomDialogOption.setOptionClickListener(new BottomSheetDialogOption.BottomOptionClickListener() {
                @Override
                public void onDiscovery() {
                    context.startActivity(new Intent(context, ShopActivity.class));
                }

                @Override
                public void onFrame() {
                    // The event is logged before the click throttle, so throttled taps are still
                    // counted here, unlike onCollage.
                    MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnFrame");
                    // A false result means the tap came too soon after an earlier one, and it is
                    // dropped with no permission request.
                    if (!MyUtils.isNotFrequentClick()) {
                        return;
                    }
                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                                       @Override
                                       public void onPermissionResult(Permiso.ResultSet resultSet) {
                                           // Only a grant leads anywhere; a denial ends silently.
                                           if (resultSet.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                               Intent intent = new Intent(context, PickImageActivity.class);
                                               intent.putExtra("OPEN_BY_FRAME", "OPEN_BY_FRAME");
                                               startActivity(intent);
                                           }
                                       }

                                       @Override
                                       public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                                           // Passing the callback lets Permiso resume the request
                                           // once the user dismisses the rationale dialog.
                                           Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
                                       }
                                   }
                            , "android.permission.WRITE_EXTERNAL_STORAGE");
                }

                @Override
                public void onSpiral() {

                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                                       @Override
                                       public void onPermissionResult(Permiso.ResultSet resultSet) {
                                           if (resultSet.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                               MyTracking.logEvent("HOME_SPIRAL");
                                               Intent intent = new Intent(context, PickImageActivity.class);
                                               // The spiral and editor flows pass 1 for both limit
                                               // extras, while the collage flow passes none and
                                               // leaves the picker's own defaults.
                                               intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                                               intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                                               intent.putExtra("OPEN_BY_SPIRAL", "OPEN_BY_SPIRAL");
                                               startActivity(intent);
                                           }
                                       }

                                       @Override
                                       public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                                           Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
                                       }
                                   }
                            , "android.permission.WRITE_EXTERNAL_STORAGE");
                }

                @Override
                public void onCollage() {
                    if (!MyUtils.isNotFrequentClick()) {
                        return;
                    }

                    MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnGrid");
                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                                       @Override
                                       public void onPermissionResult(Permiso.ResultSet resultSet) {
                                           // This checks the Manifest constant, while the request
                                           // below names the same permission as a literal string;
                                           // both spell the same permission.
                                           if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                               Intent intent = new Intent(context, PickImageActivity.class);
                                               context.startActivity(intent);
                                           }
                                       }

                                       @Override
                                       public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                                           Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
                                       }
                                   }
                            , "android.permission.WRITE_EXTERNAL_STORAGE");
                }

                @Override
                public void onEditor() {
                    if (!MyUtils.isNotFrequentClick()) {
                        return;
                    }
                    MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnShape");
                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                                       @Override
                                       public void onPermissionResult(Permiso.ResultSet resultSet) {
                                           if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                               Intent intent;
                                               intent = new Intent(context, PickImageActivity.class);
                                               intent.putExtra("OPEN_BY_EDITOR", "OPEN_BY_EDITOR");
                                               intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                                               intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                                               context.startActivity(intent);
                                           }
                                       }

                                       @Override
                                       public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                                           Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
                                       }
                                   }
                            , "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            });
        });
    }

    private void init() {
        adapter = new ManagerAdapter(context, items);
        // Four columns per row for the item grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rcvItem.setLayoutManager(gridLayoutManager);
        rcvItem.setAdapter(adapter);
        // The icon path is either an image or a font file
        Bitmap bitmap = BitmapFactory.decodeFile(managerIconItem.getPath());
        if (bitmap != null) {
            imIcon.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.INVISIBLE);
            // The already-decoded bitmap is handed to Glide so it is center-cropped into imIcon
            // rather than set directly.
            GlideRequest<Bitmap> request = GlideApp.with(context).asBitmap();
            request.centerCrop();
            GlideRequest<Bitmap> bitmapRequest = request.load(bitmap);
            bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmapRequest.into(imIcon);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so swapping icon
            // and text does not shift the screen.
            imIcon.setVisibility(View.INVISIBLE);
            tvText.setVisibility(View.VISIBLE);
            Typeface myTypeface = Typeface.createFromFile(managerIconItem.getPath());
            // The font preview is shown by applying the file's typeface to tvText's existing text.
            tvText.setTypeface(myTypeface);
        }


        // The package name is used as a filesystem path. For example, "/data/packs/retro" shows
        // "retro" as the name, and the size of that directory is shown beside it.
        File file = new File(item.getNamePackage());
        tvName.setText(file.getName());
        // The value is printed as returned, followed by a " KB" label.
        tvSize.setText(MyUtils.getDirectorySize(file) + " KB");

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_detail, container, false);
        // The view's context is kept for the adapter, Glide, intents and the activity cast in
        // setEvent.
        context = view.getContext();
        // Only the first entry of the list data is used, as the icon. It must be a
        // ManagerIconItem, or the cast throws. If item is null, managerIconItem stays null and
        // init() is skipped.
        if (item != null) managerIconItem = (ManagerIconItem) item.getListData().get(0);

        tvName = view.findViewById(R.id.tvName);
        tvSize = view.findViewById(R.id.tvSize);
        rcvItem = view.findViewById(R.id.rcvItemDetail);
        imIcon = view.findViewById(R.id.imIcon);
        tvText = view.findViewById(R.id.tvText);
        tvUse = view.findViewById(R.id.tvUse);
        // The controls are bound only when an icon entry exists, because init() dereferences both
        // managerIconItem and item.
        if (managerIconItem != null) init();
        setEvent();
        return view;
    }

    /**
     * The data is stored in fields, not in an arguments bundle. It therefore lasts only while this
     * Java object lives and must be set before the view is created.
     */
    public static ManagerDetailFragment newInstance(ManagerItem m, List<DisplayableItem> list) {
        if (cachedInstance == null) {
            ManagerDetailFragment fragment = new ManagerDetailFragment();
            fragment.items = list;
            fragment.item = m;
            return fragment;
        } else {
            // Reusing the cached fragment overwrites its item and list, so any screen still
            // showing it will show the new data the next time its view is built.
            cachedInstance.items = list;
            cachedInstance.item = m;
            return cachedInstance;
        }

    }
}
