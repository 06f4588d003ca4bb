/*
 * Runs SQL for DaoPackageDownloaded against the downloaded table of a Room database. insert runs
 * one prepared INSERT inside a transaction and returns the new row id. findByUrl returns LiveData
 * that reruns its query on a background thread whenever Room reports that the downloaded table
 * changed. The constructor prepares the insertion adapter that insert reuses on every call.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class DaoPackageDownloaded_Impl implements DaoPackageDownloaded {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PackageObject> __insertionAdapterOfPackageObject;

  public DaoPackageDownloaded_Impl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfPackageObject = new EntityInsertionAdapter<PackageObject>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
        // For example, new PackageObject(url, path) has id 0 and gets a fresh id, while an object
        // with id 5 is written as 5 and the statement aborts if row 5 already exists.
        return "INSERT OR ABORT INTO `downloaded`(`id`,`url`,`downloadLocation`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageObject value) {
        // Null strings are bound as SQL NULL, so a missing url or location is stored as NULL
        // rather than as text.
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getDownloadLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDownloadLocation());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<PackageObject>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `downloaded` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageObject value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<PackageObject>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `downloaded` SET `id` = ?,`url` = ?,`downloadLocation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageObject value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getDownloadLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDownloadLocation());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from downloaded";
        return _query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from downloaded where id like ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from downloaded where url like ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(PackageObject packageObject) {
    // The transaction makes the insert atomic: if insertAndReturnId throws,
    // setTransactionSuccessful is never reached, and endTransaction in finally rolls the insert
    // back.
    this.database.beginTransaction();
    try {
      long _result = __insertionAdapterOfPackageObject.insertAndReturnId(packageObject);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<PackageObject> findByUrl(String urlPack) {
    // With LIKE, % and _ inside urlPack match any run of text or any single character, and ASCII
    // letters match regardless of case. A null urlPack is bound as NULL, which matches no row.
    final String _sql = "select * from downloaded where url like ?";
    // The query is acquired once, reused by every compute call, and returned to Room's pool in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (urlPack == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, urlPack);
    }
    return new ComputableLiveData<PackageObject>() {
      private InvalidationTracker.Observer observer;

      @Override
      protected PackageObject compute() {
        // The observer is registered on the first compute. The tracker holds it only weakly, so
        // this field keeps it alive for as long as the LiveData exists. onInvalidated calls
        // invalidate, which schedules compute again so that observers receive the fresh row.
        if (observer == null) {
          observer = new InvalidationTracker.Observer("downloaded") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfDownloadLocation = _cursor.getColumnIndexOrThrow("downloadLocation");
          final PackageObject _result;
          // Only the first matching row is read: when several rows match, the rest are ignored,
          // and when none match, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new PackageObject();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final String _tmpDownloadLocation;
            _tmpDownloadLocation = _cursor.getString(_cursorIndexOfDownloadLocation);
            _result.setDownloadLocation(_tmpDownloadLocation);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement to the pool once the LiveData wrapper is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
