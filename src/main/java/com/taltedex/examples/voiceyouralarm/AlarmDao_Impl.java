/*
 * Persists alarm records in the SQLite table alarm_table2 through Room and reads them back. Each
 * Alarm field maps to one column: nullable Boolean flags are stored as 1, 0 or NULL, nullable
 * strings as text or NULL, and primitive ints as plain integers. Writes run inside a transaction
 * on the shared RoomDatabase. Insert, update and delete go through reusable entity adapters, and
 * the two fixed-SQL writes go through shared statements that are acquired and released around each
 * call. Reads either return one Alarm directly or wrap the full-table query in LiveData, which
 * reruns whenever alarm_table2 is invalidated.
 */
package com.taltedex.examples.voiceyouralarm;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The constructor builds all write adapters and shared statements once, and later method calls
 * reuse them. The bind order in the insert and update adapters must match the column order in
 * their SQL text, and the read code maps the same columns back by name.
 */
@SuppressWarnings("unchecked")
public final class AlarmDao_Impl implements AlarmDao {
  /**
   * The single database every operation goes through. It supplies the transactions, the
   * invalidation tracker used by the LiveData query, and the connection the adapters compile their
   * statements against.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one Alarm and returns its row id. Its bind method fills all 23 placeholders in the
   * column order of its INSERT text.
   */
  private final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;

