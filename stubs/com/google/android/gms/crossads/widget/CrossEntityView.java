package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.PlayStoreUtil;

/**
 * Part of the stand-in for the maker's cross-promotion SDK (not published anywhere): a view that
 * shows the icon, name and description of the CrossEntity it is given, and opens its page on tap.
 */
abstract class CrossEntityView extends LinearLayout {
    protected final ImageView iconView;
    protected final TextView nameView;
    protected final TextView descView;
    protected CrossEntity entity;
    protected CrossTrackingListenner listenner;
    private final String placement;

    CrossEntityView(Context context, AttributeSet attrs, String placement) {
        super(context, attrs);
        this.placement = placement;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        descView = new TextView(context);
        texts.addView(nameView);
        texts.addView(descView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openEntity();
            }
        });
    }

    void bind(CrossEntity crossEntity) {
        if (crossEntity == null) {
            return;
        }
        entity = crossEntity;
        nameView.setText(crossEntity.appName);
        descView.setText(crossEntity.shortDesc);
        CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, iconView);
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.listenner = listenner;
        if (listenner != null && entity != null) {
            listenner.onDisplayView(placement + "_DISPLAY_" + entity.id);
        }
    }

    /** Same order as the SDK's adapters: link, then appUrl for a short appId, else the store page. */
    void openEntity() {
        if (entity == null) {
            return;
        }
        if (entity.link != null && entity.link.length() >= 3) {
            PlayStoreUtil.openUrl(getContext(), entity.link);
        } else if (entity.appId == null || entity.appId.length() < 3) {
            PlayStoreUtil.openUrl(getContext(), entity.appUrl);
        } else {
            PlayStoreUtil.openPlayApp(getContext(), entity.appId);
        }
        if (listenner != null) {
            listenner.onClickView(placement + "_CLICK_" + entity.id);
        }
    }
}
