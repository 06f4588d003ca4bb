package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.content.Context;

import java.io.File;

/**
 * Downloads a package zip into destPath as soon as it is constructed, with the progress dialog of
 * DownloadFileAsync. All callbacks run on the main thread. On failure the partial file is removed,
 * then onError and onDownloadFailed (where the caller offers a retry) are called in that order.
 */
public class DownloadFile {

    public DownloadFile(Context context, String destPath, DownloadDoneListener listener, String url) {
        new DownloadFileAsync(destPath, context, true, new DownloadFileAsync.PostDownload() {
            @Override
            public void onDownloaded(File downloadedFile) {
                listener.onDownloadDone(downloadedFile);
            }

            @Override
            public void onError() {
                listener.onError();
                listener.onDownloadFailed();
            }
        }).execute(url);
    }

    public interface DownloadDoneListener {
        void onDownloadDone(File file);

        void onError();

        void onDownloadFailed();
    }
}
