/*
 * Static image and device helpers, plus a singleton that holds a Context for saving files and
 * reading assets. The static methods take any Context they need as an argument. They cover
 * flipping a bitmap, rotating it from EXIF data or a snapped angle, listing saved images newest
 * first, and deleting a MediaStore row by file path. The instance methods use the Context captured
 * by initInstance, which also sets up CfManager, so getInstance returns null until initInstance
 * has run. The save methods write JPEG at quality 100; saveBitmapToPath always sends a
 * media-scanner broadcast, and saveBitmapAndScan does so only when its flag is set.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class AppUtils {
    /**
     * Set once by initInstance and never replaced, so the first Context passed in is kept for the
     * life of the process.
     */
    private static AppUtils instance = null;

    /**
     * Used by the instance methods for broadcasts, assets and the package manager.
     */
    private Context context;

    private AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Milliseconds since the epoch, as a decimal string.
     */
    public static String getTimestamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Mirrors the bitmap: type 1 negates the y scale (vertical mirror) and type 2 negates the x
     * scale (horizontal mirror). Any other type returns the same src object, not a copy.
     */
    public static Bitmap flipBitmap(Bitmap src, int type) {
        Matrix matrix = new Matrix();

        switch (type) {
            case 1: // vertical
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2: //horizontal
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return src;
        }
        // The final true turns on bilinear filtering while the matrix is applied; the output keeps
        // src's width and height.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Returns this app's own PackageInfo with flags 0, so no extra fields such as signatures or
     * permissions are filled in.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A blank PackageInfo stands in for a missing package, so callers get an object rather
            // than null or an exception.
            PackageInfo info = new PackageInfo();
            info.packageName = "";
            return info;
        }
    }

    /**
     * Double-checked locking creates the singleton once. A later call with a different context
     * still returns the first instance.
     */
    public static AppUtils initInstance(Context context) {
        try {
            if (instance == null) {
                synchronized (AppUtils.class) {
                    if (instance == null) {
                        instance = new AppUtils(context);
                    }
                }
            }
            // Runs on every call, outside the null check; CfManager.initInstance is itself
            // idempotent.
            CfManager.initInstance(context);
        } catch (Exception e) {
            // Any failure, including one from CfManager, returns null, even if the singleton was
            // already created.
            return null;
        }
        return instance;
    }

    public static AppUtils getInstance() {
        return instance;
    }

    /**
     * Example: at density 2.0, 16 dip becomes 32.0, and the cast truncates any fraction.
     */
    public static int dipToPx(Context context, int dip) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }

    // The sample size is not used; the bitmap comes from the image loader's cache.
    public static Bitmap loadOrientedBitmap(String path, int sampleSize) {
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path);
        int degreee = 0;
        // Rotation is read only from a real path. Any failure reading EXIF leaves the angle at 0,
        // so the bitmap comes back unrotated.
        if (path != null) {
            ExifInterface exif;
            try {
                exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three pure rotation tags are handled. Mirrored or transposed
                // orientations fall through and keep 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degreee = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degreee = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degreee = 270;
                        break;
                }
            } catch (Exception e) {
            }

        }
        return rotateBitmap(bitmap, degreee);
    }

    public static String getAppName(Context context) {
        Resources appR = context.getResources();
        // Looks up the string resource named app_name at runtime in this package. If there is
        // none, the identifier is 0 and getText throws Resources.NotFoundException.
        CharSequence txt = appR.getText(appR.getIdentifier("app_name", "string", context.getPackageName()));
        return txt.toString();
    }

    /**
     * Returns files ending in "png" or "jpg", newest modification time first. A missing directory
     * or no matches gives an empty list, never null.
     */
    public static List<File> listImagesNewestFirst(File rootDir, String prefix) {
        List<File> fimgList = new ArrayList<File>();
        boolean dirExists = rootDir.exists();
        File[] dirListing = rootDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // A case-sensitive suffix test with no dot, so "photo.JPG" is skipped and a name
                // like "xpng" is accepted.
                return filename.endsWith("png") || filename.endsWith("jpg");
            }
        });

        if (dirExists && dirListing != null && dirListing.length > 0) {
            // Sorts ascending by lastModified; the loop below reverses the order.
            Arrays.sort(dirListing, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    return Long.compare(f1.lastModified(), f2.lastModified());
                }
            });

            // Walks from the end, so the most recently modified file comes first.
            for (int i = dirListing.length - 1; i >= 0; i--) {
                fimgList.add(dirListing[i]);
            }
        }
        return fimgList;
    }

    /**
     * Snaps an angle to the nearest quarter turn. For example 100 gives 90 and 200 gives 180; 45
     * or less, 315 or more, and negative values all give 0, which leaves the bitmap unrotated.
     */
    public static Bitmap rotateSnapped(Bitmap original, int degree) {
        int degreee = 0;
        if (degree > 45 && degree < 135) degreee = 90;
        else if (degree >= 135 && degree < 225) degreee = 180;
        else if (degree >= 225 && degree < 315) degreee = 270;
        return rotateBitmap(original, degreee);
    }

    /**
     * Reads only the image bounds first, then halves both sides until the pixel count is at most
     * twice irw*irh. For example, 4000x3000 with 1000x1000 runs twice: 12M > 2M, then 3M > 2M,
     * stopping at 1000x750 with sample size 4.
     */
    public static Bitmap decodeSampledBitmap(String path, int irw, int irh) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        int height = options.outHeight;
        int width = options.outWidth;
        int insamplesize = 1;

        // The products use int arithmetic. If the file cannot be decoded, the bounds are -1 and
        // the loop does not run.
        while (height * width > 2 * irw * irh) {
            insamplesize *= 2;
            height /= 2;
            width /= 2;
        }

        return loadOrientedBitmap(path, insamplesize);
    }

    /**
     * Returns the input unchanged when it is null or the angle is 0. Otherwise it returns a new
     * bitmap whose bounds fit the rotated image, so 90 and 270 swap width and height.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int deg) {
        if (bitmap != null && deg != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(deg);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Finds MediaStore rows whose DATA column equals the given path exactly, and deletes only the
     * first match through its content URI.
     */
    public static void deleteImageByPath(Context context, String photoPath) {
        Uri uri;
        String[] projection = {MediaStore.Images.Media._ID};

        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {photoPath};

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(uri, id);
                contentResolver.delete(deleteUri, null, null);
            }

            // Closed whether or not a row was found.
            cursor.close();
        }
    }

    /**
     * Full-size asset: sample size 1, or 3 for sticker paths (see loadAssetBitmap).
     */
    public Bitmap loadAsset(String name) {
        return loadAssetBitmap(name, 1);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and asks the media scanner to index it. The
     * returned path is the file actually written. With a null bitmap nothing is written, and the
     * original file's path is still returned.
     */
    public String saveBitmapToPath(Activity activity, Bitmap bitmap, File file) throws IOException {
        File photo = new File(file.getAbsolutePath());

        if (null != bitmap) {
            if (!photo.exists()) {
                try {
                    // Only an exception switches to the fallback path. If createNewFile just
                    // returns false, the original file is kept.
                    photo.createNewFile();
                } catch (Exception e) {
                    photo = new File(MyUtils.createCameraFilePath(activity));
                }
            }

            // The finally block closes the stream even if compress or flush throws. The
            // IOException still reaches the caller.
            FileOutputStream fos = new FileOutputStream(photo);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // Uses the singleton's Context, not the activity passed in.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(photo);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
        return photo.getAbsolutePath();
    }

    /**
     * Same as saveBitmapAndScan with the media-scanner broadcast on.
     */
    public void saveBitmap(Bitmap bmp, File file) throws IOException {
        saveBitmapAndScan(bmp, file, true);
    }

    /**
     * Overwrites the file with a quality-100 JPEG whatever its extension. A null bitmap does
     * nothing. The flag only decides whether the media scanner is told.
     */
    public void saveBitmapAndScan(Bitmap bmp, File file, boolean isWidget) throws IOException {
        if (null != bmp) {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            if (isWidget) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        }
    }

    public File getSaveDirectory() {
        // Folder named "Photo Collage Maker" in the public external storage root. mkdir makes only
        // that last level, and its result is not checked.
        File directory = Environment.getExternalStoragePublicDirectory("Photo Collage Maker");

        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory;
    }

    /**
     * The app-named folder its pictures are saved in, the one My creative lists.
     */
    public File getAppName() {
        return getSaveDirectory();
    }

    /**
     * The argument is a package name. It returns false only when the package manager reports it as
     * unknown.
     */
    public boolean isPackageInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Decodes an asset with a sample size; paths under images/stickers get three times the
     * requested size. BitmapFactory rounds sample sizes down to a power of two, so a request of 1
     * for a sticker decodes at 2, which is half width and half height.
     */
    public Bitmap loadAssetBitmap(String name, int sampleSize) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        // If the asset cannot be opened, the stream stays null and the decode below returns null
        // instead of throwing.
        try {
            is = am.open(name);
        } catch (Exception e) {
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (name.startsWith("images/stickers")) {
            options.inSampleSize = sampleSize * 3;
        } else {
            options.inSampleSize = sampleSize;
        }
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
