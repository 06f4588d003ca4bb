package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossIconAdapter;
import com.google.android.gms.crossads.CrossTrackingListenner;

import java.util.ArrayList;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): a row of promoted app
 * icons, through the SDK's CrossIconAdapter.
 */
public class CrossIconView extends RecyclerView {
    private CrossIconAdapter adapter;
    private CrossTrackingListenner listenner;

    public CrossIconView(Context context) {
        this(context, null);
    }

    public CrossIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void initCrossIcon(ArrayList<CrossEntity> entities) {
        adapter = new CrossIconAdapter(getContext(), entities);
        adapter.setListenner(listenner);
        setAdapter(adapter);
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.listenner = listenner;
        if (adapter != null) {
            adapter.setListenner(listenner);
        }
    }
}
