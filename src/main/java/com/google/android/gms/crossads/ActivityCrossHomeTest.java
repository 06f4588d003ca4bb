/*
 * Test home screen that fills native, banner and icon widgets, an exit dialog and a popup dialog
 * with cross-promotion entities. Data comes from two sources, and both pass through fillCrossData.
 * The cached CrossUtils.getDataInfo result is applied at once in onCreate, and the
 * CrossUtils.getConfig success callback applies its result later. fillCrossData rebuilds an
 * id-to-entity map and looks up each slot's entity by id. Every widget and dialog gets the same
 * tracking listener, which only logs. Back presses open the exit dialog, so the activity finishes
 * through that dialog's Exit button.
 */
package com.google.android.gms.crossads;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.google.android.gms.crossads.widget.CrossIconView;
import com.google.android.gms.crossads.widget.CrossNativeView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossHomeTest extends AppCompatActivity{
    private CrossNativeView crossNativeView;
    private CrossBannerView crossBannerView;
    /**
     * Id-to-entity lookup, cleared and rebuilt by each fillCrossData call; entities with an id of
     * 0 or less are never stored.
     */
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();
    private Button mButtonCrossMore;

    private CrossIconView crossIconView;

    private CrossDialogExitUtils dialogExitUtils;
    private CrossDialogPopup crossDialogPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);

        // Both dialogs are created before any fillCrossData call, because fillCrossData passes
        // entities to them and silently skips a null dialog.
        dialogExitUtils = new CrossDialogExitUtils(this);
        crossDialogPopup = new CrossDialogPopup(this);
        initCrossView();

        // Cached data is shown immediately when it holds at least one entity; getDataInfo is
        // called again for each check.
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        }
        //get call remote
        CrossUtils.getConfig(ActivityCrossHomeTest.this, new CrossListenner() {
            @Override
            public void onSuccess(CrossRespose adsInfoResponse) {
                // The remote result is applied over what the cached data already set. A response
                // with no entities makes fillCrossData return without changes, and onError does
                // nothing, so a failed or empty fetch leaves the cached display in place.
                fillCrossData(adsInfoResponse);
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Maps one response onto the screen slots. Example: adsdata ids 3, 5, 0 and homeBanner 5 store
     * keys 3 and 5, dropping 0, so the banner gets entity 5. A slot whose id has no entry in the
     * map keeps whatever it showed before.
     */
    private void fillCrossData(CrossRespose baseResponse) {
        if (baseResponse == null || baseResponse.adsdata == null || baseResponse.adsdata.size() <= 0)
            return;
        crossEntityHashMap.clear();
        for (CrossEntity item : baseResponse.adsdata) {
            if (item.id > 0) {
                crossEntityHashMap.put(item.id, item);
            }
        }
        //init native view
        CrossEntity infoTop = crossEntityHashMap.get(baseResponse.homeNative);
        if (infoTop != null && crossNativeView != null) {
            crossNativeView.initCrossNative(infoTop);
            crossNativeView.setListenner(mTrackingListenner);
        }
        //init banner view
        CrossEntity infoBanner = crossEntityHashMap.get(baseResponse.homeBanner);
        if (infoBanner != null && crossBannerView != null) {
            crossBannerView.initCrossBanner(infoBanner);
            crossBannerView.setListenner(mTrackingListenner);
        }
        // homeList ids are resolved in listed order and unknown ids are skipped, so ids 5, 9, 3
        // with no entity 9 give icons for 5 then 3.
        ArrayList<CrossEntity> listEntity = new ArrayList<>();
        if (baseResponse.homeList != null && baseResponse.homeList.size() > 0) {
            for (Integer id : baseResponse.homeList) {
                CrossEntity entityTmp = crossEntityHashMap.get(id);
                if (entityTmp != null) {
                    listEntity.add(entityTmp);
				}
            }
        }
        //init icon view
        if (listEntity.size() > 0 && crossIconView != null) {
            crossIconView.initCrossIcon(listEntity);
            crossIconView.setListenner(mTrackingListenner);
        }
		//init Exit view
		if (baseResponse.homeExit != null && baseResponse.homeExit.size() > 0) {
			// Only the first id in homeExit is used; any later ids are ignored.
			CrossEntity infoExit = crossEntityHashMap.get(baseResponse.homeExit.get(0));
			if (infoExit != null && dialogExitUtils != null) {
				dialogExitUtils.initCrossData(infoExit);
				dialogExitUtils.setListenner(mTrackingListenner);
			}
		}
        //init Popup
        CrossEntity infoPopup = crossEntityHashMap.get(baseResponse.homePopup);
        if (infoPopup != null && crossDialogPopup != null) {
            crossDialogPopup.initCrossData(infoPopup);
            crossDialogPopup.setListenner(mTrackingListenner);
        }
        //more view
        ArrayList<CrossEntity> otherEntity = new ArrayList<>();
        if (baseResponse.otherList != null && baseResponse.otherList.size() > 0) {
            for (Integer id : baseResponse.otherList) {
                CrossEntity entityTmp = crossEntityHashMap.get(id);
                if (entityTmp != null) otherEntity.add(entityTmp);
            }
        }
        //set button
        if (otherEntity.size() > 0) {
            // The button starts GONE in initCrossView and is only ever made visible here, so a
            // later response without other entities does not hide it again.
            if (mButtonCrossMore != null) {
                mButtonCrossMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // dialogExitUtils is assigned in onCreate, so back normally shows the exit dialog rather
        // than closing the screen.
        if(dialogExitUtils!=null){
            dialogExitUtils.showDialog();
        }else{
            super.onBackPressed();
        }
    }

    private void initCrossView() {
        crossNativeView = findViewById(R.id.crossNative);
        crossBannerView = findViewById(R.id.crossBanner);
        crossIconView = findViewById(R.id.crossIconView);
        mButtonCrossMore = findViewById(R.id.showCrossMore);
        // Dereferenced without a null check, so the layout must contain the showCrossMore view.
        mButtonCrossMore.setVisibility(View.GONE);
        mButtonCrossMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //move activity show cross more
                Intent intent = new Intent(ActivityCrossHomeTest.this, ActivityCrossMoreList.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.showCrossExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogExitUtils!=null){
                    dialogExitUtils.showDialog();
                }
            }
        });
        findViewById(R.id.showCrossPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(crossDialogPopup!=null){
                    crossDialogPopup.showDialog();
                }
            }
        });
	}

    /**
     * Shared by every widget and dialog on this screen. Each callback only logs the id it
     * receives, such as CROSS_EXIT_DISPLAY_ followed by an entity id.
     */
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
