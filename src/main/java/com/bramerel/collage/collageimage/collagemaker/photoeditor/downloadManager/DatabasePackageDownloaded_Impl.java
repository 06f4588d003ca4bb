/*
 * Supplies the concrete Room database for downloaded packages. It creates and checks the single
 * downloaded table, builds the SQLite open helper, tracks changes to that table for LiveData
 * queries, and hands out one shared DAO. Room calls createOpenHelper and createInvalidationTracker
 * while the database is built. When the file opens, onOpen stores the database and starts the
 * tracker before any registered callback runs. clearAllTables empties the table and compacts the
 * file.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class DatabasePackageDownloaded_Impl extends DatabasePackageDownloaded {
  // volatile so that the double-checked locking in getDao makes a fully built DAO visible to other
  // threads.
  private volatile DaoPackageDownloaded _daoPackageDownloaded;

  @Override
  public DaoPackageDownloaded getDao() {
    // This fast path skips the lock once the DAO exists; the second null check inside the lock
    // stops two threads from each creating one.
    if (_daoPackageDownloaded != null) {
      return _daoPackageDownloaded;
    } else {
      synchronized(this) {
        if(_daoPackageDownloaded == null) {
          _daoPackageDownloaded = new DaoPackageDownloaded_Impl(this);
        }
        return _daoPackageDownloaded;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the downloaded table is tracked, and that is the table the observer in findByUrl
    // listens for.
    return new InvalidationTracker(this, "downloaded");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate argument 1 is the schema version that this open helper creates and validates.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT on id is what lets the nullif insert get ids that keep increasing and are
        // not reused after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `downloadLocation` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2bf0765250d332cb175928d68bb7a48e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `downloaded`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (DatabasePackageDownloaded_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabasePackageDownloaded_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DatabasePackageDownloaded_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database and its invalidation tracker are set up before the registered callbacks
        // run, so a callback's onOpen already sees an opened, tracked database.
        DatabasePackageDownloaded_Impl.this.mDatabase = _db;
        DatabasePackageDownloaded_Impl.this.internalInitInvalidationTracker(_db);
        if (DatabasePackageDownloaded_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabasePackageDownloaded_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) DatabasePackageDownloaded_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected columns: id is a NOT NULL INTEGER at primary-key position 1, while url and
        // downloadLocation are nullable TEXT outside the key. There are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsDownloaded = new HashMap<String, TableInfo.Column>(3);
        _columnsDownloaded.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloaded.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownloaded.put("downloadLocation", new TableInfo.Column("downloadLocation", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloaded = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloaded = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloaded = new TableInfo("downloaded", _columnsDownloaded, _foreignKeysDownloaded, _indicesDownloaded);
        final TableInfo _existingDownloaded = TableInfo.read(_db, "downloaded");
        // Any difference between the expected and existing schema throws, so a mismatched table
        // stops the database from opening instead of being read with the wrong columns.
        if (! _infoDownloaded.equals(_existingDownloaded)) {
          throw new IllegalStateException("Migration didn't properly handle downloaded(com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject).\n"
                  + " Expected:\n" + _infoDownloaded + "\n"
                  + " Found:\n" + _existingDownloaded);
        }
      }
    }, "2bf0765250d332cb175928d68bb7a48e", "820f14c67ffa34733c5d1fa1a95b2e8a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Guards against main-thread use unless main-thread queries were allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloaded`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the deletions are written back from the
      // WAL into the main file. VACUUM is skipped while an outer transaction is still open,
      // because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
