/*
 * Asks the user to confirm leaving the collage editor, showing a native ad when requested and one
 * randomly chosen cross-promotion entry. create stores the ad flag and context that onCreate
 * reads. onCreate inflates the layout, binds the views, fills the promotion view, shows or hides
 * the ad container, and wires Yes and No to an ExitCollageListener. Neither button dismisses the
 * dialog; the listener decides what happens next.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossNativeView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;

import java.util.HashMap;
import java.util.Random;

public class ExitCollageEditDialog extends Dialog {

    private CrossNativeView crossView;
    public ImageView closeButton;
    private Context context;
    private FrameLayout adsParent;
    private HashMap<Integer, CrossEntity> entityMap = new HashMap<>();
    private TextView titleView;
    private TextView contentView;
    private TextView yesButton;
    private TextView noButton;
    private boolean showAds;
    private ExitCollageListener listener;

    public interface ExitCollageListener {
        void onConfirm();
        void onCancel();

    }

    /**
     * Each promotion event is logged and its placement forwarded to MyTracking.
     */
    private CrossTrackingListenner trackingListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String placement) {
            CrossUtils.logs("onClickView "+placement);
            MyTracking.logEvent(placement);

        }

        @Override
        public void onCloseView(String placement) {
            CrossUtils.logs("onCloseView "+placement);
            MyTracking.logEvent(placement);

        }

        @Override
        public void onDisplayView(String placement) {
            CrossUtils.logs("onDisplayView "+placement);
            MyTracking.logEvent(placement);
        }
    };



    private ExitCollageEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context  = context;


    }

    /**
     * The private constructor makes this the only entry point. showAds decides in onCreate whether
     * the native ad is requested or its container is hidden.
     */
    public static ExitCollageEditDialog create(Context context, int themeResId, boolean showAds) {

        ExitCollageEditDialog lpDialog = new ExitCollageEditDialog(context, themeResId);
        lpDialog.showAds = showAds;
        lpDialog.context = context;

        return lpDialog;
    }


    /**
     * The listener is read at click time, so it may be set after show. Clicks with no listener set
     * do nothing.
     */
    private void setClickListeners(){

        // confirm
        yesButton.setOnClickListener(view -> {
            if(listener != null){
                listener.onConfirm();

            }
        });

        // cancel
        noButton.setOnClickListener(view -> {
            if(listener!=null){
                listener.onCancel();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_collage_edit);
        context = getContext();
        titleView = findViewById(R.id.tvTitleDialog);
        contentView = findViewById(R.id.tvContent);
        closeButton = findViewById(R.id.imCloseDialog);
        noButton = findViewById(R.id.tvNo);
        yesButton = findViewById(R.id.tvYes);
        adsParent = findViewById(R.id.viewAdsParent);
        crossView = findViewById(R.id.crossNativeView);

        loadCrossAds();
        // The promotion entry is loaded whatever this flag is; only the native ad container
        // depends on it.
        if(showAds){
            Advertisement.showNativeAdOrCached(context, (ViewGroup) adsParent, (View) null);

        }else {
            adsParent.setVisibility(View.GONE);
        }

        setClickListeners();


    }

    /**
     * Fills the promotion view only when the cached cross data has at least one entry. Otherwise
     * it hides the view, if the layout contains one.
     */
    private void loadCrossAds() {
        if(CrossUtils.getDataInfo(context) != null && CrossUtils.getDataInfo(context).adsdata!= null && CrossUtils.getDataInfo(context).adsdata.size() > 0){
            handleCrossResponse(CrossUtils.getDataInfo(context));

        }else {

            if(crossView != null){
                crossView.setVisibility(View.GONE);
            }
        }
    }

    private void handleCrossResponse(CrossRespose data) {
        if(data != null){
            if(data.adsdata != null && data.adsdata.size()>0){
                // first, add all to the data
                entityMap.clear();

                // Only entries with a positive id are kept, and a repeated id keeps the last
                // entry.
                for(CrossEntity dataEntity: data.adsdata){
                    if(dataEntity.id> 0){
                        entityMap.put(dataEntity.id,dataEntity);
                    }

                }

                // Draws from otherList rather than homeExit. Example: otherList [5, 8] with a draw
                // of 0 picks id 5. If adsdata held no positive-id entry 5, the view is left
                // uninitialised.
                int oc = data.otherList.size();

                Random rand = new Random();

                if(oc > 0){
                    Integer adsId = data.otherList.get(rand.nextInt(oc));
                    CrossEntity entity = entityMap.get(adsId);

                    if(entity != null){
                        if(crossView != null){
                            crossView.initCrossNative(entity);
                            crossView.setListenner(trackingListener);
                        }
                    }
                }
            }
        }
    }


    public void setListener(ExitCollageListener listenner){
        this.listener = listenner;
    }

}
