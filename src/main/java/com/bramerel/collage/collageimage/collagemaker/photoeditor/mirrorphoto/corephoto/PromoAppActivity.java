/*
 * Lists promoted apps from a list of AppModel entries. Each row shows a name, a description and an
 * icon read from the external cache, and tapping a row opens that app's store page. onCreate
 * closes the screen before setting any layout when the list is null or empty. Text follows the
 * saved locale applied in attachBaseContext, and the home button closes the screen.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppModel;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

import java.util.List;

public class PromoAppActivity extends Activity {
    private ArrayAdapter adapter;
    /**
     * Rows of AppModel. The list must hold at least one entry by the time onCreate checks it, or
     * the activity finishes immediately.
     */
    private List apps;
    private ListView listView;

    @Override
    protected void attachBaseContext(Context context) {
        // The saved locale is applied to the base context so string resources are resolved in it.
        super.attachBaseContext(LocaleHelper.applySavedLocale(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.initInstance(this);
        // finish() does not stop onCreate by itself, so the return is needed to skip building the
        // list.
        if (this.apps == null || this.apps.size() == 0) {
            finish();
            return;
        }
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);
        this.listView = findViewById(R.id.promo_lv);
        this.adapter = new ArrayAdapter(this, R.layout.item_promo_app, this.apps) {
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                LinearLayout linearLayout;
                // A recycled row is reused as it is. A new row wraps the inflated item layout in a
                // fresh LinearLayout, since inflate attaches to that parent.
                if (view == null) {
                    linearLayout = new LinearLayout(getContext());
                    ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_promo_app, linearLayout, true);
                } else {
                    linearLayout = (LinearLayout) view;
                }
                TextView textView = linearLayout.findViewById(R.id.promo_item_tv1);
                TextView textView2 = linearLayout.findViewById(R.id.promo_item_tv2);
                ImageView imageView = linearLayout.findViewById(R.id.promo_item_iv);
                AppModel appModel = (AppModel) getItem(i);
                // A null item leaves a recycled row with the text and icon from its previous use.
                if (appModel != null) {
                    textView.setText(appModel.getName());
                    textView2.setText(appModel.getDescription());
                    // Icons are read from the external cache directory under the app's icon name.
                    // When loading fails the image view is cleared.
                    Bitmap loadOrientedBitmap = AppUtils.loadOrientedBitmap(PromoAppActivity.this.getExternalCacheDir() + "/" + appModel.getIconName(), 1);
                    if (loadOrientedBitmap != null) {
                        imageView.setImageBitmap(loadOrientedBitmap);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                }
                return linearLayout;
            }
        };
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The package name of the tapped row is placed into a store intent.
                String packageName = ((AppModel) PromoAppActivity.this.adapter.getItem(i)).getPackageName();
                try {
                    PromoAppActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    // No store app installed: fall back to the web page
                    PromoAppActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Every menu item is reported as handled, but only home closes the screen.
            finish();
        }
        return true;
    }
}
