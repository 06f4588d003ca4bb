/*
 * Application subclass that runs the process-wide setup once in onCreate and keeps app-wide state
 * in static fields: the current instance, a foreground flag updated by AppLifecycleObserver, and a
 * cached remote config with an id-to-image-link map. loadConfig fills the cache lazily from stored
 * JSON, while reloadConfig replaces it directly. Both copy each config image's link into
 * imageLinks.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.utils.ParseUtil;
import com.blankj.utilcode.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.sh;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.onesignal.OneSignal;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.ConfigData;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.ConfigResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

import ly.img.android.PESDK;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {
    /**
     * Instance constants rather than static ones, so callers need the application object, for
     * example getInstance().cropTool.
     */
    public final String collageGridTool = "COLLAGE_GRID";
    public final String mirrorTool = "MIRROR";
    public final String aviaryTool = "AVIARY";
    public final String shapeTool = "SHAPE";
    public final String blenderTool = "BLENDER";
    public final String blenderBgTool = "BLENDER_BG";
    public final String overlayTool = "OVERLAY";
    public final String pipTool = "PIP";
    public final String cropTool = "CROP";
    public final String memeTool = "MEME";
    public final String rotateTool = "ROTATE";
    public final String blurTool = "BLUR";
    public final String drawTool = "DRAW";
    public final String textTool = "TEXT";
    /**
     * Starts true, so code that runs before the first lifecycle event treats the app as visible.
     */
    public static boolean isForeground = true;
    /**
     * Set in onCreate and null until then, so getAppContext and getInstance return null if called
     * earlier.
     */
    private static MyApplication instance;
    /**
     * loadConfig only reuses this when it holds at least one image; otherwise it reads storage
     * again.
     */
    private static ConfigResponse cachedConfig = new ConfigResponse();
    /**
     * Maps a ConfigData id to its image link; this class only adds or overwrites entries, so links
     * from earlier configs remain.
     */
    private static HashMap<String, String> imageLinks = new HashMap<>();

    public MyApplication() {
    }

    /**
     * Display defaults are ARGB_8888 bitmaps, a 200 ms fade-in, memory caching and a loading
     * drawable; a pool of one thread loads images one at a time.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).displayer((new FadeInBitmapDisplayer(200))).cacheInMemory(true).showImageOnLoading(R.drawable.progress_animation).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions).threadPoolSize(1).build();
        ImageLoader.getInstance().init(config);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static HashMap<String, String> getImageLinks() {
        return imageLinks;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initNetworking() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, so requests pass through unlogged.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addNetworkInterceptor(logging).build();
        AndroidNetworking.initialize(getApplicationContext(), okHttpClient);
    }

    private void initAds() {
        MobileAds.initialize(this);
        MobileAds.setAppVolume(0.0F);
        MobileAds.setAppMuted(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before loadConfig, which reaches storage through getAppContext and would get
        // null otherwise.
        instance = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        // May store null when no stored config has images; later loadConfig calls handle a null
        // cache and try storage again.
        cachedConfig = loadConfig();
        MultiDex.install(this);
        Utils.init(this);
        PESDK.init(this);
        initImageLoader(getApplicationContext());
        // A failure while starting OneSignal is printed and swallowed, so the rest of the setup
        // still runs.
        try {
            OneSignal.startInit(this).init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.initAds();
        Paper.init(this);
        this.initNetworking();
        logger.e(this);
        Fabric.with(this, new Answers(), new Crashlytics());
        MyUtils.trackNewInstallation(this);
        (new FlurryAgent.Builder()).withLogEnabled(true).build(this, "YOUR_FLURRY_API_KEY");
    }

    /**
     * Returns the cached config, or parses it from stored data when remote key data is present.
     */
    public static ConfigResponse loadConfig() {
        // Fast path: a cache with one or more images is returned without touching storage.
        if (cachedConfig != null && cachedConfig.images != null && cachedConfig.images.size() > 0) {
            return cachedConfig;
        } else if (sh.getInstance(getAppContext()).getUapps() == null || sh.getInstance(getAppContext()).getUapps().getKeydata() == null || sh.getInstance(getAppContext()).getUapps().getKeydata().isEmpty()) {
            // When sh holds no key data (null or empty), no config is read; null is returned and
            // the cache is left unchanged.
            return null;
        } else {
            String text = sh.getInstance(instance).getStringData(WorkSpace.configKey, "{}");
            // The parse result replaces the cache even when it has no images, so a config without
            // images leaves the cache in that state and null is returned.
            cachedConfig = (ConfigResponse) ParseUtil.getParserFactory().getObject(text, ConfigResponse.class);
            if (cachedConfig != null && cachedConfig.images != null && cachedConfig.images.size() > 0) {
                for (ConfigData img : cachedConfig.images) {
                    // A repeated id keeps the link of the last ConfigData with that id.
                    imageLinks.put(img.id, img.linkimage);
                }

                return cachedConfig;
            } else {
                return null;
            }
        }
    }

    /**
     * Replaces the cache without checking for images, so passing null clears it and the next
     * loadConfig reads storage again; links are merged into imageLinks only when images is
     * non-null.
     */
    public static void reloadConfig(ConfigResponse response) {
        cachedConfig = response;
        if (response != null && response.images != null) {
            for (ConfigData img : response.images) {
                imageLinks.put(img.id, img.linkimage);
            }
        }
    }
}
