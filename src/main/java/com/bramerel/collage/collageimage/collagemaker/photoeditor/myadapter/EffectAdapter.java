/*
 * Shows a row of preview bitmaps, one per effect filter, and highlights one chosen position. The
 * bitmaps and filters lists are matched by index, so both need the same length, and bitmaps sets
 * the item count. A tap only reports the position and its filter to the listener; the highlight
 * moves only when the caller calls setSelectedPosition.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    Context context;
    ArrayList<Bitmap> bitmaps;
    ArrayList<GPUImageFilter> filters;
    CommonItemListenner listener;
    /**
     * -1 means nothing is highlighted, since no adapter position equals it.
     */
    int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<Bitmap> bitmaps, ArrayList<GPUImageFilter> filters, CommonItemListenner listener) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        // Both branches set a background because holders are recycled and may still carry the
        // other state.
        if (this.selectedPosition != i) {
            holder.layoutMain.setBackgroundResource(R.drawable.bg_normal_item);
        } else {
            holder.layoutMain.setBackgroundResource(R.drawable.bg_selected);
        }
        holder.thumb.setImageBitmap(bitmaps.get(i));
        holder.layoutMain.setOnClickListener(v -> {
            // The filter is looked up at tap time, using the index captured when the row was
            // bound.
            listener.onItemClick(i, filters.get(i));
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.view_item_effect, viewGroup, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        FrameLayout layoutMain;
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
