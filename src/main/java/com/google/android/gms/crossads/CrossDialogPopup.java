/*
 * Wraps a non-cancelable AlertDialog, using the platform light no-title theme, whose content is a
 * CrossPopupView for one promoted entity. The constructor builds the dialog and hooks the view's
 * close callback, initCrossData supplies the entity, and showDialog displays the dialog. Display
 * and close are reported to the tracking listener as CROSS_POPUP_DISPLAY_ and CROSS_POPUP_CLOSE_
 * followed by the entity id.
 */
package com.google.android.gms.crossads;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossPopupView;

public class CrossDialogPopup {
    private AlertDialog.Builder mBuilder;
    private Activity mContext;
    private AlertDialog mAlertDialog;
    private CrossEntity mCrossEntity;
    private CrossTrackingListenner mListenner;
    private CrossPopupView crossPopupView;

    public CrossDialogPopup(final Activity ctx) {
        this.mContext = ctx;
        mBuilder = new AlertDialog.Builder(mContext, android.R.style.Theme_Light_NoTitleBar);
        LayoutInflater inflater = ctx.getLayoutInflater();
        View crossViewCustom = inflater.inflate(R.layout.cross_dialog_popup, null);
        crossPopupView = crossViewCustom.findViewById(R.id.crossPopupView);
        mBuilder.setView(crossViewCustom);
        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);

        // Because the dialog is not cancelable, this callback from the popup view is what
        // dismisses it; it also reports a close event once both an entity and a listener are set.
        crossPopupView.setPopupListenner(new CrossPopupView.PopupListenner() {
            @Override
            public void onClose() {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                if (mListenner != null && mCrossEntity != null) {
                    try {
                        String id = "CROSS_POPUP_CLOSE_" + mCrossEntity.id;
                        mListenner.onCloseView(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Unlike the exit dialog, the listener is not handed to the popup view, so events come only
     * from this class.
     */
    public void initCrossData(CrossEntity entity) {
        if (entity == null || crossPopupView == null) return;
        this.mCrossEntity = entity;
        crossPopupView.initCrossPopup(entity);
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    public void showDialog() {
        try {
            if (mAlertDialog != null) {
                mAlertDialog.show();
            }
            if (mListenner != null && mCrossEntity != null) {
                try {
                    String id = "CROSS_POPUP_DISPLAY_" + mCrossEntity.id;
                    mListenner.onDisplayView(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
