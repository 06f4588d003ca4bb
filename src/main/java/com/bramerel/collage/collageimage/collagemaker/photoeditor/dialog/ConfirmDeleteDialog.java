/*
 * Builds a delete-confirmation dialog with an optional title, an always-requested native ad, and
 * one randomly chosen cross-promotion entry. create stores the title and context that onCreate
 * later reads. onCreate inflates the layout, binds the views, fills the promotion view, requests
 * the native ad and wires the buttons. Yes, No and close only notify the AppDialogListener and do
 * not dismiss, so the caller closes the dialog.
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

import java.util.HashMap;
import java.util.Random;

public class ConfirmDeleteDialog extends Dialog {

    private CrossNativeView crossView;
    /**
     * Null until onCreate has run.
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
    private AppDialogListener listener;

    public interface AppDialogListener {
        void onConfirm();
        void onCancel();
        void onClose();
    }

    /**
     * Only writes each promotion event to the cross-ads log; nothing is sent to event tracking
     * here.
     */
    private CrossTrackingListenner trackingListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String placement) {
            CrossUtils.logs("onClickView "+placement);

        }

        @Override
        public void onCloseView(String placement) {
            CrossUtils.logs("onCloseView "+placement);

        }

        @Override
        public void onDisplayView(String placement) {
            CrossUtils.logs("onDisplayView "+placement);

        }
    };



    private ConfirmDeleteDialog(@NonNull Context context, int themeResId,String title) {
        super(context, themeResId);
        this.context  = context;
        this.title = title;

    }

    /**
     * The private constructor makes this the only way to build the dialog. There is no ad flag,
     * because the native ad request in onCreate is unconditional.
     */
    public static ConfirmDeleteDialog create(Context context, int themeResId, String title) {

        ConfirmDeleteDialog lpDialog = new ConfirmDeleteDialog(context, themeResId,title);
        lpDialog.title = title;
        lpDialog.context = context;

        return lpDialog;
    }


    /**
     * The listener is read at click time, so it may be set before or after show. Clicks with no
     * listener set do nothing.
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
        setContentView(R.layout.dialog_confirm_delete);
        context = getContext();
        titleView = findViewById(R.id.tvTitleDialog);
        contentView = findViewById(R.id.tvContent);
        closeButton = findViewById(R.id.imCloseDialog);
        noButton = findViewById(R.id.tvNo);
        yesButton = findViewById(R.id.tvYes);
        crossView = findViewById(R.id.crossNativeView);

        if(title != null){
            titleView.setText(title);
        }
        // ads
        loadCrossAds();

        adsParent = findViewById(R.id.viewAdsParent);
        // The casts pick the showNativeAdOrCached overload when passing null as the third argument.
        Advertisement.showNativeAdOrCached(context, (ViewGroup) adsParent, (View) null);
        setClickListeners();


    }

    /**
     * Fills the promotion view only when the cached cross data has at least one entry; otherwise
     * it hides the view if the layout has one. getDataInfo is queried once for each check and
     * again for the call.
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

                // Entries whose id is 0 or below are skipped and can never be drawn. A later entry
                // with a repeated id replaces the earlier one.
                for(CrossEntity dataEntity: data.adsdata){
                    if(dataEntity.id> 0){
                        entityMap.put(dataEntity.id,dataEntity);
                    }

                }

                // Draws from the same homeExit list as the app exit dialog. Example: homeExit [3,
                // 9, 4] with a draw of 2 picks id 4, which initialises the view only if adsdata
                // held an entry with id 4.
                int oc = data.homeExit.size();

                Random rand = new Random();

                if(oc > 0){
                    Integer adsId = data.homeExit.get(rand.nextInt(oc));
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


    public void setDialogListener(AppDialogListener listener){
        this.listener = listener;
    }

}
