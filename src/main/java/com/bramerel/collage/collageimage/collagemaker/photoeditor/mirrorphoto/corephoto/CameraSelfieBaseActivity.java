/*
 * Selfie camera screen with the same lifecycle as the other camera screen, but with its own layout
 * and a CameraSelfieBaseHelper. The camera is opened on resume and released on pause. Clicks, back
 * presses and accelerometer shakes go to the helper that createHelper installs, and subclasses
 * override createHelper to supply their own. The camera and the latest orientation are shared
 * through getters, and zoom and button setup happen on the first resume that gets a camera.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraSelfieBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.CameraBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class CameraSelfieBaseActivity extends CameraBaseActivityHolder {
    /**
     * Null while paused, and also when opening the stored camera id fails.
     */
    protected Camera camera;
    /**
     * Assigned by createHelper during onCreate; every input and lifecycle path calls it without a
     * null check.
     */
    protected CameraSelfieBaseHelper helper;
    /**
     * Degrees last reported while orientationListener was enabled, between onResume and onPause.
     */
    private int orientation;
    private SensorManager sensorManager;
    private OrientationEventListener orientationListener;
    /**
     * Decays by a factor of 0.9 per event and grows with each change in magnitude; starts at 0.
     */
    private float shakeAcceleration;
    private float currentAcceleration;
    /**
     * Both magnitudes start at gravity, so the first reading at rest changes the shake value very
     * little.
     */
    private float lastAcceleration;
    /**
     * Stays false until a resume gets a camera, so the control setup is retried on each resume
     * until then.
     */
    private boolean zoomInitialized;
    private SeekBar zoomSeekBar;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Shake randomizing is on unless the preference is stored as false.
            if (CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                lastAcceleration = currentAcceleration;
                // Acceleration magnitude; about 9.81 when the phone is still.
                currentAcceleration = (float) Math.sqrt((double) (x * x + y * y + z * z));
                float delta = currentAcceleration - lastAcceleration;
                // Smoothed change in acceleration; a strong shake triggers a random effect
                shakeAcceleration = shakeAcceleration * 0.9f + delta;
                // After a jolt of 7 the value runs 7, 6.3, 5.67 and fires on each of those events
                // before falling to 5.1 and then 4.59.
                if (shakeAcceleration > 5.0f) helper.randomizeEffects();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Wires the zoom bar and hides the flash and switch buttons when they are unsupported, but
     * only with a camera; the icon refresh runs in any case.
     */
    private void setupCameraControls() {
        if (camera != null) {
            zoomSeekBar = findViewById(R.id.camera_zoom_vsb);
            zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Failures while reading or applying parameters are ignored, and the zoom
                    // stays as it was.
                    try {
                        if (camera != null) {
                            Camera.Parameters parameters = camera.getParameters();
                            // Progress maps straight to a zoom index between 0 and the camera's
                            // maximum, which the setMax call below sets.
                            parameters.setZoom(progress);
                            camera.setParameters(parameters);
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            // The switch button is hidden on a device with a single camera.
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            zoomSeekBar.setMax(parameters.getMaxZoom());
            zoomInitialized = true;
        }
        updateButtonIcons();
    }

    /**
     * Null until the control setup has succeeded.
     */
    public SeekBar getZoomSeekBar() {
        return zoomSeekBar;
    }

    protected void showInterstitialAd() {
        MyUtils.showInterstitialAd(this, null);
    }

    /**
     * Flash visibility follows the current camera's flash support. Icons follow the stored flash
     * mode and timer, with null treated as off and unknown values leaving the icon as it was.
     */
    public void updateButtonIcons() {
        if (camera != null) {
            if (camera.getParameters().getSupportedFlashModes() == null) findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            else findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
        }
        ImageButton flashButton = findViewById(R.id.flash_mode_btn);
        String flashMode = CfManager.getInstance().getFlashMode();
        if (flashMode != null) {
            if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) flashButton.setImageResource(R.drawable.btn_flash_auto);
            else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) flashButton.setImageResource(R.drawable.flash_off_d);
            else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) flashButton.setImageResource(R.drawable.flash_on_d);
            else if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) flashButton.setImageResource(R.drawable.flash_torch_d);
        } else {
            flashButton.setImageResource(R.drawable.flash_off_d);
        }
        ImageButton timerButton = findViewById(R.id.self_timer_btn);
        timerButton.setVisibility(View.VISIBLE);
        int timer = CfManager.getInstance().getSelfTimer();
        // Zero or a negative timer shows the off icon; only 3, 6 and 10 have matching icons.
        if (timer <= 0) timerButton.setImageResource(R.drawable.btn_timer_off);
        else if (timer == 3) timerButton.setImageResource(R.drawable.btn_timer_on3);
        else if (timer == 6) timerButton.setImageResource(R.drawable.btn_timer_on6);
        else if (timer == 10) timerButton.setImageResource(R.drawable.btn_timer_on10);
    }

    @Override
    public void onBackPressed() {
        // When the helper reports the back press as handled, the default back action is skipped.
        if (!helper.handleBackPressed()) super.onBackPressed();
    }

    public void onBtnClick(View v) {
        // This screen routes clicks to the helper's onViewClicked, passing the view id.
        helper.onViewClicked(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_selfie_preview);
        AppUtils.initInstance(this);
        // Creates the helper. It must come before the sensor registration below,
        // whose listener calls helper.
        createHelper();
        // Enabled in onResume and disabled in onPause.
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                CameraSelfieBaseActivity.this.orientation = orientation;
            }
        };
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Also registered in onResume; onPause unregisters it.
        this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        this.shakeAcceleration = 0.0f;
        this.currentAcceleration = SensorManager.GRAVITY_EARTH;
        this.lastAcceleration = SensorManager.GRAVITY_EARTH;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        showInterstitialAd();
    }

    @Override
    public void onPause() {
        MyUtils.logWarning("MyCollageMainActivity", "onPause Start");

        // Listeners are stopped before the helper pauses and the camera is released.
        orientationListener.disable();
        sensorManager.unregisterListener(sensorListener);
        helper.pauseCamera();
        if (camera != null) {
            CameraUtils.releaseCamera(camera);
            // Cleared so the next onResume opens a fresh camera.
            camera = null;
        }
        super.onPause();
        MyUtils.logWarning("MyCollageMainActivity", "onPause End");

    }

    @Override
    public void onResume() {
        super.onResume();
        camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
        // Execution continues after finish, so the control setup sees no camera and the helper is
        // handed null.
        if (camera == null) finish();
        // This runs only until a resume has found a camera.
        if (!zoomInitialized) setupCameraControls();
        helper.attachCamera(camera);
        orientationListener.enable();
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Hook for subclasses; onCreate calls it after setContentView and before the sensor
     * registration.
     */
    protected void createHelper() {
        helper = new CameraSelfieBaseHelper(this);
    }

    public int getOrientation() {
        return orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * onPause releases whichever camera this field holds.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
