/*
 * Static helpers that the app calls to share and save edited images, turn content and file Uris
 * into filesystem paths, read assets, store small settings, and size bitmaps and views to the
 * screen. Settings go to two separate SharedPreferences stores. The default store is used by
 * savePreference and getPreferenceString. The store named after the package is used by
 * saveAppString, saveAppBoolean and getAppBoolean. A value must be read back from the store it was
 * written to. The Save button of showShareOrSaveDialog runs getFilePathFromUri and then
 * scanMediaFile. getFilePathFromUri tries getDataColumn first and can fall back to copying the
 * content into a file made by createCacheFile and copyStreamToFile. The only mutable field,
 * lastClickTime, is shared by every caller of isNotFrequentClick.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.corebase.lg;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;

import io.paperdb.Paper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyUtils {

    /**
     * Time in milliseconds of the last click that isNotFrequentClick accepted. It is shared by all
     * callers and starts at 0, so the first click is always accepted.
     */
    static long lastClickTime = 0;

    /**
     * Sends the image Uri through a chooser, with the app's store page link as extra text. Request
     * code 12 comes back to the activity's onActivityResult. Any exception is printed and
     * swallowed, so callers get no failure signal.
     */
    public static void shareImage(Activity context, Uri tailImg) {
        try {
            // The package name comes from the application context, not from the activity passed
            // in.
            String linkPlayStore = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageInfo(MyApplication.getAppContext()).packageName;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, tailImg);
            share.putExtra(android.content.Intent.EXTRA_TEXT, linkPlayStore);
            context.startActivityForResult(Intent.createChooser(share, "Share image using"), 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void configureImageView(ImageView imageView, int width, int height) {
    }

    /**
     * Tracks the event once per install. The "YES" marker in the default preferences stops later
     * calls from tracking again. The event is tracked before the marker is saved, and
     * savePreference swallows write errors, so a failed save lets the event be tracked again on
     * the next call.
     */
    public static void trackNewInstallation(Context ctx){
        String isTracked = getPreferenceString(ctx, "new_installation");
        if (isTracked == null || !isTracked.equals("YES")){
            trackEvent("HOME_SCREEN", "new_installation");
            savePreference(ctx, "new_installation", "YES");
        }
    }

    /**
     * Reads the default SharedPreferences, not the package-named store that saveAppString writes
     * to. A missing key returns "" rather than null.
     */
    public static String getPreferenceString(Context context, String key) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
        return pre.getString(key, "");
    }

    /**
     * Reads assets/json/<fileName> line by line and joins the lines with no separator, so every
     * line break is dropped from the result. Throws IOException if the asset cannot be opened.
     */
    public static String readAssetJson(Context mContext, String fileName) throws IOException {
        logWarning("MyUtils", "readFromAssets: " + fileName);
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(mContext.getAssets().open("json/" + fileName)));

        // do reading, usually loop until end of file reading
        String mLine;
        StringBuilder data = new StringBuilder();
        mLine = reader.readLine();
        while (mLine != null) {
            data.append(mLine);
            mLine = reader.readLine();
        }
        reader.close();
        return data.toString();
    }


    /**
     * Reads the flag from the Paper key-value store. An absent key gives false.
     */
    public static boolean isAppPurchased(){
        if (Paper.book().read("IS_APP_PURCHASED") != null){
            return Paper.book().read("IS_APP_PURCHASED");
        }
        return false;
    }

    /**
     * Writes to the SharedPreferences file named after the package. commit() writes synchronously
     * and blocks until the write is done. getAppBoolean reads this same store.
     */
    public static void saveAppString(Context context, String key, String value) {
        SharedPreferences pre = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns true only when there is an active network and it is connected or connecting. No
     * active network gives false.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On KitKat and later, opens a read-only descriptor and wraps it so that closing the stream
     * also closes the descriptor. The result is null if the resolver returns no descriptor. Both
     * branches throw FileNotFoundException when the Uri cannot be opened.
     */
    public static FileInputStream openUriInputStream(Context context, Uri uri) throws FileNotFoundException {
        FileInputStream input;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            input = null;
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                input = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            }
        } else {
            input = (FileInputStream) context.getContentResolver().openInputStream(uri);
        }
        return input;
    }

    /**
     * Writes the pair to the debug log, then forwards it unchanged to MyTracking.logEvent.
     */
    public static void trackEvent(String key, String value){
        lg.logs("trackEvent", key + " >> strValue "+ value);
        MyTracking.logEvent(key, value);
    }

    /**
     * A null key or value is ignored without notice, and write errors are printed and dropped.
     * Uses the default store, the same one getPreferenceString reads.
     */
    public static void savePreference(Context context, String key, String value) {
        if (key != null && value != null) {
            try {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(key, value);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveAppBoolean(Context context, String key, boolean value) {
        SharedPreferences pre = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns defaultBoolean when the key was never written to the package-named store.
     */
    public static boolean getAppBoolean(Context context, String key, boolean defaultBoolean) {
        SharedPreferences pre = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pre.getBoolean(key, defaultBoolean);
    }



    /**
     * Shows a dialog that cannot be cancelled. Share passes the Uri to shareImage. Save writes no
     * bytes. It only resolves the Uri to a path, shows that path in a toast, and asks the media
     * scanner to index it, so the image must already be stored at the Uri.
     */
    public static void showShareOrSaveDialog(final Activity activity, final Uri uri){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Effect is applied, do you want to?")
                .setCancelable(false)
                .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        try {
                                shareImage(activity, uri);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setNegativeButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            String path = getFilePathFromUri(activity, uri);
                            Toast.makeText(activity, "Image is saved at " + path, Toast.LENGTH_LONG).show();
                            dialog.cancel();
                            scanMediaFile(activity, path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        builder.create().show();
    }

    /**
     * For content: Uris, first reads the _data column. If that gives no path and the authority
     * contains the checked prefix, the content is copied into a timestamp-named file in the
     * external cache, and that file's path is returned. For file: Uris, returns the Uri path. Any
     * other scheme gives null. A content Uri with no _data value and a different authority returns
     * null or "".
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String filePath = getDataColumn(context, uri, null, null);
            if (TextUtils.isEmpty(filePath)) {
                // No file path is available, so the content is copied to a cache file
                String authority = uri.getAuthority();
                if (authority.contains("com.google.android")) {
                    try {

                        File file = createCacheFile(context, null);
                        InputStream stream = openUriInputStream(context, uri);
                        // The copy fills a fresh cache file. If the copy fails, filePath keeps its
                        // empty value and the partly written file stays in the cache.
                        if (copyStreamToFile(stream, file)) {
                            filePath = file.getAbsolutePath();
                        }
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return filePath;

        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Debounces clicks. A call within 500 ms of the last accepted call, exactly 500 included,
     * returns false. Rejected calls do not move lastClickTime. So with taps every 300 ms, the taps
     * at 0, 600, 1200 … ms are accepted and the ones at 300, 900 … ms are rejected.
     */
    public static boolean isNotFrequentClick() {
        long clickTime = System.currentTimeMillis();
        if((clickTime - lastClickTime) <= 500) {
            return false;
        }
        lastClickTime = clickTime;
        return true;
    }

    /**
     * Deletes a directory tree, depth first. A null argument gives false. A path that does not
     * exist counts as success. A plain file gives false and is not deleted. It stops at the first
     * child that fails to delete, so the remaining entries stay in place. If list() returns null,
     * the children are skipped and only the directory itself is deleted.
     */
    public static boolean deleteRecursively(File mFile) {
        if (mFile == null) {
            return false;
        }

        if (!mFile.exists()) {
            return true;
        }

        if (!mFile.isDirectory()) {
            return false;
        }

        String[] files = mFile.list();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = new File(mFile, files[i]);

                if (file.isDirectory()) {
                    if (!deleteRecursively(file)) {
                        return false;
                    }
                } else if (!file.delete()) {
                    return false;
                }
            }
        }
        return mFile.delete();
    }

    /**
     * Returns null if the asset is missing, after logging the message. decodeStream also returns
     * null for data it cannot decode.
     */
    public static Bitmap loadBitmapFromAsset(Context ctx, String path) {
        AssetManager assetManager = ctx.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            Log.d("getBitmapFromAsset",""+e.getMessage());
        }
        return bitmap;
    }


    /**
     * Returns the _data value of the first row. It returns null when there is no cursor, no row,
     * or any Exception. The cursor is closed on every path. Non-Exception throwables are rethrown
     * after the cursor is closed.
     */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no _data column. The
                    // catch below turns that into null.
                    String string = cursor.getString(cursor.getColumnIndexOrThrow(column));
                    if (cursor != null) {
                        cursor.close();
                    }
                    return string;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Creates the folder <external storage>/<app_name>/ but not the file. It returns a path such
     * as .../camera_<millis>.jpg. Any failure returns "" instead of throwing.
     */
    public static String createCameraFilePath(Activity mActivity) {
        String path = "";
        try {

            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + mActivity.getString(R.string.app_name) + "/");
            folder.mkdirs();
            Calendar calendar = Calendar.getInstance();
            String file = "camera_" + calendar.getTimeInMillis() + ".jpg";
            path = folder.getAbsolutePath() + File.separator + file;

        } catch (Exception e) {

        }
        return path;
    }


    /**
     * Copies in 4 KB chunks until read returns -1. Returns false for a null argument or on
     * IOException, and a partial file may be left behind. The input stream is not closed here;
     * getFilePathFromUri closes it.
     */
    private static boolean copyStreamToFile(InputStream inputStream, File outFile) {
        if (inputStream == null || outFile == null) {
            return false;
        }
        try {
            OutputStream outputStream = new FileOutputStream(outFile);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, n);
                }
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }


    /**
     * Produces names like 20xxMMdd_HHmmss. Locale.ROOT keeps the digits ASCII on any device
     * locale. The catch retries the same pattern with the default locale.
     */
    public static String getTimestampString() {
        try {
            DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
            Date nowTime = new Date();
            return df.format(nowTime);
        } catch (RuntimeException ex) {
            DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date nowTime = new Date();
            return df.format(nowTime);
        }
    }

    /**
     * Only builds a File handle; nothing is created on disk except the cache directory. With no
     * name given, the name is a timestamp to the second, so two calls in the same second return
     * the same file. If getExternalCacheDir() returns null, the File has no parent and the name is
     * a relative path.
     */
    public static File createCacheFile(Context context, String filename) throws IOException {
        if (TextUtils.isEmpty(filename)) {
            filename = getTimestampString();
        }
        File cacheFile = null;
        File imageCachePath = context.getExternalCacheDir();
        if (null != imageCachePath && !imageCachePath.exists())
            imageCachePath.mkdirs();
        cacheFile = new File(imageCachePath, filename);
        return cacheFile;
    }

    public static void logException(Exception ex) {
        trackEvent("EXCEPTION", "PRINTLOG");
    }



    public static Uri saveImageToGallery(ContentResolver cr,
                                         String title,
                                         long dateTaken,
                                         String directory,
                                         String filename,
                                         Bitmap bitmap, byte[] data) {
        String filePath = directory + "/" + filename;
        File dir = new File(directory);
        try {
            if (!dir.exists())
                dir.mkdirs();

            File file = new File(directory, filename);
            FileOutputStream out = null;
            // createNewFile never overwrites. An existing name returns null and the old image is
            // left as it is.
            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                try {
                    if (bitmap == null) {
                        out.write(data);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                } finally {
                    out.close();
                }
            } else {
                return null;
            }

            if (out != null) {
                try {
                    out.close();
                } catch (Throwable t) {
                }
            }
            ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            try {
                // The inserted row's Uri is not used. Callers always get the file Uri built from
                // directory and filename.
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (IllegalArgumentException e) {
                // Android 10 and later refuse to set _data; the file is written all the same, and
                // the callers' media-scan broadcast indexes it.
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Activity mActivity) {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Returns the size in KB, using integer division, so anything under 1024 bytes counts as 0.
     * Entries whose names end in .zip are left out. A missing folder gives 0.
     */
    public static long getDirectorySize(File folder) {
        long size = 0;
        if (folder.exists()) {
            size = getDirectoryBytes(folder) / 1024;
        }
        return size;

    }

    /**
     * Recursive byte count that skips both files and directories whose names end in .zip. folder
     * must be a listable directory, because the listFiles result is iterated directly.
     */
    private static long getDirectoryBytes(File folder) {
        long size = 0;
        for (File file : folder.listFiles((dir, name) -> !name.endsWith(".zip"))) {
            size += file.isDirectory() ? getDirectoryBytes(file) : file.length();
        }
        return size;
    }

    /**
     * Sorts the given list in place with the newest file first, and returns that same list. The
     * comparator returns only the sign of the long difference, so large timestamp gaps cannot
     * overflow an int.
     */
    public static List<File> sortFilesByDate(List<File> files) {
        Collections.sort(files, (file, t1) -> {
            long diff = t1.lastModified() - file.lastModified();
            return diff > 0 ? 1 : diff == 0 ? 0 : -1;
        });
        return files;

    }

    /**
     * Uses the default locale and a new formatter on each call, so no SimpleDateFormat is shared
     * between threads.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(date);
    }

    /**
     * Multiplies dp by the display density and rounds, for example 16 dp at density 2.75 gives 44
     * px.
     */
    public static int dpToPx(Context ctx, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics()));
    }

    /**
     * Copies the drawing cache, so the returned bitmap stays valid after the cache is turned off.
     * Any exception, for instance from an empty cache, gives null.
     */
    public static Bitmap getLayoutBitmap(RelativeLayout workingLayout){
        Bitmap result;
        try {
            workingLayout.setDrawingCacheEnabled(true);
            workingLayout.buildDrawingCache(true);
            result = Bitmap.createBitmap(workingLayout.getDrawingCache());
            workingLayout.setDrawingCacheEnabled(false);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole asset in a single read sized by available() and decodes it as UTF-8, using
     * the application context. An IOException returns null.
     */
    public static String readAssetText(String assetText){
        try {
            InputStream is = MyApplication.getAppContext().getAssets().open(assetText);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Multiplies before dividing to keep integer precision, for example width 540 on a 720 px wide
     * screen gives 720*540/1080 = 360. The view's parent must accept LinearLayout.LayoutParams.
     */
    public static void setScaledLayoutParams(Context context, View view, int width, int height) {
        // Sizes are given for a 1080x1920 screen and scaled to the current one
        int widthPx = context.getResources().getDisplayMetrics().widthPixels * width / 1080;
        int heightPx = context.getResources().getDisplayMetrics().heightPixels * height / 1920;
        view.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
    }

    /**
     * Scales to fit inside the limits while keeping the aspect ratio, with integer truncation. For
     * example, a 2000x1000 image with limits 1000x400 first becomes 1000x500. The height is over
     * 400, so it becomes 1000*400/500 = 800 wide by 400 high.
     */
    public static Bitmap scaleBitmapToFit(Context context, Bitmap background, int widthLimit, int heightLimit){
        int scaleWidth = 0, scaleHeight = 0, bgWidth = background.getWidth(), bgHeight = background.getHeight();
        if (bgWidth >= bgHeight){
            scaleWidth = widthLimit;
            scaleHeight = bgHeight * scaleWidth / bgWidth;
            if (scaleHeight > heightLimit){
                scaleWidth = scaleWidth * heightLimit / scaleHeight;
                scaleHeight = heightLimit;
            }
        } else {
            scaleHeight = heightLimit;
            scaleWidth = bgWidth * scaleHeight / bgHeight;
            if (scaleWidth > widthLimit){
                scaleHeight = scaleHeight * widthLimit / scaleWidth;
                scaleWidth = widthLimit;
            }
        }
        return Bitmap.createScaledBitmap(background, scaleWidth, scaleHeight, true);
    }

    public static void logWarning(String tag, String message){
        Log.w(tag, message);
    }

    /**
     * Has no completion callback, so the method returns before the scan is finished.
     */
    public static void scanMediaFile(Activity context, String filename) {
        Log.i("MyUtils", "updateMedia: "+filename);
        MediaScannerConnection.scanFile(context, new String[] { filename }, null, null);
    }

    /**
     * Uses the application instance, so callers need no Context of their own.
     */
    public static String getAppString(int resID) {
        return MyApplication.getInstance().getResources().getString(resID);
    }

    public static void showInterstitialAd(Activity activity, InterstitialAd interstitialAd) {
    }



}
