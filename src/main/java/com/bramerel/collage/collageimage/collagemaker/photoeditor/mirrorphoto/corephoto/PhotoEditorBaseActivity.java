/*
 * Runs the editor screen that subclasses share. onCreate sets the layout, wires cancel and done to
 * onClick, installs the helper through createHelper, and then fills the ad areas. The helper
 * receives the lifecycle (surface resume and pause), the cancel, done and back actions and the
 * center key. Picker results from requests 1001 and 1002 are turned into a File for changeImage.
 * The cross-promo banner is filled from CrossUtils data by matching the otherBanner id against the
 * ad entries.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ConfirmDeleteDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Shared editor screen with the cancel and done bar and the ads. Picks, lifecycle and back presses
 * are passed to a helper, which each subclass chooses in createHelper.
 */
public class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements View.OnClickListener {

    /**
     * Cross ads keyed by id and rebuilt on each fillCrossData call. Only positive ids are stored,
     * and a later entry with a duplicate id replaces the earlier one.
     */
    private HashMap<Integer, CrossEntity> crossEntities = new HashMap<>();
    /**
     * Assigned only in createHelper, which onCreate calls. Every handler below dereferences it, so
     * it must be set before onResume.
     */
    protected PhotoEditorBaseHelper helper;
    private FrameLayout adsLayout;
    private CrossBannerView crossBanner;
    /**
     * Only logs display, click and close events. It is attached to the banner once a matching
     * entity is found.
     */
    private CrossTrackingListenner trackingListener = new CrossTrackingListenner() {
        public void onDisplayView(String str) {
            CrossUtils.logs("onDisplayView " + str);
        }

        public void onClickView(String str) {
            CrossUtils.logs("onClickView " + str);
        }

        public void onCloseView(String str) {
            CrossUtils.logs("onCloseView " + str);
        }
    };

    /**
     * Asks for any image type through the system chooser. onActivityResult decodes the result of
     * request 1002 into a file path.
     */
    protected void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    /**
     * Only result code -1 (RESULT_OK) is handled. 1001 carries a File extra, and 1002 a content
     * Uri turned into a path. An unresolvable path is ignored silently, while a missing Uri shows
     * a toast. changeImage runs only when a file results.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Stays null for any other request code, so those results never reach the helper.
        File file = null;
        if (i2 == -1) {
            if (i != 1001) {
                if (i == 1002) {
                    Uri data = intent.getData();
                    if (data != null) {
                        String path = MyUtils.getFilePathFromUri(this, data);
                        if (path != null) {
                            file = new File(path);
                        }
                    } else {
                        AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                    }
                }
            } else {
                file = (File) intent.getExtras().getSerializable("INTENT_FILE");
            }
            if (file != null) {
                this.helper.changeImage(file);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below. createHelper then lets a
        // subclass choose the helper before any lifecycle callback uses it.
        setContentView(R.layout.activity_photo_editor);
        AppUtils.initInstance(this);
        LinearLayout linearLayout = findViewById(R.id.action_cancel);
        LinearLayout linearLayout2 = findViewById(R.id.action_done);
        adsLayout = findViewById(R.id.llParentAds);
        crossBanner = findViewById(R.id.crossBanner);
        linearLayout.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        createHelper();
        // The cross banner is filled or hidden first, then the regular banner ad is loaded into
        // the ads container.
        showCrossAds();
        Advertisement.loadBannerAdInGroup(this, adsLayout);
    }

    public void showCrossAds() {
        // Hides the banner when there is no data or the ad list is empty, and otherwise hands the
        // data to fillCrossData.
        if (CrossUtils.getDataInfo(this) == null || CrossUtils.getDataInfo(this).adsdata == null || CrossUtils.getDataInfo(this).adsdata.size() <= 0) {
            CrossBannerView crossBannerView = this.crossBanner;
            if (crossBannerView != null) {
                crossBannerView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        fillCrossData(CrossUtils.getDataInfo(this));
    }

    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose != null && crossRespose.adsdata != null && crossRespose.adsdata.size() > 0) {
            this.crossEntities.clear();
            Iterator<CrossEntity> it = crossRespose.adsdata.iterator();
            while (it.hasNext()) {
                CrossEntity next = it.next();
                // Entries with id 0 or below are skipped, so they can never be chosen as the
                // banner.
                if (next.id > 0) {
                    this.crossEntities.put(Integer.valueOf(next.id), next);
                }
            }
            // otherBanner names which stored entity to show. If no entity has that id, the banner
            // is neither filled nor hidden.
            CrossEntity crossEntity = this.crossEntities.get(Integer.valueOf(crossRespose.otherBanner));
            if (crossEntity != null) {
                CrossBannerView crossBannerView = this.crossBanner;
                if (crossBannerView != null) {
                    crossBannerView.initCrossBanner(crossEntity);
                    this.crossBanner.setListenner(this.trackingListener);
                }
            }
        }
    }

    /**
     * Default helper. Subclasses override this to install their own helper type.
     */
    protected void createHelper() {
        this.helper = new PhotoEditorBaseHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper's surface is resumed here and paused in onPause, in step with the activity.
        this.helper.resumeSurface();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_cancel) {
            // Cancel lets the helper handle going back, which is separate from the back-key prompt
            // below.
            this.helper.handleBack();
        } else if (id == R.id.action_done) {
            // Done hands saving to the helper.
            this.helper.prepareSave(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The quit prompt appears only when finishPart returns true. Only confirm finishes, while
        // cancel and close just dismiss the dialog.
        if (this.helper.finishPart()) {
            final ConfirmDeleteDialog dialog = ConfirmDeleteDialog.create(this, R.style.loadAdsStyle, MyUtils.getAppString(R.string.str_quit_without_saving));
            dialog.show();
            // The listener is attached after show(), and every callback dismisses the dialog.
            dialog.setDialogListener(new ConfirmDeleteDialog.AppDialogListener() {
                public void onConfirm() {
                    dialog.dismiss();
                    PhotoEditorBaseActivity.this.finish();
                }

                public void onCancel() {
                    dialog.dismiss();
                }

                public void onClose() {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 23 is the D-pad center key
        if (i != 23) {
            return super.onKeyDown(i, keyEvent);
        }
        // Returning true consumes the key, so it skips the default handling.
        this.helper.toggleTouchMode();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.helper.pauseSurface();
    }
}
