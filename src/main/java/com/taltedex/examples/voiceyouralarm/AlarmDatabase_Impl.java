/*
 * Opens the alarm database through an open helper whose callback creates, drops, validates and
 * opens the one alarm table, `alarm_table2`. The framework calls `createOpenHelper` and
 * `createInvalidationTracker`. `onOpen` stores the open database, starts the tracker and then
 * forwards the event to any registered callbacks. Schema validation compares each column's type,
 * nullness and primary-key position with what is on disk. The class also holds a method that
 * empties the table and a DAO that is built on first use and shared afterwards.
 */
package com.taltedex.examples.voiceyouralarm;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDatabase_Impl extends AlarmDatabase {
  // This field is null until the first `AlarmDao()` call. It is volatile so that the
  // double-checked lock below never lets another thread see a half-built DAO.
  private volatile AlarmDao _alarmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // `RoomOpenHelper` compares the identity hash stored in the database with the first hash
    // string passed after this delegate. It uses the match to decide between create, migrate and
    // validate, with 160 as the delegate's version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(160) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL columns here must line up with the notNull flags in `onValidateSchema`, or
        // validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_table2` (`alarm_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarm_time` INTEGER, `alarm_day` INTEGER NOT NULL, `alarm_month` INTEGER NOT NULL, `alarm_year` INTEGER NOT NULL, `alarm_active` INTEGER, `alarm_active_sunday` INTEGER, `alarm_active_monday` INTEGER, `alarm_active_tuesday` INTEGER, `alarm_active_wednesday` INTEGER, `alarm_active_thursday` INTEGER, `alarm_active_friday` INTEGER, `alarm_active_saturday` INTEGER, `alarm_ringtone` TEXT, `alarm_label` TEXT, `alarm_vibrate` INTEGER, `alarm_ringtone_type` TEXT, `alarm_ringtone_default` TEXT, `alarm_ringtone_default_type` TEXT, `alarm_hour_of_day` INTEGER NOT NULL, `alarm_minute_of_day` INTEGER NOT NULL, `ringtone_uri_title` TEXT, `snooze_length` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // `INSERT OR REPLACE` with the fixed id 42 keeps a single row. Its hash must equal the
        // identity hash passed to `RoomOpenHelper`, or the next open treats the schema as changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '188987061910186aed4dc9ce41567a11')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the alarm table is dropped. Callbacks are then told that a destructive migration
        // happened, since all stored alarms are gone.
        _db.execSQL("DROP TABLE IF EXISTS `alarm_table2`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks run, so that they can query
        // it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 23 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsAlarm_table2 = new HashMap<String, TableInfo.Column>(23);
        // A primary-key position of 1 marks `alarm_id` as the only key column; 0 on every other
        // column means it is not part of the key.
        _columnsAlarm_table2.put("alarm_id", new TableInfo.Column("alarm_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_time", new TableInfo.Column("alarm_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_day", new TableInfo.Column("alarm_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_month", new TableInfo.Column("alarm_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_year", new TableInfo.Column("alarm_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active", new TableInfo.Column("alarm_active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active_sunday", new TableInfo.Column("alarm_active_sunday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active_monday", new TableInfo.Column("alarm_active_monday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active_tuesday", new TableInfo.Column("alarm_active_tuesday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active_wednesday", new TableInfo.Column("alarm_active_wednesday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active_thursday", new TableInfo.Column("alarm_active_thursday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active_friday", new TableInfo.Column("alarm_active_friday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_active_saturday", new TableInfo.Column("alarm_active_saturday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_ringtone", new TableInfo.Column("alarm_ringtone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_label", new TableInfo.Column("alarm_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_vibrate", new TableInfo.Column("alarm_vibrate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_ringtone_type", new TableInfo.Column("alarm_ringtone_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_ringtone_default", new TableInfo.Column("alarm_ringtone_default", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_ringtone_default_type", new TableInfo.Column("alarm_ringtone_default_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_hour_of_day", new TableInfo.Column("alarm_hour_of_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("alarm_minute_of_day", new TableInfo.Column("alarm_minute_of_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("ringtone_uri_title", new TableInfo.Column("ringtone_uri_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm_table2.put("snooze_length", new TableInfo.Column("snooze_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarm_table2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarm_table2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarm_table2 = new TableInfo("alarm_table2", _columnsAlarm_table2, _foreignKeysAlarm_table2, _indicesAlarm_table2);
        final TableInfo _existingAlarm_table2 = TableInfo.read(_db, "alarm_table2");
        // `TableInfo` equality compares columns, foreign keys and indices. A column that differs
        // in type or nullness makes the open fail, and the message shows both the expected and the
        // found layout.
        if (! _infoAlarm_table2.equals(_existingAlarm_table2)) {
          return new RoomOpenHelper.ValidationResult(false, "alarm_table2(com.taltedex.examples.voiceyouralarm.Alarm).\n"
                  + " Expected:\n" + _infoAlarm_table2 + "\n"
                  + " Found:\n" + _existingAlarm_table2);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "188987061910186aed4dc9ce41567a11", "ddf2a78eaa739e6a2abbc4527c6b6fe8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker observes only `alarm_table2`; there are no shadow tables and no views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm_table2");
  }

  @Override
  public void clearAllTables() {
    // Room refuses to run this on the main thread unless main-thread queries are allowed in its
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so a failure leaves the rows in place; the finally
      // block still ends the transaction.
      _db.execSQL("DELETE FROM `alarm_table2`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint moves the write-ahead log into the main file first, so VACUUM can shrink
      // it. VACUUM fails inside a transaction, hence the `inTransaction` check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AlarmDao AlarmDao() {
    // Fast path: once the DAO exists, calls return it without taking the lock.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        // A second check under the lock keeps two threads that both saw null from building two
        // DAOs.
        if(_alarmDao == null) {
          _alarmDao = new AlarmDao_Impl(this);
        }
        return _alarmDao;
      }
    }
  }
}
