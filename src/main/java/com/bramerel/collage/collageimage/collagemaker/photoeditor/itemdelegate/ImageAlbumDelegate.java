/*
 * Binds AlbumItem folders into item_album rows. It lists the folder's non-empty image files, sorts
 * them newest first, shows how many there are, and uses the newest one as the album cover. The
 * folder is scanned again inside convert every time the row is bound. Taps on the row root go to
 * an optional listener along with the holder, item and position.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.AlbumItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyConstants;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.Arrays;

public class ImageAlbumDelegate implements ItemViewDelegate<DisplayableItem> {

    private ItemAlbumClickListener listener;

    public void setItemAlbumClickListener(ItemAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_album;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof AlbumItem;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(ViewHolder holder, DisplayableItem item, final int position) {
        AlbumItem albumItem = (AlbumItem) item;
        holder.setText(R.id.tvAlbumName, albumItem.getName());
        // A file passes when its name ends with any entry of MyConstants.IMAGE_EXTENSIONS and its
        // length is above zero. For example, if ".jpg" is in that list, a 0-byte photo.jpg is
        // skipped while a 20 KB one is kept. Matching is by name suffix only and is
        // case-sensitive.
        File[] files = new File(albumItem.getPathFolder()).listFiles(file -> {
            String path = file.getName();

            boolean isImage = false;
            for (int i = 0; i < MyConstants.IMAGE_EXTENSIONS.size(); i++) {
                if (path.endsWith(MyConstants.IMAGE_EXTENSIONS.get(i)) && file.length() > 0) {
                    isImage = true;
                    break;
                }
            }
            return isImage;
        });
        // listFiles returns null when the path is not a readable directory. Using an empty array
        // instead makes the count 0 and keeps the files[0] check below valid.
        if (files == null) {
            files = new File[0];
        }

        try {
            // newest first
            Arrays.sort(files, (o1, o2) -> {
                if (o1.lastModified() > o2.lastModified()) {
                    return -1;
                } else if (o1.lastModified() < o2.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            });
        }catch (Exception exception){

        }


        holder.setText(R.id.tvAlbumPath, String.format(holder.itemView.getContext().getString(R.string.text_photo, String.valueOf(files.length))));
        ImageView imageView = holder.itemView.findViewById(R.id.imIconAlbum);

        // An empty album passes null as the model, so the placeholder is what the view shows.
        GlideRequest<Bitmap> glideRequest = GlideApp.with(holder.itemView.getContext()).asBitmap().load(files.length > 0 ? files[0] : null);
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.placeholder(R.drawable.image_placeholder);
        glideRequest.into(imageView);

        holder.setOnClickListener(R.id.layoutRoot, view -> {
            if (listener != null) {
                listener.OnItemItemAlbumClick(holder, item, position);
            }
        });

    }



    public interface ItemAlbumClickListener {
        void OnItemItemAlbumClick(ViewHolder holder, DisplayableItem item, int position);
    }
}
