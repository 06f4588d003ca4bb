/*
 * Runs the collage editing screen: a grid view of picked photos sits in a work area, and option
 * panels for background, color, frame, grid, ratio, shape, sticker and text change it live. The
 * grid view, workspace layout, cell Uris and current fragment are kept in static WorkSpace fields,
 * while this class keeps each panel's captured, pending and committed values. onClick opens a
 * panel and captures the current look; done commits the pending values through storeOptionState,
 * and close or back put the captured look back through restoreOptionState. setGridType builds or
 * swaps the grid view, onActivityResult fills cells from the picker and editor, and saveCollage
 * renders the result to the gallery.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;
import com.github.naz013.colorslider.ColorSlider;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.GridImagesViewFancy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.OnGridImagesViewListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.StickerImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.CollageEditDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ExitCollageEditDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.BottomCollageFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.StickerFragmentNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.TextFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib.Utility;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageRatioItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ShopAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives grid view callbacks for image requests, the popup menu and sticker selection, and
 * handles the option buttons through onClick, switching on the view id.
 */
public class CollageActivityNew extends MyBaseActivity implements OnGridImagesViewListener, View.OnClickListener {
    /**
     * Static, so it outlives this activity; initWorkSpace overwrites it on every creation and
     * saveCollage passes it to the gallery writer.
     */
    private static String appInfo = "";
    private final String logTag = "CollageActivity";
    public int selectedIndex;
    /**
     * Committed grid tab, passed with gridSelectionId to gridFragment.selectItemAt; onCreate sets
     * it from the picked image count and storeOptionState copies gridTypeIndex into it.
     */
    public int gridIndex;
    public int gridSelectionId;
    public int frameTab;
    /**
     * Committed frame tab and item; -1 until a frame choice is confirmed with done, and
     * restoreOptionState reselects them in frameFragment.
     */
    public int frameItem = -1;
    /**
     * Committed background tab and image; both go back to -1 when a plain color is confirmed, so
     * only one of color or image stays selected.
     */
    public int backgroundIndex;
    public int backgroundImageId = -1;
    public LinearLayout bottomBarLayout;
    public RelativeLayout mainWorkLayout;
    public LinearLayout topBarLayout;
    /**
     * Pending choices: this class only reads these, copying each into its committed twin in
     * storeOptionState when done is pressed.
     */
    public int pendingFrameTab;
    public int pendingFrameItem;
    public int pendingBackgroundTab;
    public int backgroundImageIndex;
    public int gridTypeIndex;
    public int gridSelectionIndex;
    public LinearLayout actionSettingLayout;
    public View bottomOptionView;
    /**
     * When a fragment already exists but its flag is false, reopening that panel clears its
     * selection and reloads its items instead of creating a new fragment.
     */
    public boolean frameFragmentReady;
    public boolean backgroundFragmentReady;
    public boolean stickerFragmentReady;
    private CrossBannerView crossBannerView;
    private Context activityContext;
    /**
     * Starts at 640 and is replaced by the display width in initWorkSpace.
     */
    private int imageSize = 640;
    private TextView titleCollageView;
    private ImageView closeButton;
    private ImageView doneButton;
    private ImageView backButton;
    private ImageView saveButton;
    private BottomCollageFragment backgroundFragment;
    private BottomCollageFragment frameFragment;
    private BottomCollageFragment gridFragment;
    private StickerFragmentNew stickerFragment;
    /**
     * Key of the panel now open, such as KEY_FRAME; storeOptionState and restoreOptionState switch
     * on it, and a key with no case, such as KEY_TEXT, makes both skip to clearing the current
     * fragment.
     */
    private String selectedOption = "";
    private String optionTitle = "";
    /**
     * Empty for a normal session; set to SAVE_BY_FRAME or SAVE_BY_CATFACE when the intent opens a
     * panel directly, and saveCollage then passes it on to the detail screen.
     */
    String saveSource = "";
    private FrameLayout frameContainer;
    private FrameLayout tattooContainer;
    private FrameLayout textContainer;
    private FrameLayout backgroundContainer;
    private FrameLayout stickerContainer;
    private FrameLayout gridContainer;
    private ConstraintLayout colorContainer;
    private RecyclerView ratioRecyclerView;
    private TextView titleView2;

    private ShopAdapter shopAdapter;
    /**
     * Grid view size captured when the ratio panel opens, so cancelling can put it back.
     */
    private int collageWidth = 0;
    private int collageHeight = 0;

    private SeekBar borderSeekBar;
    private SeekBar cornerSeekBar;
    private SeekBar shadowSeekBar;
    private SeekBar opacitySeekBar;
    private ImageView pickColorButton;
    private ColorSlider colorSlider;

    private CollageEditDialog editDialog;
    /**
     * Background drawable captured when the color or background panel opens; in the color case
     * null means the background was a plain color.
     */
    private Drawable backgroundDrawable = null;
    /**
     * Grid number captured when the grid panel opens, handed back to setGridType on cancel.
     */
    private int gridNumber = 0;
    /**
     * Last color picked on the slider, committed as backgroundColorId on done.
     */
    private int selectedColor;
    private FrameLayout adsContainer;
    /**
     * Workspace layout params captured when the ratio panel opens; the ratio click handler
     * installs new ones, so cancel can reinstall these.
     */
    private RelativeLayout.LayoutParams ratioLayoutParams;
    /**
     * Live shape values captured when the shape panel opens, reapplied to the grid view on cancel.
     */
    private float cornerRadius = 0.0f;
    private float shadowSize = 0.0f;
    private float lineThickness = 0.0f;
    /**
     * Committed seek bar positions for the shape panel; the ProgressValue fields below hold the
     * uncommitted positions that done copies here.
     */
    private int borderProgress;
    private int shadowProgress;
    private int cornerProgress;
    /**
     * Slider position of the last picked color; colorSliderSelection below is the committed copy,
     * and both start at 19, the same position bindViews gives the slider.
     */
    private int colorSliderPosition = 19;
    private int borderProgressValue;
    private int shadowProgressValue;
    private int cornerProgressValue;
    /**
     * Frame bitmap captured when the frame panel opens, restored on cancel.
     */
    private Bitmap customBorderBitmap = null;

    private String fullImagePath = "";
    private ArrayList<String> selectedImagePaths;
    private String collageType = "";

    /**
     * Committed background color; set to -1 when a background image is committed instead.
     */
    private int backgroundColorId = -1;
    /**
     * Text settings copied from the active sticker when the text panel opens. Each sub-mode's done
     * writes its own group back here, close reverts the sticker view from them, and mode 0's done
     * applies them all to the sticker. A textColor or shadowColor of -1 makes close fall back to
     * opaque white, and a fontNum of -1 makes the typeface be used instead.
     */
    private int textColor = -1;
    private String text = "";
    private float textAlpha = 1.0f;
    private float myAlpha = 1.0f;
    private int fontNum;
    private int shadowColor = -1;
    private float shadowAlpha = 1.0f;
    private float shadowOffset;
    private Typeface typeface;

