/*
 * Inserts package records through the DAO on AsyncTask's thread pool, blocks the caller until the
 * insert finishes, and reports success as a boolean.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

public class PackageDownloadedRepository {
    private DaoPackageDownloaded dao;

    public PackageDownloadedRepository(Context context) {
        dao = DatabasePackageDownloaded.getInstance(context).getDao();
    }

    public boolean insertPackage(PackageObject packageObject){
        InsertPackageAsyncTask insertPackageAsyncTask = new InsertPackageAsyncTask(dao);
        try {
            // get() waits for doInBackground to finish, so inserted is read only after it has been
            // set. Interruption, or an exception thrown by the insert, returns false.
            insertPackageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageObject).get();
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
        return insertPackageAsyncTask.inserted;
    }

    public static class InsertPackageAsyncTask extends AsyncTask<PackageObject, Void, Void>{
        private DaoPackageDownloaded dao;
        private boolean inserted;
        private InsertPackageAsyncTask(DaoPackageDownloaded dao){
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(PackageObject... packageObjects) {
            long rowId = dao.insert(packageObjects[0]);
            // A nonzero row id counts as inserted, since AUTOINCREMENT ids start at 1.
            inserted = rowId != 0;
            return null;
        }
    }
}
