/*
 * RecyclerView adapter for the more-apps list; each item shows a promo image, a logo, the app
 * name, a short description and an action label. Binding fills these from one entity. A tap on the
 * promo image, the logo or the label calls setClickAction, which opens a link or store page and
 * reports a click to the optional tracking listener.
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

public class CrossMoreAdapter extends RecyclerView.Adapter<CrossMoreAdapter.CrossIconHolder> {
    private List<CrossEntity> mores;
    private int selected = 0;
    protected Context context;
    private CrossTrackingListenner mListenner;
    public CrossMoreAdapter(Context context, List<CrossEntity> mores) {
        this.mores = mores;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mores == null ? 0 : mores.size();
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * Same target rule as the icon adapter: a link of 3 or more characters first, then appUrl when
     * appId is under 3 characters, else the store app for appId. The event id is CROSS_MORE_CLICK_
     * plus the entity id.
     */
    private void setClickAction(final CrossEntity entity) {
        if (entity == null) return;
        if (entity.link.length() >= 3) {
            PlayStoreUtil.openUrl(context, entity.link);
        } else if (entity.appId.length() < 3) {
            PlayStoreUtil.openUrl(context, entity.appUrl);
        } else {
            PlayStoreUtil.openPlayApp(context, entity.appId);
        }
        if (mListenner != null) {
            try {
                String id = "CROSS_MORE_CLICK_" + entity.id;
                mListenner.onClickView(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(CrossIconHolder holder, int position) {
        final CrossEntity item = mores.get(position);
        // Exceptions thrown while starting the image loads are caught and printed, so the text
        // fields below are still filled.
        try{
            holder.prLoadingAds.setVisibility(View.GONE);
            // storeUrl feeds the large promo image and iconUrl the rounded logo, whereas the icon
            // adapter uses iconUrlFull.
            CrossUtils.loadImageGlide(context, item.storeUrl, holder.ivPromotion);
            CrossUtils.loadImageGlideRound(context, item.iconUrl, holder.ivLogo);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.tvHeadline.setText(item.appName);
        holder.tvAdvertiser.setText(item.shortDesc);
        // Uses the same appId test as setClickAction: under 3 characters reads Visit Site,
        // otherwise Install. For appId "ab" the label is Visit Site. A link of 3 or more
        // characters is still opened first, whatever the label says.
        if (item.appId.length() < 3) {
            holder.tvActionCall.setText("Visit Site");
        } else {
            holder.tvActionCall.setText("Install");
        }
        // Three views share one click action, so a tap on any of them opens the same target and
        // sends the same event.
        holder.tvActionCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(item);
            }
        });
        holder.ivPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(item);
            }
        });
        holder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(item);
            }
        });
    }

    @Override
    public CrossIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cross_more_view_child, parent, false);
        CrossIconHolder orderViewHolder = new CrossIconHolder(view);
        orderViewHolder.ivPromotion = view.findViewById(R.id.ivPromotion);
        orderViewHolder.ivWatermarkTopLeft = view.findViewById(R.id.ivWatermarkTopLeft);
        orderViewHolder.ivLogo = view.findViewById(R.id.ivLogo);
        orderViewHolder.prLoadingAds = view.findViewById(R.id.prLoadingAds);
        orderViewHolder.tvHeadline = view.findViewById(R.id.tvHeadline);
        orderViewHolder.tvAdvertiser = view.findViewById(R.id.tvAdvertiser);
        orderViewHolder.tvActionCall = view.findViewById(R.id.tvActionCall);
        orderViewHolder.rlDetailCustom = view.findViewById(R.id.rlDetailCustom);
        return orderViewHolder;
    }

    /**
     * Holds the child views looked up once in onCreateViewHolder, so binding does not search the
     * layout again.
     */
    class CrossIconHolder extends RecyclerView.ViewHolder {
        private ImageView ivPromotion;
        private ImageView ivWatermarkTopLeft;
        private ImageView ivLogo;
        private ProgressBar prLoadingAds;
        private TextView tvAdvertiser;
        private TextView tvHeadline;
        private TextView tvActionCall;
        private View rlDetailCustom;


        public CrossIconHolder(View view) {
            super(view);
        }
    }
}