    /**
     * Grid choices for the number of picked images, built once in onCreate; only the first one is
     * used here.
     */
    private ArrayList<DisplayableItem> items = new ArrayList<>();
    /**
     * The seven aspect ratio entries from createRatioItems, shown by shopAdapter; their selected
     * flags mark the current ratio.
     */
    private List<DisplayableItem> ratioItems = new ArrayList<>();
    /**
     * Committed ratio position; ratioIndex holds the last tapped position until done copies it.
     */
    private int ratioSelectedIndex = 0;
    private int colorSliderSelection = 19;
    private int ratioIndex = 0;
    /**
     * Cross banner entities keyed by positive id, rebuilt by fillCrossData.
     */
    private HashMap<Integer, CrossEntity> crossEntityMap = new HashMap<>();
    /**
     * Logs each banner event's url and forwards it to MyTracking as an event.
     */
    private CrossTrackingListenner crossTrackingListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String url) {
            CrossUtils.logs("onClickView " + url);
            MyTracking.logEvent(url);
        }

        @Override
        public void onCloseView(String url) {
            CrossUtils.logs("onCloseView " + url);
            MyTracking.logEvent(url);
        }

        @Override
        public void onDisplayView(String url) {
            CrossUtils.logs("onDisplayView " + url);
            MyTracking.logEvent(url);
        }
    };

    public CollageActivityNew() {
    }

    /**
     * Does nothing on null or empty data, keeping the previous map. Otherwise the map is rebuilt
     * from entities with positive ids, a later entity replacing an earlier one with the same id,
     * and the banner is set up only if otherBanner names one of them; for ids 3 and 0 with
     * otherBanner 3, only id 3 is kept and shown.
     */
    private void fillCrossData(CrossRespose crossData) {
        if (crossData != null && crossData.adsdata != null && crossData.adsdata.size() > 0) {
            crossEntityMap.clear();
            int size = crossData.adsdata.size();
            for (int i = 0; i < size; i++) {
                CrossEntity entity = crossData.adsdata.get(i);
                int id = entity.id;
                if (id > 0) {
                    crossEntityMap.put(id, entity);
                }
            }
            CrossEntity bannerMain = crossEntityMap.get(crossData.otherBanner);
            if (bannerMain != null && crossBannerView != null) {
                crossBannerView.initCrossBanner(bannerMain);
                crossBannerView.setListenner(crossTrackingListener);
            }
        }
    }

    /**
     * Cancel path: puts back the values captured when the current panel opened and reselects the
     * committed item in that panel's fragment, so the view and the panel agree again. The scale is
     * reset to 1 first and WorkSpace.currentFragment is cleared last.
     */
    private void restoreOptionState() {
        scaleWorkArea(1);
        switch (selectedOption) {
            case "KEY_COLOR":
                // A null capture means the background was a color, so the committed color and
                // slider position are reapplied; otherwise the captured drawable comes back and
                // the slider returns to 19.
                if (backgroundDrawable == null) {
                    WorkSpace.gridImagesView.setSelectedBackgroundColor(backgroundColorId);
                    colorSlider.setSelection(colorSliderSelection);
                    backgroundDrawable = null;
                } else {
                    WorkSpace.gridImagesView.setDrawableBackground(backgroundDrawable);
                    if (colorSlider != null) {
                        colorSlider.setSelection(19);
                    }
                }
                break;
            case "KEY_FRAME":
                WorkSpace.gridImagesView.setCustomBorderBitmap(customBorderBitmap);
                if (frameFragment != null) {
                    frameFragment.selectItemAt(frameTab, frameItem);
                }
                break;
            case "KEY_GRID":
                // setGridType builds a new grid view only if the captured number needs the other
                // kind of view; otherwise it just resets the number.
                setGridType(gridNumber);
                if (gridFragment != null) {
                    gridFragment.selectItemAt(gridIndex, gridSelectionId);
                }
                break;
            case "KEY_SHAPE":
                // The float values go to the view first; the setProgress calls after them fire the
                // seek bar listeners whenever a position changes, which set the view again from
                // that position and overwrite the pending ProgressValue fields.
                WorkSpace.gridImagesView.setCornerRadious(cornerRadius);
                WorkSpace.gridImagesView.setLineThickness(lineThickness);
                WorkSpace.gridImagesView.setShadowSize(shadowSize);
                shadowSeekBar.setProgress(shadowProgress);
                cornerSeekBar.setProgress(cornerProgress);
                borderSeekBar.setProgress(borderProgress);
                break;
            case "KEY_BACKGROUND":
                WorkSpace.gridImagesView.setDrawableBackground(backgroundDrawable);
                if (backgroundFragment != null) {
                    backgroundFragment.selectItemAt(backgroundIndex, backgroundImageId);
                }
                break;
            case "KEY_RATIO":
                // Both the grid view size and the captured workspace params come back, then the
                // committed ratio becomes the only selected item and the list scrolls to it.
                WorkSpace.gridImagesView.setSize(collageWidth, collageHeight);
                WorkSpace.workspaceLayout.setLayoutParams(ratioLayoutParams);
                if (ratioItems != null) {
                    for (int i = 0; i < ratioItems.size(); i++) {
                        CollageRatioItem item = (CollageRatioItem) ratioItems.get(i);
                        if (i == ratioSelectedIndex) {
                            item.setSelect(true);
                        } else {
                            item.setSelect(false);
                        }
                    }
                    if (shopAdapter != null) {
                        shopAdapter.notifyDataSetChanged();
                        if (ratioRecyclerView != null) {
                            ratioRecyclerView.smoothScrollToPosition(ratioSelectedIndex);
                        }
                    }
                }
                break;
            case "KEY_STICKER":

                break;
        }
        // With no current fragment, the next done or close takes the non-text branch.
        WorkSpace.currentFragment = null;
    }

    /**
     * Done path: copies the pending values recorded while the panel was open into the committed
     * fields that restoreOptionState later reapplies. The grid view already shows the change, so
     * nothing is set on it here; the color and background cases also clear each other's selection.
     */
    private void storeOptionState() {
        scaleWorkArea(1);
        switch (selectedOption) {
            case "KEY_COLOR":
                colorSliderSelection = colorSliderPosition;
                backgroundColorId = selectedColor;
                // A committed color cancels any committed background image, both in these fields
                // and in the background fragment's selection.
                backgroundIndex = -1;
                backgroundImageId = -1;
                backgroundDrawable = null;
                if (backgroundFragment != null) {
                    backgroundFragment.selectItemAt(-1, -1);
                }
                break;
            case "KEY_FRAME":
                frameTab = pendingFrameTab;
                frameItem = pendingFrameItem;
                break;
            case "KEY_GRID":
                gridSelectionId = gridSelectionIndex;
                gridIndex = gridTypeIndex;
                break;
            case "KEY_SHAPE":
                borderProgress = borderProgressValue;
                shadowProgress = shadowProgressValue;
                cornerProgress = cornerProgressValue;
                break;
            case "KEY_BACKGROUND":
                // A committed image clears the color id and resets the slider to 19, the mirror of
                // the color case above.
                backgroundIndex = pendingBackgroundTab;
                backgroundImageId = backgroundImageIndex;
                backgroundColorId = -1;
                if (colorSlider != null) {
                    colorSlider.setSelection(19);
                }
                break;
            case "KEY_RATIO":
                // Only the position is stored; the grid view and workspace already took the ratio
                // size in the click handler.
                ratioSelectedIndex = ratioIndex;
                break;
            case "KEY_STICKER":

                break;
        }
        WorkSpace.currentFragment = null;
    }

    /**
     * Prepares the static WorkSpace for a new collage: screen size, default square side, default
     * styling, and no grid view or workspace layout yet, so the first setGridType call builds
     * them.
     */
    private void initWorkSpace() {
        AppUtils.initInstance(activityContext);
        // AppUtils.initInstance must run first, since the name is read from the instance it sets
        // up.
        appInfo = AppUtils.getInstance().getAppName().toString();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Falls back to 640 when the display reports a width of 0.
        this.imageSize = displayMetrics.widthPixels;
        if (this.imageSize == 0) {
            this.imageSize = 640;
        }
        // screenWidth takes the pixel width and screenHeight the pixel height, and the size
        // formula below uses both.
        WorkSpace.screenWidth = this.imageSize;
        WorkSpace.screenHeight = displayMetrics.heightPixels;
        // Default collage side is min(screenHeight * 500 / 800, screenWidth), scaled by 0.8 on
        // tablets. With widthPixels 1080 and heightPixels 1920 this gives min(1200, 1080) = 1080,
        // or 864 on a tablet. The three fields share this value, so the default work area is
        // square.
        WorkSpace.collageWidth = WorkSpace.collageHeight = WorkSpace.defaultCollageSide = (int) (Math.min((WorkSpace.screenHeight * 500.0f)
                / 800.0f, WorkSpace.screenWidth) * (WorkSpace.isTabletDevice(this) ? 0.8d : 1.0d));
        new ImageSize(this.imageSize, this.imageSize);
        // Clears the cell sizes, padding and style indexes a previous collage left in these static
        // fields.
        WorkSpace.cellWidth = -1;
        WorkSpace.cellHeight = -1;
        WorkSpace.gridPadding = -1;
        WorkSpace.selectedBackground = 0;
        WorkSpace.selectedEffectIndex = -1;
        WorkSpace.borderFrameIndex = -1;
        WorkSpace.cornerRadius = 0.0f;
        WorkSpace.shadowRadius = 0.0f;
        WorkSpace.isAdShown = false;
        // This ratio also sets the border seek bar's starting position in setListeners.
        WorkSpace.borderWidthRatio = 0.02f;
        // Nulling the view makes setGridType create a fresh one; it also means setListeners, run
        // next, finds no grid view.
        WorkSpace.gridImagesView = null;
        WorkSpace.workspaceLayout = null;
        // Ratio sizes depend on defaultCollageSide, so they are built only after it is set above.
        createRatioItems();
    }

    /**
     * Shows the cross banner only when stored cross data has at least one entity, and hides the
     * banner view otherwise. Each getDataInfo call reads the data again.
     */
    private void loadCrossBanner() {
        if (CrossUtils.getDataInfo(CollageActivityNew.this) != null
                && CrossUtils.getDataInfo(CollageActivityNew.this).adsdata != null
                && CrossUtils.getDataInfo(CollageActivityNew.this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(CollageActivityNew.this));
        } else {
            if (crossBannerView != null) {
                crossBannerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the views from the layout set in onCreate, so it must run after setContentView and
     * before anything uses these fields. The edit dialog is created here, before setGridType gives
     * it a listener, and the ratio adapter is built on ratioItems, which initWorkSpace fills
     * afterwards.
     */
    private void bindViews() {
        crossBannerView = findViewById(R.id.crossBanner);
        bottomOptionView = findViewById(R.id.viewBottomOption);
        bottomBarLayout = findViewById(R.id.llBottomBar);
        titleCollageView = findViewById(R.id.tvTitleCollage);
        closeButton = findViewById(R.id.imCLose);
        doneButton = findViewById(R.id.imDone);
        backButton = findViewById(R.id.imBackCollage);
        saveButton = findViewById(R.id.imSaveCollage);
        mainWorkLayout = findViewById(R.id.relativeLayoutMainWork);
        topBarLayout = findViewById(R.id.llTopBarCollage);
        backgroundContainer = findViewById(R.id.flBackground);
        textContainer = findViewById(R.id.flText);
        frameContainer = findViewById(R.id.flFrame);
        stickerContainer = findViewById(R.id.flSticker);
        tattooContainer = findViewById(R.id.flTattoo);
        gridContainer = findViewById(R.id.flGrid);
        colorContainer = findViewById(R.id.clColor);
        ratioRecyclerView = findViewById(R.id.rcvRatio);
        actionSettingLayout = findViewById(R.id.linearLayoutActionSetting);
        borderSeekBar = findViewById(R.id.seekBarBorder);
        cornerSeekBar = findViewById(R.id.seekBarCorner);
        shadowSeekBar = findViewById(R.id.seekBarShadow);
        opacitySeekBar = findViewById(R.id.sbOpacity);
        pickColorButton = findViewById(R.id.imPickColor);
        colorSlider = findViewById(R.id.colorSeekBarBGColor);
        titleView2 = findViewById(R.id.tvTitle);
        editDialog = new CollageEditDialog(this);
        adsContainer = findViewById(R.id.llParentAds);
        loadCrossBanner();
        Advertisement.loadBannerAdInGroup(activityContext, adsContainer);
        colorSlider.setSelection(19);
        ratioRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false));
        shopAdapter = new ShopAdapter(activityContext, ratioItems);
        ratioRecyclerView.setAdapter(shopAdapter);
    }

    private void setListeners() {
        // Done: for a text panel, modes 1 to 3 keep that sub-editor's values in the text fields
        // and reset the fragment, while mode 0 writes all kept values onto the active sticker and
        // returns to the main menu. Any other panel, or none, commits through storeOptionState.
        doneButton.setOnClickListener(v -> {
            if (WorkSpace.currentFragment != null) {
                if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                    switch (((TextFragment) WorkSpace.currentFragment).mode) {
                        case 2:
                            text = ((TextFragment) WorkSpace.currentFragment).stickerView.getText();
                            fontNum = ((TextFragment) WorkSpace.currentFragment).stickerView.getFontNum();
                            typeface = ((TextFragment) WorkSpace.currentFragment).stickerView.getTypeface();
                            textColor = ((TextFragment) WorkSpace.currentFragment).stickerView.getTextColor();
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            break;
                        case 1:
                            textAlpha = ((TextFragment) WorkSpace.currentFragment).stickerView.getTextAlpha();
                            myAlpha = ((TextFragment) WorkSpace.currentFragment).stickerView.getMyAlpha();
                            textColor = ((TextFragment) WorkSpace.currentFragment).stickerView.getTextColor();
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            break;
                        case 3:
                            shadowOffset = ((TextFragment) WorkSpace.currentFragment).stickerView.getShadowSize();
                            shadowColor = ((TextFragment) WorkSpace.currentFragment).stickerView.getShadowColor();
                            shadowAlpha = ((TextFragment) WorkSpace.currentFragment).stickerView.getShadowAlpha();
                            ((TextFragment) WorkSpace.currentFragment).resetState();
                            break;
                        case 0:
                            // Puts the typed text on the collage in place of the sticker edited.
                            ((TextFragment) WorkSpace.currentFragment).onDoneClick(v);
                            // Without an active sticker only onDoneClick runs and the kept values
                            // are not applied.
                            if (WorkSpace.activeSticker != null) {
                                WorkSpace.activeSticker.setText(text);
                                // fontNum -1 means the kept typeface is used instead of a numbered
                                // font.
                                if (fontNum != -1) {
                                    WorkSpace.activeSticker.setFont(fontNum);
                                } else {
                                    WorkSpace.activeSticker.setFont(typeface);
                                }
                                WorkSpace.activeSticker.setTextAlpha(textAlpha);
                                WorkSpace.activeSticker.setAlpha(myAlpha);
                                WorkSpace.activeSticker.setTextColor(textColor);
                                WorkSpace.activeSticker.setShadowAlpha(shadowAlpha);
                                WorkSpace.activeSticker.setShadowSize(shadowOffset);
                                WorkSpace.activeSticker.setShadowColor(shadowColor);
                            }
                            if (WorkSpace.currentFragment != null) {
                                textContainer.setVisibility(View.GONE);
                                if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                                    ((TextFragment) WorkSpace.currentFragment).stickerView = null;
                                }
                                WorkSpace.currentFragment = null;
                            }
                            hideAllPanels();
                            bottomOptionView.setVisibility(View.VISIBLE);
                            topBarLayout.setVisibility(View.VISIBLE);
                            bottomBarLayout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    storeOptionState();
                    hideAllPanels();
                    topBarLayout.setVisibility(View.VISIBLE);
                    bottomOptionView.setVisibility(View.VISIBLE);
                }
            } else {
                storeOptionState();
                hideAllPanels();
                topBarLayout.setVisibility(View.VISIBLE);
                bottomOptionView.setVisibility(View.VISIBLE);
            }

        });
        // Close: for a text panel, modes 1 to 3 put the kept values back on the fragment's sticker
        // view and reset it, and mode 0 reshows the active sticker and leaves without applying the
        // text; other panels roll back through restoreOptionState.
        closeButton.setOnClickListener(v -> {
            if (WorkSpace.currentFragment != null) {
                if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                    int i = ((TextFragment) WorkSpace.currentFragment).mode;
                    if (i == 3) {
                        if (((TextFragment) WorkSpace.currentFragment).stickerView != null) {
                            ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowSize(shadowOffset);
                            ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowAlpha(shadowAlpha);
                            // A shadow color of -1 counts as unset and is replaced by opaque
                            // white.
                            if (shadowColor != -1) {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowColor(shadowColor);
                            } else {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setShadowColor(Color.parseColor("#ffffffff"));
                            }
                        }
                        ((TextFragment) WorkSpace.currentFragment).resetState();
                    } else if (i == 1) {
                        if (((TextFragment) WorkSpace.currentFragment).stickerView != null) {
                            if (textColor != -1) {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(textColor);
                            } else {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(Color.parseColor("#ffffffff"));
                            }
                            ((TextFragment) WorkSpace.currentFragment).stickerView.setTextAlpha(textAlpha);
                        }
                        ((TextFragment) WorkSpace.currentFragment).resetState();
                    } else if (i == 2) {
                        if (((TextFragment) WorkSpace.currentFragment).stickerView != null) {
                            if (fontNum != -1) {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setFont(fontNum);
                            } else {
                                ((TextFragment) WorkSpace.currentFragment).stickerView.setFont(typeface);
                            }
                        }
                        if (textColor != -1) {
                            ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(textColor);
                        } else {
                            ((TextFragment) WorkSpace.currentFragment).stickerView.setTextColor(Color.parseColor("#ffffffff"));
                        }
                        ((TextFragment) WorkSpace.currentFragment).resetState();
                        ((TextFragment) WorkSpace.currentFragment).loadFontTabs();
                    } else if (i == 0) {
                        // The sticker is made visible again and dropped from WorkSpace, so the
                        // next text panel starts without it.
                        if (WorkSpace.activeSticker != null) {
                            WorkSpace.activeSticker.setVisibility(View.VISIBLE);
                        }
                        scaleWorkArea(1);
                        WorkSpace.currentFragment = null;
                        WorkSpace.activeSticker = null;
                        hideAllPanels();
                        bottomOptionView.setVisibility(View.VISIBLE);
                        topBarLayout.setVisibility(View.VISIBLE);
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    restoreOptionState();
                    hideAllPanels();
                    topBarLayout.setVisibility(View.VISIBLE);
                    bottomOptionView.setVisibility(View.VISIBLE);
                }
            } else {
                restoreOptionState();
                hideAllPanels();
                topBarLayout.setVisibility(View.VISIBLE);
                bottomOptionView.setVisibility(View.VISIBLE);
            }

        });

        if (shopAdapter != null) {
            // Applies the tapped ratio at once but records only ratioIndex; done commits it and
            // close restores the captured size.
            shopAdapter.setItemClickListener((holder, item, position) -> {
                CollageRatioItem ratioItem = (CollageRatioItem) item;
                if (WorkSpace.gridImagesView != null) {
                    // With a default side of 1080, tapping 3x4 sizes the grid view to 810 by 1080.
                    WorkSpace.gridImagesView.setSize((int) ratioItem.getSizeWidth(),
                            (int) ratioItem.getSizeHeight());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WorkSpace.collageWidth, WorkSpace.collageHeight);
                    // The workspace layout keeps the default square size while the grid view takes
                    // the ratio size.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    WorkSpace.workspaceLayout.setLayoutParams(layoutParams);
                }
                // Exactly one entry stays selected: all are cleared, then the tapped one is set.
                for (int i = 0; i < ratioItems.size(); i++) {
                    CollageRatioItem ratioItem2 = (CollageRatioItem) ratioItems.get(i);
                    ratioItem2.setSelect(false);
                }
                ratioItem.setSelect(true);
                ratioIndex = position;
                shopAdapter.notifyDataSetChanged();
            });
        }

        //bottom bar control seek bar
        borderSeekBar.setProgress((int) (WorkSpace.borderWidthRatio / 0.1f * 100.0f));
        // Seeds the committed border position from the same formula, so a cancel before any move
        // restores the bar's starting point.
        borderProgress = (int) (WorkSpace.borderWidthRatio / 0.1f * 100.0f);
        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridImagesView != null) {
                    // Progress p gives a thickness of p / 1000, so 50 gives about 0.05; while
                    // there is no grid view nothing changes, not even the pending position.
                    WorkSpace.gridImagesView.setLineThickness(progress / 100.0f * 0.1f);
                    borderProgressValue = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // cornerProgress and shadowProgress are still 0 here, so both bars start at 0.
        cornerSeekBar.setProgress(cornerProgress);
        cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridImagesView != null) {
                    // The factors cancel, so the radius is about the progress itself: 30 gives
                    // about 30.
                    WorkSpace.gridImagesView.setCornerRadious(progress / 100.0f * 100.0f);
                    cornerProgressValue = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowSeekBar.setProgress(shadowProgress);
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridImagesView != null) {
                    // Progress p gives a shadow size of p / 20, so 40 gives about 2.
                    WorkSpace.gridImagesView.setShadowSize(progress / 100.0f * 5.0f);
                    shadowProgressValue = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // setListeners runs only from onCreate, right after initWorkSpace nulled the grid view, so
        // the bar is set to its maximum there.
        if (WorkSpace.gridImagesView == null) {
            opacitySeekBar.setProgress(opacitySeekBar.getMax());
        } else {
            opacitySeekBar.setProgress(WorkSpace.gridImagesView.getColorOpacity() * 100);
        }

        // Each slider move recolors the grid view at once and records the position and color as
        // pending; nothing is recorded without a grid view.
        colorSlider.setListener((position, color) -> {
            if (WorkSpace.gridImagesView != null) {
                WorkSpace.gridImagesView.setSelectedBackgroundColor(color);
                colorSliderPosition = position;
                selectedColor = color;
            }
        });

        // The picker starts from the current background color; its result goes through
        // ColorPickListener, which recolors the view without changing selectedColor or the slider
        // position.
        pickColorButton.setOnClickListener(v -> new AmbilWarnaDialog(activityContext, WorkSpace.gridImagesView.getSelectedBackgroundColor(),
                new ColorPickListener(CollageActivityNew.this)).show());

        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        saveButton.setOnClickListener(v -> saveCollage());

    }

    /**
     * Builds the seven ratio entries from defaultCollageSide, so initWorkSpace must set it first.
     * Labels read width by height and the long side always equals the default side: with 1080, 1x2
     * is 540 x 1080, 2x3 is 720 x 1080 and 4x3 is 1080 x 810. Only 1x1 starts selected.
     */
    private void createRatioItems() {
        // Cleared first so a repeat call does not add a second set.
        ratioItems.clear();
        CollageRatioItem item;

        item = new CollageRatioItem(0, "1x1", WorkSpace.defaultCollageSide, WorkSpace.defaultCollageSide,
                R.drawable.selector_ratio_1x1);
        item.setSelect(true);
        ratioItems.add(item);

        item = new CollageRatioItem(1, "1x2", (int) (WorkSpace.defaultCollageSide / 2.0f), WorkSpace.defaultCollageSide,
                R.drawable.selector_ratio_1x2);
        ratioItems.add(item);

        item = new CollageRatioItem(2, "2x1", (int) WorkSpace.defaultCollageSide,
                (int) (WorkSpace.defaultCollageSide / 2.0f), R.drawable.selector_ratio_2x1);
        ratioItems.add(item);

        item = new CollageRatioItem(3, "2x3", (int) (WorkSpace.defaultCollageSide * 2.0f / 3.0f),
                WorkSpace.defaultCollageSide, R.drawable.selector_ratio_2x3);
        ratioItems.add(item);

        item = new CollageRatioItem(4, "3x2", (int) WorkSpace.defaultCollageSide,
                (int) (WorkSpace.defaultCollageSide * 2.0f / 3.0f), R.drawable.selector_ratio_3x2);
        ratioItems.add(item);

        item = new CollageRatioItem(5, "3x4", (int) (WorkSpace.defaultCollageSide * 3.0f / 4.0f),
                WorkSpace.defaultCollageSide, R.drawable.selector_ratio_3x4);
        ratioItems.add(item);

        item = new CollageRatioItem(6, "4x3", (int) WorkSpace.defaultCollageSide,
                (int) (WorkSpace.defaultCollageSide * 3.0f / 4.0f), R.drawable.selector_ratio_4x3);
        ratioItems.add(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity resolve through the context LocaleHelper.applySavedLocale
        // returns.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    /**
     * Opens the text panel the way onClick's text branch does, but leaves the title and the work
     * area scale alone. A new TextFragment replaces the old one each time, the pending transaction
     * runs at once so the fragment is attached on return, and the active sticker's settings are
     * kept for close to roll back to. Any exception is only logged.
     */
    public void openTextFragment() {
        try {
            selectedOption = "KEY_TEXT";
            textContainer.setVisibility(View.VISIBLE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            topBarLayout.setVisibility(View.GONE);
            bottomOptionView.setVisibility(View.INVISIBLE);

            TextFragment fragment = new TextFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flText, fragment);
            transaction.commit();
            WorkSpace.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();

            if (WorkSpace.activeSticker != null) {
                text = WorkSpace.activeSticker.getText();
                fontNum = WorkSpace.activeSticker.getFontNum();
                typeface = WorkSpace.activeSticker.getTypeface();
                textAlpha = WorkSpace.activeSticker.getTextAlpha();
                myAlpha = WorkSpace.activeSticker.getMyAlpha();
                textColor = WorkSpace.activeSticker.getTextColor();
                shadowAlpha = WorkSpace.activeSticker.getShadowAlpha();
                shadowOffset = WorkSpace.activeSticker.getShadowSize();
                shadowColor = WorkSpace.activeSticker.getShadowColor();
            }
        } catch (Exception ex) {
            MyUtils.logException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Editor results come back with index + 8192 from onEdit, so 8194 means cell 2; this
            // test must come before the next one, since those codes are also 5097 or more.
            if (requestCode >= 8192) {
                Uri resultUri = com.my.photosdk.MyUtils.getResultUri(this, data);
                if (resultUri != null && WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setImageBitmap(resultUri, requestCode - 8192);
                    WorkSpace.gridUris[requestCode - 8192] = resultUri;
                }
            } else if (requestCode >= 5097) {
                String filePath = data.getStringExtra("KEY_PATH_FILE_RESULT");
                int index = requestCode - 1001 - 4096;
                // The new Uri is also recorded in gridUris so a later edit can reopen it.
                if (filePath != null && WorkSpace.gridImagesView != null) {
                    Uri uri = Uri.fromFile(new File(filePath));
                    WorkSpace.gridImagesView.setImageBitmap(uri, index);
                    WorkSpace.gridUris[index] = uri;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (bottomOptionView.getVisibility() != View.VISIBLE) {
            restoreOptionState();
            hideAllPanels();
            topBarLayout.setVisibility(View.VISIBLE);
            bottomOptionView.setVisibility(View.VISIBLE);
        } else {
            MyTracking.logEvent("COLLAGE_BACK");
            ExitCollageEditDialog dialog = ExitCollageEditDialog.create(activityContext, R.style.loadAdsStyle, true);
            dialog.show();
            dialog.setListener(new ExitCollageEditDialog.ExitCollageListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    CollageActivityNew.this.finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        this.hideAllPanels();
        this.bottomBarLayout.setVisibility(View.VISIBLE);
        this.topBarLayout.setVisibility(View.GONE);
        this.bottomOptionView.setVisibility(View.INVISIBLE);
        switch (v.getId()) {
            case R.id.tvBackground:
                MyTracking.logEvent("COLLAGE_OPTION_BACKGROUND");
                this.optionTitle = MyUtils.getAppString(R.string.text_background);
                this.selectedOption = "KEY_BACKGROUND";
                backgroundContainer.setVisibility(View.VISIBLE);
                // The drawable is captured before any change so restoreOptionState can put it
                // back.
                this.backgroundDrawable = WorkSpace.gridImagesView.getBackgroundDrawable();
                if (backgroundFragment == null) {
                    backgroundFragment = BottomCollageFragment.newInstance(this.activityContext, this.selectedOption);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.flBackground, backgroundFragment);
                    transaction.commit();
                    getSupportFragmentManager().executePendingTransactions();
                    // Only the first opening scales the work area to 0.85 here; later openings do
                    // not rescale it in this branch.
                    scaleWorkArea(0.85f);
                } else if (!backgroundFragmentReady) {
                    backgroundFragment.clearSelection();
                    backgroundFragment.loadBackgroundItems();
                }
                WorkSpace.currentFragment = this.backgroundFragment;
                break;
            case R.id.tvColor:
                MyTracking.logEvent("COLLAGE_OPTION_COLOR");
                this.selectedOption = "KEY_COLOR";
                this.optionTitle = MyUtils.getAppString(R.string.text_color_background);
                WorkSpace.gridImagesView.getSelectedBackgroundColor();
                this.backgroundDrawable = WorkSpace.gridImagesView.getBackgroundDrawable();
                colorContainer.setVisibility(View.VISIBLE);
                scaleWorkArea(0.85f);
                break;
            case R.id.tvFrame:
                MyTracking.logEvent("COLLAGE_OPTION_FRAME");
                this.selectedOption = "KEY_FRAME";
                this.optionTitle = MyUtils.getAppString(R.string.text_frame);
                this.customBorderBitmap = WorkSpace.gridImagesView.getCustomBorderBitmap();
                frameContainer.setVisibility(View.VISIBLE);
                if (frameFragment == null) {
                    frameFragment = BottomCollageFragment.newInstance(this.activityContext, this.selectedOption);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.flFrame, frameFragment);
                    transaction.commit();
                    getSupportFragmentManager().executePendingTransactions();
                    // Same scaling rule as the background panel.
                    scaleWorkArea(0.85f);
                } else if (!frameFragmentReady) {
                    frameFragment.clearSelection();
                    frameFragment.loadFrameItems();
                }
                WorkSpace.currentFragment = this.frameFragment;
                break;
            case R.id.tvGrid:
                MyTracking.logEvent("COLLAGE_OPTION_GRID");
                this.selectedOption = "KEY_GRID";
                this.optionTitle = MyUtils.getAppString(R.string.text_home_grid);
                gridNumber = WorkSpace.gridImagesView.getGridNumber();
                gridContainer.setVisibility(View.VISIBLE);
                if (gridFragment == null) {
                    gridFragment = BottomCollageFragment.newInstance(this.activityContext, this.selectedOption);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.flGrid, gridFragment);
                    transaction.commit();
                    // The pending transaction is run at once so selectItemAt and refreshTabs act
                    // on an attached fragment.
                    WorkSpace.currentFragment = gridFragment;
                    getSupportFragmentManager().executePendingTransactions();
                    // A newly made grid fragment shows the committed grid tab and item as
                    // selected.
                    gridFragment.selectItemAt(gridIndex, gridSelectionId);
                    gridFragment.refreshTabs(gridIndex);
                }
                WorkSpace.currentFragment = this.gridFragment;
                // Unlike background and frame, the grid panel scales the work area every time it
                // opens.
                scaleWorkArea(0.85f);
                break;
            case R.id.tvRatio:
                MyTracking.logEvent("COLLAGE_OPTION_RATIO");
                this.optionTitle = MyUtils.getAppString(R.string.ratio);
                this.selectedOption = "KEY_RATIO";
                // A width or height of 0 from the view is replaced by the WorkSpace value, so
                // cancel restores that value instead of 0.
                this.collageWidth = WorkSpace.gridImagesView.getCollageWidth() == 0 ? WorkSpace.collageWidth
                        : WorkSpace.gridImagesView.getCollageWidth();
                this.collageHeight = WorkSpace.gridImagesView.getCollageHeight() == 0 ? WorkSpace.collageHeight
                        : WorkSpace.gridImagesView.getCollageHeight();
                this.ratioLayoutParams = (RelativeLayout.LayoutParams) WorkSpace.workspaceLayout.getLayoutParams();
                ratioRecyclerView.setVisibility(View.VISIBLE);
                scaleWorkArea(0.85f);
                break;
            case R.id.tvShape:
                MyTracking.logEvent("COLLAGE_OPTION_SHAPE");
                this.selectedOption = "KEY_SHAPE";
                this.optionTitle = MyUtils.getAppString(R.string.editor_common_border);
                // Live shape values and committed positions are both captured; the pending
                // positions start equal to the committed ones, so done without moving a bar keeps
                // them.
                this.shadowSize = WorkSpace.gridImagesView.getShadowSize();
                this.cornerRadius = WorkSpace.gridImagesView.getCornerRadious();
                this.lineThickness = WorkSpace.gridImagesView.getLineThinkness();
                borderProgressValue = borderProgress;
                shadowProgressValue = shadowProgress;
                cornerProgressValue = cornerProgress;
                actionSettingLayout.setVisibility(View.VISIBLE);
                // The shape panel uses the smaller 0.80 scale.
                scaleWorkArea(0.80f);
                break;
            case R.id.tvSticker:
                MyTracking.logEvent("COLLAGE_OPTION_STICKER");
                this.optionTitle = MyUtils.getAppString(R.string.text_sticker);
                this.selectedOption = "KEY_STICKER";
                stickerContainer.setVisibility(View.VISIBLE);
                // The sticker panel also hides the done/close bar shown above and does not rescale
                // the work area.
                bottomOptionView.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
                if (stickerFragment == null) {
                    stickerFragment = StickerFragmentNew.newInstance(this.activityContext, this.selectedOption, false);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.flSticker, stickerFragment);
                    transaction.commit();
                    getSupportFragmentManager().executePendingTransactions();
                } else if (!stickerFragmentReady) {
                    stickerFragment.clearItems();
                    stickerFragment.loadAllStickers();
                }
                WorkSpace.currentFragment = this.stickerFragment;
                break;
            case R.id.tvText:
                MyTracking.logEvent("COLLAGE_OPTION_TEXT");
                this.optionTitle = MyUtils.getAppString(R.string.collage_text);
                this.selectedOption = "KEY_TEXT";
                textContainer.setVisibility(View.VISIBLE);
                // A fresh TextFragment each time, set up as in openTextFragment.
                TextFragment fragment = new TextFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flText, fragment);
                transaction.commit();
                WorkSpace.currentFragment = fragment;
                getSupportFragmentManager().executePendingTransactions();
                if (WorkSpace.activeSticker != null) {
                    text = WorkSpace.activeSticker.getText();
                    fontNum = WorkSpace.activeSticker.getFontNum();
                    typeface = WorkSpace.activeSticker.getTypeface();
                    textAlpha = WorkSpace.activeSticker.getTextAlpha();
                    myAlpha = WorkSpace.activeSticker.getMyAlpha();
                    textColor = WorkSpace.activeSticker.getTextColor();
                    shadowAlpha = WorkSpace.activeSticker.getShadowAlpha();
                    shadowOffset = WorkSpace.activeSticker.getShadowSize();
                    shadowColor = WorkSpace.activeSticker.getShadowColor();
                }
                this.scaleWorkArea(0.85f);
                break;
        }
        updateTitleText(optionTitle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_new);
        activityContext = CollageActivityNew.this;
        // closes the activity when the package name does not match the encoded one
        byte[] decoded = Base64.decode(String.valueOf(new char[]{'Y', '2', '9', 't', 'L', 'n', 'B', 'o', 'b', '3', 'R', 'v', 'L', 'm', 'N', 'v', 'b', 'G', 'x', 'h', 'Z', '2', 'U', 'u', 'Y', '2', '9', 's',
                'b', 'G', 'F', 'n', 'Z', 'W', 'l', 't', 'Y', 'W', 'd', 'l', 'L', 'm', 'N', 'v', 'b', 'G', 'x', 'h', 'Z', '2', 'V',
                't', 'Y', 'W', 't', 'l', 'c', 'i', '5', 'w', 'a', 'G', '9', '0', 'b', '2', 'V', 'k', 'a', 'X', 'R', 'v', 'c', 'g', '=', '='}), Base64.DEFAULT);
        String pkgName = new String(decoded, StandardCharsets.UTF_8);
        if (!(getPackageName().equals(pkgName))) {
            finish();
        }
        getIntent().getStringExtra("OPEN_BY_FRAME");
        // Published in WorkSpace before the grid view is built; onDestroy clears it.
        WorkSpace.collageActivity = this;
        bindViews();
        initWorkSpace();
        setListeners();

        Intent intent = getIntent();
        if (intent != null) {
            fullImagePath = intent.getStringExtra("fullImagePath");
            collageType = intent.getStringExtra("Home_Collage_Type");

            if (fullImagePath == null) {
                fullImagePath = "";
            }
            if (collageType == null) {
                collageType = "";
            }

            if (intent.getStringExtra("fullImagePath") != null) {
                fullImagePath = intent.getStringExtra("fullImagePath");
            }
            if (intent.getStringExtra("PICK_IMAGE_INTENT") != null) {
                this.selectedImagePaths = intent.getExtras().getStringArrayList("KEY_DATA_RESULT");
                // Seven images use the six-image grids and set gridIndex one lower: 3 images give
                // the ten grids listed for 3 and gridIndex 2, while 7 give the grids listed for 6
                // and gridIndex 5.
                if (this.selectedImagePaths.size() != 7) {
                    items.addAll(buildGridItems(this.selectedImagePaths.size()));
                } else {
                    items.addAll(buildGridItems(this.selectedImagePaths.size() - 1));
                }
                if (this.selectedImagePaths.size() < 7) {
                    gridIndex = this.selectedImagePaths.size() - 1;
                } else {
                    gridIndex = this.selectedImagePaths.size() - 2;
                }
                // The first grid built for that count becomes the initial layout, creating the
                // grid view.
                setGridType(((CollageGridHomeItem) items.get(0)).getPosition());
                if (this.selectedImagePaths != null && !this.selectedImagePaths.isEmpty()) {
                    // Image i goes to cell i and its Uri is kept in gridUris for later edits.
                    for (int i = 0; i < selectedImagePaths.size(); i++) {
                        if (WorkSpace.gridImagesView != null) {
                            Uri uri = Uri.fromFile(new File(this.selectedImagePaths.get(i)));
                            WorkSpace.gridImagesView.setImageBitmap(uri, i);
                            WorkSpace.gridUris[i] = uri;
                        }
                    }
                }
            }

            if (intent.getStringExtra("OPEN_BY_FRAME") != null) {
                hideAllPanels();
                bottomBarLayout.setVisibility(View.VISIBLE);
                topBarLayout.setVisibility(View.GONE);
                bottomOptionView.setVisibility(View.INVISIBLE);
                this.selectedOption = "KEY_FRAME";
                this.optionTitle = MyUtils.getAppString(R.string.text_frame);
                // Needs the grid view created by the pick-image branch above.
                this.customBorderBitmap = WorkSpace.gridImagesView.getCustomBorderBitmap();
                updateTitleText(optionTitle);
                frameContainer.setVisibility(View.VISIBLE);
                frameFragment = BottomCollageFragment.newInstance(this.activityContext, this.selectedOption);
                WorkSpace.currentFragment = this.frameFragment;
                // This commit is not followed by executePendingTransactions, so the fragment
                // attaches later.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flFrame, this.frameFragment);
                transaction.commit();
                saveSource = "SAVE_BY_FRAME";
                titleView2.setText(R.string.text_frame);
            }

            if (intent.getStringExtra("OPEN_BY_CATFACE") != null) {
                hideAllPanels();
                stickerContainer.setVisibility(View.VISIBLE);
                MyTracking.logEvent("COLLAGE_OPTION_STICKER");
                optionTitle = MyUtils.getAppString(R.string.collage_sticker);
                selectedOption = "KEY_STICKER";
                bottomOptionView.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
                // Opens the sticker panel with the done/close bar hidden, as the sticker option
                // does.
                stickerFragment = StickerFragmentNew.newInstance(activityContext, "KEY_STICKER", false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flSticker, stickerFragment);
                transaction.commit();
                WorkSpace.currentFragment = stickerFragment;
                getSupportFragmentManager().executePendingTransactions();
                saveSource = "SAVE_BY_CATFACE";
                titleView2.setText(R.string.collage_sticker);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (!(WorkSpace.gridImagesView == null || WorkSpace.workspaceLayout == null)) {
            WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
        }
        WorkSpace.collageActivity = null;
        WorkSpace.activeSticker = null;
        backgroundFragment = null;
        frameFragment = null;
        gridFragment = null;
        stickerFragment = null;
        WorkSpace.currentFragment = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridImagesView = null;
        WorkSpace.workspaceLayout = null;
        WorkSpace.gridBitmaps = new Bitmap[12];
        WorkSpace.gridUris = new Uri[12];
        super.onDestroy();
    }

    @Override
    public void onRequestImage(int index) {
        Intent intent = new Intent(this.activityContext, PickImageActivity.class);
        intent.putExtra("COLLAGE_EDIT", "COLLAGE_EDIT");
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        startActivityForResult(intent, index + 5097);
    }

    @Override
    public void onRequestPopupMenu(int index, Point point) {
        editDialog.setPosition(index);
        editDialog.show();
    }

    @Override
    public void onSelectedSticker(StickerImageView sticker) {

    }

    /**
     * Empties the Temp folder under the app's external pictures directory and then removes the
     * folder; File.delete fails on a non-empty directory, so a nested folder keeps it in place. A
     * missing folder gives a null listing and is skipped, and failures are only logged.
     */
    public void deleteTempFiles() {
        try {
            File dirGallery = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
            File[] tempFiles = dirGallery.listFiles();
            if (tempFiles != null) {
                for (File tempFile : tempFiles) {
                    tempFile.delete();
                }
            }
            if (dirGallery.delete()) {
                Log.i(this.logTag, "deleteAllTempFiles: Deleted");
            } else {
                Log.i(this.logTag, "deleteAllTempFiles: Not Deleted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the grid view to a bitmap, writes it to the gallery as a timestamped JPEG, asks the
     * media scanner to index it and opens the detail screen. Without a grid view nothing happens;
     * any exception, including a render that never yields a bitmap, ends in the toast.
     */
    public void saveCollage() {
        try {
            deleteTempFiles();
            if (WorkSpace.gridImagesView != null) {
                MyTracking.logEvent("COLLAGE_SAVE");
                // Must come before getContentBitmap so the render sees the stickers deactivated.
                WorkSpace.deactivateAllStickers();

                Bitmap collageBitmap = null;
                // renders at decreasing sizes until a bitmap is obtained
                for (int i = 1; i < 4; ++i) {
                    // i of 1, 2 and 3 asks for 1024, 512 and 341 pixels square, using integer
                    // division.
                    Bitmap contentBitmap = WorkSpace.gridImagesView.getContentBitmap(1024 / i, 1024 / i);
                    // contentBitmap still holds a strong reference, so get() returns the same
                    // bitmap and is null only when the render gave null.
                    collageBitmap = (new WeakReference<>(contentBitmap)).get();
                    if (collageBitmap != null) {
                        break;
                    }
                }
                WorkSpace.gridImagesView.changeIconWatermark(true);
                long saveTime = System.currentTimeMillis();
                String fileName = AppUtils.getTimestamp() + ".jpg";
                // appInfo is the app's save folder read in initWorkSpace; saveTime is the current
                // clock time in milliseconds.
                Uri folderLocation = MyUtils.saveImageToGallery(getContentResolver(), fileName, saveTime, appInfo, fileName, collageBitmap, null);
                // The bitmap is recycled right after the gallery write, so it must not be used
                // past this point.
                collageBitmap.recycle();

                Intent localIntent;
                localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                localIntent.setData(folderLocation);
                getApplicationContext().sendBroadcast(localIntent);
                // saveSource chooses between the plain detail screen and one told which direct
                // entry opened the editor.
                if (saveSource.equals("")) {
                    Utility.openDetailImage(activityContext, "", folderLocation.toString());
                } else {
                    Utility.openDetailImageWithExtra(activityContext, "", folderLocation.toString(), saveSource);
                }

                return;
            }

        } catch (Exception ex) {
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Switches the collage to grid number tab. Numbers below 256 need the simple grid view and 256
     * or more the fancy one; if the current view is already the right kind only its number
     * changes, otherwise a new view replaces it, keeping the custom border bitmap and the
     * workspace layout and reapplying WorkSpace's corner, background and border settings. It ends
     * by making sure a workspace layout sits on top and by rebinding the edit dialog's actions.
     */
    public void setGridType(int tab) {
        WorkSpace.gridNumber = tab;
        // An empty click listener makes the main layout clickable, so taps on it are taken without
        // any effect.
        mainWorkLayout.setOnClickListener(v -> {

        });

        // tabs from 256 on are fancy grids, lower ones simple grids
        if ((WorkSpace.gridNumber < 256 && WorkSpace.gridImagesView instanceof GridImagesViewSimple)
                || (WorkSpace.gridNumber >= 256 && WorkSpace.gridImagesView instanceof GridImagesViewFancy)) {
            WorkSpace.gridImagesView.setGridNumber(WorkSpace.gridNumber);
        } else {
            Bitmap borderBitmap = WorkSpace.gridImagesView != null ? WorkSpace.gridImagesView.getCustomBorderBitmap() : null;
            if (WorkSpace.gridImagesView != null) {
                if (WorkSpace.workspaceLayout != null) {
                    WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
                }
                mainWorkLayout.removeView(WorkSpace.gridImagesView);
            }
            // Fancy numbers run from 256 to 319 and simple ones are below 63; 300 gives fancy
            // offset 44, while 63 to 255 or 320 and up throw AssertionError.
            if (WorkSpace.gridNumber >= 256) {
                int result = WorkSpace.gridNumber - 256;
                if (result >= 64) {
                    throw new AssertionError();
                }
                WorkSpace.gridImagesView = new GridImagesViewFancy(this);
            } else if (WorkSpace.gridNumber < 63) {
                WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            } else {
                throw new AssertionError();
            }
            // The new view takes the current WorkSpace collage size, centered in the main layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WorkSpace.collageWidth,
                    WorkSpace.collageHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.gridImagesView.setLayoutParams(layoutParams);
            mainWorkLayout.addView(WorkSpace.gridImagesView);
            WorkSpace.gridImagesView.setGridNumber(WorkSpace.gridNumber);
            WorkSpace.gridImagesView.setCornerRadious(WorkSpace.cornerRadius);
            // initWorkSpace sets selectedBackground to 0, so by default the color id path runs and
            // the effect index is not used.
            if (WorkSpace.selectedBackground >= 0) {
                WorkSpace.gridImagesView.setCustomBackgroundColorId(WorkSpace.selectedBackground);
            } else if (WorkSpace.selectedEffectIndex >= 0) {
                WorkSpace.gridImagesView.setCustomBackgroundImageId(WorkSpace.selectedEffectIndex);
            }
            // Without a bitmap frame, the frame id in WorkSpace.borderFrameIndex is applied
            // instead.
            if (borderBitmap == null) {
                WorkSpace.gridImagesView.setCustomBorderId(WorkSpace.borderFrameIndex);
            } else {
                WorkSpace.gridImagesView.setCustomBorderBitmap(borderBitmap);
            }
            // The workspace layout was detached from the old view above and moves to the new one.
            if (WorkSpace.workspaceLayout != null) {
                WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
            }
        }
        // The first call creates the workspace layout at the default size, centered in the grid
        // view.
        if (WorkSpace.workspaceLayout == null) {
            WorkSpace.workspaceLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WorkSpace.collageWidth, WorkSpace.collageHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workspaceLayout.setLayoutParams(layoutParams);
            WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
        }
        // Keeps the workspace layout drawn above the grid cells.
        WorkSpace.workspaceLayout.bringToFront();
        // Each call installs a fresh listener on the edit dialog; every action checks the cell
        // index against the array bounds first.
        editDialog.setListener(new CollageEditDialog.Listenner() {
            @Override
            public void onDelete(int index) {
                if (index >= 0 && index < WorkSpace.gridUris.length) {
                    if (WorkSpace.gridImagesView != null) {
                        // Deleting clears both the cell image and its recorded Uri.
                        WorkSpace.gridImagesView.setImageBitmap(null, index);
                    }
                    WorkSpace.gridUris[index] = null;
                }
            }

            @Override
            public void onChange(int index) {
                if (index >= 0 && index < WorkSpace.gridBitmaps.length) {
                    onRequestImage(index);
                }
            }

            @Override
            public void onEdit(int index) {
                if (index >= 0 && index < WorkSpace.gridBitmaps.length) {
                    // Editing needs a recorded Uri; the result returns to onActivityResult with
                    // index + 8192.
                    if (WorkSpace.gridUris[index] != null) {
                        try {
                            com.my.photosdk.MyUtils.startEditor((Activity) activityContext, WorkSpace.gridUris[index], index + 8192);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancel(int index) {

            }
        });
    }

    /**
     * Returns to the main option menu without committing or restoring any panel values.
     */
    public void showBottomMenu() {
        hideAllPanels();
        topBarLayout.setVisibility(View.VISIBLE);
        bottomOptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the option bar and the done/close bar too, so callers re-show the bars they want right
     * after.
     */
    public void hideAllPanels() {
        bottomOptionView.setVisibility(View.GONE);
        bottomBarLayout.setVisibility(View.GONE);
        actionSettingLayout.setVisibility(View.GONE);
        textContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        backgroundContainer.setVisibility(View.GONE);
        ratioRecyclerView.setVisibility(View.GONE);
        colorContainer.setVisibility(View.GONE);
        stickerContainer.setVisibility(View.GONE);
        tattooContainer.setVisibility(View.GONE);
        gridContainer.setVisibility(View.GONE);
    }

    public void updateTitleText(String title) {
        // Does nothing when the title view was not found.
        if (titleCollageView != null) {
            titleCollageView.setText(title);
        }
    }

    /**
     * Returns the grid choices for an image count: 1 gives grid 0; 2 gives 1, 2, 32 and 33; 3
     * gives ten, 4 nine, 5 twenty-two, 6 ten, 8 two (56 and 57), 9 only 62 and 10 four (58 to 61).
     * Any other count, including 7, gives an empty list. Each item carries the count, the grid
     * number and a thumbnail path ending in btnFrame plus the number and _on.png.
     */
    private List<DisplayableItem> buildGridItems(int position) {
        List<DisplayableItem> items = new ArrayList<>();
        // Grid numbers are visited in ascending order, so the lowest listed number comes first: 3
        // images start at grid 3.
        for (int i = 0; i < 63; i++) {
            if (position == 1) {
                if (i == 0) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 2) {
                if (i == 1 || i == 2 || i == 32 || i == 33) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 3) {
                if (i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 28 || i == 29 || i == 30 || i == 31) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 4) {
                if (i == 9 || i == 10 || i == 11 || i == 12 || i == 13 || i == 16 || i == 17 || i == 18 || i == 19) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 5) {
                if (i == 14 || i == 15 || i == 20 || i == 21 || i == 22 || i == 23 || i == 24 || i == 25 || i == 26
                        || i == 27 || i == 34 || i == 35 || i == 36 || i == 37 || i == 38 || i == 39 || i == 40 || i == 41
                        || i == 42 || i == 43 || i == 54 || i == 55) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 6) {
                if (i == 44 || i == 45 || i == 46 || i == 47 || i == 48 || i == 49 || i == 50 || i == 51 || i == 52 || i == 53) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 8) {
                if (i == 56 || i == 57) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 9) {
                if (i == 62) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }

            if (position == 10) {
                if (i == 58 || i == 59 || i == 60 || i == 61) {
                    items.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", position, i));
                }
            }
        }
        return items;
    }

    /**
     * A scale of 1 is always applied; any other is applied only while the layout is at least as
     * tall as it is wide, so a wider layout keeps its current scale. Before layout both sizes read
     * 0, which counts as tall enough.
     */
    private void scaleWorkArea(float scale) {
        if (this.mainWorkLayout != null) {
            if (scale == 1.0f) {
                this.mainWorkLayout.setScaleX(scale);
                this.mainWorkLayout.setScaleY(scale);
            } else if (this.mainWorkLayout.getHeight() >= this.mainWorkLayout.getWidth()) {
                this.mainWorkLayout.setScaleX(scale);
                this.mainWorkLayout.setScaleY(scale);
            } else {
                return;
            }
        }
    }
}
