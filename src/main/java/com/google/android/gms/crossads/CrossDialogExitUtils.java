/*
 * Wraps an exit-confirmation AlertDialog whose body is a CrossExitView showing one promoted
 * entity. The constructor inflates the layout and builds the dialog once, initCrossData later
 * fills the view, and showDialog displays the dialog and reports a display event. Exit dismisses
 * the dialog and finishes the owning activity. Cancel dismisses it and reports a close event.
 * Event ids are built from the entity id.
 */
package com.google.android.gms.crossads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossExitView;

public class CrossDialogExitUtils {
    private AlertDialog.Builder mBuilder;
    private Activity mContext;
    private AlertDialog mAlertDialog;
    /**
     * Null until initCrossData runs; while null, the dialog still shows and cancels, but no
     * tracking events are sent.
     */
    private CrossEntity mCrossEntity;
    private CrossExitView crossExitView;

    private CrossTrackingListenner mListenner;

    public CrossDialogExitUtils(final Activity ctx) {
        this.mContext = ctx;
        mBuilder = new AlertDialog.Builder(mContext, R.style.CrossDialogExit);
        LayoutInflater inflater = ctx.getLayoutInflater();
        View crossViewCustom = inflater.inflate(R.layout.cross_dialog_exit, null);
        crossExitView = crossViewCustom.findViewById(R.id.crossExitView);
        mBuilder.setView(crossViewCustom);
        mBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The activity is finished 300 ms after the dialog is dismissed, not in the same
                // step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.finish();
                    }
                }, 300);

            }
        });
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mListenner != null && mCrossEntity != null) {
                    try {
                        String id = "CROSS_EXIT_CLOSE_" + mCrossEntity.id;
                        mListenner.onCloseView(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mAlertDialog = mBuilder.create();
        // Not cancelable, so back or an outside touch does not close it; only Exit or Cancel does.
        mAlertDialog.setCancelable(false);


    }

    /**
     * The listener reaches the exit view only if setListenner was called before this method,
     * because it is copied here just once and only when non-null.
     */
    public void initCrossData(CrossEntity entityExit) {
        if (entityExit == null || crossExitView == null) return;
        this.mCrossEntity = entityExit;
        crossExitView.initCrossExit(entityExit);
        if (mListenner != null)
            crossExitView.setListenner(mListenner);
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * Each show reports CROSS_EXIT_DISPLAY_ plus the entity id, for example CROSS_EXIT_DISPLAY_12
     * for id 12. Exceptions from showing or from the listener are caught and printed.
     */
    public void showDialog() {
        try {
            if (mAlertDialog != null) {
                mAlertDialog.show();
            }
            if (mListenner != null && mCrossEntity != null) {
                try {
                    String id = "CROSS_EXIT_DISPLAY_" + mCrossEntity.id;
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
