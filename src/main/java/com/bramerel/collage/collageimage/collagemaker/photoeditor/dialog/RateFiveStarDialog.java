/*
 * Shows a rating prompt whose body text is built from three string resources and whose three text
 * buttons pass taps to a listener set by the caller. Create it with newInstance, which stores the
 * context and the showNever flag; onCreate then reads both to fill the message and to decide
 * whether the never option is shown. Taps made while no listener is set are ignored, and no
 * handler here dismisses the dialog.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

public class RateFiveStarDialog extends Dialog {
    private TextView neverView;
    private TextView remindView;
    private TextView rateView;
    private TextView contentView;
    boolean showNever = false;
    private RateFiveStarDialogListener listener;
    private Context context;
    /**
     * Private so that construction goes through newInstance, which also sets the context and
     * showNever fields that onCreate depends on.
     */
    private RateFiveStarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static RateFiveStarDialog newInstance(Context context, int themeResId, boolean showNever) {
        RateFiveStarDialog rateFiveStarDialog = new RateFiveStarDialog(context, themeResId);
        rateFiveStarDialog.context = context;
        rateFiveStarDialog.showNever = showNever;
        return rateFiveStarDialog;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_rate_five_star);

        neverView = findViewById(R.id.tvNever);
        remindView = findViewById(R.id.tvRemind);
        rateView = findViewById(R.id.tvRate);
        contentView = findViewById(R.id.tvRateContent);
        // Needs the context stored by newInstance, because buildMessage reads its three strings
        // through it.
        contentView.setText(Html.fromHtml(buildMessage(context)));

        // GONE rather than INVISIBLE, so the hidden option takes no room in the layout.
        if(showNever){
            neverView.setVisibility(View.VISIBLE);
        }else {
            neverView.setVisibility(View.GONE);
        }

        // Each handler reads listener when the tap happens, so setListener works whether it is
        // called before or after the dialog is shown.
        neverView.setOnClickListener(view -> {
            if(listener!=null){
                listener.onNever();
            }
        });
        remindView.setOnClickListener(view -> {
            if(listener!=null){
                listener.onRemind();
            }
        });
        rateView.setOnClickListener(view -> {
            if(listener!=null){
                listener.onRate();
            }
        });
    }
    public void setListener(RateFiveStarDialogListener listener) {
        this.listener = listener;
    }
    /**
     * Joins the three rate messages in order, each placed between a "<n/>" and a "<n>" marker, and
     * onCreate passes the result through Html.fromHtml.
     */
    private static String buildMessage(Context context){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<n/>")
                .append(context.getString(R.string.smg_rate_apps)).append("<n>").append("<n/>")
                .append(context.getString(R.string.smg_rate_apps1)).append("<n>").append("<n/>")
                .append(context.getString(R.string.smg_rate_apps2)).append("<n>");
        return stringBuilder.toString();
    }
    public interface RateFiveStarDialogListener {
        void onRemind();
        void onNever();
        void onRate();
    }
}
