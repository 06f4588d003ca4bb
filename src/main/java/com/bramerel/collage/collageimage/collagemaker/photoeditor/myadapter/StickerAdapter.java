/*
 * Drives a sticker RecyclerView that mixes category rows, sticker icons and downloaded-file rows,
 * each drawn by its own delegate registered on the MultiItemTypeAdapter base. All three delegates
 * forward clicks to one AdapterItemClick, so the caller tells the kinds apart by the item it
 * receives.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.DownloadedFileDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.StickerCateDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.StickerItemNewDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class StickerAdapter extends MultiItemTypeAdapter<DisplayableItem> {

    private AdapterItemClick itemClickListener;

    public StickerAdapter(Context context, List<DisplayableItem> list) {
        super(context,list);
        StickerCateDelegate cateDelegate= new StickerCateDelegate();
        cateDelegate.setCateStickerClickListener((view, item, position) -> {
            // Clicks that arrive before setItemClickListener is called are ignored.
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(view,item, position);
            }
        });
        StickerItemNewDelegate itemDelegate= new StickerItemNewDelegate();
        itemDelegate.setStickerIconClickListener((view, item, position) -> {
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(view,item, position);
            }
        });
        DownloadedFileDelegate downloadedFileDelegate= new DownloadedFileDelegate();
        downloadedFileDelegate.setDownloadedFileItemClick((view, item, position) -> {
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(view,item, position);
            }
        });
        addItemViewDelegate(cateDelegate);
        addItemViewDelegate(itemDelegate);
        addItemViewDelegate(downloadedFileDelegate);
    }

    /**
     * The lambdas read this field when a click happens, so setting it after construction still
     * takes effect.
     */
    public void setItemClickListener(AdapterItemClick adapterItemClick) {
        this.itemClickListener = adapterItemClick;
    }

}
