/*
 * Shows blur filter choices as titled cards in a RecyclerView and tracks which one is selected.
 * Each bind colours the title by whether its row is the selected position. Binding the selected
 * row also records that entity's filter type, which getFilterType returns. A tap reports the
 * entity to the CommonItemListenner and then selects that row, and the full rebind that follows
 * refreshes both the highlight and the stored filter type.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.BlurFilterEntity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.GPUImageFilterTools;

import java.util.ArrayList;

public class PortraitAdapter extends RecyclerView.Adapter<PortraitAdapter.Holder> {
    ArrayList<BlurFilterEntity> entities;
    CommonItemListenner listener;
    Context context;
    public PortraitAdapter(Context context, ArrayList<BlurFilterEntity> entities, CommonItemListenner itemListenner) {
        this.context = context;
        this.entities = entities;
        this.listener = itemListenner;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holderDataObjectHolder, final int position) {
        int itemPosition = position;
        BlurFilterEntity entity = this.entities.get(position);
        // Both branches set the background because holders are recycled.
        if (this.selectedPosition != itemPosition) {
            holderDataObjectHolder.title.setBackgroundResource(R.drawable.bg_normal_view);
        } else {
            holderDataObjectHolder.title.setBackgroundResource(R.drawable.bg_normal_view_selected);
            // filterType changes only when the selected row is bound. It is null until a row is
            // selected and bound, and it keeps its last value when the selection is set to -1 or
            // to a position past the end.
            this.filterType = entity.filterType;
        }
        // Prefer the drawable resource, fall back to a generated bitmap
        if (entity.thumbResId > 0) {
            holderDataObjectHolder.thumb.setImageResource(entity.thumbResId);
        } else if (entity.thumbBitmap != null) {
            holderDataObjectHolder.thumb.setImageBitmap(entity.thumbBitmap);
        }
        holderDataObjectHolder.title.setText(entity.name);
        holderDataObjectHolder.layMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before setSelectedPosition, and filterType is updated only
                // when the rebind reaches the new row, so during this callback getFilterType still
                // returns the earlier filter.
                PortraitAdapter.this.listener.onItemClick(position, entity);
                PortraitAdapter.this.setSelectedPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.entities.size();
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(this.context).inflate(R.layout.view_item_portrait, parent, false));
    }

    GPUImageFilterTools.FilterType filterType;

    /**
     * There is no range check: -1 or any index past the end clears the highlight on every row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * -1 means nothing is selected.
     */
    int selectedPosition = -1;

    public GPUImageFilterTools.FilterType getFilterType() {
        return this.filterType;
    }

    public class Holder extends RecyclerView.ViewHolder {
        CardView layMain;
        TextView title;
        ImageView thumb;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.layMain = itemView.findViewById(R.id.laymain);
            this.thumb = itemView.findViewById(R.id.setthumb);
            this.title = itemView.findViewById(R.id.tvPortrait);
        }
    }
}
