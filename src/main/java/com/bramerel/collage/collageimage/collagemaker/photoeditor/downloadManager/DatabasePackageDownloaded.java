/*
 * Keeps the Room database of downloaded packages, a file named "List Download", as a process-wide
 * singleton that is built on first use, and exposes its DAO.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;

public abstract class DatabasePackageDownloaded extends RoomDatabase {
    public abstract DaoPackageDownloaded getDao();

    private static DatabasePackageDownloaded instance;

    public static DatabasePackageDownloaded getInstance(Context context) {
        if (instance == null){
            // The builder takes the application context from MyApplication, so the context
            // argument is not used and the singleton holds no Activity.
            Builder<DatabasePackageDownloaded> builder = Room.databaseBuilder(MyApplication.getAppContext(), DatabasePackageDownloaded.class, "List Download");
            // Main-thread queries are allowed, so DAO calls made on the UI thread do not throw.
            builder.allowMainThreadQueries();
            builder.addCallback(callback);
            instance = builder.build();
        }
        return instance;
    }

    /**
     * The registered callback only defers to the default onCreate.
     */
    private static Callback callback = new Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
        }
    };
}
