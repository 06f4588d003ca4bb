/*
 * Adapter for a set of image files: setItems replaces the held CustomGallery entries, and getView
 * shows each file's thumbnail plus, in multi-select mode, a check mark matching its selected flag.
 * Selection state lives in the entries themselves; toggleSelection flips it and getSelectedItems
 * gathers the selected entries in list order. Check-mark visibility is fixed when a row is first
 * inflated, so setMultiSelect belongs before rows are created.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to CustomGallery everywhere, so only CustomGallery objects
     * may be passed in.
     */
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    private boolean multiSelect;

    public class ViewHolder {
        ImageView checkMark;
        ImageView thumbnail;
    }

    public static class CustomGallery {
        public String path;
        public boolean selected = false;
    }

    public GalleryAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    /**
     * The list is cleared first, so a null itemsList leaves the adapter empty: addAll throws, the
     * exception is printed, and the change is still announced.
     */
    public void setItems(ArrayList itemsList) {
        try {
            this.items.clear();
            this.items.addAll(itemsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public ArrayList getSelectedItems() {
        ArrayList selectedItemsList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            if (((CustomGallery) this.items.get(i)).selected) {
                selectedItemsList.add(this.items.get(i));
            }
        }
        return selectedItemsList;
    }

    public int getCount() {
        return this.items.size();
    }

    public CustomGallery getItem(int position) {
        return (CustomGallery) this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row takes its check-mark visibility from multiSelect; a recycled row reuses its
        // ViewHolder tag and keeps the visibility it was given then.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_gallery, null);
            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.img_queue);
            holder.checkMark = convertView.findViewById(R.id.img_queue_multi_selected);
            if (this.multiSelect) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            MyImageLoader.loadUrlWithPlaceholder("file://" + ((CustomGallery) this.items.get(position)).path, holder.thumbnail);
            if (this.multiSelect) {
                holder.checkMark.setSelected(((CustomGallery) this.items.get(position)).selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Flips the entry's flag and updates the check mark directly; v must be a row from getView,
     * because its tag is read as a ViewHolder.
     */
    public void toggleSelection(View v, int position) {
        if (((CustomGallery) this.items.get(position)).selected) {
            ((CustomGallery) this.items.get(position)).selected = false;
        } else {
            ((CustomGallery) this.items.get(position)).selected = true;
        }
        ((ViewHolder) v.getTag()).checkMark.setSelected(((CustomGallery) this.items.get(position)).selected);
    }

    public boolean isSelected(int position) {
        return ((CustomGallery) this.items.get(position)).selected;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void init() {
    }
}
