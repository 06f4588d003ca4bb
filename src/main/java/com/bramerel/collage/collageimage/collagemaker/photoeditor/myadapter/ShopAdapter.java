/*
 * Builds a multi-type RecyclerView adapter for shop and home screens by registering five item
 * delegates on the MultiItemTypeAdapter base, each drawing its own kind of DisplayableItem. Every
 * delegate's click is forwarded to the single AdapterItemClick set through setItemClickListener,
 * and clicks that happen before it is set are dropped. Before forwarding, a grid click rewrites
 * the selected flag on the items in the shared list. That list therefore serves as both the
 * adapter's data and its selection state.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.CollageGridHomeDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.CollageRatioDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.DefaultDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ScrollHomeDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ShopDownloadDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ShopAdapter extends MultiItemTypeAdapter<DisplayableItem> {

    private AdapterItemClick itemClickListener;

    public ShopAdapter(Context context, List<DisplayableItem> list) {
        super(context,list);
        ScrollHomeDelegate delegate= new ScrollHomeDelegate();
        delegate.setItemScrollHomeClickListener((holder, item, position) -> {
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(holder,item, position);
            }
        });
        ShopDownloadDelegate downloadDelegate= new ShopDownloadDelegate();
        downloadDelegate.setShopItemClickListener((holder, item, position) -> {
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(holder,item, position);
            }
        });
        CollageGridHomeDelegate gridDelegate= new CollageGridHomeDelegate();
        // Runs on a grid tile tap. It sets the select flag on every list entry whose asset icon
        // matches the tapped one and clears it on the rest, so if only one of three entries has
        // that icon, exactly one flag ends up true. Each entry is cast to CollageGridHomeItem, so
        // this path expects the list to hold only grid items.
        gridDelegate.setItemListenner(((view, item, position) -> {
            CollageGridHomeItem itemCollageGrid= (CollageGridHomeItem) item;
            // A null list skips both the selection update and the forwarded click.
            if(list==null)
            {
                return;
            }
            // Mark only the grid item with the clicked icon as selected
            for(DisplayableItem displayableItem: list)
            {
                if(item!=null)
                {
                    if(((CollageGridHomeItem)displayableItem).getAssetIcon().contentEquals(itemCollageGrid.getAssetIcon()))
                    {
                        ((CollageGridHomeItem)displayableItem).setSelect(true);
                    }
                    else {
                        ((CollageGridHomeItem)displayableItem).setSelect(false);
                    }
                }

            }
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(view,item, position);
            }
        }));
        CollageRatioDelegate ratioDelegate= new CollageRatioDelegate();
        ratioDelegate.setItemListenner((holder, item, position) -> {
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(holder,item, position);
            }
        });
        DefaultDelegate defaultDelegate= new DefaultDelegate();
        defaultDelegate.setDefaultItemClickListener((holder, item, position) -> {
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(holder,item, position);
            }
        });
        addItemViewDelegate(ratioDelegate);
        addItemViewDelegate(delegate);
        addItemViewDelegate(downloadDelegate);
        addItemViewDelegate(gridDelegate);
        addItemViewDelegate(defaultDelegate);
    }

    /**
     * The delegate lambdas read this field at click time, not at construction, so it can be set or
     * replaced at any point.
     */
    public void setItemClickListener(AdapterItemClick adapterItemClick) {
        this.itemClickListener = adapterItemClick;
    }

}