  /**
   * Deletes an Alarm by matching alarm_id alone; all other fields of the passed object are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Alarm> __deletionAdapterOfAlarm;

  /**
   * Rewrites every column of the row whose alarm_id matches. It binds 24 values: the 23 columns
   * followed by the key for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Alarm> __updateAdapterOfAlarm;

  /**
   * Shared statement that flips only alarm_active for one id. Callers must acquire it before
   * binding and release it afterwards so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateActive;

  /**
   * Shared statement that empties the whole table. It uses the same acquire and release protocol
   * as the active-flag statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteall;

  public AlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound alarm_id of 0 into NULL, so an alarm whose id is still 0 is
        // inserted without an explicit key. SQLite then assigns a new rowid if alarm_id is its
        // integer primary key. OR ABORT makes a conflicting key fail the statement and throw
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `alarm_table2` (`alarm_id`,`alarm_time`,`alarm_day`,`alarm_month`,`alarm_year`,`alarm_active`,`alarm_active_sunday`,`alarm_active_monday`,`alarm_active_tuesday`,`alarm_active_wednesday`,`alarm_active_thursday`,`alarm_active_friday`,`alarm_active_saturday`,`alarm_ringtone`,`alarm_label`,`alarm_vibrate`,`alarm_ringtone_type`,`alarm_ringtone_default`,`alarm_ringtone_default_type`,`alarm_hour_of_day`,`alarm_minute_of_day`,`ringtone_uri_title`,`snooze_length`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        // Placeholder 1 always gets the raw alarm_id, including 0, and the nullif in the SQL
        // decides whether that becomes NULL.
        stmt.bindLong(1, value.alarm_id);
        // time is a nullable Long, so a missing time is stored as SQL NULL rather than 0. That
        // NULL affects how getAllalarm orders the row.
        if (value.time == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.time);
        }
        // Day, Month and Year are primitives and are never bound as NULL.
        stmt.bindLong(3, value.Day);
        stmt.bindLong(4, value.Month);
        stmt.bindLong(5, value.Year);
        // Three-state Boolean encoding: null is bound as NULL, true as 1 and false as 0. For
        // example, alarm_active = false stores 0 in column 6, while an unset flag stores NULL. The
        // read code reverses this, so null, true and false all survive a round trip.
        final Integer _tmp;
        if (value.alarm_active == null) {
          _tmp = null;
        } else {
          _tmp = value.alarm_active ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        // The seven weekday flags fill placeholders 7 to 13 in Sunday-to-Saturday order, each with
        // the same null/1/0 encoding as alarm_active.
        if (value.alarm_active_sunday == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.alarm_active_sunday ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.alarm_active_monday == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.alarm_active_monday ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.alarm_active_tuesday == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.alarm_active_tuesday ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.alarm_active_wednesday == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.alarm_active_wednesday ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.alarm_active_thursday == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.alarm_active_thursday ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.alarm_active_friday == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.alarm_active_friday ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.alarm_active_saturday == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.alarm_active_saturday ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_7);
        }
        // Text columns are bound as strings when present and as NULL otherwise, so an absent
        // ringtone or label stays distinguishable from an empty string.
        if (value.alarm_ringtone == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.alarm_ringtone);
        }
        if (value.alarm_label == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.alarm_label);
        }
        final Integer _tmp_8;
        // alarm_vibrate sits at position 16, between the label and the ringtone type, not beside
        // the other flags; that position must match the column list.
        if (value.alarm_vibrate == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.alarm_vibrate ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_8);
        }
        if (value.alarm_ringtone_type == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.alarm_ringtone_type);
        }
        if (value.alarm_ringtone_default == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.alarm_ringtone_default);
        }
        if (value.alarm_ringtone_default_type == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.alarm_ringtone_default_type);
        }
        // Hour and minute are primitive ints and are always bound as numbers, never NULL.
        stmt.bindLong(20, value.alarm_hour_of_day);
        stmt.bindLong(21, value.alarm_minute_of_day);
        if (value.ringtone_uri_title == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.ringtone_uri_title);
        }
        // snooze_length fills the last of the 23 placeholders. Adding a column means changing the
        // SQL text, this bind method, the update adapter and both read mappings together.
        stmt.bindLong(23, value.snooze_length);
      }
    };
    this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the rows sharing this id; if no row matches, nothing changes and no
        // error is raised.
        return "DELETE FROM `alarm_table2` WHERE `alarm_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        stmt.bindLong(1, value.alarm_id);
      }
    };
    this.__updateAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including alarm_id itself, and the row is found by the 24th
        // placeholder. An Alarm whose id matches no row updates nothing. OR ABORT makes a
        // constraint conflict throw instead of being ignored.
        return "UPDATE OR ABORT `alarm_table2` SET `alarm_id` = ?,`alarm_time` = ?,`alarm_day` = ?,`alarm_month` = ?,`alarm_year` = ?,`alarm_active` = ?,`alarm_active_sunday` = ?,`alarm_active_monday` = ?,`alarm_active_tuesday` = ?,`alarm_active_wednesday` = ?,`alarm_active_thursday` = ?,`alarm_active_friday` = ?,`alarm_active_saturday` = ?,`alarm_ringtone` = ?,`alarm_label` = ?,`alarm_vibrate` = ?,`alarm_ringtone_type` = ?,`alarm_ringtone_default` = ?,`alarm_ringtone_default_type` = ?,`alarm_hour_of_day` = ?,`alarm_minute_of_day` = ?,`ringtone_uri_title` = ?,`snooze_length` = ? WHERE `alarm_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alarm value) {
        // Positions 1 to 23 bind exactly as in the insertion adapter, with the same null/1/0 flag
        // encoding. Unlike insert, there is no nullif here, so an id of 0 is written as 0.
        stmt.bindLong(1, value.alarm_id);
        if (value.time == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.time);
        }
        stmt.bindLong(3, value.Day);
        stmt.bindLong(4, value.Month);
        stmt.bindLong(5, value.Year);
        final Integer _tmp;
        if (value.alarm_active == null) {
          _tmp = null;
        } else {
          _tmp = value.alarm_active ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        if (value.alarm_active_sunday == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.alarm_active_sunday ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.alarm_active_monday == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.alarm_active_monday ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.alarm_active_tuesday == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.alarm_active_tuesday ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.alarm_active_wednesday == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.alarm_active_wednesday ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.alarm_active_thursday == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.alarm_active_thursday ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.alarm_active_friday == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.alarm_active_friday ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.alarm_active_saturday == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.alarm_active_saturday ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_7);
        }
        if (value.alarm_ringtone == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.alarm_ringtone);
        }
        if (value.alarm_label == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.alarm_label);
        }
        final Integer _tmp_8;
        if (value.alarm_vibrate == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.alarm_vibrate ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_8);
        }
        if (value.alarm_ringtone_type == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.alarm_ringtone_type);
        }
        if (value.alarm_ringtone_default == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.alarm_ringtone_default);
        }
        if (value.alarm_ringtone_default_type == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.alarm_ringtone_default_type);
        }
        stmt.bindLong(20, value.alarm_hour_of_day);
        stmt.bindLong(21, value.alarm_minute_of_day);
        if (value.ringtone_uri_title == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.ringtone_uri_title);
        }
        stmt.bindLong(23, value.snooze_length);
        // The WHERE key is the same alarm_id bound at position 1, so the key column is set to the
        // value it already has and only the other columns effectively change.
        stmt.bindLong(24, value.alarm_id);
      }
    };
    this.__preparedStmtOfUpdateActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new flag value and parameter 2 is the id. updateActive binds them in
        // that order.
        final String _query = "UPDATE alarm_table2 SET alarm_active=? where alarm_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteall = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every alarm row is removed.
        final String _query = "DELETE FROM alarm_table2";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported for the new row. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction in the finally block rolls the insert back.
   */
  @Override
  public long insert(final Alarm alarm) {
    // Room's check that this blocking call is not made while a suspending transaction is open on
    // the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAlarm.insertAndReturnId(alarm);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The number of rows the adapter deleted is discarded, so callers cannot tell whether the alarm
   * existed.
   */
  @Override
  public void delete(final Alarm alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE bound with alarm.alarm_id. The transaction commits only if this call
      // returns normally.
      __deletionAdapterOfAlarm.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * As with delete, the affected-row count is dropped. An update of an alarm that was never
   * inserted silently does nothing.
   */
  @Override
  public void update(final Alarm alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlarm.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only the active flag of one alarm and leaves its schedule and ringtone columns
   * untouched. For example, updateActive(5, false) binds 0 then 5 and runs UPDATE alarm_table2 SET
   * alarm_active=0 where alarm_id=5. An unknown id updates no rows without error.
   */
  @Override
  public void updateActive(final int alarmID, final boolean active) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding, so the bound values belong to this call
    // until it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActive.acquire();
    int _argIndex = 1;
    // The primitive boolean is stored as 1 or 0, never NULL, unlike the nullable flag in the Alarm
    // adapters.
    _stmt.bindLong(_argIndex, active ? 1 : 0);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, alarmID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and inside finally, so the shared statement is handed
      // back even when the update throws. Without it, later calls could not reuse the statement.
      __preparedStmtOfUpdateActive.release(_stmt);
    }
  }

  /**
   * Removes all alarms in one statement inside a transaction; an exception rolls back the whole
   * delete.
   */
  @Override
  public void deleteall() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteall.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement for reuse regardless of success.
      __preparedStmtOfDeleteall.release(_stmt);
    }
  }

  /**
   * Returns observable data rather than a snapshot: the query runs in the callable whenever the
   * LiveData is active and alarm_table2 changes. Rows are newest alarm_time first. Under SQLite's
   * ordering, rows with a NULL time sort after all timed rows in descending order.
   */
  @Override
  public LiveData<List<Alarm>> getAllalarm() {
    final String _sql = "SELECT * FROM alarm_table2 ORDER BY alarm_time DESC";
    // The query has no parameters. This statement object lives as long as the callable and is
    // released only in finalize, because each table change reruns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only alarm_table2 is watched, and false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"alarm_table2"}, false, new Callable<List<Alarm>>() {
      @Override
      public List<Alarm> call() throws Exception {
        // Each run opens a fresh cursor over the current table contents. The finally block below
        // closes it, but the statement itself is kept.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop. A missing
          // column throws immediately, and SELECT * column order does not matter.
          final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_year");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active");
          final int _cursorIndexOfActiveSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_sunday");
          final int _cursorIndexOfActiveMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_monday");
          final int _cursorIndexOfActiveTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_tuesday");
          final int _cursorIndexOfActiveWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_wednesday");
          final int _cursorIndexOfActiveThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_thursday");
          final int _cursorIndexOfActiveFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_friday");
          final int _cursorIndexOfActiveSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_saturday");
          final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_label");
          final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_vibrate");
          final int _cursorIndexOfRingtoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone_type");
          final int _cursorIndexOfRingtoneDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone_default");
          final int _cursorIndexOfRingtoneDefaultType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone_default_type");
          final int _cursorIndexOfHourOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_hour_of_day");
          final int _cursorIndexOfMinuteOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_minute_of_day");
          final int _cursorIndexOfRingtoneUriTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_uri_title");
          final int _cursorIndexOfSnoozeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze_length");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Alarm _item;
            _item = new Alarm();
            _item.alarm_id = _cursor.getInt(_cursorIndexOfAlarmId);
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _item.time = null;
            } else {
              _item.time = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.Day = _cursor.getInt(_cursorIndexOfDay);
            _item.Month = _cursor.getInt(_cursorIndexOfMonth);
            _item.Year = _cursor.getInt(_cursorIndexOfYear);
            // Decodes the three-state flag: NULL gives null, 0 gives false, and any other integer
            // gives true. For example, a stored 2 reads back as true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            _item.alarm_active = _tmp == null ? null : _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActiveSunday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfActiveSunday);
            }
            _item.alarm_active_sunday = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfActiveMonday)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfActiveMonday);
            }
            _item.alarm_active_monday = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActiveTuesday)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfActiveTuesday);
            }
            _item.alarm_active_tuesday = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActiveWednesday)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActiveWednesday);
            }
            _item.alarm_active_wednesday = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfActiveThursday)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfActiveThursday);
            }
            _item.alarm_active_thursday = _tmp_5 == null ? null : _tmp_5 != 0;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfActiveFriday)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfActiveFriday);
            }
            _item.alarm_active_friday = _tmp_6 == null ? null : _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfActiveSaturday)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfActiveSaturday);
            }
            _item.alarm_active_saturday = _tmp_7 == null ? null : _tmp_7 != 0;
            // getString returns null for a NULL text column, so absent ringtones and labels come
            // back as null fields.
            _item.alarm_ringtone = _cursor.getString(_cursorIndexOfRingtone);
            _item.alarm_label = _cursor.getString(_cursorIndexOfLabel);
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfVibrate)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVibrate);
            }
            // Vibrate is decoded like the other flags, so NULL, 0 and nonzero map to null, false
            // and true.
            _item.alarm_vibrate = _tmp_8 == null ? null : _tmp_8 != 0;
            _item.alarm_ringtone_type = _cursor.getString(_cursorIndexOfRingtoneType);
            _item.alarm_ringtone_default = _cursor.getString(_cursorIndexOfRingtoneDefault);
            _item.alarm_ringtone_default_type = _cursor.getString(_cursorIndexOfRingtoneDefaultType);
            _item.alarm_hour_of_day = _cursor.getInt(_cursorIndexOfHourOfDay);
            _item.alarm_minute_of_day = _cursor.getInt(_cursorIndexOfMinuteOfDay);
            _item.ringtone_uri_title = _cursor.getString(_cursorIndexOfRingtoneUriTitle);
            _item.snooze_length = _cursor.getInt(_cursorIndexOfSnoozeLength);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here frees it after every rerun, while the query object stays for
          // the next run.
          _cursor.close();
        }
      }

      // The shared query object is released when this callable is finalized, which ties its
      // lifetime to the LiveData rather than to a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Alarm getById(final int alarmid) {
    final String _sql = "SELECT * FROM alarm_table2 WHERE alarm_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the only placeholder, at position 1.
    _statement.bindLong(_argIndex, alarmid);
    // The assertion comes after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name exactly as in getAllalarm. Both mappings must change
      // together when a column is added.
      final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_year");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active");
      final int _cursorIndexOfActiveSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_sunday");
      final int _cursorIndexOfActiveMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_monday");
      final int _cursorIndexOfActiveTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_tuesday");
      final int _cursorIndexOfActiveWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_wednesday");
      final int _cursorIndexOfActiveThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_thursday");
      final int _cursorIndexOfActiveFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_friday");
      final int _cursorIndexOfActiveSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_active_saturday");
      final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_label");
      final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_vibrate");
      final int _cursorIndexOfRingtoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone_type");
      final int _cursorIndexOfRingtoneDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone_default");
      final int _cursorIndexOfRingtoneDefaultType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_ringtone_default_type");
      final int _cursorIndexOfHourOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_hour_of_day");
      final int _cursorIndexOfMinuteOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_minute_of_day");
      final int _cursorIndexOfRingtoneUriTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone_uri_title");
      final int _cursorIndexOfSnoozeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze_length");
      final Alarm _result;
      // Only the first row is read, and any further rows from the cursor are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Alarm();
        _result.alarm_id = _cursor.getInt(_cursorIndexOfAlarmId);
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _result.time = null;
        } else {
          _result.time = _cursor.getLong(_cursorIndexOfTime);
        }
        _result.Day = _cursor.getInt(_cursorIndexOfDay);
        _result.Month = _cursor.getInt(_cursorIndexOfMonth);
        _result.Year = _cursor.getInt(_cursorIndexOfYear);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfActive);
        }
        // Same null/0/nonzero decoding as the list query, so a stored NULL gives a null flag
        // rather than false.
        _result.alarm_active = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActiveSunday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfActiveSunday);
        }
        _result.alarm_active_sunday = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActiveMonday)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfActiveMonday);
        }
        _result.alarm_active_monday = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfActiveTuesday)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfActiveTuesday);
        }
        _result.alarm_active_tuesday = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfActiveWednesday)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfActiveWednesday);
        }
        _result.alarm_active_wednesday = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfActiveThursday)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfActiveThursday);
        }
        _result.alarm_active_thursday = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfActiveFriday)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfActiveFriday);
        }
        _result.alarm_active_friday = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfActiveSaturday)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfActiveSaturday);
        }
        _result.alarm_active_saturday = _tmp_7 == null ? null : _tmp_7 != 0;
        _result.alarm_ringtone = _cursor.getString(_cursorIndexOfRingtone);
        _result.alarm_label = _cursor.getString(_cursorIndexOfLabel);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfVibrate)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfVibrate);
        }
        _result.alarm_vibrate = _tmp_8 == null ? null : _tmp_8 != 0;
        _result.alarm_ringtone_type = _cursor.getString(_cursorIndexOfRingtoneType);
        _result.alarm_ringtone_default = _cursor.getString(_cursorIndexOfRingtoneDefault);
        _result.alarm_ringtone_default_type = _cursor.getString(_cursorIndexOfRingtoneDefaultType);
        _result.alarm_hour_of_day = _cursor.getInt(_cursorIndexOfHourOfDay);
        _result.alarm_minute_of_day = _cursor.getInt(_cursorIndexOfMinuteOfDay);
        _result.ringtone_uri_title = _cursor.getString(_cursorIndexOfRingtoneUriTitle);
        _result.snooze_length = _cursor.getInt(_cursorIndexOfSnoozeLength);
      } else {
        // A missing id is reported as null rather than an exception, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released on every path, including a thrown
      // column lookup, because this statement serves only one call.
      _cursor.close();
      _statement.release();
    }
  }
}
