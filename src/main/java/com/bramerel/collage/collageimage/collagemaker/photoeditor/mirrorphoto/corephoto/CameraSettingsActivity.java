/*
 * Builds the camera settings screen in code: a padded vertical list inside a ScrollView that
 * refresh fills from CfManager. Three rows show a choice and open a single-choice dialog; a pick
 * stores the value, closes the dialog and rebuilds every row. Four checkboxes store their key on
 * each toggle. onCreate calls AppUtils.initInstance first and showInterstitialAd last.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;

import java.util.Arrays;

/**
 * The camera settings: resolution, self timer and flash, kept in CfManager as the camera screens
 * read them, and the capture switches the camera helpers read.
 */
public class CameraSettingsActivity extends AppCompatActivity {

    /**
     * The flash value is stored as the mode string itself, and its index here is the dialog's
     * checked item; a mode not in this array gives -1, so the row shows - and no item is checked.
     */
    static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH};
    /**
     * SWITCHES, SWITCH_DEFAULTS and SWITCH_TITLES are read by the same index, so all three must
     * keep the same length and order.
     */
    static final String[] SWITCHES = {"PREF_SHAKE_RANDOM", "PREF_SHOW_AFTER_CAPTURE", "PREF_CAPTURE_N", "PREF_RANDOM_EFFECT"};
    private static final boolean[] SWITCH_DEFAULTS = {true, true, true, false};
    private static final int[] SWITCH_TITLES = {R.string.settings_shake_random, R.string.settings_show_after_capture,
            R.string.settings_capture_n, R.string.settings_random_effect};

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initInstance(this);
        setTitle(R.string.settings_camera_title);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = AppUtils.dipToPx(this, 16);
        list.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        refresh();
        showInterstitialAd();
    }

    /**
     * Empty here; onCreate calls it after the first refresh, so an override runs once the rows
     * exist.
     */
    protected void showInterstitialAd() {
    }

    /**
     * One row per setting, showing its stored value.
     */
    protected void refresh() {
        list.removeAllViews();
        final CfManager cf = CfManager.getInstance();
        final String[] resolutions = getResources().getStringArray(R.array.resolutionNames);
        final String[] timers = getResources().getStringArray(R.array.timerNames);
        final String[] timerValues = getResources().getStringArray(R.array.timerValues);
        int resolution = cf.getInt("PREF_RESOLUTION_INDEX", 1);
        // The timer is stored as a number but listed as strings, so its index comes from a string
        // match; a stored timer with no equal entry in timerValues gives -1, and the row shows -.
        int timer = Arrays.asList(timerValues).indexOf(String.valueOf(cf.getSelfTimer()));
        String flash = cf.getFlashMode() == null ? Camera.Parameters.FLASH_MODE_OFF : cf.getFlashMode();

        addChoice(R.string.title_resolution, resolutions, resolution, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cf.setInt("PREF_RESOLUTION_INDEX", which);
            }
        });
        addChoice(R.string.title_self_timer, timers, timer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every timerValues entry must parse as an int, or Integer.parseInt throws here.
                cf.setSelfTimer(Integer.parseInt(timerValues[which]));
            }
        });
        addChoice(R.string.title_flash_mode, FLASH_MODES, Arrays.asList(FLASH_MODES).indexOf(flash), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cf.setFlashMode(FLASH_MODES[which]);
            }
        });
        for (int i = 0; i < SWITCHES.length; i++) {
            final String key = SWITCHES[i];
            CheckBox box = new CheckBox(this);
            box.setText(SWITCH_TITLES[i]);
            // The checked state is set before the listener is attached, so building the rows
            // writes nothing back to CfManager.
            box.setChecked(cf.getBoolean(key, SWITCH_DEFAULTS[i]));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cf.setBoolean(key, isChecked);
                }
            });
            list.addView(box);
        }
    }

    private void addChoice(final int title, final String[] names, final int selected, final DialogInterface.OnClickListener onChoice) {
        TextView row = new TextView(this);
        row.setTextSize(16);
        row.setPadding(0, 24, 0, 24);
        // A selected value outside 0 to names.length - 1, such as the -1 from indexOf, shows - in
        // place of a name.
        row.setText(getString(title) + ": " + (selected >= 0 && selected < names.length ? names[selected] : "-"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // names and selected are the values captured when the row was built; since each
                // pick rebuilds the rows, the next dialog opens on the new value.
                new AlertDialog.Builder(CameraSettingsActivity.this)
                        .setTitle(title)
                        .setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The value is stored before refresh runs, so the rebuilt row
                                // reads the new choice.
                                onChoice.onClick(dialog, which);
                                dialog.dismiss();
                                refresh();
                            }
                        })
                        .show();
            }
        });
        list.addView(row);
    }
}
