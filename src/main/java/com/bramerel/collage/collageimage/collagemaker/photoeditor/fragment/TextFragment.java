/*
 * Builds a text-sticker editor inside a fragment: the typed text, font, colors, opacity and shadow
 * are pushed live onto a StickerImageView preview, and onDoneClick moves that preview into the
 * shared WorkSpace layout and removes the fragment. onCreateView wires every control, copies any
 * existing WorkSpace.activeSticker into the preview, and calls loadFontTabs, which adds a built-in
 * font tab and then, asynchronously, one tab per remote font category. Selecting a tab in
 * onPageSelected copies that tab's URL, target file and adapter into fields that downloadFont
 * later reads to fetch, unzip, record and rename a font package. WorkSpace static fields
 * (currentFragment, activeSticker, workspaceLayout and the host activities) are the state shared
 * with the rest of the app.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.github.naz013.colorslider.ColorSlider;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.ShopActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.FontCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.FontResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.StickerImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.RetryDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageDownloadedRepository;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DefaultItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ShopDownloadItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.ShopAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.TabAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.DownloadFile;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Text editor screen: an on-screen sticker preview driven by an input field, with style, color and
 * shadow panels and downloadable font tabs. While shown, it registers itself in
 * WorkSpace.currentFragment.
 */
public class TextFragment extends Fragment implements ViewPager.OnPageChangeListener, CollageDataFragment.CollageFragmentItemClickListener {

