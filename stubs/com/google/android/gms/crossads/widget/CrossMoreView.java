package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossMoreAdapter;
import com.google.android.gms.crossads.CrossTrackingListenner;

import java.util.ArrayList;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): the list of more promoted
 * apps, through the SDK's CrossMoreAdapter.
 */
public class CrossMoreView extends RecyclerView {
    private CrossMoreAdapter adapter;
    private CrossTrackingListenner listenner;

    public CrossMoreView(Context context) {
        this(context, null);
    }

    public CrossMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void initCrossMore(ArrayList<CrossEntity> entities) {
        adapter = new CrossMoreAdapter(getContext(), entities);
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
