/*
 * RecyclerView adapter that shows promoted apps as icons with names, one entity per item. Binding
 * loads each entity's full icon URL through CrossUtils and makes a tap on the icon call
 * setClickAction. setClickAction opens a link or store page and then reports a click to the
 * optional tracking listener.
 */
package com.google.android.gms.crossads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.configads.R;

import java.util.List;

public class CrossIconAdapter extends RecyclerView.Adapter<CrossIconAdapter.CrossIconHolder> {
    private List<CrossEntity> icons;
    private int selected = 0;
    protected Context context;
    private CrossTrackingListenner mListenner;

    public CrossIconAdapter(Context context, List<CrossEntity> icons ) {
        this.icons = icons;
        this.context = context;
	}

    /**
     * Picks the target in priority order. A link of 3 or more characters wins; otherwise an appId
     * shorter than 3 opens appUrl; otherwise the appId goes to openPlayApp. Example: an empty link
     * and a 15-character appId lead to openPlayApp. link and appId must be non-null.
     * CROSS_ICON_CLICK_ plus the id is sent after the target is opened.
     */
    private void setClickAction(final CrossEntity mCrossEntity) {
        if (mCrossEntity == null) return;
        if (mCrossEntity.link.length() >= 3) {
            PlayStoreUtil.openUrl(context, mCrossEntity.link);
        } else if (mCrossEntity.appId.length() < 3) {
            PlayStoreUtil.openUrl(context, mCrossEntity.appUrl);
        } else {
            PlayStoreUtil.openPlayApp(context, mCrossEntity.appId );
        }
        if (mListenner != null) {
            try {
                String id = "CROSS_ICON_CLICK_" + mCrossEntity.id;
                mListenner.onClickView(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return icons == null ? 0 : icons.size();
	}

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public void onBindViewHolder(CrossIconHolder holder, int position) {
        final CrossEntity itemCross = icons.get(position);
        // The progress bar is hidden on every bind, without waiting for the image to load.
        holder.progressBar.setVisibility(View.GONE);
        holder.appName.setText(itemCross.appName);
        CrossUtils.loadImageGlideRound(context, itemCross.iconUrlFull, holder.iconUrl);
        // Only the icon is clickable, not the name. The click listener captures this position's
        // entity and is replaced when a recycled holder is bound again.
        holder.iconUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(itemCross);
            }
        });
    }

    @Override
    public CrossIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cross_icon_view_child, parent, false);
        CrossIconHolder orderViewHolder = new CrossIconHolder(view);
        orderViewHolder.iconUrl = view.findViewById(R.id.ivPromotion);
        orderViewHolder.appName = view.findViewById(R.id.tvCrossIconTitle);
        orderViewHolder.progressBar = view.findViewById(R.id.prLoadingAds);
        orderViewHolder.viewRoot = view.findViewById(R.id.rlDetailCustom);
        return orderViewHolder;
    }

    class CrossIconHolder extends RecyclerView.ViewHolder {
        View viewRoot;
        ImageView iconUrl;
        TextView appName;
        ProgressBar progressBar;

        public CrossIconHolder(View view) {
            super(view);
		}
	}
}
