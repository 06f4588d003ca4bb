/*
 * Declares the storage calls for downloaded package records: inserting a record and observing one
 * looked up by URL.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager;

import android.arch.lifecycle.LiveData;

public interface DaoPackageDownloaded {
    long insert(PackageObject packageObject);

    LiveData<PackageObject> findByUrl(String urlPack);
}
