/*
 * Builds a two-button alert dialog from string resource ids and forwards the button clicks to an
 * optional listener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppAlertDialog extends AlertDialog {
    private AlertListenner listener;

    public interface AlertListenner {
        void onNegative();

        void onPositive();
    }

    /**
     * Title, message and both button labels are resource ids resolved here; -2 and -1 are the
     * negative and positive button slots, and each handler null-checks the listener, so the dialog
     * also works without one.
     */
    public AppAlertDialog(Context context, int title, int message, int negativeButtonId, int positiveButtonId, AlertListenner listener) {
        super(context);
        this.listener = listener;
        setTitle(context.getResources().getString(title));
        setMessage(context.getResources().getString(message));
        setButton(-2, context.getResources().getString(negativeButtonId), new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (AppAlertDialog.this.listener != null) {
                    AppAlertDialog.this.listener.onNegative();
                }
            }
        });
        setButton(-1, context.getResources().getString(positiveButtonId), new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (AppAlertDialog.this.listener != null) {
                    AppAlertDialog.this.listener.onPositive();
                }
            }
        });
    }
}
