/*
 * Hosts a rating dialog as an activity: onCreate shows the dialog, and any way of dismissing it
 * finishes the activity. Choices are saved to the private "apprater" preferences. The rate and
 * cancel buttons set dont_show_again, the buttonOK button stores the current time under
 * running_count, and the latter two buttons also log an analytics event.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class MyAppRatePopup extends Activity {

    public void showRatePopup(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Mode 0 is Context.MODE_PRIVATE; all three buttons share one editor.
        final SharedPreferences.Editor prefsEditor = context.getSharedPreferences("apprater", 0).edit();
        dialog.setContentView(R.layout.activity_rate_now);
        final Button rate = dialog.findViewById(R.id.buttonRate);
        final Button cancel = dialog.findViewById(R.id.buttonCancel);
        final Button NoRateBtn = dialog.findViewById(R.id.buttonOK);

        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // Opens the store page for this app's package name. If no app can handle the
                    // market link, the exception is ignored and the flag is still saved.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MyAppRatePopup.this.getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No handler for the store link on this device.
                }
                if (prefsEditor != null) {
                    prefsEditor.putBoolean("dont_show_again", true);
                    // commit writes synchronously before the dialog closes.
                    prefsEditor.commit();
                }
                dialog.dismiss();
            }});

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefsEditor != null) {
                    prefsEditor.putBoolean("dont_show_again", true);
                    prefsEditor.commit();
                    MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "No_Rate_Clicked");
                }
                dialog.dismiss();
            }
        });

        NoRateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefsEditor != null) {
                    // Stores a timestamp in milliseconds under running_count.
                    prefsEditor.putLong("running_count", System.currentTimeMillis());
                    prefsEditor.commit();
                    MyUtils.trackEvent("RatingDialog", "Rate_Clicked");
                }
                dialog.dismiss();
            }
        });

        // Back dismisses the dialog, which finishes the host, and returns true so the dialog does
        // not handle the key as well.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Only the key-down event of Back dismisses the dialog; other keys and events
                // return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        // This listener is set after show but before any button or key can dismiss the dialog, so
        // the activity finishes on every dismissal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MyAppRatePopup.this.finish();
            }
        });
    }

    /**
     * Applies the saved locale as the other activities do; it overrides the Activity method even
     * without the annotation.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRatePopup(this);
    }
}
