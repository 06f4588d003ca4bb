/*
 * Renders ManagerItem entries as item_manager rows. Each row shows a folder name, its size in KB,
 * a preview taken from the first ManagerIconItem, and a nested horizontal list of the item's
 * entries. The preview is a bitmap when the first entry's path decodes as an image; otherwise that
 * path is loaded as a typeface into a sample text view. Taps on the delete icon and on the row
 * both go to one listener, which tells them apart by DELETE_CLICK and PARENT_CLICK.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerIconItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ManagerAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;

public class ManagerDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Type codes passed to ManagerItemClick, so one callback can tell a delete tap (1) from a row
     * tap (2).
     */
    public static final int DELETE_CLICK = 1;
    public static final int PARENT_CLICK = 2;

    private ManagerItemClick listener;

    public void setManagerItemClick(ManagerItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_manager;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof ManagerItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, int position) {
        final Context context = holder.itemView.getContext();
        ManagerItem managerItem = (ManagerItem) item;

        //set icon
        ManagerIconItem first = managerItem.getListData() != null ? managerItem.getListData().size() > 0 ? (ManagerIconItem) managerItem.getListData().get(0) : null : null;
        ImageView imIcon = holder.getView(R.id.imIcon);
        TextView tvABC = holder.getView(R.id.tvABC);
        holder.setVisible(R.id.imRemovePackage, managerItem.isShowDelete());
        //set data

        File file = new File(managerItem.getNamePackage());

        holder.setText(R.id.tvName, file.getName());
        holder.setText(R.id.tvSize, MyUtils.getDirectorySize(file) + " KB");

        // decodeFile returns null when the file is not a decodable image, and that null decides
        // which view is used. A font file therefore reaches the else branch and is previewed
        // through tvABC's typeface.
        Bitmap b = BitmapFactory.decodeFile(first.getPath());
        if (b != null) {
            tvABC.setVisibility(View.INVISIBLE);
            imIcon.setVisibility(View.VISIBLE);
            imIcon.setImageBitmap(b);
        } else {
            tvABC.setTypeface(Typeface.createFromFile(first.getPath()));
            imIcon.setVisibility(View.INVISIBLE);
            tvABC.setVisibility(View.VISIBLE);
        }

        RecyclerView rcvItem = holder.getView(R.id.rcvItemPackageManager);
        rcvItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new ManagerAdapter is built on every bind, so the nested list always shows the current
        // item's entries and never those of the row it was recycled from.
        RecyclerView.Adapter<ViewHolder> adapter = new ManagerAdapter(context, managerItem.getListData());
        adapter.notifyDataSetChanged();
        rcvItem.setAdapter(adapter);

        // Both click listeners read the listener field when the click happens. No callback fires
        // while it is unset.
        holder.setOnClickListener(R.id.imRemovePackage, view -> {
            if (listener != null) {
                listener.OnManagerItemClick(holder, item, DELETE_CLICK);
            }
        });

        holder.setOnClickListener(R.id.clParent, view -> {
            if (listener != null) {
                listener.OnManagerItemClick(holder, item, PARENT_CLICK);
            }
        });

    }


    /**
     * type is either DELETE_CLICK or PARENT_CLICK.
     */
    public interface ManagerItemClick {
        void OnManagerItemClick(ViewHolder holder, DisplayableItem item, int type);
    }
}
