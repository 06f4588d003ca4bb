/*
 * Builds an exit-confirmation dialog with an optional title, a banner ad group when requested, and
 * one randomly chosen cross-promotion entry. create sets the fields that onCreate later reads.
 * onCreate inflates the layout, binds the views, fills the promotion view and wires the three
 * buttons to the AppDialogListener. The buttons only notify the listener and never dismiss the
 * dialog, so the caller decides whether to close it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossExitView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;

import java.util.HashMap;
import java.util.Random;

public class AppExitDialog extends Dialog {

    private CrossExitView crossExitView;
    /**
     * Stays null until onCreate has run, so outside code can only use it after the dialog has been
     * shown.
     */
    public ImageView closeButton;
    private Context context;
    private FrameLayout adsParent;
    private String title;
    private HashMap<Integer, CrossEntity> entityMap = new HashMap<>();
    private TextView titleView;
    private TextView contentView;
    private TextView yesButton;
    private TextView noButton;
    private boolean showAds;
    private AppDialogListener listener;

    public interface AppDialogListener {
        void onConfirm();
        void onCancel();
        void onClose();
    }

    /**
     * Shared by all three promotion events: each one logs the event name and forwards the
     * placement string to MyTracking.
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



    private AppExitDialog(@NonNull Context context, int themeResId,String title) {
        super(context, themeResId);
        this.context  = context;
        this.title = title;

    }

    /**
     * The only way to build the dialog, since the constructor is private. showAds must be set here
     * because onCreate reads it to choose between the banner and hiding its container.
     */
    public static AppExitDialog create(Context context, int themeResId, String title, boolean showAds) {
        AppExitDialog lpDialog = new AppExitDialog(context, themeResId,title);
        lpDialog.title = title;
        lpDialog.showAds = showAds;
        lpDialog.context = context;

        return lpDialog;
    }


    /**
     * Runs only after onCreate has bound the views. The listener is read at click time, so
     * setDialogListener may come before or after show, and a click with no listener set does
     * nothing.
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

        // close
        closeButton.setOnClickListener(view -> {
            if(listener!=null){
                listener.onClose();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_app);
        // Replaces the context passed to create with the dialog's own context, which is the one
        // the ad helpers then receive.
        context = getContext();
        titleView = findViewById(R.id.tvTitleDialog);
        contentView = findViewById(R.id.tvContent);
        closeButton = findViewById(R.id.imCloseDialog);
        crossExitView = findViewById(R.id.crossExit);
        noButton = findViewById(R.id.tvNo);
        yesButton = findViewById(R.id.tvYes);


        if(title != null){
            titleView.setText(title);
        }

        adsParent = findViewById(R.id.viewAdsParent);
        loadCrossAds();
        if(showAds){

            Advertisement.showBannerInGroup(context, adsParent);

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

            if(crossExitView != null){
                crossExitView.setVisibility(View.GONE);
            }
        }
    }

    private void handleCrossResponse(CrossRespose data) {
        if(data != null){
            if(data.adsdata != null && data.adsdata.size()>0){
                // first, add all to the data
                entityMap.clear();

                // Entries whose id is 0 or below are skipped and can never be drawn. A later entry
                // with a repeated id replaces the earlier one.
                for(CrossEntity dataEntity: data.adsdata){
                    if(dataEntity.id> 0){
                        entityMap.put(dataEntity.id,dataEntity);
                    }

                }

                // Example: homeExit [7, 12] with a draw of 1 gives id 12. If adsdata held no
                // positive-id entry 12, nothing is initialised.
                int oc = data.homeExit.size();

                Random rand = new Random();

                if(oc > 0){
                    Integer adsId = data.homeExit.get(rand.nextInt(oc));
                    CrossEntity entity = entityMap.get(adsId);

                    if(entity != null){
                        if(crossExitView != null){
                            crossExitView.initCrossExit(entity);
                            crossExitView.setListenner(trackingListener);
                        }

                    }

                }


            }
        }


    }


    public void setDialogListener(AppDialogListener listener){
        this.listener = listener;
    }

}
