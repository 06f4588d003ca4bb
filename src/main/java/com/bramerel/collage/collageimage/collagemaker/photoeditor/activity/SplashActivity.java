/*
 * Runs the launch screen: a progress bar filled over five seconds, a remote config fetch, an
 * app-open count, and then either an opening interstitial or a move to the home screen. The ad
 * path is taken only when the remote app settings give a positive pop-open count and the network
 * is available; otherwise goToHome runs during onCreate itself. onResume handles the return to
 * this screen. It shows a loaded interstitial after one second if the app is in the foreground and
 * no ad was shown yet, and otherwise heads home.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.corebase.sh;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google.OpenApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyRemoteConfig;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.PreferencesHelper;

public class SplashActivity extends MyBaseActivity {
    private ProgressBar progressBar;
    /**
     * Read once in onCreate. Both writes store openCount + 1, so the saved count rises by exactly
     * one per launch even when both writes run.
     */
    private int openCount;
    private CountDownTimer countDownTimer;
    private Activity activity;

    private void hideSystemUi() {
        // Reapplied on every focus change because the system can bring the bars back, for example
        // after a dialog or a swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }

    private void goToHome() {
        // Cancelling stops the ticks; calling onFinish directly only fills the bar to 100 before leaving.
        if (countDownTimer != null) {
            // Cancel comes first so no tick arrives after the bar is set to 100.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        PreferencesHelper.getInstance().putInt("COUNT_OPEN_APP", openCount + 1, activity);
        Intent intent = new Intent(this, MyHomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and anything below it, so Back from home
        // does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        activity = this;
        openCount = PreferencesHelper.getInstance().getInt("COUNT_OPEN_APP", activity, 0);

        progressBar = findViewById(R.id.pbLoading);
        progressBar.setMax(100);
        updateProgress(0);
        progressBar.setIndeterminate(false);

        MyRemoteConfig.getInstance().fetch();

        Advertisement.requestLoggerMessage(this);

        // Runs 5000 ms with 100 ms ticks, and l is the time left. With integer division, 4900 ms
        // left gives 100 - 98 = 2, and 2500 ms left gives 50, so the bar rises two steps per tick.
        countDownTimer = new CountDownTimer(5000, 100) {
            @Override
            public void onTick(long l) {
                int nextStep = (int) (100 - l / 50);
                updateProgress(nextStep);
            }

            @Override
            public void onFinish() {
                updateProgress(100);
            }
        };
        countDownTimer.start();

        PreferencesHelper.getInstance().putInt("COUNT_OPEN_APP", openCount + 1, activity);
        // A count of zero, which also covers missing remote settings, skips the ad and goes home
        // immediately.
        if (getPopOpenAppCount(SplashActivity.this) > 0) {
            if (MyUtils.isNetworkAvailable(activity)) {
                showOpenAd();
            } else {
                goToHome();
            }
        } else {
            goToHome();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (OpenApp.interstitialAd != null && OpenApp.interstitialAd.isLoaded()) {
            // Waits one second before deciding, then checks the foreground state again, because
            // the app may have gone to the background in the meantime.
            new Handler().postDelayed(() -> {
                if (MyApplication.isForeground && !OpenApp.adShown) {
                    OpenApp.adShown = true;
                    OpenApp.interstitialAd.show();
                } else {
                    goToHome();
                }
            }, 1000);
        } else {
            // With no loaded ad, it goes home if there is no ad object or if an ad was already
            // loaded or shown. If an ad object exists but neither flag is set, it does nothing and
            // leaves the exit to showOpenAd's callbacks.
            if (OpenApp.interstitialAd != null && (OpenApp.adLoaded || OpenApp.adShown)) {
                goToHome();
            } else if (OpenApp.interstitialAd == null) {
                goToHome();
            }
        }
    }

    private void showOpenAd() {
        // Both the close and the ready callbacks lead home.
        OpenApp.getInstance().showAd(SplashActivity.this, new OpenApp.OnAdsListener() {

            @Override
            public void onAdsClose() {
                goToHome();
            }

            @Override
            public void onAdsReady() {
                goToHome();
            }
        });
    }

    /**
     * getUapps is called up to three times. Missing settings and counts of zero or below both
     * return 0.
     */
    public static int getPopOpenAppCount(Context context) {
        if (sh.getInstance(context).getUapps() != null
                && sh.getInstance(context).getUapps().getPopopenapp() > 0) {
            return sh.getInstance(context).getUapps().getPopopenapp();
        }
        return 0;
    }

    public void updateProgress(int progress) {
        // Guards against calls that arrive before the bar is bound.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
