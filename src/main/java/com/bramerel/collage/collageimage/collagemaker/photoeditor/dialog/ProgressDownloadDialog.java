/*
 * Shows a titled, determinate progress bar with a percentage label, and hides its ad area when the
 * app is purchased.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class ProgressDownloadDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView percentText;
    private String title;


    public ProgressDownloadDialog(@NonNull Context context, int themeResId, String title) {
        super(context, themeResId);
        this.title = title;
    }


    /**
     * Ignored until onCreate binds the views, and onCreate resets the display to 0, so values set
     * before the dialog is first shown are lost. Example: 45 sets the bar to 45 of 100 and the
     * label to "45%". The label shows the raw number even outside 0 to 100.
     */
    public void setProgress(int percent){
        if(progressBar != null){
            progressBar.setProgress(percent);
        }
        if(percentText!=null){
            percentText.setText(percent+"%");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_loading);
        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(title);

        percentText = findViewById(R.id.tvPercent);
        progressBar = findViewById(R.id.pbDownload);
        // Fixing the scale at 100 lets the int passed to setProgress read directly as a percent.
        progressBar.setMax(100);
        setProgress(0);
        percentText.setText("0%");
        progressBar.setIndeterminate(false);

        LinearLayout adsParent = findViewById(R.id.llAds);
        if(MyUtils.isAppPurchased()){
            adsParent.setVisibility(View.GONE);
        }
    }

}
