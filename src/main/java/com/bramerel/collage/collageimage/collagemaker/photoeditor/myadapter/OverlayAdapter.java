/*
 * Binds a list of string items to thumbnail tiles in a RecyclerView, loads each image with Glide
 * and highlights one selected tile. Each string is either loaded directly as a path or, when
 * indexed mode is on, parsed as an int index into MyConstant.emptyIntArray, and the int at that
 * slot is loaded as a resource. A tap sends the position and the same resolved value to the
 * CommonItemListenner. The highlight moves only when the owner calls setSelectedPosition, which
 * redraws every row.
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
import com.my.photosdk.MyConstant;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.Holder> {
    Context context;
    CommonItemListenner listener;
    ArrayList<String> items;
    // When set, each item is an index into MyConstant's resource array instead of a path
    private boolean useIndexedItems;
    public OverlayAdapter(Context context, boolean useIndexedItems, ArrayList<String> items, CommonItemListenner listenner) {
        this.context = context;
        this.items = items;
        this.useIndexedItems = useIndexedItems;
        this.listener = listenner;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holderDataObjectHolder, final int position) {
        // Both branches set a background because holders are recycled; if only one branch set it,
        // a recycled row that was once selected would keep the selected drawable.
        if (selectedPosition!= position) {
            holderDataObjectHolder.layMain.setBackgroundResource(R.drawable.bg_normal_item);
        }
        else {
            holderDataObjectHolder.layMain.setBackgroundResource(R.drawable.bg_selected);
        }
        // In indexed mode the item must parse as an int inside the array's bounds, e.g. "3" loads
        // the value in slot 3 as an Integer. A non-numeric string throws NumberFormatException and
        // an out-of-range one throws ArrayIndexOutOfBoundsException. Otherwise the string goes to
        // Glide unchanged.
        GlideRequest<Drawable> load = GlideApp.with(this.context).load(useIndexedItems ? Integer.valueOf(MyConstant.emptyIntArray[Integer.parseInt(this.items.get(position))]) : this.items.get(position));
        load.placeholder(R.drawable.image_placeholder);
        load.diskCacheStrategy(DiskCacheStrategy.ALL);
        load.into(holderDataObjectHolder.thumb);
        // The click resolves the item the same way as the image load, so the listener gets an
        // Integer in indexed mode and a String otherwise. It does not change the selection itself.
        holderDataObjectHolder.layMain.setOnClickListener((v) -> {
            this.listener.onItemClick(position, this.useIndexedItems ? Integer.valueOf(MyConstant.emptyIntArray[Integer.parseInt(this.items.get(position))]) : this.items.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.view_item_sthumb, parent, false));
    }

    /**
     * -1 means no tile is highlighted, since no position equals it.
     */
    int selectedPosition = -1;

    /**
     * notifyDataSetChanged rebinds every row, so the previously selected tile also loses its
     * selected background.
     */
    public void setSelectedPosition(int selectedPosition)
    {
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
