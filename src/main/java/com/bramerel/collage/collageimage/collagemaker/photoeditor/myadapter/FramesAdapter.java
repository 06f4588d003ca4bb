/*
 * Shows frame thumbnails loaded through Glide and highlights one selected position. Each entry in
 * frames is either an asset name, turned into an android_asset URL when usePrefix is set, or a
 * location passed to Glide as is. Taps hand the position and the raw frames entry to the listener.
 * The highlight changes only through setSelectedPosition.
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;

import java.util.ArrayList;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.Holder> {
    Context context;
    ArrayList<String> frames;
    CommonItemListenner listener;
    /**
     * Chooses between building an asset URL and loading the frames string unchanged.
     */
    private boolean usePrefix = false;
    int selectedPosition = -1;

    public FramesAdapter(Context context, boolean usePrefix, ArrayList<String> frames, CommonItemListenner listener) {
        this.context = context;
        this.usePrefix = usePrefix;
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Both branches set a background because recycled holders may still show the other state.
        if (selectedPosition != position) {
            holder.layoutMain.setBackgroundResource(R.drawable.bg_normal_item);
        } else {
            holder.layoutMain.setBackgroundResource(R.drawable.bg_selected);
        }
        String prefix = "file:///android_asset/frames/";
        String url = prefix + frames.get(position);
        if (position == 0)
            url = "file:///android_asset/" + frames.get(position);

        // url is built on every bind but used only when usePrefix is true.
        GlideRequest<Drawable> glideRequest = GlideApp.with(context).load(usePrefix ? url : frames.get(position));
        glideRequest.placeholder(R.drawable.image_placeholder);
        // DiskCacheStrategy.ALL caches both the original data and the resized result.
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.into(holder.thumb);

        // The listener gets the raw entry, not the built URL.
        holder.layoutMain.setOnClickListener(v -> listener.onItemClick(position, frames.get(position)));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.view_item_sthumb, viewGroup, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout layoutMain;
        ImageView thumb;

        public Holder(@NonNull View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.laymain);
            thumb = itemView.findViewById(R.id.setthumb);
        }
    }

    // set vị trí được select
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Full refresh so that both the old and the new highlighted rows redraw.
        notifyDataSetChanged();
    }

}
