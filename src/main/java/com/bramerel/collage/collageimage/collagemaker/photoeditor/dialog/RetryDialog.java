/*
 * Shows a yes/no prompt with a close icon and passes each tap to an AppDialogListener set by the
 * caller. newInstance builds the dialog with a message and a cancelable flag. onCreate inflates
 * the layout, puts the message into the title view when it is non-null, and wires the three click
 * handlers. Taps do nothing while no listener is set, and none of the handlers dismisses the
 * dialog.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

public class RetryDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    public ImageView closeView;
    private TextView yesView;
    private TextView noView;
    private FrameLayout adsContainer;
    private AppDialogListener listener;
    private String message;

    private RetryDialog(@NonNull Context context, int themeResId,String message) {
        super(context, themeResId);
        this.message = message;
    }

    /**
     * The cancelable flag goes to setCancelable, which decides whether the back key can cancel the
     * dialog.
     */
    public static RetryDialog newInstance(Context context, int themeResId, String message, boolean cancelable) {
        RetryDialog retryDialog = new RetryDialog(context, themeResId,message);
        retryDialog.message = message;
        retryDialog.setCancelable(cancelable);
        return retryDialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_retry);
        getContext();
        titleView = findViewById(R.id.tvTitleDialog);
        messageView = findViewById(R.id.tvContent);
        closeView = findViewById(R.id.imCloseDialog);
        noView = findViewById(R.id.tvNo);
        yesView = findViewById(R.id.tvYes);
        // A null message leaves whatever title the layout defines.
        if (message != null){
            titleView.setText(message);
        }
        adsContainer = findViewById(R.id.viewAdsParent);
        setupListeners();
    }

    /**
     * Each handler reads listener at click time, so a listener set after onCreate is still called.
     */
    private void setupListeners() {
        yesView.setOnClickListener(view -> {
            if (listener != null){
                listener.onYes();
            }
        });

        noView.setOnClickListener(view -> {
            if (listener != null){
                listener.onNo();
            }
        });

        closeView.setOnClickListener(view -> {
            if (listener != null){
                listener.onClose();
            }
        });
    }

    public void setListener(AppDialogListener listener) {
        this.listener = listener;
    }
    public interface AppDialogListener {
        void onYes();
        void onClose();
        void onNo();
    }
}