    /**
     * Download prompt for the selected font tab; onPageSelected, onResume and a successful
     * download hide it once the package is present.
     */
    public LinearLayout downloadLayout;
    /**
     * Preview sticker that lives in mainTextLayout until onDoneClick moves it into
     * WorkSpace.workspaceLayout; every seek bar, slider and text listener writes to it.
     */
    public StickerImageView stickerView;
    /**
     * Set only by setMode: 0 for the keyboard state and for request 4, 2 for style, 1 for color, 3
     * for shadow.
     */
    public int mode = 0;
    SeekBar shadowOffsetSeekBar;
    TextView keyboardView;
    TextView styleView;
    TextView colorView;
    TextView shadowView;
    ColorSlider textColorSlider;
    ColorSlider shadowColorSlider;
    EditText editText;
    RelativeLayout mainTextLayout;
    SeekBar colorOpacitySeekBar;
    SeekBar bgOpacitySeekBar;
    LinearLayout fontLayout;
    LinearLayout colorLayout;
    LinearLayout shadowLayout;
    LinearLayout bgLayout;
    LinearLayout bgButtonsLayout;
    private Context context;
    private CollageDataFragment defaultDataFragment;
    RelativeLayout controlPad;
    private LinearLayout bottomLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabAdapter tabAdapter;
    private FrameLayout tabContainer;
    private ShopAdapter shopAdapter;
    private ImageView shopImageView;
    public TextView watchVideoView;
    /**
     * Index of the last selected data tab; the download success path reads it to flag and redraw
     * that tab.
     */
    private int selectedTab = 0;
    /**
     * Category string of the selected tab; downloadFont passes it as the download source, and it
     * is the key for both the package lookup and the inserted PackageObject.
     */
    private String downloadUrl;
    /**
     * Target zip of the selected tab; when null, downloadFont does nothing and onResume leaves
     * downloadLayout as it is.
     */
    private File downloadFile;
    /**
     * Kept so onPageSelected can detach the previous tab's observer before it observes the new
     * URL.
     */
    private LiveData<PackageObject> packageLiveData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_text, container, false);

        context = layout.getContext();
        // Registers this fragment so onDoneClick can find it in WorkSpace and remove it.
        WorkSpace.currentFragment = this;
        bottomLayout = layout.findViewById(R.id.llTextBottom);
        fontLayout = layout.findViewById(R.id.linearLayoutTextFont);
        colorLayout = layout.findViewById(R.id.linearLayoutTextColor);
        shadowLayout = layout.findViewById(R.id.linearLayoutTextShadow);
        bgLayout = layout.findViewById(R.id.linearLayoutTextBg);
        bgButtonsLayout = layout.findViewById(R.id.linearLayoutTextBgButtons);
        downloadLayout = layout.findViewById(R.id.llDownload);
        colorOpacitySeekBar = layout.findViewById(R.id.seekBarTextColorOpacity);
        shadowOffsetSeekBar = layout.findViewById(R.id.seekBarTextShadowOffset);
        bgOpacitySeekBar = layout.findViewById(R.id.seekBarTextBgOpacity);
        colorView = layout.findViewById(R.id.tvTextColor);
        keyboardView = layout.findViewById(R.id.tvKeyboard);
        shadowView = layout.findViewById(R.id.tvTextShadow);
        styleView = layout.findViewById(R.id.tvTextStyle);
        watchVideoView = layout.findViewById(R.id.tvWatchVideo);
        shopImageView = layout.findViewById(R.id.imShop);

        tabLayout = layout.findViewById(R.id.tabSelector);
        viewPager = layout.findViewById(R.id.vpData);
        tabContainer = layout.findViewById(R.id.flTabData);
        tabAdapter = new TabAdapter(getChildFragmentManager(), context);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(tabAdapter);

        // This fragment receives page selections so it can track which font tab is active.
        viewPager.addOnPageChangeListener(this);

        loadFontTabs();


        controlPad = layout.findViewById(R.id.relativeLayoutTextControlPad);
        shadowColorSlider = layout.findViewById(R.id.colorShadowSeekBar);
        textColorSlider = layout.findViewById(R.id.colorTextSeekBar);
        // Both sliders start at index 19 before their listeners are attached.
        shadowColorSlider.setSelection(19);
        textColorSlider.setSelection(19);
        // These lambdas read stickerView only when a color is picked, so they depend on it being
        // created further down before the user interacts.
        shadowColorSlider.setListener((position, color) -> stickerView.setShadowColor(color));
        textColorSlider.setListener((position, color) -> stickerView.setTextColor(color));

        // The progress is set before the listener is attached; stickerView is still null here, so
        // a callback at this point would throw.
        colorOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
        colorOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progValue, boolean fromUser) {
                // Maps progress linearly onto 0..1; for example, progress 50 of max 100 gives a
                // text alpha of 0.5.
                stickerView.setTextAlpha(((float) progValue) / ((float) colorOpacitySeekBar.getMax()));
            }
        });

        // Starts at the midpoint, which the formula below maps to a shadow size of -0.5.
        shadowOffsetSeekBar.setProgress(shadowOffsetSeekBar.getMax() / 2);
        shadowOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progValue, boolean fromUser) {
                // Computes 1 - 3*progress/max: progress 0 gives 1, the midpoint gives -0.5 and max
                // gives -2, so moving the bar right lowers the value passed to setShadowSize.
                stickerView.setShadowSize(-1.0f * (((( (float) progValue) / ((float) shadowOffsetSeekBar.getMax())*3.0f)-1.0f)));
            }
        });


        bgOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
        bgOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progValue, boolean fromUser) {
                // Passes progress/max to stickerView.setAlpha, which is separate from setTextAlpha
                // above; for example, 25 of 100 gives 0.25.
                stickerView.setAlpha(((float) progValue) / ((float) bgOpacitySeekBar.getMax()));
            }
        });

        editText = layout.findViewById(R.id.edittextText);
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
                // The field turns invisible (alpha 0) as soon as it holds text, leaving only the
                // sticker preview visible, and returns to alpha 1 when emptied; every edit also
                // replaces the sticker's text.
                editText.setAlpha(charSequence.length() == 0 ? 1 : 0);
                stickerView.setText(charSequence.toString());
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // Runs before the active sticker's text is copied in below, so it reflects only the text
        // present right after inflation; later text changes adjust alpha through the watcher, not
        // visibility.
        if (editText.getText() != null) {
            if (!editText.getText().toString().equals("")) {
                editText.setVisibility(View.GONE);
            } else {
                editText.setVisibility(View.VISIBLE);
            }
        }
        shopImageView.setOnClickListener(view -> context.startActivity(new Intent(context, ShopActivity.class)));

        // setMode(0) shows the bottom bar and hides the control pad; showPanel(0) repeats this and
        // also requests the keyboard.
        setMode(0);
        // Each tab view's tag is the panel index that tabClickListener passes to showPanel: 0
        // keyboard, 1 style, 2 color, 3 shadow.
        keyboardView.setOnClickListener(tabClickListener);
        keyboardView.setTag(0);
        styleView.setOnClickListener(tabClickListener);
        styleView.setTag(1);
        colorView.setOnClickListener(tabClickListener);
        colorView.setTag(2);
        shadowView.setOnClickListener(tabClickListener);
        shadowView.setTag(3);
        showPanel(0);

        mainTextLayout = layout.findViewById(R.id.relativeLayoutMainText);
        // Created with empty text and placed in the in-fragment preview area; setIsResponse stays
        // false until onDoneClick sets it to true.
        stickerView = new StickerImageView(getActivity(), "", 0);
        mainTextLayout.addView(stickerView);
        stickerView.setIsResponse(false);
        // When an existing sticker is being edited, its properties are copied onto the fresh
        // preview and the original is only hidden here; onDoneClick later removes it from the
        // workspace.
        if (WorkSpace.activeSticker != null) {
            // setText fires the TextWatcher, which updates the sticker's text and the field's
            // alpha now that stickerView exists.
            editText.setText(WorkSpace.activeSticker.getText());
            // Puts the cursor after the copied text.
            editText.setSelection(editText.getText().length());
            stickerView.setText(WorkSpace.activeSticker.getText());
            // A font number of -1 means the sticker holds a Typeface rather than a numbered font,
            // so the matching setFont overload is chosen.
            if (WorkSpace.activeSticker.getFontNum() != -1) {
                stickerView.setFont(WorkSpace.activeSticker.getFontNum());
            } else {
                stickerView.setFont(WorkSpace.activeSticker.getTypeface());
            }
            stickerView.setTextAlpha(WorkSpace.activeSticker.getTextAlpha());
            stickerView.setAlpha(WorkSpace.activeSticker.getMyAlpha());
            stickerView.setTextColor(WorkSpace.activeSticker.getTextColor());
            stickerView.setShadowAlpha(WorkSpace.activeSticker.getShadowAlpha());
            stickerView.setShadowSize(WorkSpace.activeSticker.getShadowSize());
            stickerView.setShadowColor(WorkSpace.activeSticker.getShadowColor());
            stickerView.setTextBackground(WorkSpace.activeSticker.getTextBackground());
            WorkSpace.activeSticker.setVisibility(View.GONE);
        }
        View.OnClickListener bgClickListener = view -> {
            int position = (Integer) view.getTag();
            stickerView.setTextBackground(position);
        };


        // Starts a download only when a network is available; otherwise it shows a retry hint.
        watchVideoView.setOnClickListener(v -> {
            if (MyUtils.isNetworkAvailable(context)) {
                downloadFont();

            } else {
                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
            }
        });

        View.OnClickListener fontListener = view -> {
            int fontNum = (Integer) view.getTag();
            stickerView.setFont(fontNum);
        };
        // Called a second time once the sticker is in place, re-applying panel 0 and the keyboard
        // request.
        showPanel(0);
        return layout;
    }


    /**
     * Handles each page selection and ignores pages that are not data tabs. The downloaded status
     * comes from the tab's file when it has one, else from its own downloaded flag, and it drives
     * downloadLayout and the adapter's downloadFlags entry. The tab's category, file and adapter
     * are copied into fields that downloadFont reads later, so a download always targets the most
     * recently selected tab.
     */
    public void onPageSelected(int position) {

        if (tabAdapter.getItem(position) instanceof CollageDataFragment) {
            selectedTab = position;


            boolean downloaded = false;
            if (((CollageDataFragment) tabAdapter.getItem(position)).file == null)
                downloaded = ((CollageDataFragment) tabAdapter.getItem(position)).downloaded;
            else
                downloaded = ((CollageDataFragment) tabAdapter.getItem(position)).file.exists();

            // Reset to the watch-video text; the observer below may switch it when the lookup
            // delivers.
            watchVideoView.setText(R.string.text_watch_video);
            downloadLayout.setVisibility(downloaded ? View.GONE : View.VISIBLE);
            downloadUrl = ((CollageDataFragment) tabAdapter.getItem(position)).category;
            downloadFile = ((CollageDataFragment) tabAdapter.getItem(position)).file;

            shopAdapter = ((CollageDataFragment) tabAdapter.getItem(position)).adapter;
            // Keeps the adapter's flag in step so refreshTabs draws this tab in the right state.
            tabAdapter.downloadFlags.set(selectedTab, downloaded);

            // The label shows the download text when a package record exists for this URL, and the
            // watch-video text when none does. Only the last selected tab's URL is observed.
            if (packageLiveData != null)
                packageLiveData.removeObservers(this);
            // The lookup returns LiveData; the observer is bound to this fragment's lifecycle, and
            // a null value is treated as no record.
            packageLiveData = DatabasePackageDownloaded.getInstance(MyApplication.getAppContext()).getDao().findByUrl(downloadUrl);
            packageLiveData.observe(this, new Observer<PackageObject>() {
                @Override
                public void onChanged(@Nullable PackageObject packageObject) {
                    watchVideoView.setText(packageObject == null ? R.string.text_watch_video : R.string.btn_download);
                }
            });
            // Redraws every tab view so that the newly selected one gets the selected style.
            refreshTabs(position);

        }

    }

    /**
     * Required by OnPageChangeListener; scrolling needs no handling here, and neither does a
     * change of scroll state.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Re-checks the selected tab's file whenever the fragment resumes, for example after returning
     * from the shop activity, so the download prompt hides once the file exists; it then asks
     * WorkSpace to hide the keyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        if (downloadFile != null) {
            if (downloadFile.exists())
                downloadLayout.setVisibility(View.GONE);
            else
                downloadLayout.setVisibility(View.VISIBLE);
        }
        WorkSpace.toggleSoftKeyboard(getActivity(), editText, false);
    }

    /**
     * Requests the keyboard for editText; in the lifecycle onResume runs after onStart and asks to
     * hide it again.
     */
    public void onStart() {
        super.onStart();
        WorkSpace.toggleSoftKeyboard(getActivity(), editText, true);
    }

    /**
     * Commits the edit. Any original active sticker leaves the workspace; with non-empty text the
     * preview sticker moves into WorkSpace.workspaceLayout, while with empty text nothing replaces
     * the original, so the sticker is removed. The fragment registered in
     * WorkSpace.currentFragment is then removed through the collage activity's fragment manager,
     * and the keyboard is hidden.
     */
    public void onDoneClick(View view) {
        if (WorkSpace.activeSticker != null) {
            WorkSpace.workspaceLayout.removeView(WorkSpace.activeSticker);
        }
        if (editText.getText().toString().length() > 0) {
            // A View can have only one parent, so the sticker must leave the preview area before
            // addView on the workspace.
            mainTextLayout.removeView(stickerView);
            RelativeLayout relativeLayout = WorkSpace.workspaceLayout;
            if (relativeLayout != null) {
                relativeLayout.addView(stickerView);
            }
            // Switched on only after the sticker has moved out of the preview, where it stayed
            // false.
            stickerView.setIsResponse(true);
        }
        if (WorkSpace.currentFragment != null) {
            if (WorkSpace.collageActivity != null) {
                FragmentTransaction fragmentTransaction = WorkSpace.collageActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(WorkSpace.currentFragment);
                fragmentTransaction.commit();
            }
            // Cleared even without a collage activity, so WorkSpace no longer points at this
            // fragment.
            WorkSpace.currentFragment = null;
        }
        WorkSpace.toggleSoftKeyboard(getActivity(), editText, false);
    }


    /**
     * Does nothing unless the selected tab supplied both a URL and a target file. It creates the
     * target folder, then hands the download to DownloadFile; the callbacks unzip, record the
     * package, update the UI and rename the extracted fonts, in that order.
     */
    private void downloadFont() {
        if (downloadFile != null && downloadUrl != null) {
            if (!downloadFile.getParentFile().exists())
                downloadFile.getParentFile().mkdirs();

            new DownloadFile(context, downloadFile.getAbsolutePath(), new DownloadFile.DownloadDoneListener() {
                @Override
                public void onDownloadDone(File file) {
                    MyTracking.logEvent("COLLAGE_DOWNLOAD_ITEM_Font_" + file.getName());
                    // The listing below expects extraction to have finished writing by the time
                    // unzip() returns.
                    new Decompress(context, file, downloadFile.getParentFile().getAbsolutePath(), downloadFile.getParentFile().getName()).unzip();
                    // Records the URL with the zip path so later lookups by this URL find a
                    // record.
                    new PackageDownloadedRepository(context).insertPackage(new PackageObject(downloadUrl, file.getAbsolutePath()));
                    downloadLayout.setVisibility(View.GONE);
                    // selectedTab is read when the callback runs, not when the download started.
                    tabAdapter.downloadFlags.set(selectedTab, true);
                    refreshTabs(selectedTab);

                    File filez = downloadFile.getParentFile();
                    // Lists the extracted files beside the zip, skipping .zip names, and sorts
                    // them by path so that the i-th file pairs with the i-th adapter item.
                    List<File> allFonts = Arrays.asList(filez.listFiles((dir, name) -> !name.endsWith(".zip")));
                    Collections.sort(allFonts);

                    // Rename the extracted font files after the item names, keeping their extension
                    if (allFonts.size() > 0) {
                        for (int i = 0; i < allFonts.size(); i++) {
                            // Files beyond the number of adapter items keep their extracted names.
                            if (i < shopAdapter.getDatas().size()) {
                                // The extension is the text after the first dot, e.g. "f1.ttf"
                                // gives "ttf". A name with no dot is left unrenamed.
                                String[] nameParts = allFonts.get(i).getName().split("[.]");
                                if (nameParts.length < 2) {
                                    continue;
                                }
                                String format = nameParts[1];
                                // Builds filesDir/Font/folder/itemName.extension; for example,
                                // item name Bold and extension ttf give a path ending in Bold.ttf
                                // inside the package folder.
                                String namePath = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Font/"+ filez.getName() +"/" + ((ShopDownloadItem) shopAdapter.getDatas().get(i)).getName()+"."+format;
                                File newName = new File(namePath);
                                // The target must resolve inside the package folder; a name that
                                // escapes it is skipped, and a failed rename is ignored.
                                if (isInside(filez, newName) && allFonts.get(i).renameTo(newName)) {
                                    Log.d("fileRename", newName.getName());
                                }
                            }
                        }
                    }
                    // Marks every item of the selected tab's adapter as downloaded and redraws its
                    // list.
                    if (defaultDataFragment != null && shopAdapter != null) {
                        for (int i = 0; i < shopAdapter.getDatas().size(); i++)
                            ((ShopDownloadItem) shopAdapter.getDatas().get(i)).setDownloaded(true);
                        shopAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onError() {
                    // Restores the download label after an error.
                    watchVideoView.setText(R.string.btn_download);
                }

                @Override
                public void onDownloadFailed() {
                    // Yes retries through downloadFont, which reads downloadUrl and downloadFile
                    // again and so uses the tab selected at that moment; Close and No only dismiss
                    // the dialog.
                    RetryDialog retryDialog = RetryDialog.newInstance(context, R.style.loadAdsStyle, "Failed to download", true);
                    retryDialog.show();
                    retryDialog.setListener(new RetryDialog.AppDialogListener() {
                        @Override
                        public void onYes() {
                            downloadFont();
                            retryDialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            retryDialog.dismiss();
                        }

                        @Override
                        public void onNo() {
                            retryDialog.dismiss();
                        }
                    });
                }
            }, downloadUrl);
        }
    }


    /**
     * Returns to the keyboard state like setMode(0), but updates the title on every host activity
     * that is set, not just the first one found.
     */
    public void resetState() {
        mode = 0;
        bottomLayout.setVisibility(View.VISIBLE);
        controlPad.setVisibility(View.GONE);
        if (WorkSpace.collageActivity != null) {
            WorkSpace.collageActivity.updateTitleText(MyUtils.getAppString(R.string.collage_text));
        }
        if (WorkSpace.spiralActivity != null) {
            WorkSpace.spiralActivity.setTitleText(MyUtils.getAppString(R.string.collage_text));
        }
    }

    /**
     * Every request except 0 shows the control pad and hides the bottom bar. Title updates go to
     * the collage activity if set, else to the spiral activity. Request 4 only swaps the bars,
     * keeping mode 0 and the title unchanged, and values outside 0..4 do nothing.
     */
    private void setMode(int m) {
        switch (m) {
            case 4:
                mode = 0;
                bottomLayout.setVisibility(View.GONE);
                controlPad.setVisibility(View.VISIBLE);
                return;
            case 0:
                mode = 0;
                bottomLayout.setVisibility(View.VISIBLE);
                controlPad.setVisibility(View.GONE);
                if (WorkSpace.collageActivity != null) {
                    WorkSpace.collageActivity.updateTitleText(MyUtils.getAppString(R.string.collage_text));
                    return;
                } else if (WorkSpace.spiralActivity != null) {
                    WorkSpace.spiralActivity.setTitleText(MyUtils.getAppString(R.string.collage_text));
                    return;
                } else {
                    return;
                }
            case 3:
                mode = 3;
                bottomLayout.setVisibility(View.GONE);
                controlPad.setVisibility(View.VISIBLE);
                if (WorkSpace.collageActivity != null) {
                    WorkSpace.collageActivity.updateTitleText(MyUtils.getAppString(R.string.text_text_shadow));
                    return;
                } else if (WorkSpace.spiralActivity != null) {
                    WorkSpace.spiralActivity.setTitleText(MyUtils.getAppString(R.string.text_text_shadow));
                    return;
                } else {
                    return;
                }
            // Request 1 (style) is stored as mode 2, and request 2 (color) as mode 1.
            case 1:
                mode = 2;
                bottomLayout.setVisibility(View.GONE);
                controlPad.setVisibility(View.VISIBLE);
                if (WorkSpace.collageActivity != null) {
                    WorkSpace.collageActivity.updateTitleText(MyUtils.getAppString(R.string.text_text_style));
                    return;
                } else if (WorkSpace.spiralActivity != null) {
                    WorkSpace.spiralActivity.setTitleText(MyUtils.getAppString(R.string.text_text_style));
                    return;
                } else {
                    return;
                }
            case 2:
                mode = 1;
                bottomLayout.setVisibility(View.GONE);
                controlPad.setVisibility(View.VISIBLE);
                if (WorkSpace.collageActivity != null) {
                    WorkSpace.collageActivity.updateTitleText(MyUtils.getAppString(R.string.text_color));
                    return;
                } else if (WorkSpace.spiralActivity != null) {
                    WorkSpace.spiralActivity.setTitleText(MyUtils.getAppString(R.string.text_color));
                    return;
                } else {
                    return;
                }
            default:
        }
    }


    /**
     * Builds the first tab synchronously from WorkSpace.fontFiles, with one DefaultItem per name,
     * then requests the remote fonts. Each category with content becomes another tab, appended
     * when the response arrives. refreshTabs(0) runs right away and again after the response or
     * error so later tabs get their custom views. defaultDataFragment ends up holding the last tab
     * created.
     */
    public void loadFontTabs() {

        List<DisplayableItem> arrayList = new ArrayList<>();
        int i = 0;
        while (true) {
            String[] strArr = WorkSpace.fontFiles;
            if (i < strArr.length) {
                arrayList.add(new DefaultItem(strArr[i], false, 1));
                i++;
            } else {
                defaultDataFragment = CollageDataFragment.newInstance(getContext(), arrayList, true, null);
                defaultDataFragment.setItemClickListener(this);
                tabAdapter.addFragment(defaultDataFragment, MyUtils.getAppString(R.string.text_default), true);
                APIServiceWrapper.getInstance(context).getFonts(new ParsedRequestListener<FontResponse>() {
                    @Override
                    public void onResponse(FontResponse response) {
                        if (response != null && response.data.size() > 0) {
                            for (int i = 0; i < response.data.size(); i++) {
                                FontCategory fontCategory = response.data.get(i);
                                List<DisplayableItem> itemList = new ArrayList<>();
                                if (fontCategory.content.size() > 0) {
                                    // The zip path is filesDir/Font/eventName/eventName.zip; a
                                    // category whose name makes it resolve outside the Font folder
                                    // is skipped.
                                    String filePath = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Font/" + fontCategory.eventName + "/" + fontCategory.eventName + ".zip";
                                    File newf = new File(filePath);
                                    File fontDir = new File(MyApplication.getAppContext().getFilesDir(), "Font");
                                    if (!isInside(fontDir, newf)) {
                                        continue;
                                    }
                                    for (int j = 0; j < fontCategory.content.size(); j++) {
                                        // Each item uses the thumbnail URL, prefixed with the
                                        // response's root URL, for both image arguments.
                                        itemList.add(new ShopDownloadItem(fontCategory.content.get(j).title, fontCategory.eventName, "Font", response.urlRoot + fontCategory.content.get(j).urlThumb, response.urlRoot + fontCategory.content.get(j).urlThumb, false, false));
                                    }
                                    defaultDataFragment = CollageDataFragment.newInstance(getContext(), itemList, newf, response.urlRoot + fontCategory.urlZip);
                                    defaultDataFragment.setItemClickListener(TextFragment.this);
                                    // The tab's downloaded flag is whether the zip already exists
                                    // on disk.
                                    tabAdapter.addFragment(defaultDataFragment, fontCategory.eventName, newf.exists());
                                }

                            }
                            refreshTabs(0);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        refreshTabs(0);
                    }
                });
                refreshTabs(0);
                return;
            }
        }

    }


    /**
     * Returns true only when file's canonical path lies strictly under base. A separator is
     * appended to base first, so a sibling such as Font2 does not match Font and base itself does
     * not count; base .../Font with file .../Font/a/a.zip passes, while .../Font/../x.zip resolves
     * outside and fails. An IOException from resolving either path yields false.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the tag set in onCreateView as the panel index.
     */
    View.OnClickListener tabClickListener = view -> showPanel((Integer) view.getTag());

    /**
     * Hides all four option panels, then shows the one for the given index; the keyboard is
     * requested only for index 0 and hidden otherwise. bgLayout is hidden here and no index shows
     * it, and an unknown index leaves every panel hidden.
     */
    void showPanel(int value) {
        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);
        WorkSpace.toggleSoftKeyboard(getActivity(), editText, value == 0);
        switch (value) {
            case 0:
                setMode(0);
                // Index 0 leaves only the bottom bar visible, as setMode(0) already arranged.
                controlPad.setVisibility(View.GONE);
                return;
            case 1:
                setMode(1);
                controlPad.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.VISIBLE);
                return;
            case 2:
                setMode(2);
                controlPad.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                setMode(3);
                controlPad.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.VISIBLE);
                return;
            default:
        }
    }


    /**
     * Gives every tab a freshly built unselected view, then gives the tab at currentTab the
     * selected view. An out-of-range currentTab leaves all tabs unselected, and a null tabLayout
     * makes this do nothing.
     */
    private void refreshTabs(int currentTab) {
        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(null);
                    tab.setCustomView(tabAdapter.createUnselectedTabView(i));
                }
            }
            // This local shadows the selectedTab field.
            TabLayout.Tab selectedTab = tabLayout.getTabAt(currentTab);
            if (selectedTab != null) {
                selectedTab.setCustomView(null);
                selectedTab.setCustomView(tabAdapter.createSelectedTabView(currentTab));
            }
        }
    }

    @Override
    public void onDownloadRequired() {

    }

    /**
     * For all-caps fonts the sticker gets an upper-cased copy of the field's text while the field
     * keeps its case; the next edit sets the sticker back to the field's raw text through the
     * watcher.
     */
    @Override
    public void onFontSelected(Typeface typeface, boolean isAllCaps) {
        if (isAllCaps) {
            stickerView.setText(editText.getText().toString().toUpperCase());
            Log.d("textAllCap", typeface.toString());
        } else {
            stickerView.setText(editText.getText().toString());
        }
        stickerView.setFont(typeface);
    }


    /**
     * Casts every tab to CollageDataFragment, so it depends on all tabs being data tabs; each one
     * clears its own selection.
     */
    public void clearAllSelections() {
        if (tabAdapter != null && tabAdapter.getCount() > 0)
        {
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                CollageDataFragment collageDataFragment = ((CollageDataFragment) tabAdapter.getItem(i));
                collageDataFragment.clearSelection();
            }
        }
    }


}
