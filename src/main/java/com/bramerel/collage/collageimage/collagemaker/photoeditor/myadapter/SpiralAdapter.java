/*
 * Lists spiral overlays as thumbnail tiles in a RecyclerView and reports taps with the tapped
 * Spiraltem. Each icon path is resolved either to an asset URI or to a file under the basePath
 * given at construction, then loaded with Glide. The highlight follows selectedPosition, which
 * only setSelectedPosition changes; tapping a tile does not move it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.Spiraltem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;

import java.util.ArrayList;

public class SpiralAdapter extends RecyclerView.Adapter<SpiralAdapter.Holder> {
    String basePath;
    CommonItemListenner listener;
    Context context;
    /**
     * The constructor replaces this with its argument, which may be null; getItemCount treats null
     * as an empty list.
     */
    ArrayList<Spiraltem> spirals = new ArrayList();

    public SpiralAdapter(Context context, String basePath, boolean isBlur, ArrayList<Spiraltem> spirals, CommonItemListenner commonItemListenner) {
        this.context = context;
        this.basePath = basePath;
        this.spirals = spirals;
        this.listener = commonItemListenner;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holderDataObjectHolder, final int position) {
        // Both branches set the background because holders are recycled.
        if (this.selectedPosition != position) {
            holderDataObjectHolder.layMain.setBackgroundResource(R.drawable.bg_normal);
        } else {
            holderDataObjectHolder.layMain.setBackgroundResource(R.drawable.bg_select);
        }
        String itemPath = this.spirals.get(position).iconPath;
        // Default spirals ship in the assets, the others live under the base path
        itemPath = itemPath.contains("spiralAmoDefault") ? "file:///android_asset/" + itemPath : this.basePath + itemPath;
        GlideRequest<Drawable> load = GlideApp.with(this.context).load(itemPath);
        load.placeholder(R.drawable.image_placeholder);
        load.diskCacheStrategy(DiskCacheStrategy.ALL);
        load.into(holderDataObjectHolder.thumb);
        holderDataObjectHolder.layMain.setOnClickListener((v) -> {
            // The item is looked up again from the list by the bound position when the click
            // happens.
            this.listener.onItemClick(position, this.spirals.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return this.spirals != null ? this.spirals.size() : 0;
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.view_item_sthumb, parent, false));
    }

    int selectedPosition = -1;

    /**
     * Rebinds every row, so the old highlight is cleared as well as the new one drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout layMain;
        ImageView thumb;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.layMain = itemView.findViewById(R.id.laymain);
            this.thumb = itemView.findViewById(R.id.setthumb);
        }
    }
}
