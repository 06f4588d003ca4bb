/*
 * Builds the editor SDK's settings from asset folders under the app's private files directory,
 * launches the photo editor or camera with them, and reads back the edited image. loadSettings
 * scans the Overlay, Sticker, Font and Frame folders, turns their files into matching config
 * objects and appends them to the SDK config. startEditor and startCamera both call it first and
 * return without launching when it gives null. Both set the same export folder, "result_" prefix
 * and save policy, then start an activity for a result. The returned Intent goes to getResultUri,
 * handleEditorResult or getResultFile, which read its "RESULT_IMAGE_URI" extra and send that URI
 * to the media scanner.
 */
package com.my.photosdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FrameConfigNew;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.StickerCategoryConfig;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.CameraPreviewBuilder;
import ly.img.android.ui.activities.PhotoEditorBuilder;

public class MyUtils {

    /**
     * Returns a new SettingsList whose config has the assets found on disk appended, or null when
     * the list has no config. All four sections follow one path: list the category folders of a
     * top-level folder, order them oldest first by lastModified, then list each category's
     * entries, mostly skipping .zip archives. A missing top-level folder makes listFiles return
     * null, so that section adds nothing and the others still run.
     */
    public static SettingsList loadSettings(Activity activity) {
        SettingsList settingsList = new SettingsList();
        settingsList.getConfig();
        // Without a config there is nothing to add assets to; the launch helpers treat null as "do
        // not launch".
        if (settingsList.getConfig() == null) {
            return null;
        }
        @SuppressWarnings("deprecation")
        PESDKConfig config = settingsList.getConfig();
        if (config == null)
            return null;

        List<OverlayConfig> overlays = new ArrayList<>();
        // Expected layout is <filesDir>/Overlay/<category>/<overlay files>; every child of Overlay
        // is treated as a category folder.
        String overlayCategoryPath = activity.getFilesDir().getAbsolutePath() + File.separator + "Overlay";
        File overlayCategoryDir = new File(overlayCategoryPath);
        File[] overlayCategoryFiles = overlayCategoryDir.listFiles();
        // Sorting is skipped for zero or one entry; ascending lastModified puts the oldest
        // category first.
        if (overlayCategoryFiles != null && overlayCategoryFiles.length > 1) {
            Arrays.sort(overlayCategoryFiles, new Comparator<File>() {
                @Override
                @RequiresApi(api = 19)
                public int compare(File o1, File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });
        }
        if (overlayCategoryFiles != null && overlayCategoryFiles.length > 0) {
            for (File overlayCategoryFile : overlayCategoryFiles) {
                String overlayPath = overlayCategoryFile.getAbsolutePath();
                File overlayDir = new File(overlayPath);
                // Archives next to unpacked assets are excluded by extension; listFiles gives null
                // when the category entry is a plain file, and the checks below then add nothing
                // for it.
                File[] overlayFiles = overlayDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return !pathname.getAbsolutePath().endsWith(".zip");
                    }
                });
                if (overlayFiles != null && overlayFiles.length > 1) {
                    Arrays.sort(overlayFiles, new Comparator<File>() {
                        // Descending by the number after "_" in the file name; falls back to descending name order
                        @Override
                        @RequiresApi(api = 19)
                        public int compare(File o1, File o2) {
                            try {
                                // Takes the second "_"-separated segment: "glow_12" gives 12, so
                                // it sorts before "glow_3". A name without "_" throws
                                // ArrayIndexOutOfBoundsException, and "glow_3.png" throws
                                // NumberFormatException; both fall back to names.
                                int overlay1Index = Integer.parseInt(o2.getName().replaceFirst("", "").split("_")[1]);
                                int overlay2Index = Integer.parseInt(o1.getName().replaceFirst("", "").split("_")[1]);
                                return Integer.compare(overlay1Index, overlay2Index);
                            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return o2.getName().compareTo(o1.getName());
                            }
                        }
                    });
                }
                if (overlayFiles != null) {
                    for (int i = 0; i < overlayFiles.length; i++) {
                        // The id is the number of overlays collected so far across all categories,
                        // so ids run "0", "1", ... in visiting order; the same file is used for
                        // both image sources.
                        OverlayConfig config1 = new OverlayConfig(overlays.size() + "", overlayFiles[i].getName().replaceFirst("", ""), ImageSource.create(Uri.fromFile(overlayFiles[i])),
                                ImageSource.create(Uri.fromFile(overlayFiles[i])), BlendMode.OVERLAY, 1.0F);
                        // Front insertion reverses the visiting order: a category sorted glow_3,
                        // glow_2, glow_1 ends up glow_1, glow_2, glow_3, and categories visited
                        // later sit ahead of earlier ones.
                        overlays.add(0, config1);
                        Log.d("", Uri.fromFile(overlayFiles[i]).toString());
                    }
                }

            }
        }
        // Appends to any overlays the config already holds instead of replacing them.
        config.getOverlays().addAll(overlays);

        List<StickerCategoryConfig> stickers = new ArrayList<>();
        // Same layout under Sticker, except that a category may hold sticker images directly or
        // one level down in subfolders.
        String stickerCategoryPath = activity.getFilesDir().getAbsolutePath() + File.separator + "Sticker";
        File stickerCategoryDir = new File(stickerCategoryPath);
        File[] stickerCategoryFiles = stickerCategoryDir.listFiles();
        if (stickerCategoryFiles != null && stickerCategoryFiles.length > 1) {
            Arrays.sort(stickerCategoryFiles, new Comparator<File>() {
                @Override
                @RequiresApi(api = 19)
                public int compare(File o1, File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });
        }
        if (stickerCategoryFiles != null && stickerCategoryFiles.length > 0) {
            for (File stickerCategoryFile : stickerCategoryFiles) {
                String stickerPath = stickerCategoryFile.getAbsolutePath();
                File stickerDir = new File(stickerPath);
                File[] stickerFiles = stickerDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return !pathname.getAbsolutePath().endsWith(".zip");
                    }
                });
                // A category with no non-archive entries yields no StickerCategoryConfig at all.
                if (stickerFiles == null || stickerFiles.length <= 0) {
                    continue;
                }
                List<ImageStickerConfig> stickersConfig = new ArrayList<>();
                for (int j = 0; j < stickerFiles.length; j++) {
                    if (!stickerFiles[j].isDirectory()) {
                        // Id and name are the category folder's full path, "_" and the file name,
                        // e.g. <filesDir>/Sticker/animals_cat.png, so equal file names in two
                        // categories still get distinct ids.
                        ImageStickerConfig imageStickerConfig = new ImageStickerConfig(stickerDir + "_" + stickerFiles[j].getName().replaceFirst("", ""), stickerDir + "_" + stickerFiles[j].getName().replaceFirst("", ""),
                                ImageSource.create(stickerFiles[j]),
                                ImageSource.create(stickerFiles[j]));
                        // Front insertion reverses the listFiles order, which this section leaves
                        // unsorted.
                        stickersConfig.add(0, imageStickerConfig);
                    } else {
                        File[] stickerCategoryItem = stickerFiles[j].listFiles();
                        if (stickerCategoryItem != null) {
                            for (File categoryItemFile : stickerCategoryItem) {
                                // Nested items are filtered with contains rather than endsWith, so
                                // any path holding ".zip" anywhere is skipped.
                                if (!categoryItemFile.getAbsolutePath().contains(".zip")) {
                                    ImageStickerConfig stickerConfig = new ImageStickerConfig(stickerDir + "_" + categoryItemFile.getName().replaceFirst("", ""), stickerDir + "_" + categoryItemFile.getName().replaceFirst("", ""),
                                            ImageSource.create(Uri.fromFile(categoryItemFile)),
                                            ImageSource.create(Uri.fromFile(categoryItemFile)));
                                    stickersConfig.add(0, stickerConfig);
                                }
                            }
                        }
                    }
                }
                // The category icon is the first listed entry if it is a file, otherwise the first
                // file inside that subfolder; an empty first subfolder leaves the whole category
                // out, even if other entries produced stickers.
                if (!stickerFiles[0].isDirectory()) {
                    StickerCategoryConfig stickerCategoryConfig = new StickerCategoryConfig(stickerDir.getName(), ImageSource.create(stickerFiles[0]), stickersConfig);
                    stickers.add(stickerCategoryConfig);
                } else if (stickerFiles[0].listFiles().length > 0) {
                    StickerCategoryConfig stickerCategoryConfig = new StickerCategoryConfig(stickerDir.getName(), ImageSource.create(stickerFiles[0].listFiles()[0]), stickersConfig);
                    stickers.add(stickerCategoryConfig);
                }
            }
        }
        config.getStickerConfig().addAll(stickers);

        List<FontConfig> fonts = new ArrayList<>();
        // Font/<category>/ holds font files or subfolders of them; the category folder's name goes
        // into every FontConfig built from it.
        String fontPath = activity.getFilesDir().getAbsolutePath() + File.separator + "Font";
        File fontFilesDir = new File(fontPath);
        File[] fontFiles = fontFilesDir.listFiles();
        if (fontFiles != null && fontFiles.length > 1) {
            Arrays.sort(fontFiles, new Comparator<File>() {
                @Override
                @RequiresApi(api = 19)
                public int compare(File o1, File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });
        }
        if (fontFiles != null && fontFiles.length > 0) {
            for (int j = 0; j < fontFiles.length; j++) {
                FontConfig fontConfig;
                String categoryFontPath = fontFiles[j].getAbsolutePath();
                File categoryFontDir = new File(categoryFontPath);
                // Entries here get no FileFilter; archives are excluded by name below, and only
                // among direct children.
                File[] fontFileArray = categoryFontDir.listFiles();

                if (fontFileArray != null) {
                    for (File fontFile : fontFileArray) {
                        if (!fontFile.isDirectory()) {
                            if (!fontFile.getName().contains(".zip")) {
                                // The display name drops the last four characters, which removes
                                // an extension such as ".ttf": "Lobster.ttf" becomes "Lobster".
                                fontConfig = new FontConfig(categoryFontDir.getName(), fontFile.getName().substring(0, fontFile.getName().length() - 4), fontFile);
                                fonts.add(fontConfig);
                            }
                        } else {
                            File[] fontItemFileArray = fontFile.listFiles();
                            if (fontItemFileArray != null) {
                                for (File fontItem : fontItemFileArray) {
                                    // Files one level deeper get the same trimming and no .zip
                                    // check; each is logged with its category.
                                    fontConfig = new FontConfig(categoryFontDir.getName(), fontItem.getName().substring(0, fontItem.getName().length() - 4), fontItem);
                                    fonts.add(fontConfig);
                                    Log.d("fontName", categoryFontDir.getName() + "\t" + fontItem.getName());
                                }
                            }
                        }
                    }
                }

            }
        }
        config.getFontConfig().addAll(fonts);

        List<FrameConfigNew> frames = new ArrayList<>();
        // Frame/<category>/ holds frame images; unlike overlays, files within a category are also
        // ordered oldest first by lastModified.
        String framePath = activity.getFilesDir().getAbsolutePath() + File.separator + "Frame";

        File frameFilesDir = new File(framePath);
        File[] frameFiles = frameFilesDir.listFiles();
        if (frameFiles != null && frameFiles.length > 1) {
            Arrays.sort(frameFiles, new Comparator<File>() {
                @Override
                @RequiresApi(api = 19)
                public int compare(File o1, File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });
        }
        if (frameFiles != null && frameFiles.length > 0) {
            for (File frameCategoryFiles : frameFiles) {
                String frameCategoryPath = frameCategoryFiles.getAbsolutePath();
                File categoryFrameFileDir = new File(frameCategoryPath);
                File[] listFrameFiles = categoryFrameFileDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return !pathname.getAbsolutePath().endsWith(".zip");
                    }
                });
                if (listFrameFiles != null && listFrameFiles.length > 1) {
                    Arrays.sort(listFrameFiles, new Comparator<File>() {
                        @Override
                        @RequiresApi(api = 19)
                        public int compare(File o1, File o2) {
                            return Long.compare(o1.lastModified(), o2.lastModified());
                        }
                    });
                }
                if (listFrameFiles != null) {
                    for (int i = 0; i < listFrameFiles.length; i++) {
                        ImageSource imageSource = ImageSource.create(listFrameFiles[i]);
                        // Ids count frames across all categories: two categories of two files give
                        // frame_0 to frame_3 in sort order. Every frame gets the same R$string
                        // resource and uses one image for both sources.
                        FrameConfigNew frameConfig = new FrameConfigNew("frame_" + frames.size(), R$string.imgly_frame_new_noname, imageSource, imageSource, null, 0.5f, 1);
                        frames.add(frameConfig);
                    }
                }
            }
        }

        config.getFrameConfig().addAll(frames);

        // The same SettingsList is returned; its config now carries the appended assets.
        return settingsList;
    }

    /**
     * Returns the edited image URI from a result Intent, or null when the Intent or its
     * "RESULT_IMAGE_URI" extra is missing. Before returning, it broadcasts
     * ACTION_MEDIA_SCANNER_SCAN_FILE so the media store indexes the saved image. Unlike
     * handleEditorResult, it does not check the result code.
     */
    @Nullable
    public static Uri getResultUri(Activity activity, Intent data) {
        Uri resultUri;
        if (data != null) {
            resultUri = data.getParcelableExtra("RESULT_IMAGE_URI");
            Uri sourceUri = data.getParcelableExtra("SOURCE_IMAGE_URI");

            if (resultUri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                activity.sendBroadcast(mediaScanIntent);
                return resultUri;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Opens the photo editor on picture with the assets from loadSettings. Null settings make it
     * return without starting anything, so the caller gets no activity result. Otherwise the
     * result arrives under requestCode for handleEditorResult or the getResult helpers.
     */
    public static void startEditor(Activity activity, @NonNull Uri picture, int requestCode) {
        SettingsList settingsList = loadSettings(activity);
        if (settingsList == null)
            return;

        EditorLoadSettings imageSourcePath = settingsList
                .getSettingsModel(EditorLoadSettings.class)
                .setImageSource(picture, true);

        // Exports go to a fixed folder in public external storage, with file names prefixed
        // "result_".
        imageSourcePath.getSettingsModel(EditorSaveSettings.class)
                .setExportDir(Environment.getExternalStoragePublicDirectory("Photo Collage Pro 2020").toString())
                .setExportPrefix("result_")
                .setSavePolicy(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);


        new PhotoEditorBuilder(activity)
                .setSettingsList(settingsList)

                .startActivityForResult(activity, requestCode);
    }

    /**
     * Acts only when resultCode is RESULT_OK and data exists, else returns null. The output and
     * source URIs are each sent to the media scanner if present. A long toast then shows the
     * result URI, reading "null" when the extra is absent, and that URI is returned.
     */
    public static Uri handleEditorResult(Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri resultUri = data.getParcelableExtra("RESULT_IMAGE_URI");
            Uri sourceUri = data.getParcelableExtra("SOURCE_IMAGE_URI");
            if (resultUri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                activity.sendBroadcast(mediaScanIntent);

            }
            if (sourceUri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(sourceUri);
                activity.sendBroadcast(mediaScanIntent);

            }
            Toast.makeText(activity, "Image Save on: " + resultUri, Toast.LENGTH_LONG).show();
            return resultUri;
        }
        return null;
    }

    /**
     * Same lookup and scan as getResultUri, but returns a File built from the URI's path
     * component, which names a real file for file-scheme URIs. A null Intent or missing extra
     * gives null, and no result code is checked.
     */
    @Nullable
    public static File getResultFile(Activity activity, Intent data) {
        if (data != null) {
            Uri resultUri = data.getParcelableExtra("RESULT_IMAGE_URI");
            Uri sourceUri = data.getParcelableExtra("SOURCE_IMAGE_URI");
            if (resultUri != null) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                activity.sendBroadcast(mediaScanIntent);
                File result = new File(resultUri.getPath());
                return result;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Opens the SDK's camera preview with the same assets and export options as startEditor but no
     * preset image; null settings again mean nothing is launched.
     */
    public static void startCamera(Activity activity, int requestCode) {
        SettingsList settingsList = loadSettings(activity);
        if (settingsList == null)
            return;

        // The save settings are reached by chaining getSettingsModel from the load settings model,
        // the same route startEditor takes.
        settingsList
                .getSettingsModel(EditorLoadSettings.class)
                .getSettingsModel(EditorSaveSettings.class)
                .setExportDir(Environment.getExternalStoragePublicDirectory("Photo Collage Pro 2020").toString())
                .setExportPrefix("result_")
                .setSavePolicy(EditorSaveSettings.SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT);


        new CameraPreviewBuilder(activity)
                .setSettingsList(settingsList)
                .startActivityForResult(activity, requestCode);
    }


}
