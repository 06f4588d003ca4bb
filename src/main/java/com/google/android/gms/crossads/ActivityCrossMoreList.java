/*
 * Full-screen list of the other promoted apps, opened from the home screen's more button. onCreate
 * reads only the cached data from CrossUtils.getDataInfo, and fillCrossData turns the response's
 * otherList ids into entities for CrossMoreView. Nothing is fetched here, so the list shows
 * whatever was cached when the activity started.
 */
package com.google.android.gms.crossads;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossMoreView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossMoreList extends AppCompatActivity {
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();
    private CrossMoreView crossMoreView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_list);
        crossMoreView = findViewById(R.id.crossMoreView);
        findViewById(R.id.btnCrossBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is set before fillCrossData, so the view already has it when initCrossMore
        // is called.
        crossMoreView.setListenner(mTrackingListenner);
        if(CrossUtils.getDataInfo(this)!=null && CrossUtils.getDataInfo(this).adsdata !=null && CrossUtils.getDataInfo(this).adsdata.size()>0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        }
    }

    /**
     * Builds the id map from adsdata, skipping ids of 0 or less, then resolves otherList in order.
     * For otherList 4, 7 with only entity 7 present, the view receives just entity 7. An empty
     * result leaves the view untouched.
     */
    private void fillCrossData(CrossRespose baseResponse){
        if (baseResponse == null || baseResponse.adsdata == null || baseResponse.adsdata.size() <= 0)
            return;
        crossEntityHashMap.clear();
        for(CrossEntity item : baseResponse.adsdata){
            if(item.id>0){
                crossEntityHashMap.put(item.id , item);
            }
        }
        ArrayList<CrossEntity> moreList = new ArrayList<>();
        if(baseResponse.otherList !=null && baseResponse.otherList.size()>0){
            for(Integer integer : baseResponse.otherList){
                CrossEntity entity = crossEntityHashMap.get(integer);
                if(entity!=null) moreList.add(entity);
            }
        }
        //init more view
        if (moreList.size() > 0 && crossMoreView != null) {
            crossMoreView.initCrossMore(moreList);
        }
    }

    private CrossTrackingListenner mTrackingListenner = new CrossTrackingListenner() {
        @Override
        public void onClickView(String clickId) {
            CrossUtils.logs("onClickView "+clickId);
        }

        @Override
        public void onCloseView(String closeId) {
            CrossUtils.logs("onCloseView "+closeId);
        }

        @Override
        public void onDisplayView(String displayId) {
            CrossUtils.logs("onDisplayView "+displayId);
        }
    };
}
