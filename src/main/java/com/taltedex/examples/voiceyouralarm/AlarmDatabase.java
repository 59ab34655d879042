package com.taltedex.examples.voiceyouralarm;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database. Room builds the committed AlarmDatabase_Impl, found by its name; one
 * instance is shared by the whole process.
 */
@Database(entities = {Alarm.class}, version = 160)
public abstract class AlarmDatabase extends RoomDatabase {

    private static AlarmDatabase instance;

    public abstract AlarmDao AlarmDao();

    public static synchronized AlarmDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AlarmDatabase.class, "alarm_database")
                    .build();
        }
        return instance;
    }
}
