/*
 * Runs the spiral and portrait photo editor. It loads one image by URL and shows it in stacked
 * ImageViews (cut-out, main, back and front spiral layers, sketch, overlay, frame, stickers), then
 * saveImage captures imageLayout as a JPEG. The loaded photo feeds a background segmentation task
 * whose masked cut-out becomes effectBitmap and originalBitmap; the effect list and the sketch
 * generator read these. The blur list and sliders work on scaledBitmap and filteredBitmap and draw
 * into mainImageView. Most panel buttons toggle, and opening one calls closeAllPanels first. State
 * is shared with fragments and sticker views through public fields and the static WorkSpace
 * holder, which onDestroy clears.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;
import com.bumptech.glide.request.RequestOptions;
import com.commit451.nativestackblur.NativeStackBlur;
import com.crashlytics.android.Crashlytics;
import com.dailystudio.app.utils.BitmapUtils;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.BarrelBlurFilter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.BlurFilterEntity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.FlipVerticalFilter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.GPUImageFilterTools;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.GlitchShaderFilter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.LensFilterCircle;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.LensFilterHexBuff;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.VhsShaderFilter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.StickerImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.customview.MySeekbar;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ExitCollageEditDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.OptionFrameFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.OptionOverlayFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.OptionSpiralFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.StickerFragmentNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.TextFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib.Utility;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.CommonItemListenner;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.EffectAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.PortraitAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation.DeeplabInterface;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation.DeeplabModel;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation.ImageUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyColorFilterGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyMultiTouchListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

public class SpiralActivity extends MyBaseActivity {


    /**
     * Holds the activity itself, so lambdas, anonymous listeners and the helper listener classes
     * can pass it wherever a Context is needed.
     */
    Context context = this;
    public StickerFragmentNew stickerFragment;
    public OptionOverlayFragment overlayFragment;
    public OptionSpiralFragment spiralFragment;
    /**
     * Read only when the spiral panel is reopened and the fragment already exists: while false,
     * the fragment's tabs are cleared and its remote data is loaded again. No code in this class
     * sets it, so its value comes from outside.
     */
    public boolean spiralOptionOpen;
    public OptionFrameFragment frameFragment;

    LinearLayout stickerLayout;
    LinearLayout spiralLayout;
    LinearLayout sketchLayout;
    LinearLayout footerLayout;
    LinearLayout effectLayout;
    LinearLayout overlayLayout;
    LinearLayout adjustLayout;
    LinearLayout frameLayout;
    LinearLayout blurLayout;
    LinearLayout progressLayout;

    RelativeLayout stickerViewLayout;
    RelativeLayout optionLayout;
    RelativeLayout imageLayout;
    ConstraintLayout parentLayout;

    TextView spiralButton, sketchButton, effectButton, overlayButton, adjustButton, frameButton, blurButton, textButton, stickerButton;
    PortraitAdapter blurAdapter;
    RecyclerView effectRecycler, blurRecycler;
    EffectAdapter effectAdapter;
    MySeekbar brightnessSeekbar, contrastSeekbar, saturationSeekbar, hueSeekbar, spiralColorSeekbar, lineSeekbar, blurFilterSeekbar, blurSeekbar;
    ImageView sketchColorButton, overlayImageView, frameImageView, removeSketchButton;
    private ImageView noneEffectButton, noneBlurButton, doneButton, closeButton, saveButton, backButton;
    ImageView originalImageView, mainImageView, backImageView, sketchImageView;
    /**
     * Static, so other classes can reach the front spiral layer without an activity reference.
     * onDestroy nulls it only when it still points at this instance's view, so a newer instance's
     * view is kept.
     */
    public static ImageView frontImageView;
    /**
     * scaledBitmap is the fitted photo set by the image request listener and is the input for
     * every blur and effect preview shown in mainImageView. originalBitmap is created from the
     * segmentation cut-out and is the input for effects shown in originalImageView. backBitmap and
     * frontBitmap mirror the spiral layers set in setBackAndFrontImages.
     */
    Bitmap originalBitmap, scaledBitmap, frontBitmap, backBitmap;
    /**
     * Starts as the masked cut-out after segmentation and is replaced by each effect result.
     * computeSketch reads it as its source, and the sketch button and line slider do nothing
     * useful while it is null.
     */
    public Bitmap effectBitmap;
    public Bitmap sketchBitmap;
    /**
     * Static list that initEffectFilters clears and refills. Its positions match the EffectAdapter
     * items, and loadThumbnails decodes one thumbnail per entry from WorkSpace.effectResourceIds,
     * so that array needs at least as many entries as this list.
     */
    public static ArrayList<GPUImageFilter> effectFilters = new ArrayList<GPUImageFilter>();
    /**
     * Shared with EffectAdapter by reference. loadThumbnails refills it on the UI thread and then
     * notifies the adapter.
     */
    ArrayList<Bitmap> thumbnails = new ArrayList<>();

    private Typeface textTypeface;
    /**
     * textFontNum, textTypeface and the text and shadow fields below hold a snapshot of the edited
     * sticker's style. It is taken when the text editor opens and is partly refreshed by the done
     * button. The cancel path restores the sticker from it. A font number of -1 means the typeface
     * is used instead.
     */
    private int textFontNum;
    Bitmap baseBitmap, backgroundBitmap;
    private Bitmap sourceBitmap;
    private Bitmap maskedBitmap;
    /**
     * Lets only one sketch job run at a time: computeSketch returns at once while this thread is
     * still alive.
     */
    Thread sketchThread = null;
    Thread loadThread;
    String imageUrl;
    /**
     * Static so the image request listener can assign it. It is the unblurred picture in
     * mainImageView, and both blur paths and the Normal blur item read it. onDestroy recycles it
     * and sets it to null.
     */
    static Bitmap filteredBitmap;
    /**
     * The four adjust values each range from -100 to 100 and are always recombined together into
     * one color filter. sketchColor starts at -1, which is opaque white in ARGB, so edge lines are
     * white until a color is picked.
     */
    int brightness = 0, contrast = 0, hue = 0, saturation = 0, sketchColor = -1;
    Boolean flagEnabled = false;
    /**
     * Line size passed to the Sobel edge filter in computeSketch. The line slider limits it to
     * 1..4 in steps of 0.5 and starts it at this value.
     */
    public float edgeStrength = 4f;


    private ArrayList<BlurFilterEntity> blurFilterEntities = new ArrayList<>();
    /**
     * gpuImage, currentFilter and filterAdjuster are shared by the blur list click, the blur
     * strength slider, the no-blur button and applyBlurFilter. applyBlurFilter needs gpuImage to
     * already hold scaledBitmap.
     */
    private GPUImage gpuImage;
    private GPUImageFilter currentFilter;
    private GPUImageFilterTools.FilterAdjuster filterAdjuster;

    /**
     * Both start at 20, matching the blur sliders' start values in initSpiralViews.
     */
    private int blurRadius = 20, blurFilterStrength = 20;
    /**
     * Set in initBlurControls from the OPEN_BY_BLUR intent extra. It picks the start-up panel and
     * title in onCreate and the tag that saveImage passes on after saving.
     */
    private boolean openedByBlur = false;

    private FrameLayout frameContainer;
    private FrameLayout overlayContainer;
    private FrameLayout spiralContainer;
    private FrameLayout optionActionLayout;
    private FrameLayout adContainer;

    /**
     * 640 is the fallback width, also used when the display reports a width of zero.
     */
    private int screenWidth = 640;
    private LinearLayout titleEditorLayout, textEditLayout, bottomOptionLayout;
    private TextView titleText, titleTextEdit;
    public boolean stickerOpen = false;
    /**
     * True while a panel or the text editor is open. onBackPressed uses it to decide between
     * closing the panel and asking to leave.
     */
    private boolean optionOpen = false;
    public int optionMode = 0;// 1: frame editor, 2: overlay editor

    private String textContent = "";
    private float textAlpha = 1.0f, textOpacity = 1.0f;
    private FrameLayout textFrame;
    private float shadowAlpha = 1.0f;
    private float shadowSize = 0.0f;
    private int shadowColor = Color.WHITE;
    private int textColor = Color.WHITE;

    /**
     * Cross-ad entries keyed by id. fillCrossData rebuilds it and looks up the banner entry by id.
     */
    private HashMap<Integer,CrossEntity> crossEntities = new HashMap<>();
    private CrossBannerView crossBannerView;
    /**
     * When frameFragmentReady or overlayFragmentReady is false and the fragment already exists,
     * reopening that panel reloads its content. Neither flag is set in this class.
     */
    public boolean frameFragmentReady = false;
    public boolean overlayFragmentReady = false;
    public boolean layoutVisible = false;

    /**
     * Replaces the id map only when the response has at least one entry. Entries with an id of
     * zero or less are skipped, and a later entry with a repeated id overwrites the earlier one.
     * The banner is set up only if the response's otherBanner id is present in the map and the
     * banner view exists. A null or empty response leaves the previous map and banner as they
     * were.
     */
    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose != null) {
            if (crossRespose.adsdata != null && crossRespose.adsdata.size() > 0) {
                crossEntities.clear();
                for (CrossEntity crossEntity : crossRespose.adsdata) {
                    if(crossEntity.id > 0)
                        crossEntities.put(crossEntity.id,crossEntity);
                }
                CrossEntity crossEntity1 = crossEntities.get(crossRespose.otherBanner);
                if(crossEntity1 != null && crossBannerView != null) {
                    crossBannerView.initCrossBanner(crossEntity1);
                    crossBannerView.setListenner(crossTrackingListener);
                }
            }
        }
    }

    /**
     * With no stored cross-ad data, or an empty entry list, the banner view is hidden instead of
     * filled.
     */
    private void setupCrossAds() {
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0)
            fillCrossData(CrossUtils.getDataInfo(this));
        else if (crossBannerView != null) {
            crossBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs banner clicks, closes and displays with the clicked URL.
     */
    private CrossTrackingListenner crossTrackingListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String url) {
            CrossUtils.logs("onClickView " + url);
        }

        @Override
        public void onCloseView(String url) {
            CrossUtils.logs("onCloseView " + url);
        }

        @Override
        public void onDisplayView(String url) {
            CrossUtils.logs("onDisplayView " + url);
        }
    };

    /**
     * The list order is the adapter order. Position 0, Normal, is handled in the blur click
     * listener as a native stack blur rather than a GPU filter. For Lens, Barrel, Glitch and VHS,
     * the instance stored here is only checked for null, because applyBlurFilter builds a fresh
     * filter with the current strength.
     */
    private void initBlurFilters() {
        blurFilterEntities.clear();
        blurFilterEntities.add(new BlurFilterEntity("Normal", GPUImageFilterTools.FilterType.NORMAL, new GPUImageFilter(), R.drawable.normal));
        blurFilterEntities.add(new BlurFilterEntity("Lens", GPUImageFilterTools.FilterType.LENS_CIRCLE_BLUR, new LensFilterCircle(15), R.drawable.lens));
        blurFilterEntities.add(new BlurFilterEntity("Classic", GPUImageFilterTools.FilterType.BILATERAL_BLUR, new GPUImageBilateralBlurFilter(), R.drawable.classicbila));
        blurFilterEntities.add(new BlurFilterEntity("Box style", GPUImageFilterTools.FilterType.BOX_BLUR, new GPUImageBoxBlurFilter(10), R.drawable.boxstyle));
        blurFilterEntities.add(new BlurFilterEntity("Kuwahara", GPUImageFilterTools.FilterType.KUWAHARA, new GPUImageKuwaharaFilter(10), R.drawable.kuwahara));
        blurFilterEntities.add(new BlurFilterEntity("Cartoon", GPUImageFilterTools.FilterType.TOON, new GPUImageToonFilter(), R.drawable.cartoon));
        blurFilterEntities.add(new BlurFilterEntity("Pixel", GPUImageFilterTools.FilterType.PIXELATION, new GPUImagePixelationFilter(), R.drawable.pixel));
        blurFilterEntities.add(new BlurFilterEntity("Gaussian", GPUImageFilterTools.FilterType.GAUSSIAN_BLUR, new GPUImageGaussianBlurFilter(20), R.drawable.gaussian));
        blurFilterEntities.add(new BlurFilterEntity("Zoom", GPUImageFilterTools.FilterType.ZOOMBLUR, new GPUImageZoomBlurFilter(), R.drawable.zoom));
        blurFilterEntities.add(new BlurFilterEntity("Barrel", GPUImageFilterTools.FilterType.BARREL_BLUR, new BarrelBlurFilter(4), R.drawable.barrel));
        blurFilterEntities.add(new BlurFilterEntity("Glitch", GPUImageFilterTools.FilterType.GLITCH_BLUR, new GlitchShaderFilter(4f), R.drawable.glitch));
        blurFilterEntities.add(new BlurFilterEntity("VhShader", GPUImageFilterTools.FilterType.VHS_BLUR, new VhsShaderFilter(), R.drawable.vhshadder));
    }

    /**
     * Loads the DeeplabModel singleton on a background thread so the model does not block the UI.
     * computeSegmentation checks isInitialized and starts this again when needed.
     */
    private class InitializeModelAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            DeeplabInterface deeplabInterface = DeeplabModel.getInstance();
            return deeplabInterface.initialize(getApplicationContext());
        }
    }
    /**
     * Must run right after setContentView: it binds every view the rest of the class uses, and the
     * closeAllPanels call near its end depends on all of them being bound above it. It also
     * computes the static WorkSpace sizes and attaches the shared workspace layout for stickers.
     */
    private void initSpiralViews() {
        AppUtils.initInstance(this);
        titleText = findViewById(R.id.tvTitle);
        parentLayout = findViewById(R.id.layParent);
        optionLayout = findViewById(R.id.rlOption);
        overlayContainer = findViewById(R.id.flOverlay);
        frameContainer = findViewById(R.id.flFrame);
        spiralContainer = findViewById(R.id.flSpiral);
        optionActionLayout = findViewById(R.id.flOptionAction);
        spiralContainer = findViewById(R.id.flSpiral);
        bottomOptionLayout = findViewById(R.id.llOptionBottom);
        adContainer = findViewById(R.id.llParentAds);
        textEditLayout = findViewById(R.id.llTextEdit);
        titleEditorLayout = findViewById(R.id.llTitleEditor);
        titleTextEdit = findViewById(R.id.tvTitleTextEdit);
        noneEffectButton = findViewById(R.id.imNoneEffect);
        noneBlurButton = findViewById(R.id.imNoneBlur);
        doneButton = findViewById(R.id.imDone);
        closeButton = findViewById(R.id.imClose);
        textFrame = findViewById(R.id.flText);
        saveButton = findViewById(R.id.imSave);
        backButton = findViewById(R.id.imBack);
        originalImageView = findViewById(R.id.setimg);
        mainImageView = findViewById(R.id.setmainimg);
        progressLayout = findViewById(R.id.layprogress);
        imageLayout = findViewById(R.id.layimage);
        backImageView = findViewById(R.id.setback);
        frontImageView = findViewById(R.id.setfront);
        effectRecycler = findViewById(R.id.recyclerViewEffect);
        blurRecycler = findViewById(R.id.recyclerViewBlur);
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blurRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        spiralLayout = findViewById(R.id.layspiral);
        sketchLayout = findViewById(R.id.laysketch);
        effectLayout = findViewById(R.id.layeffect);
        stickerLayout = findViewById(R.id.laysticker);
        overlayLayout = findViewById(R.id.layoverlay);
        adjustLayout = findViewById(R.id.layAdjust);
        frameLayout = findViewById(R.id.layframe);
        blurLayout = findViewById(R.id.layBlur);
        spiralButton = findViewById(R.id.btnspiral);
        sketchButton = findViewById(R.id.btnsketch);
        effectButton = findViewById(R.id.btneffect);
        blurButton = findViewById(R.id.btnBlur);
        overlayButton = findViewById(R.id.btnoverlay);
        textButton = findViewById(R.id.btntext);
        adjustButton = findViewById(R.id.btnadjust);
        frameButton = findViewById(R.id.btnframe);
        stickerButton = findViewById(R.id.btnsticker);
        sketchImageView = findViewById(R.id.setsketch);
        overlayImageView = findViewById(R.id.setoverlay);
        frameImageView = findViewById(R.id.setframe);
        sketchColorButton = findViewById(R.id.btnsketchcolor);
        blurFilterSeekbar = findViewById(R.id.seekBlurFilter);
        blurSeekbar = findViewById(R.id.seekBlur);
        lineSeekbar = findViewById(R.id.seekline);
        brightnessSeekbar = findViewById(R.id.seekBright);
        contrastSeekbar = findViewById(R.id.seekContrast);
        saturationSeekbar = findViewById(R.id.seekSaturation);
        hueSeekbar = findViewById(R.id.seekHue);
        spiralColorSeekbar = findViewById(R.id.seekSpiralColor);
        removeSketchButton = findViewById(R.id.btnremovesketch);
        stickerViewLayout = findViewById(R.id.laystickerview);
        footerLayout = findViewById(R.id.layfooter);
        // Stays disabled until setBackAndFrontImages loads spiral layers, and clearImages disables
        // it again.
        spiralColorSeekbar.setEnabled(false);
        crossBannerView = findViewById(R.id.crossBanner);
        setupCrossAds();
        Advertisement.loadBannerAdInGroup(this, adContainer);
        // On a first start every fragment is still null, so this only hides panels and resets the
        // button icons and colors.
        closeAllPanels();

        // The adjust sliders and the spiral hue slider are centred on 0, which
        // MyColorFilterGenerator receives as no change.
        brightnessSeekbar.setMinVal(-100);
        brightnessSeekbar.setMaxVal(100);
        brightnessSeekbar.setProgress(0);
        contrastSeekbar.setMinVal(-100);
        contrastSeekbar.setMaxVal(100);
        contrastSeekbar.setProgress(0);
        saturationSeekbar.setMinVal(-100);
        saturationSeekbar.setMaxVal(100);
        saturationSeekbar.setProgress(0);
        hueSeekbar.setMinVal(-100);
        hueSeekbar.setMaxVal(100);
        hueSeekbar.setProgress(0);
        spiralColorSeekbar.setMinVal(-100);
        spiralColorSeekbar.setMaxVal(100);
        spiralColorSeekbar.setProgress(0);

        // Both blur sliders start at 20 to match the blurRadius and blurFilterStrength fields, so
        // the first blur looks the way the slider shows it.
        blurSeekbar.setMaxVal(100);
        blurSeekbar.setProgress(20);
        blurFilterSeekbar.setMaxVal(100);
        blurFilterSeekbar.setProgress(20);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
        if(screenWidth == 0)
            screenWidth = 640;

        // WorkSpace.screenWidth takes the display width and WorkSpace.screenHeight the display
        // height, and the sizes below are computed from those fields.
        WorkSpace.screenWidth = screenWidth;
        WorkSpace.screenHeight = displaymetrics.heightPixels;


        // Limits the collage side to a 5:8 share of the screen height and to the screen width,
        // then shrinks it to 80% on tablets. Example: a 1080 by 1920 phone gives min(1200, 1080) =
        // 1080, and a tablet with the same metrics would get 864.
        double maxWidth = Math.min(WorkSpace.screenHeight * 500.0f / 800f, WorkSpace.screenWidth);
        double percentage = WorkSpace.isTabletDevice(this) ? 0.8d : 1.0d;
        WorkSpace.collageWidth = (int) (percentage * maxWidth);
        WorkSpace.defaultCollageSide = (int) (percentage * maxWidth);
        WorkSpace.collageHeight = WorkSpace.defaultCollageSide;


        // The workspace layout is created and attached once per activity. onDestroy detaches it
        // and sets it to null, so the next instance builds a new one here. bringToFront keeps it
        // above the other children of the sticker layout.
        if (WorkSpace.workspaceLayout == null) {

            WorkSpace.workspaceLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workspaceLayout.setLayoutParams(rLayoutParams);
            stickerViewLayout.addView(WorkSpace.workspaceLayout);
        }
        WorkSpace.workspaceLayout.bringToFront();
    }

    /**
     * Decodes the thumbnails on a worker thread and swaps them into the shared list only on the UI
     * thread, so the adapter never sees a half-filled list. It reads effectFilters.size() and
     * calls effectAdapter in the UI step, so it must run after initEffectFilters and after the
     * adapter is created, which is the order in onCreate.
     */
    private void loadThumbnails() {
        loadThread = new Thread(() -> {
            ArrayList<Bitmap> loaded = new ArrayList<>();
            for (int i = 0; i < effectFilters.size(); i++) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), WorkSpace.effectResourceIds[i]);
                loaded.add(bmp);
            }
            runOnUiThread(() -> {
                thumbnails.clear();
                thumbnails.addAll(loaded);
                effectAdapter.notifyDataSetChanged();
            });
        });
        loadThread.start();
    }

    /**
     * If starting the task throws, the activity is closed, because segmentation cannot run without
     * the model.
     */
    private void initSegmentationModel() {
        try {
            new InitializeModelAsyncTask().execute((Void) null);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Wires every button once. Most panel buttons follow the same toggle and closeAllPanels
     * pattern, and each open also logs a tracking event and sets optionOpen so the back button
     * closes the panel.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(view -> onBackPressed());

        saveButton.setOnClickListener(view -> saveImage());
        // An empty click handler makes the progress layer consume taps, so controls beneath it do
        // not react while work is shown as running.
        progressLayout.setOnClickListener(view -> {
        });


        // Each option button toggles. A second tap closes its panel and restores scale 1. Opening
        // calls closeAllPanels first, which closes all other panels, so only one panel is open at
        // a time.
        frameButton.setOnClickListener(view -> {
            if (frameLayout.getVisibility() == View.VISIBLE) {
                frameLayout.setVisibility(View.GONE);
                frameContainer.setVisibility(View.GONE);
                frameButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.frame_button, 0, 0);
                frameButton.setTextColor(Color.parseColor("#505050"));
                optionOpen = false;
                scaleImageLayout(1f);
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_FRAME");
                closeAllPanels();
                optionOpen = true;
                frameLayout.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.VISIBLE);
                frameButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.frame_press_button, 0, 0);
                frameButton.setTextColor(Color.parseColor("#000000"));
                // The fragment is created on first open. Later opens reload its frames only when
                // frameFragmentReady is false, and the existing fragment is otherwise shown as it
                // was.
                if (frameFragment == null) {
                    frameFragment = OptionFrameFragment.newInstance(context);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.flFrame, frameFragment);
                    fragmentTransaction.commit();
                } else if(!frameFragmentReady) {
                    frameFragment.clearTabs();
                    frameFragment.loadAssetFrames();
                }
                scaleImageLayout(0.8f);
            }
        });

        blurButton.setOnClickListener(view -> {
            if (blurLayout.getVisibility() == View.VISIBLE) {
                blurLayout.setVisibility(View.GONE);
                blurButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blur, 0, 0);
                blurButton.setTextColor(Color.parseColor("#505050"));
                optionOpen = false;
                scaleImageLayout(1f);
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_BLUR");
                closeAllPanels();
                optionOpen = true;
                blurLayout.setVisibility(View.VISIBLE);
                blurButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blur_selected, 0, 0);
                blurButton.setTextColor(Color.parseColor("#000000"));
                scaleImageLayout(0.85f);
            }
        });


        // No scaling happens here. Because closeAllPanels does not reset scale, opening adjust
        // after a scaled panel keeps that smaller scale.
        adjustButton.setOnClickListener(view -> {
            if (adjustLayout.getVisibility() == View.VISIBLE) {
                adjustLayout.setVisibility(View.GONE);
                adjustButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.adjust_button, 0, 0);
                adjustButton.setTextColor(Color.parseColor("#505050"));
                optionOpen = false;
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_ADJUST");
                closeAllPanels();
                optionOpen = true;
                adjustLayout.setVisibility(View.VISIBLE);
                adjustButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.adjust_press_button, 0, 0);
                adjustButton.setTextColor(Color.parseColor("#000000"));
            }
        });

        overlayButton.setOnClickListener(view -> {
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.setVisibility(View.GONE);
                overlayContainer.setVisibility(View.GONE);
                optionOpen = false;
                overlayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.overlay_button, 0, 0);
                overlayButton.setTextColor(Color.parseColor("#505050"));
                scaleImageLayout(1f);
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_OVERLAY");
                closeAllPanels();
                optionOpen = true;
                overlayLayout.setVisibility(View.VISIBLE);
                overlayContainer.setVisibility(View.VISIBLE);
                overlayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.overlay_press_button, 0, 0);
                overlayButton.setTextColor(Color.parseColor("#000000"));
                if (overlayFragment == null) {
                    overlayFragment = OptionOverlayFragment.newInstance(context);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.flOverlay, overlayFragment);
                    ft.commit();
                } else if(!overlayFragmentReady) {
                    overlayFragment.clearTabs();
                    overlayFragment.loadDefaultOverlays();
                }
                scaleImageLayout(0.8f);
            }
        });

        // The sticker fragment is added rather than replaced, and executePendingTransactions
        // attaches it before the click returns. Later opens reload remote stickers only while
        // stickerOpen is false.
        stickerButton.setOnClickListener(view -> {
            if (stickerLayout.getVisibility() == View.VISIBLE) {
                stickerLayout.setVisibility(View.GONE);
                optionOpen = false;
                stickerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sticker_button, 0, 0);
                stickerButton.setTextColor(Color.parseColor("#505050"));
                optionActionLayout.setVisibility(View.GONE);
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_STICKER");
                closeAllPanels();
                optionOpen = true;
                stickerLayout.setVisibility(View.VISIBLE);
                stickerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sticker_press_button, 0, 0);
                stickerButton.setTextColor(Color.parseColor("#000000"));
                if (stickerFragment == null) {
                    stickerFragment = StickerFragmentNew.newInstance(context,"KEY_STICKER", true);
                    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.flSticker, stickerFragment);
                    ft.commit();
                    getSupportFragmentManager().executePendingTransactions();
                } else if (!stickerOpen)
                    stickerFragment.loadRemoteStickers();
            }
        });

        effectButton.setOnClickListener(view -> {
            if (effectLayout.getVisibility() == View.VISIBLE) {
                effectLayout.setVisibility(View.GONE);
                effectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.effect_button, 0, 0);
                effectButton.setTextColor(Color.parseColor("#505050"));
                optionOpen = false;
                scaleImageLayout(1f);
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_EFFECT");
                closeAllPanels();
                optionOpen = true;
                effectLayout.setVisibility(View.VISIBLE);
                effectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.effect_press_button, 0, 0);
                effectButton.setTextColor(Color.parseColor("#000000"));
                scaleImageLayout(0.9f);
            }
        });

        spiralButton.setOnClickListener(view -> {
            if (spiralLayout.getVisibility() == View.VISIBLE) {
                spiralLayout.setVisibility(View.GONE);
                spiralContainer.setVisibility(View.GONE);
                spiralButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.spiral_button, 0, 0);
                spiralButton.setTextColor(Color.parseColor("#505050"));
                optionActionLayout.setVisibility(View.GONE);
                optionOpen = false;
                scaleImageLayout(1f);
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_SPIRAL");
                closeAllPanels();
                optionOpen = true;
                spiralLayout.setVisibility(View.VISIBLE);
                spiralContainer.setVisibility(View.VISIBLE);
                spiralButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.spiral_press_button, 0, 0);
                spiralButton.setTextColor(Color.parseColor("#000000"));

                if (spiralFragment == null) {
                    spiralFragment = OptionSpiralFragment.getInstance(context);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.flSpiral, spiralFragment);
                    ft.commit();
                } else if(!spiralOptionOpen) {
                    spiralFragment.clearTabs();
                    spiralFragment.loadRemoteData();
                }
                scaleImageLayout(0.8f);
            }
        });

        // The sketch needs effectBitmap, which exists only after segmentation or an effect has
        // produced it. Without it the panel still opens, and a short message is shown instead.
        sketchButton.setOnClickListener(view -> {
            if (sketchLayout.getVisibility() == View.VISIBLE) {
                sketchLayout.setVisibility(View.GONE);
                sketchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sketch_button, 0, 0);
                sketchButton.setTextColor(Color.parseColor("#505050"));
                optionOpen = false;
                scaleImageLayout(1f);
            } else {
                MyTracking.logEvent("SPIRAL_SCREEN_OPTION_SKETCH");
                closeAllPanels();
                sketchLayout.setVisibility(View.VISIBLE);
                optionOpen = true;
                sketchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sketch_press_button, 0, 0);
                sketchButton.setTextColor(Color.parseColor("#000000"));
                if (effectBitmap != null)
                    computeSketch();
                else
                    Toast.makeText(context, "Please Restart", Toast.LENGTH_SHORT).show();
                scaleImageLayout(0.95f);
            }
        });

        // The picker opens on the current sketchColor, and SketchColorListener writes the new
        // color back and redraws.
        sketchColorButton.setOnClickListener(v -> new AmbilWarnaDialog(context, sketchColor, new SketchColorListener(this)).show());

        // Clears both the shown sketch and the stored bitmap, so a later sketch starts from
        // effectBitmap again. The image scale is left as it is.
        removeSketchButton.setOnClickListener(view -> {
            sketchImageView.setImageResource(0);
            sketchBitmap = null;
            closeAllPanels();
        });

        // Matches openTextEditor, but it also darkens the label, logs the event, and clears
        // WorkSpace.activeSticker after taking the style snapshot. Done in mode 0 therefore finds
        // no sticker to write back to when the editor was opened this way.
        textButton.setOnClickListener(view -> {
            closeAllPanels();
            optionOpen = true;
            footerLayout.setVisibility(View.GONE);
            textButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.text_press_button, 0, 0);
            textButton.setTextColor(Color.parseColor("#000000"));
            Fragment textFragment = new TextFragment();
            WorkSpace.currentFragment = textFragment;
            textFrame.setVisibility(View.VISIBLE);
            titleEditorLayout.setVisibility(View.GONE);
            textEditLayout.setVisibility(View.VISIBLE);
            MyTracking.logEvent("SPIRAL_SCREEN_OPTION_TEXT");
            if(WorkSpace.activeSticker != null) {
                textContent = WorkSpace.activeSticker.getText();
                textFontNum = WorkSpace.activeSticker.getFontNum();
                textTypeface = WorkSpace.activeSticker.getTypeface();
                textAlpha = WorkSpace.activeSticker.getTextAlpha();
                textOpacity = WorkSpace.activeSticker.getMyAlpha();
                textColor = WorkSpace.activeSticker.getTextColor();
                shadowAlpha = WorkSpace.activeSticker.getShadowAlpha();
                shadowSize = WorkSpace.activeSticker.getShadowSize();
                shadowColor = WorkSpace.activeSticker.getShadowColor();
            }
            WorkSpace.activeSticker = null;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flText, textFragment);
            fragmentTransaction.commit();
        });


        closeButton.setOnClickListener(view -> cancelTextEdit());

        // Acts on the TextFragment's mode. Mode 0 finishes editing and closes every panel. Modes 1
        // to 3 finish one sub-panel: they copy values between the fragment's sticker view and the
        // snapshot fields, then call resetState and keep the editor open.
        doneButton.setOnClickListener(view -> {
            if (WorkSpace.currentFragment != null) {
                if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                    switch (((TextFragment) WorkSpace.currentFragment).mode) {
                        case 0:
                            // Puts the typed text on the image in place of the sticker edited.
                            TextFragment doneFragment = (TextFragment) WorkSpace.currentFragment;
                            doneFragment.onDoneClick(view);
                            if (WorkSpace.activeSticker != null) {
                                WorkSpace.activeSticker.setText(textContent);
                                if (textFontNum != -1)
                                    WorkSpace.activeSticker.setFont(textFontNum);
                                else
                                    WorkSpace.activeSticker.setFont(textTypeface);
                                WorkSpace.activeSticker.setTextAlpha(textAlpha);
                                WorkSpace.activeSticker.setAlpha(textOpacity);
                                WorkSpace.activeSticker.setTextColor(textColor);
                                WorkSpace.activeSticker.setShadowAlpha(shadowAlpha);
                                WorkSpace.activeSticker.setShadowSize(shadowSize);
                                WorkSpace.activeSticker.setShadowColor(shadowColor);
                            }
                            doneFragment.stickerView = null;
                            WorkSpace.currentFragment = null;
                            closeAllPanels();
                            optionOpen = false;
                            if (WorkSpace.currentFragment != null) {
                                optionActionLayout.setVisibility(View.GONE);
                                if (WorkSpace.currentFragment.getClass().equals(TextFragment.class))
                                    ((TextFragment) WorkSpace.currentFragment).stickerView = null;
                                WorkSpace.currentFragment = null;
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().executePendingTransactions();
                            }
                            break;
                        // Puts the snapshot's textColor and textAlpha on the sticker view, using
                        // white when the color is -1, then returns the fragment to its base state.
                        case 1:
                            if (((TextFragment) WorkSpace.currentFragment).stickerView != null) {
                                if (textColor != -1) {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(textColor);
                                } else {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(Color.parseColor("#ffffffff"));
                                }
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setTextAlpha(textAlpha);
                            }
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            optionOpen = true;
                            break;
                        // Reads the current text, font and color back into the snapshot, so a
                        // later cancel in font mode restores these values instead of the ones from
                        // when the editor opened.
                        case 2:
                            textContent = ((TextFragment) WorkSpace.currentFragment).stickerView.getText();
                            textFontNum = ((TextFragment) WorkSpace.currentFragment).stickerView.getFontNum();
                            textTypeface = ((TextFragment) WorkSpace.currentFragment).stickerView.getTypeface();
                            textColor = ((TextFragment) WorkSpace.currentFragment).stickerView.getTextColor();
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            optionOpen = true;
                            break;
                        // Stores the sticker view's current shadow values as the new snapshot that
                        // cancel in mode 3 restores.
                        case 3:
                            shadowSize = ((TextFragment) WorkSpace.currentFragment).stickerView.getShadowSize();
                            shadowColor = ((TextFragment) WorkSpace.currentFragment).stickerView.getShadowColor();
                            shadowAlpha = ((TextFragment) WorkSpace.currentFragment).stickerView.getShadowAlpha();
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            optionOpen = true;
                            break;
                    }
                }
            }
        });

        // A plain GPUImageFilter passes pixels through unchanged. Rendering it rebuilds
        // effectBitmap from originalBitmap and filteredBitmap from scaledBitmap, which removes any
        // effect from both views. Selecting -1 clears the highlight in the effect list.
        noneEffectButton.setOnClickListener(view -> {
            GPUImageFilter filter = new GPUImageFilter();
            progressLayout.setVisibility(View.VISIBLE);
            final GPUImage gpuImage = new GPUImage(context);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(filter);
            effectBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(scaledBitmap);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            originalImageView.setImageBitmap(effectBitmap);
            mainImageView.setImageBitmap(filteredBitmap);
            progressLayout.setVisibility(View.GONE);
            if (effectAdapter != null)
                effectAdapter.setSelectedPosition(-1);
        });
        // Resets the shared blur pipeline to a pass-through filter on scaledBitmap, so a later
        // strength change adjusts this neutral filter. Both blur sliders are hidden: the radius
        // slider with INVISIBLE, which keeps its space, and the strength slider with GONE.
        noneBlurButton.setOnClickListener(view -> {
            GPUImageFilter filter = new GPUImageFilter();
            gpuImage = new GPUImage(SpiralActivity.this);
            gpuImage.setImage(scaledBitmap);
            gpuImage.setFilter(filter);
            currentFilter = filter;
            filterAdjuster = new GPUImageFilterTools.FilterAdjuster(currentFilter);
            blurFilterSeekbar.setVisibility(View.GONE);
            blurSeekbar.setVisibility(View.INVISIBLE);
            mainImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            progressLayout.setVisibility(View.GONE);
            if (blurAdapter != null)
                blurAdapter.setSelectedPosition(-1);
        });
    }

    private void adjustImageLayout() {
        MyUtils.setScaledLayoutParams(context, imageLayout, 988, 1224);
    }
    /**
     * With no panel open, a confirmation dialog decides whether to finish. In frame mode (1) or
     * overlay mode (2) only the fragment's preview is hidden and optionOpen stays true, so later
     * back presses repeat this until optionMode changes; optionMode is only read in this class.
     * Any other mode closes all panels and restores scale 1.
     */
    @Override
    public void onBackPressed() {
        if (!optionOpen) {
            ExitCollageEditDialog dialog = ExitCollageEditDialog.create(this, R.style.loadAdsStyle, true);
            dialog.show();
            dialog.setListener(new ExitCollageEditDialog.ExitCollageListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            switch (optionMode) {
                case 1:
                    if (frameFragment != null) {
                        frameFragment.hidePreview();
                        frameFragment.onDetach();
                    }
                    optionOpen = true;
                    break;
                case 2:
                    if (overlayFragment != null) {
                        overlayFragment.hidePreview();
                        overlayFragment.onDetach();
                    }
                    optionOpen = true;
                    break;
                default:
                    closeAllPanels();
                    scaleImageLayout(1f);
                    optionOpen = false;
                    break;
            }
        }
    }
    /**
     * Called from ThreadSegmentation.doInBackground, off the UI thread. sourceBitmap keeps the
     * first base image, and later calls reset baseBitmap to it, so a rerun segments the original
     * photo and not an earlier output. The masked cut-out is computed once and cached in
     * maskedBitmap. Any exception is logged and null is returned, which onPostExecute treats as no
     * result.
     */
    private Bitmap computeSegmentation() {
        try {
            int scaledWidth=0, scaledHeight = 0;
            DeeplabInterface deeplabInterface = DeeplabModel.getInstance();
            // When the model is not ready, initialization is started again, and segmentation
            // continues at once anyway.
            if (!deeplabInterface.isInitialized()) initSegmentationModel();
            if(sourceBitmap == null)
                sourceBitmap = baseBitmap;
            else
                baseBitmap = sourceBitmap;
            // Without a background image there is nothing to compose with, so the source is
            // returned unchanged. The request listener sets backgroundBitmap before it starts this task.
            if (this.backgroundBitmap == null)
                return sourceBitmap;
            scaledWidth = baseBitmap.getWidth();
            scaledHeight = baseBitmap.getHeight();
            if (maskedBitmap == null) {
                // The photo is scaled so its longer side equals the model input size. Example:
                // with an input size of 500, a 1000 by 800 photo gives tf = 0.5 and a 500 by 400
                // model input.
                float tf = (float) deeplabInterface.getInputSize() / Math.max(baseBitmap.getWidth(), baseBitmap.getHeight());
                int width = Math.round(baseBitmap.getWidth() * tf);
                int height = Math.round(baseBitmap.getHeight() * tf);
                Bitmap bmp = deeplabInterface.segment(ImageUtils.resizeBitmap(baseBitmap, width, height));
                if (bmp != null) {
                    // The model output is cropped around its centre to the fed size and scaled
                    // back to the photo size. In the example, a 500 by 500 mask is cut at (0, 50)
                    // to 500 by 400 and then enlarged to 1000 by 800, so it lines up with
                    // baseBitmap in applyMask.
                    bmp = BitmapUtils.createClippedBitmap(bmp, (bmp.getWidth() - width) / 2, (bmp.getHeight() - height) / 2, width, height);
                    bmp = BitmapUtils.scaleBitmap(bmp, scaledWidth, scaledHeight);
                }
                maskedBitmap = applyMask(baseBitmap, bmp);
            }
            // backgroundBitmap is the picture drawn behind the cut-out. It is resized to the base size
            // so both layers share one coordinate space.
            backgroundBitmap = ImageUtils.resizeBitmap(backgroundBitmap, scaledWidth, scaledHeight);
            Bitmap blurBmp = composeWithBlurMask(maskedBitmap, backgroundBitmap);
            return blurBmp;
        } catch (Exception e) {
            Log.e(getLocalClassName(), "Some error when segment " + e.getMessage());
            return null;
        }
    }

    /**
     * The order matters: views are bound before layout sizing and listeners.
     * WorkSpace.spiralActivity is published before fragments can ask for it. initBlurControls sets
     * openedByBlur before the start-panel choice at the end reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spiral);
        // Closes the activity and ends the process when the running package name differs from the
        // name decoded from this Base64 constant.
        String packageName = new String(Base64.decode("Y29tLnBob3RvLmNvbGxhZ2UuY29sbGFnZWltYWdlLmNvbGxhZ2VtYWtlci5waG90b2VkaXRvcg==",
                Base64.DEFAULT), StandardCharsets.UTF_8);
        if (!getPackageName().equals(packageName)) {
            finish();
            System.exit(0);   //Kill application
        }
        initSpiralViews();
        adjustImageLayout();
        setClickListeners();
        WorkSpace.spiralActivity = SpiralActivity.this;
        imageUrl = getIntent().getStringExtra("KEY_DATA_EDITOR");

        lineSeekbar.setMaxVal(4);
        lineSeekbar.setMinVal(1);
        lineSeekbar.setSteps(0.5f);
        lineSeekbar.setProgress(edgeStrength);
        // Slider moves are ignored until effectBitmap exists. Each accepted move stores the new
        // line size and reruns computeSketch, which skips the move when a sketch is still running.
        lineSeekbar.setOnSeekBarChangeListener((index, value) -> {
            if (effectBitmap != null) {
                edgeStrength = value;
                computeSketch();
            }
        });
        initSegmentationModel();
        // Posting waits until originalImageView has been laid out. Its real width and height then
        // serve as Glide's override size and as the fit box in SpiralImageRequestListener.
        originalImageView.post(() -> {
            RequestOptions requestOptions = new RequestOptions()
                    .override(originalImageView.getWidth(), originalImageView.getHeight());
            GlideApp.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(requestOptions)
                    .listener(new SpiralImageRequestListener(this))
                    .into(mainImageView);
        });

        initBlurControls();
        initEffectFilters();
        effectAdapter = new EffectAdapter(SpiralActivity.this, thumbnails, effectFilters, new CommonItemListenner() {
            @Override
            public void onItemClick(int pos, Object object) {
                GPUImageFilter filter = (GPUImageFilter) object;
                if (filter != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                    final GPUImage gpuImage = new GPUImage(context);
                    gpuImage.setImage(originalBitmap);
                    gpuImage.setFilter(filter);
                    effectBitmap = gpuImage.getBitmapWithFilterApplied();
                    gpuImage.setImage(scaledBitmap);
                    filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                    originalImageView.setImageBitmap(effectBitmap);
                    mainImageView.setImageBitmap(filteredBitmap);
                    progressLayout.setVisibility(View.GONE);
                    effectAdapter.setSelectedPosition(pos);
                } else {
                    originalImageView.setImageBitmap(effectBitmap);
                    mainImageView.setImageBitmap(filteredBitmap);
                }
            }
        });
        effectRecycler.setAdapter(effectAdapter);

        // The adjust sliders run -100..100 (set in initSpiralViews). All four stored values are
        // recombined on every change so one slider does not undo the others, and the same filter
        // goes to every image layer.
        brightnessSeekbar.setOnSeekBarChangeListener((index, value) -> {
            brightness = index;
            ColorFilter filter = MyColorFilterGenerator.adjustColor(brightness, contrast, saturation, hue);
            originalImageView.setColorFilter(filter);
            mainImageView.setColorFilter(filter);
            backImageView.setColorFilter(filter);
            frontImageView.setColorFilter(filter);
            sketchImageView.setColorFilter(filter);
            overlayImageView.setColorFilter(filter);
            Log.e("AAA", "Bright val : " + brightness);
        });

        contrastSeekbar.setOnSeekBarChangeListener((index, value) -> {
            contrast = index;
            Log.e("AAA", "Cont val : " + contrast);
            ColorFilter filter = MyColorFilterGenerator.adjustColor(brightness, contrast, saturation, hue);
            originalImageView.setColorFilter(filter);
            mainImageView.setColorFilter(filter);
            backImageView.setColorFilter(filter);
            frontImageView.setColorFilter(filter);
            sketchImageView.setColorFilter(filter);
            overlayImageView.setColorFilter(filter);
        });

        saturationSeekbar.setOnSeekBarChangeListener((index, value) -> {
            saturation = index;
            ColorFilter filter = MyColorFilterGenerator.adjustColor(brightness, contrast, saturation, hue);
            originalImageView.setColorFilter(filter);
            mainImageView.setColorFilter(filter);
            backImageView.setColorFilter(filter);
            frontImageView.setColorFilter(filter);
            sketchImageView.setColorFilter(filter);
            overlayImageView.setColorFilter(filter);
            Log.e("AAA", "Saturation val : " + saturation);
        });

        hueSeekbar.setOnSeekBarChangeListener((index, value) -> {
            hue = index;
            ColorFilter filter = MyColorFilterGenerator.adjustColor(brightness, contrast, saturation, hue);
            originalImageView.setColorFilter(filter);
            mainImageView.setColorFilter(filter);
            backImageView.setColorFilter(filter);
            frontImageView.setColorFilter(filter);
            sketchImageView.setColorFilter(filter);
            overlayImageView.setColorFilter(filter);
            Log.e("AAA", "Hue val : " + hue);
        });

        // Only hue is changed, and only on the two spiral layers. This replaces any adjust filter
        // on those views, and the next adjust slider move replaces this in turn.
        spiralColorSeekbar.setOnSeekBarChangeListener((index, value) -> {
            Log.e("AAA", "SpiralColor : " + index);
            ColorFilter filter = MyColorFilterGenerator.adjustColor(0, 0, 0, index);
            backImageView.setColorFilter(filter);
            frontImageView.setColorFilter(filter);
        });
        loadThumbnails();

        // In blur mode the first bottom option is moved to the second slot, the title changes, the
        // effect button is hidden, and the blur panel opens at 0.85 scale.
        if (openedByBlur) {
            titleText.setText(R.string.portrait);
            View blurOptionView = bottomOptionLayout.getChildAt(0);
            bottomOptionLayout.removeView(blurOptionView);
            bottomOptionLayout.addView(blurOptionView, 1);
            optionOpen = true;
            blurLayout.setVisibility(View.VISIBLE);
            blurButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blur_selected, 0, 0);
            blurButton.setTextColor(Color.parseColor("#000000"));
            scaleImageLayout(0.85f);
            blurButton.setVisibility(View.VISIBLE);
            effectButton.setVisibility(View.GONE);
        } else {
            // The default mode opens the spiral panel. closeAllPanels runs first to close every
            // other panel.
            closeAllPanels();
            optionOpen = true;
            spiralLayout.setVisibility(View.VISIBLE);
            spiralContainer.setVisibility(View.VISIBLE);
            spiralButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.spiral_press_button, 0, 0);
            spiralButton.setTextColor(Color.parseColor("#000000"));
            if (spiralFragment == null) {
                spiralFragment = OptionSpiralFragment.getInstance(context);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.flSpiral, spiralFragment);
                ft.commit();
            }
            scaleImageLayout(0.8f);
        }
    }

    /**
     * Reads the OPEN_BY_BLUR extra, builds the blur list and connects both blur sliders to the
     * shared gpuImage state.
     */
    private void initBlurControls() {
        openedByBlur = getIntent().getStringExtra("OPEN_BY_BLUR") != null;
        initBlurFilters();
        blurAdapter = new PortraitAdapter(SpiralActivity.this, blurFilterEntities, new CommonItemListenner() {
            @Override
            public void onItemClick(int pos, Object object) {
                // Normal uses NativeStackBlur on filteredBitmap with the last radius, then
                // returns. If filteredBitmap is null or the blur throws, control falls through to
                // the GPU path with Normal's pass-through filter.
                if (pos == 0) {
                    blurSeekbar.setVisibility(View.VISIBLE);
                    blurFilterSeekbar.setVisibility(View.GONE);
                    try {
                        if (filteredBitmap != null) {
                            Bitmap blurredBitmap = NativeStackBlur.process(filteredBitmap, blurRadius);
                            mainImageView.setImageBitmap(blurredBitmap);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                blurSeekbar.setVisibility(View.GONE);
                BlurFilterEntity blurFilterEntity = (BlurFilterEntity) object;
                if (blurFilterEntity == null || blurFilterEntity.filter == null) {
                    mainImageView.setImageBitmap(filteredBitmap);
                    return;
                }

                progressLayout.setVisibility(View.VISIBLE);
                gpuImage = new GPUImage(context);
                gpuImage.setImage(scaledBitmap);
                // The shader blurs are handed to applyBlurFilter, which builds a new instance from
                // blurFilterStrength. Every other filter reuses the instance stored in its list
                // entry.
                if (blurFilterEntity.filterType == GPUImageFilterTools.FilterType.BARREL_BLUR ||
                        blurFilterEntity.filterType == GPUImageFilterTools.FilterType.GLITCH_BLUR ||
                        blurFilterEntity.filterType == GPUImageFilterTools.FilterType.VHS_BLUR ||
                        blurFilterEntity.filterType == GPUImageFilterTools.FilterType.LENS_HEX_BLUR ||
                        blurFilterEntity.filterType == GPUImageFilterTools.FilterType.LENS_CIRCLE_BLUR) {
                    applyBlurFilter(blurFilterEntity.filterType);
                } else {
                    gpuImage.setFilter(blurFilterEntity.filter);
                    currentFilter = blurFilterEntity.filter;
                    filterAdjuster = new GPUImageFilterTools.FilterAdjuster(currentFilter);
                    // Filters that FilterAdjuster can tune show the strength slider, and the
                    // others hide both sliders. INVISIBLE on the radius slider keeps its layout
                    // space, while GONE drops it.
                    blurFilterSeekbar.setVisibility(filterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
                    blurSeekbar.setVisibility(filterAdjuster.canAdjust() ? View.GONE : View.INVISIBLE);
                    // Applying the stored strength makes a newly chosen filter match the strength
                    // slider's current position.
                    filterAdjuster.adjust(blurFilterStrength);
                    gpuImage.requestRender();
                    mainImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
        blurRecycler.setAdapter(blurAdapter);

        // The value is stored first, so a later filter choice starts at the same strength.
        // Adjustable filters are tuned in place and rendered again. The shader types are rebuilt
        // through applyBlurFilter, and nothing happens while no gpuImage exists.
        blurFilterSeekbar.setOnSeekBarChangeListener((index, value) -> {
            blurFilterStrength = index;
            // Shader blurs are rebuilt with the new strength instead of being adjusted
            if (filterAdjuster != null && gpuImage != null
                    && blurAdapter.getFilterType() != GPUImageFilterTools.FilterType.BARREL_BLUR
                    && blurAdapter.getFilterType() != GPUImageFilterTools.FilterType.GLITCH_BLUR
                    && blurAdapter.getFilterType() != GPUImageFilterTools.FilterType.VHS_BLUR
                    && blurAdapter.getFilterType() != GPUImageFilterTools.FilterType.LENS_HEX_BLUR
                    && blurAdapter.getFilterType() != GPUImageFilterTools.FilterType.LENS_CIRCLE_BLUR) {
                filterAdjuster.adjust(index);
                gpuImage.requestRender();
                mainImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            } else if (gpuImage != null)
                applyBlurFilter(blurAdapter.getFilterType());
        });

        // Each move blurs filteredBitmap again from scratch, so blurs never stack. blurRadius
        // changes only after a successful blur, and the Normal list item reuses that radius.
        blurSeekbar.setOnSeekBarChangeListener((index, value) -> {
            try {
                if (filteredBitmap != null) {
                    Bitmap blurredBitmap = NativeStackBlur.process(filteredBitmap, index);
                    mainImageView.setImageBitmap(blurredBitmap);
                    blurRadius = index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Recycles the bitmaps this activity created and clears the static WorkSpace references so
     * they do not point at a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WorkSpace fields are static and outlive this activity. The shared layout is detached and
        // the references cleared, and the next instance rebuilds workspaceLayout in initSpiralViews.
        if (WorkSpace.workspaceLayout != null) {
            stickerViewLayout.removeView(WorkSpace.workspaceLayout);
        }
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (effectBitmap != null) {
            effectBitmap.recycle();
            effectBitmap = null;
        }
        stickerFragment = null;
        frameFragment = null;
        spiralFragment = null;
        overlayFragment = null;
        WorkSpace.workspaceLayout = null;
        WorkSpace.currentFragment = null;
        WorkSpace.activeSticker = null;
        WorkSpace.spiralActivity = null;
        // Only this instance's own view is cleared, because a newer activity may already have
        // replaced the static field.
        if (frontImageView == findViewById(R.id.setfront))
            frontImageView = null;
        System.gc();
    }

    /**
     * Stickers are deactivated before capture, and imageLayout with all its layers is drawn into
     * one bitmap. The bitmap is saved as a timestamp-named JPEG and recycled once saving returns.
     * A media-scan broadcast follows. The detail screen opens only when a URI came back, tagged by
     * how the editor was opened.
     */
    public void saveImage() {
        optionOpen = false;
        WorkSpace.deactivateAllStickers();
        MyTracking.logEvent("SPIRAL_SCREEN_OPTION_SAVE");
        Bitmap collageBitmap = MyUtils.getLayoutBitmap(imageLayout);
        if (collageBitmap != null) {
            long time = System.currentTimeMillis();
            String fileName = AppUtils.getTimestamp() + ".jpg";
            Uri uri = MyUtils.saveImageToGallery(getContentResolver(), fileName, time,
                    AppUtils.getInstance().getSaveDirectory().toString(), fileName, collageBitmap, null);
            collageBitmap.recycle();
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(uri);
            getApplicationContext().sendBroadcast(scanIntent);
            if (uri != null) {
                Utility.openDetailImageWithExtra(context, "", uri.toString(),
                        openedByBlur ? "SAVE_BY_BLUR" : "SAVE_BY_SPIRAL");
            }
        } else {
            Toast.makeText(context, MyUtils.getAppString(R.string.some_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only one sketch runs at a time: a call while the thread is alive returns without work. The
     * progress layer stays visible until the UI step that shows the result.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void computeSketch() {
        if (sketchThread != null && sketchThread.isAlive())
            return;
        progressLayout.setVisibility(View.VISIBLE);
        // Sobel edges of effectBitmap come out as white lines. Only pixels exactly equal to -1
        // (opaque white) become sketchColor, and all others become 0, which is fully transparent.
        // Example: with sketchColor 0xFFFF0000, white edge pixels turn red and the rest of the
        // layer is clear.
        sketchThread = new Thread(() -> {
            final GPUImage gpuImage = new GPUImage(context);
            gpuImage.setImage(effectBitmap);
            GPUImageSobelEdgeDetectionFilter filterSketch = new GPUImageSobelEdgeDetectionFilter();
            filterSketch.setLineSize(edgeStrength);
            gpuImage.setFilter(filterSketch);
            Bitmap sketchBmp = gpuImage.getBitmapWithFilterApplied();
            int w = sketchBmp.getWidth(), h = sketchBmp.getHeight();
            try {
                int[] pixels = new int[sketchBmp.getWidth() * sketchBmp.getHeight()];
                sketchBmp.getPixels(pixels, 0, sketchBmp.getWidth(), 0, 0, sketchBmp.getWidth(), sketchBmp.getHeight());
                // Keep only the white edge pixels, painted in the sketch color
                for (int j = 0; j < pixels.length; j++) {
                    if (pixels[j] != -1)
                        pixels[j] = 0;
                    else
                        pixels[j] = sketchColor;
                }
                sketchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                sketchBitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // When memory runs out, the failure is reported to Crashlytics. sketchBitmap keeps
                // its earlier value, and the UI step still shows it and hides progress.
                Crashlytics.logException(new Throwable("SpiralActivity\t" + e.getMessage()));
            }

            runOnUiThread(() -> {
                sketchImageView.setImageBitmap(sketchBitmap);
                progressLayout.setVisibility(View.GONE);
                // The sketch layer becomes touch-movable, and setBackAndFrontImages removes this
                // listener again.
                sketchImageView.setOnTouchListener(new MyMultiTouchListener(false));
            });
        });
        try {
            sketchThread.start();
        } catch (Exception | OutOfMemoryError eOME) {
            eOME.printStackTrace();
            Log.d("SpiralActivity", "OutOfMemoryError\t" + eOME.getMessage());
        }
    }

    /**
     * Needs gpuImage to already hold scaledBitmap. Barrel and VHS take the 0..100 strength
     * directly. Glitch maps it to 0..30 with mapRange, for example 20 becomes 6. The lens types
     * use a fixed 15 with a vertical flip and hide the strength slider. Any other type renders
     * with the filter gpuImage already has.
     */
    public void applyBlurFilter(GPUImageFilterTools.FilterType blurFilterType) {
        if (blurFilterType == GPUImageFilterTools.FilterType.BARREL_BLUR) {
            currentFilter = new BarrelBlurFilter(blurFilterStrength);
            gpuImage.setFilter(currentFilter);
            blurFilterSeekbar.setVisibility(View.VISIBLE);
        } else if (blurFilterType == GPUImageFilterTools.FilterType.GLITCH_BLUR) {
            currentFilter = new GlitchShaderFilter(mapRange(blurFilterStrength, 0, 30));
            gpuImage.setFilter(currentFilter);
            blurFilterSeekbar.setVisibility(View.VISIBLE);
        } else if (blurFilterType == GPUImageFilterTools.FilterType.VHS_BLUR) {
            currentFilter = new VhsShaderFilter(blurFilterStrength);
            gpuImage.setFilter(currentFilter);
            blurFilterSeekbar.setVisibility(View.VISIBLE);
        } else if (blurFilterType == GPUImageFilterTools.FilterType.LENS_HEX_BLUR) {
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(new LensFilterHexBuff(15));
            filterGroup.addFilter(new FlipVerticalFilter());
            gpuImage.setFilter(filterGroup);
            blurFilterSeekbar.setVisibility(View.INVISIBLE);
        } else if (blurFilterType == GPUImageFilterTools.FilterType.LENS_CIRCLE_BLUR) {
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(new LensFilterCircle(15));
            filterGroup.addFilter(new FlipVerticalFilter());
            gpuImage.setFilter(filterGroup);
            blurFilterSeekbar.setVisibility(View.INVISIBLE);
        }
        mainImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Undoes the current text step. Mode 0 shows the sticker again, drops the editor state and
     * closes panels. Modes 1 to 3 put the snapshot color, font or shadow values back on the
     * fragment's sticker view, using white where a stored color is -1, and keep the editor open.
     */
    private void cancelTextEdit() {
        if (WorkSpace.currentFragment != null) {
            if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                    switch (((TextFragment) WorkSpace.currentFragment).mode) {
                        case 0:
                            if (WorkSpace.activeSticker != null)
                                WorkSpace.activeSticker.setVisibility(View.VISIBLE);
                            WorkSpace.currentFragment = null;
                            WorkSpace.activeSticker = null;
                            getSupportFragmentManager().popBackStack();
                            getSupportFragmentManager().executePendingTransactions();
                            closeAllPanels();
                            optionOpen = false;
                            break;
                        case 1:
                            if (((TextFragment) WorkSpace.currentFragment).stickerView != null) {
                                if (textColor != -1) {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(textColor);
                                } else {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(Color.parseColor("#ffffffff"));
                                }
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setTextAlpha(textAlpha);
                            }
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            optionOpen = true;
                            break;
                        case 2:
                            if (((TextFragment) WorkSpace.currentFragment).stickerView != null) {
                                if (textFontNum != -1) {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setFont(textFontNum);
                                } else {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setFont(textTypeface);
                                }
                            }
                            if (textColor != -1) {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(textColor);
                            } else {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(Color.parseColor("#ffffffff"));
                            }
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            ((TextFragment) WorkSpace.currentFragment).loadFontTabs();
                            optionOpen = true;
                            break;
                        case 3:
                            if (((TextFragment) WorkSpace.currentFragment).stickerView != null) {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowSize(shadowSize);
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowAlpha(shadowAlpha);
                                if (shadowColor != -1) {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowColor(shadowColor);
                                } else {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowColor(Color.parseColor("#ffffffff"));
                                }
                            }
                            optionOpen = true;
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            break;
                    }
                }
            }
        }
    }

    public void clearFrameImage() {
        frameImageView.setImageResource(0);
    }

    /**
     * Hides every panel and container, resets every option button to its normal icon and grey
     * label, and shows the title bar and footer again. It changes neither optionOpen nor the image
     * scale, so each caller sets those itself.
     */
    public void closeAllPanels() {
        titleEditorLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        if (WorkSpace.activeSticker != null)
            WorkSpace.activeSticker.setVisibility(View.VISIBLE);
        if (overlayFragment != null)
            overlayFragment.onDetach();
        if (spiralFragment != null)
            spiralFragment.onDetach();
        if (frameFragment != null)
            frameFragment.onDetach();
        spiralLayout.setVisibility(View.GONE);
        sketchLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
        adjustLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        optionActionLayout.setVisibility(View.GONE);
        textFrame.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.GONE);
        overlayContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        spiralContainer.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);

        spiralButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.spiral_button, 0, 0);
        sketchButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sketch_button, 0, 0);
        blurButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blur, 0, 0);
        effectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.effect_button, 0, 0);
        stickerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sticker_button, 0, 0);
        overlayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.overlay_button, 0, 0);
        adjustButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.adjust_button, 0, 0);
        frameButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.frame_button, 0, 0);
        textButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.text_button, 0, 0);

        spiralButton.setTextColor(Color.parseColor("#505050"));
        sketchButton.setTextColor(Color.parseColor("#505050"));
        effectButton.setTextColor(Color.parseColor("#505050"));
        blurButton.setTextColor(Color.parseColor("#505050"));
        stickerButton.setTextColor(Color.parseColor("#505050"));
        overlayButton.setTextColor(Color.parseColor("#505050"));
        adjustButton.setTextColor(Color.parseColor("#505050"));
        frameButton.setTextColor(Color.parseColor("#505050"));
        textButton.setTextColor(Color.parseColor("#505050"));
    }

    public void setFrameImage(String url) {
        GlideApp.with(context)
                .load(url)
                .into(frameImageView);
    }

    public void setOverlayFromUrl(String url) {
        GlideApp.with(context)
                .load(url)
                .into(overlayImageView);
    }
    /**
     * Removes both spiral layers and disables the hue slider until setBackAndFrontImages loads new
     * layers.
     */
    public void clearImages() {
        backImageView.setImageResource(0);
        frontImageView.setImageResource(0);
        spiralColorSeekbar.setEnabled(false);
        spiralColorSeekbar.setEnabled(false);
        backBitmap = null;
        frontBitmap = null;
    }

    public void setImageVisible(boolean isVisible) {
        if (isVisible)
            imageLayout.setVisibility(View.VISIBLE);
        else
            imageLayout.setVisibility(View.GONE);
    }

    /**
     * DST_IN keeps inBitmap's pixels only where the mask has alpha, scaled by that alpha, so the
     * result is the photo cut out by the mask. The mask is drawn at the origin and must match
     * inBitmap's size, which computeSegmentation makes sure of. A null input, or a width or height
     * of zero, gives null.
     */
    private Bitmap applyMask(Bitmap inBitmap, Bitmap mask) {
        if (inBitmap != null && mask != null) {
            int width = inBitmap.getWidth();
            int height = inBitmap.getHeight();
            if (width <= 0 || height <= 0)
                return null;
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(inBitmap, 0, 0, null);
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            return result;
        }
        return null;
    }

    public void clearOverlayImage() {
        overlayImageView.setImageResource(0);
    }

    /**
     * Works like the text button but leaves WorkSpace.activeSticker set, so a later done in mode 0
     * writes the edited style back to that sticker.
     */
    public void openTextEditor() {
        closeAllPanels();
        optionOpen = true;
        footerLayout.setVisibility(View.GONE);
        textButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.text_press_button, 0, 0);
        Fragment textFragment = new TextFragment();
        WorkSpace.currentFragment = textFragment;
        textFrame.setVisibility(View.VISIBLE);
        titleEditorLayout.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.VISIBLE);
        if (WorkSpace.activeSticker != null) {
            textContent = WorkSpace.activeSticker.getText();
            textFontNum = WorkSpace.activeSticker.getFontNum();
            textTypeface = WorkSpace.activeSticker.getTypeface();
            textAlpha = WorkSpace.activeSticker.getTextAlpha();
            textOpacity = WorkSpace.activeSticker.getMyAlpha();
            textColor = WorkSpace.activeSticker.getTextColor();
            shadowAlpha = WorkSpace.activeSticker.getShadowAlpha();
            shadowSize = WorkSpace.activeSticker.getShadowSize();
            shadowColor = WorkSpace.activeSticker.getShadowColor();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flText, textFragment);
        fragmentTransaction.commit();
    }

    /**
     * Maps a 0..100 slider value onto min..max with integer arithmetic, so the result is
     * truncated. Example: 55 mapped to 0..30 gives 1650 / 100 = 16.
     */
    protected int mapRange(int value, int min, int max) {
        return value * (max - min) / 100 + min;
    }

    public void setOverlayResource(int overlayResId) {
        GlideApp.with(context)
                .load(overlayResId)
                .into(overlayImageView);
    }

    /**
     * The sticker stays active for 2000 ms. The delay runs on the Looper of the thread that calls
     * this method.
     */
    public void deactivateSticker(StickerImageView stickerImageView) {
        new Handler().postDelayed(() -> stickerImageView.setActive(false), 2000);
    }
    /**
     * Loading new spiral layers enables the hue slider, resets it to 0 and puts a neutral filter
     * on both layers, replacing any adjust filter on them. Transparent layers hide the slider but
     * keep its space. Touch control moves from the sketch layer to the back layer.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setBackAndFrontImages(Bitmap back, Bitmap front, boolean isTransparent) {
        spiralColorSeekbar.setEnabled(true);
        spiralColorSeekbar.setProgress(0);
        ColorFilter filter = MyColorFilterGenerator.adjustColor(0, 0, 0, 0);
        backImageView.setColorFilter(filter);
        frontImageView.setColorFilter(filter);
        if (isTransparent)
            spiralColorSeekbar.setVisibility(View.INVISIBLE);
        else
            spiralColorSeekbar.setVisibility(View.VISIBLE);
        if (back != null) {
            backBitmap = back;
            backImageView.setImageBitmap(back);
        } else {
            backBitmap = null;
            backImageView.setImageResource(0);
        }
        if (front != null) {
            frontBitmap = front;
            frontImageView.setImageBitmap(front);
        } else {
            frontBitmap = null;
            frontImageView.setImageResource(0);
        }
        sketchImageView.setOnTouchListener(null);
        MyMultiTouchListener multiTouchListener = new MyMultiTouchListener(true);
        backImageView.setOnTouchListener(multiTouchListener);
    }

    /**
     * Shows or hides the footer, title bar and image together, and records the choice in
     * layoutVisible for other classes to read.
     */
    public void setEditorVisible(boolean isVisible) {
        layoutVisible = isVisible;
        if (isVisible) {
            footerLayout.setVisibility(View.VISIBLE);
            titleEditorLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
        } else{
            footerLayout.setVisibility(View.GONE);
            titleEditorLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String titleText) {
        titleTextEdit.setText(titleText);
    }

    /**
     * The order sets each effect's list position, and loadThumbnails pairs each position with the
     * same index in WorkSpace.effectResourceIds.
     */
    private void initEffectFilters() {
        effectFilters.clear();
        effectFilters.add(new GPUImageHueFilter());
        effectFilters.add(new GPUImageHueFilter(180f));
        effectFilters.add(new GPUImageHueFilter(270f));
        effectFilters.add(new GPUImageHueFilter(45f));
        effectFilters.add(new GPUImageHueFilter(135f));
        effectFilters.add(new GPUImageHueFilter(225f));
        effectFilters.add(new GPUImageHueFilter(315f));
        effectFilters.add(new GPUImageAlphaBlendFilter());
        effectFilters.add(new GPUImageWhiteBalanceFilter(0, 0));
        effectFilters.add(new GPUImageToonFilter(0.5f, 20));
        effectFilters.add(new GPUImageSaturationFilter(0.0f));
        effectFilters.add(new GPUImageSaturationFilter(1.5f));
        effectFilters.add(new GPUImagePosterizeFilter());
        effectFilters.add(new GPUImageMonochromeFilter());
        effectFilters.add(new GPUImageLookupFilter(0.25f));
        effectFilters.add(new GPUImageHazeFilter());
        effectFilters.add(new GPUImageRGBDilationFilter());
        effectFilters.add(new GPUImageExposureFilter());
        effectFilters.add(new GPUImageEmbossFilter());
    }


    /**
     * Only layouts taller than they are wide get scaled. Wide or square images keep their current
     * scale. Example: 0.8 on a 1000-pixel-tall layout draws it 800 pixels tall around the view's
     * default centre pivot.
     */
    private void scaleImageLayout(float scaleSize) {
        if (imageLayout != null) {
            if (imageLayout.getHeight() > imageLayout.getWidth()) {
                imageLayout.setScaleX(scaleSize);
                imageLayout.setScaleY(scaleSize);
            }
        }
    }



    /**
     * Layers three bitmaps into one of the foreground's size: the background, then a white halo
     * blurred outward by 50 pixels from the cut-out's alpha at the offset that extractAlpha
     * returns, then the cut-out on top. The background must cover that size, which the resize in
     * computeSegmentation ensures.
     */
    private Bitmap composeWithBlurMask(Bitmap foreground, Bitmap background) {
        Bitmap output = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.OUTER));
        int[] offsetXY = new int[2];
        Bitmap shadow = foreground.extractAlpha(blurPaint, offsetXY);

        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);

        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(shadow, offsetXY[0], offsetXY[1], shadowPaint);
        canvas.drawBitmap(foreground, 0, 0, paint);
        shadow.recycle();
        paint.setXfermode(null);
        return output;
    }

    /**
     * Shows the progress layer, segments off the UI thread, and on the UI thread makes the cached
     * cut-out the new source for effects and sketches. A null result leaves every bitmap as it
     * was. The composed picture goes into baseBitmap but is not displayed here.
     */
    class ThreadSegmentation extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = computeSegmentation();
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap newBitmap) {
            super.onPostExecute(baseBitmap);
            if (newBitmap != null) {
                baseBitmap = newBitmap;
                effectBitmap = maskedBitmap;
                originalBitmap = Bitmap.createBitmap(effectBitmap);
                originalImageView.setImageBitmap(effectBitmap);
            }
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }
}
