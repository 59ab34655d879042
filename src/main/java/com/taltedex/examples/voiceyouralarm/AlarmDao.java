/*
 * Room data access for the alarm table: insert, update, delete, clear all, fetch by id and set
 * only the active flag. It also supplies a LiveData list ordered by time that Room re-emits
 * whenever the table changes.
 */
package com.taltedex.examples.voiceyouralarm;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AlarmDao {
    /**
     * Returns the row id of the inserted alarm.
     */
    @Insert
    long insert(Alarm alarm);
    @Update
    void update(Alarm alarm);

    @Delete
    void delete(Alarm alarm);

    @Query("DELETE FROM alarm ")
    void deleteall();
    @Query("SELECT * FROM alarm ORDER BY time ASC ")
    LiveData<List<Alarm>> getAllalarm();

    @Query("SELECT * FROM alarm  WHERE alarm_id =:alarm_id")
    Alarm getById(int alarm_id);

    @Query("UPDATE alarm set alarm_active = :alarm_active WHERE alarm_id =:id")
    void updateActive(int id,boolean alarm_active );
}
