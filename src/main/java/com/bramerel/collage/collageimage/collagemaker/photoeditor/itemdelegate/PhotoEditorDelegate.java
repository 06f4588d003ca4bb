/*
 * Binds the PhotoEditorItem row; its only behaviour is a button that opens MyGalleryActivityNew.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.PhotoEditorItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PhotoEditorDelegate implements ItemViewDelegate<DisplayableItem> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_photo_editor;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {

        // Matched by runtime type. No field of the item is read, so every PhotoEditorItem binds
        // the same way.
        return item instanceof PhotoEditorItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, int position) {

        Button textViewBtn = holder.getView(R.id.buttonPhotoEdit);
        // The context comes from the row's view and is captured by the click handler. The intent
        // carries no extras or flags.
        final Context mContext = holder.getConvertView().getContext();
        textViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MyGalleryActivityNew.class));
            }
        });

    }
}
