/*
 * Shows the device's JPEG images in a grid and returns the user's choice to the caller as an
 * activity result. The intent action picks the mode. Single pick returns one path under
 * single_path on tap. Both multi-pick modes toggle selections up to maxCount and return an
 * INTENT_PATHS array once at least minCount items are chosen; one of them also offers a
 * free-collage button that adds a flag. Rows come from a MediaStore cursor loader and are reversed
 * before going to GalleryAdapter, and the toolbar title tracks selectedCount against maxCount.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view.GalleryAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class MultiPhotoPickerActivity extends MyBaseActivity
{
    private Activity activity;
    private GalleryAdapter adapter;
    private String action;
    private GridView gridView;
    private TextView okButton;
    private TextView freeCollageOkButton;
    private ImageView noMediaView;
    /**
     * Upper bound on selections, read from INTENT_MULTIPLE_PICK_MAX_NUM with default 10.
     */
    protected int maxCount;
    /**
     * Number of items required before OK returns, read from INTENT_MULTIPLE_PICK_MIN_NUM with
     * default 0.
     */
    protected int minCount;
    /**
     * Mirrors the adapter's selection size so updateTitle can display it.
     */
    private int selectedCount;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Only adding a new item at the limit is blocked; an already selected item can still
            // be deselected. Example: with maxCount 3 and three chosen, tapping a fourth shows a
            // toast, while tapping one of the three deselects it and leaves 2.
            int newCount = adapter.getSelectedItems().size();
            boolean isSelected = adapter.isSelected(position);
            if (newCount >= maxCount && !isSelected) {
                AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_exceed_max_selected_photos));
            } else {
                adapter.toggleSelection(v, position);
            }
            // Re-read after the tap so the title matches the adapter even when the tap was
            // refused.
            selectedCount = adapter.getSelectedItems().size();
            updateTitle();
        }
    };

    protected View.OnClickListener okClickListener = new View.OnClickListener() {
        @SuppressLint({"StringFormatInvalid"})
        public void onClick(View v) {
            ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelectedItems();
            // Paths are returned in the order the adapter lists selected items. With fewer than
            // minCount selected, a toast naming the minimum is shown and the screen stays open.
            if (selected.size() >= minCount) {
                String[] paths = new String[selected.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = ((GalleryAdapter.CustomGallery) selected.get(i)).path;
                }
                Intent intent = new Intent().putExtra("INTENT_PATHS", paths);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_min_selected_photos, Integer.valueOf(minCount)));
        }
    };

    View.OnClickListener freeCollageClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelectedItems();
            if (selected.size() >= minCount) {
                String[] paths = new String[selected.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = ((GalleryAdapter.CustomGallery) selected.get(i)).path;
                }
                Intent intent = new Intent().putExtra("INTENT_PATHS", paths);
                // Same result as the OK button, plus INTENT_FOR_FREE_COLLAGE set to true so the
                // caller can tell which button was pressed.
                intent.putExtra("INTENT_FOR_FREE_COLLAGE", true);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_min_selected_photos, Integer.valueOf(minCount)));
        }
    };

    AdapterView.OnItemClickListener singleClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            // Returns on the first tap; this mode keeps no selection state.
            GalleryAdapter.CustomGallery item = adapter.getItem(pos);
            Intent intent = new Intent().putExtra("single_path", item.path);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private void updateEmptyView()
    {
        if (this.adapter.isEmpty()) {
            this.noMediaView.setVisibility(View.VISIBLE);
        } else {
            this.noMediaView.setVisibility(View.GONE);
        }
    }

    /**
     * Each mode wires its own item click listener and multi-select flag before the adapter is
     * attached and loading starts. In the OK-button mode the free-collage button is hidden and the
     * OK label is replaced. An unrecognised action leaves the grid with no item click listener.
     */
    protected void initPhotoPickerViews() {
        this.gridView = findViewById(R.id.grid_gallery);
        this.gridView.setFastScrollEnabled(true);

        this.adapter = new GalleryAdapter(this.activity);
        this.okButton = findViewById(R.id.btn_galley_ok);

        // action was already checked for null in onCreate, so equalsIgnoreCase is called on a real
        // string.
        if(action.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {
            this.freeCollageOkButton = findViewById(R.id.btn_free_collage_ok);
            this.freeCollageOkButton.setOnClickListener(freeCollageClickListener);
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            this.gridView.setOnItemClickListener(itemClickListener);
            this.adapter.setMultiSelect(true);
        } else if(action.equalsIgnoreCase("ACTION_PICK")) {
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            this.gridView.setOnItemClickListener(singleClickListener);
            this.adapter.setMultiSelect(false);
        } else if(action.equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
            this.freeCollageOkButton = findViewById(R.id.btn_free_collage_ok);
            this.freeCollageOkButton.setVisibility(View.GONE);
            this.okButton.setText(getString(R.string.menu_ok));
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            this.gridView.setOnItemClickListener(itemClickListener);
            this.adapter.setMultiSelect(true);
        }

        this.gridView.setAdapter(this.adapter);
        this.noMediaView = findViewById(R.id.img_no_media);

        this.okButton.setOnClickListener(this.okClickListener);

        loadGalleryImages();
    }

    protected void updateTitle()
    {
        // Renders progress as, for example, "2 / 10" for two picks out of a maximum of ten.
        setToolbarTitle(this.selectedCount +" / "+ this.maxCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.activity_multi_photo_picker);
        initViews();
        setupBackButton();
        // Without extras the bounds fall back to 0 and 10, the same defaults used when extras
        // exist but lack the keys.
        if (getIntent().getExtras() != null) {
            this.minCount = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
            this.maxCount = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MAX_NUM", 10);
        } else {
            this.minCount = 0;
            this.maxCount = 10;
        }
        this.selectedCount = 0;
        updateTitle();
        onPickerReady();
        // An intent with no action has no mode, so the screen closes before any grid is wired, and
        // return stops the rest of onCreate.
        this.action = getIntent().getAction();
        if(this.action == null) {
            finish();
            return;
        }
        onPrepare();
        initPhotoPickerViews();
    }

    private void onPrepare()
    {
    }

    protected void onPickerReady() {
    }

    /**
     * Every menu item is reported as handled; only Home closes the screen.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home://back
                finish();
                break;
        }
        return true;
    }

    // Loads all .jpg images from external storage into the grid, newest first.
    protected void loadGalleryImages() {
        // Shared across loader deliveries and cleared each time, so a repeat delivery does not
        // append duplicates.
        final ArrayList<GalleryAdapter.CustomGallery> galleryList = new ArrayList<>();
        final String[] projection = new String[]{"_data", "_id"};
        getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Matches rows whose _data path ends in "jpg", sorted by _id ascending; the later
                // reverse puts the highest _id first.
                return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data like ?", new String[]{"%jpg"}, "_id");
            }

            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (cursor == null) {
                    return;
                }
                try {
                    galleryList.clear();
                    if (cursor.getCount() > 0) {
                        // Rewinds before iterating because a loader can deliver the same,
                        // already-read cursor again.
                        cursor.moveToPosition(-1);
                        while (cursor.moveToNext()) {
                            GalleryAdapter.CustomGallery item = new GalleryAdapter.CustomGallery();
                            item.path = cursor.getString(cursor.getColumnIndex("_data"));
                            galleryList.add(item);
                        }
                    }
                    // Turns ascending _id order into descending, so, for example, ids 3, 7, 9
                    // appear as 9, 7, 3.
                    Collections.reverse(galleryList);
                    MultiPhotoPickerActivity.this.adapter.setItems(galleryList);
                    // Called after setItems so the no-media image reflects the list just set.
                    updateEmptyView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }
}
