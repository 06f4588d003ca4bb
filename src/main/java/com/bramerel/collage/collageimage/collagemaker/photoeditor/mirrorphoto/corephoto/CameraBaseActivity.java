/*
 * Camera preview screen that opens the camera on each resume, releases it on each pause, and
 * forwards button clicks, back presses and shake gestures to a helper. Subclasses choose the
 * helper by overriding createHelper, which onCreate calls before registering the accelerometer
 * listener that calls into it. The camera field is exposed to other code through getCamera and
 * setCamera, and the orientation field is written by an orientation listener that runs only
 * between onResume and onPause. The zoom bar and the button visibility are set up on the first
 * resume that gets a camera.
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.CameraBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

/**
 * Camera screen that owns the Camera instance and the accelerometer and orientation listeners.
 * Behaviour specific to each screen lives in the helper created by createHelper, which
 * subclasses override.
 */
public class CameraBaseActivity extends CameraBaseActivityHolder {
    /**
     * Null from onPause until the next onResume, and also when CameraUtils.openCamera returns
     * null.
     */
    protected Camera camera;
    /**
     * Assigned only by createHelper; the lifecycle, click, back and sensor methods all call it
     * without a null check.
     */
    protected CameraBaseHelper helper;
    /**
     * Last angle in degrees reported by orientationListener; it is not updated while the listener
     * is disabled.
     */
    private int orientation;
    private SensorManager sensorManager;
    private OrientationEventListener orientationListener;
    /**
     * Decaying sum of changes in acceleration magnitude, reset to 0 in onCreate.
     */
    private float shakeAcceleration;
    /**
     * Seeded with gravity in onCreate, so a phone at rest gives a first delta near zero.
     */
    private float currentAcceleration;
    private float lastAcceleration;
    /**
     * Set only when setupCameraControls finds a camera, so a resume without a camera retries the
     * setup next time.
     */
    private boolean zoomInitialized;
    private SeekBar zoomSeekBar;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The preference defaults to true, so shake-to-randomize is on unless it has been
            // switched off.
            if (CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                lastAcceleration = currentAcceleration;
                // Length of the acceleration vector; at rest this is about 9.81.
                currentAcceleration = (float) Math.sqrt((double) (x * x + y * y + z * z));
                float delta = currentAcceleration - lastAcceleration;
                // Smoothed change in acceleration; a strong shake triggers a random effect
                shakeAcceleration = shakeAcceleration * 0.9f + delta;
                // The threshold can fire on several events in a row: a delta of 6 from 0 gives 6,
                // then with no further change 5.4 (both fire), then 4.86 (stops).
                if (shakeAcceleration > 5.0f) helper.randomizeEffects();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Runs once from onResume. It needs a non-null camera to wire the zoom bar, hide unsupported
     * buttons and set the zoom range, but it refreshes the icons either way.
     */
    private void setupCameraControls() {
        if (camera != null) {
            zoomSeekBar = findViewById(R.id.camera_zoom_vsb);
            zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Any exception from the parameter round trip is swallowed, leaving the
                    // previous zoom in place.
                    try {
                        // The bar can still move after onPause has set camera to null.
                        if (camera != null) {
                            Camera.Parameters parameters = camera.getParameters();
                            // Progress is used directly as the zoom index; its range is 0 to
                            // getMaxZoom because of the setMax call below.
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
            // Fewer than two cameras means there is nothing to switch to.
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            zoomSeekBar.setMax(parameters.getMaxZoom());
            zoomInitialized = true;
        }
        updateButtonIcons();
    }

    /**
     * Null until setupCameraControls has run with a camera.
     */
    public SeekBar getZoomSeekBar() {
        return zoomSeekBar;
    }

    protected void showInterstitialAd() {
        MyUtils.showInterstitialAd(this, null);
    }

    /**
     * Re-checks flash support against the current camera, then picks icons from stored settings. A
     * null flash mode shows the off icon. An unrecognised mode or timer value leaves the previous
     * icon.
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
        // A stored timer of zero or below means off; only 3, 6 and 10 have their own icons.
        if (timer <= 0) timerButton.setImageResource(R.drawable.btn_timer_off);
        else if (timer == 3) timerButton.setImageResource(R.drawable.btn_timer_on3);
        else if (timer == 6) timerButton.setImageResource(R.drawable.btn_timer_on6);
        else if (timer == 10) timerButton.setImageResource(R.drawable.btn_timer_on10);
    }

    @Override
    public void onBackPressed() {
        // The helper gets the back press first; returning true consumes it.
        if (!helper.handleBackPressed()) super.onBackPressed();
    }

    public void onBtnClick(View v) {
        // Clicks are routed by view id to the helper.
        helper.onButtonClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);
        AppUtils.initInstance(this);
        // This creates the helper. It must run before anything that touches
        // helper, including the sensor listener registered below.
        createHelper();
        // Created here but enabled only in onResume.
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                CameraBaseActivity.this.orientation = orientation;
            }
        };
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registered here and again in onResume; onPause unregisters it.
        this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        this.shakeAcceleration = 0.0f;
        this.currentAcceleration = SensorManager.GRAVITY_EARTH;
        this.lastAcceleration = SensorManager.GRAVITY_EARTH;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        showInterstitialAd();
    }

    @Override
    public void onPause() {
        // The listeners are stopped before the helper and the camera are released, so shake events
        // stop reaching the helper first.
        orientationListener.disable();
        sensorManager.unregisterListener(sensorListener);
        helper.releaseCamera();
        if (camera != null) {
            CameraUtils.releaseCamera(camera);
            // Nulled so the zoom listener and getCamera see no camera while paused.
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
        // finish does not end this method: with camera null, setupCameraControls skips to
        // updateButtonIcons and the helper is given null.
        if (camera == null) finish();
        // Zoom setup is done once per activity instance, not on every resume.
        if (!zoomInitialized) setupCameraControls();
        helper.attachCamera(camera);
        orientationListener.enable();
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Overridden by each screen to install its own helper; runs inside onCreate after the layout
     * is set.
     */
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
    }

    public int getOrientation() {
        return orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Whatever camera is stored here is the one onPause releases.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
