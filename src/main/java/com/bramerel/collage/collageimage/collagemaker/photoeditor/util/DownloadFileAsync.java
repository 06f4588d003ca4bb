/*
 * Downloads a URL into a fixed file path on an AsyncTask, with an optional progress dialog that
 * can't be cancelled. onPreExecute shows the dialog, and doInBackground streams the response into
 * the file in 1 KB chunks while publishing percent progress. onPostExecute then reads the
 * hasFailed flag to choose an outcome. On success, after a two-second delay, it closes the dialog
 * and passes the file to the callback. On failure the partial file has already been deleted, a
 * toast chosen by network availability appears, and the callback's onError runs.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ProgressDownloadDialog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileAsync extends AsyncTask<String, Integer, String> {

    private Context context;
    private PostDownload callback;
    private String filePath;
    /**
     * Set in doInBackground before writing starts, and passed to onDownloaded on success.
     */
    private File downloadedFile;
    /**
     * Set only by the background catch block and read in onPostExecute to choose the success or
     * error branch.
     */
    private boolean hasFailed = false;
    /**
     * Null when the constructor gets isShowDialog false, and every use checks for null.
     */
    private ProgressDownloadDialog progressDialog;


    public DownloadFileAsync(String filePath, Context context, boolean isShowDialog, PostDownload callback) {
        this.context = context;
        this.callback = callback;
        this.filePath = filePath;
        if (isShowDialog) {
            this.progressDialog = new ProgressDownloadDialog(context, R.style.loadingStyle, MyUtils.getAppString(R.string.text_downloading));
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
        }
    }

    @Override
    protected String doInBackground(String... aurl) {
        InputStream input = null;
        FileOutputStream output = null;
        try {

            // Only the first argument is used, as the download URL.
            URL url = new URL(aurl[0]);

            URLConnection conexion = url.openConnection();
            conexion.connect();

            // getContentLength returns -1 when the server sends no length, and then no progress is
            // published below.
            int lenghtOfFile = conexion.getContentLength();
            Log.d("DOWNLOADFILE", "Length of the file: " + lenghtOfFile);

            input = new BufferedInputStream(url.openStream());

            byte data[] = new byte[1024];
            downloadedFile = new File(filePath);
            output = new FileOutputStream(downloadedFile);
            Log.d("DOWNLOADFILE", "file saved at " + downloadedFile.getAbsolutePath());
            output.getFD();

            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                if (lenghtOfFile > 0) {
                    // Percent of bytes received so far: 512 of 2048 bytes gives 512*100/2048 = 25.
                    // The product is computed as a long, so large files don't overflow before the
                    // division.
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                }

                output.write(data, 0, count);

            }


            output.flush();
            output.close();
            input.close();

        } catch (Exception e) {
            Log.d("DOWNLOADFILE", "error" + "\t" + e.getMessage());
            // Any exception, whether a malformed URL or an I/O failure mid-stream, removes
            // whatever was written to filePath.
            MyUtils.deleteRecursively(new File(filePath));
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            hasFailed = true;
        } finally {
            // Covers the exception path, where the explicit closes above were skipped; null
            // streams are ignored.
            closeQuietly(output);
            closeQuietly(input);
        }
        // The result is always null, and the outcome travels through hasFailed and downloadedFile
        // instead.
        return null;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            Log.d("onErrorLink", "start");
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (progressDialog != null)
            progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String unused) {
        if (!hasFailed) {
            // The Handler is created in onPostExecute, which runs on the main thread, so the
            // delayed block runs there too. The block casts context to Activity and skips both the
            // dialog and the callback once that Activity is destroyed.
            new Handler().postDelayed(() -> {
                if(((Activity) context).isDestroyed()){
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.setProgress(0);
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onDownloaded(downloadedFile);
                }
            }, 2 * 1000);
        } else {
            // Shows a general error when the network is up and a check-and-retry hint when it is
            // down.
            if (MyUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                Log.d("onErrorLink", "error");
                Toast.makeText(context, MyUtils.getAppString(R.string.some_error), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context, MyUtils.getAppString(R.string.text_check_and_retry), Toast.LENGTH_SHORT).show();
            }

            if (callback != null) {
                Log.d("onErrorLink", "callback");
                callback.onError();
            }
        }

    }

    /**
     * Closes the stream if there is one and swallows IOException, so cleanup in finally can't
     * throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * A finished task makes at most one of these calls, on the main thread.
     */
    public interface PostDownload {
        void onDownloaded(File downloadedFile);

        void onError();
    }
}
