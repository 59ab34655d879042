/*
 * Wraps AlarmDao so that every insert, update, delete and lookup by id runs on one shared
 * single-thread executor. The list of all alarms is LiveData taken from the DAO once, in the
 * constructor. Writes return at once without waiting, while getAlarmById blocks its caller until
 * the query has run.
 */
package com.taltedex.examples.voiceyouralarm;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs AlarmDao's writes and the lookup by id on one background thread, in the order they are
 * called, so a lookup sees every write made before it.
 */
public class AlarmRepository {
    /**
     * Static, so every repository in the process queues on this same thread; that shared queue
     * orders one instance's writes against another instance's lookup.
     */
    private static final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();
    private AlarmDao mAlarmDao;
    private LiveData<List<Alarm>> allAlarms;

    public AlarmRepository(Application application) {
        mAlarmDao = AlarmDatabase.getInstance(application).AlarmDao();
        // Fetched once; Room's LiveData re-emits on table changes, so observers see later writes
        // without a new query.
        allAlarms = mAlarmDao.getAllalarm();
    }

    public LiveData<List<Alarm>> getAllAlarm() {
        return allAlarms;
    }

    public void Insert(final Alarm alarm) {
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mAlarmDao.insert(alarm);
            }
        });
    }

    public void update(final Alarm alarm) {
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mAlarmDao.update(alarm);
            }
        });
    }

    public void updateActive(final Alarm alarm) {
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Writes only the active flag for this id, so other changed fields of the passed
                // object stay as stored; AlarmPersistenceTest checks this.
                mAlarmDao.updateActive(alarm.getAlarm_id(), alarm.isAlarm_active());
            }
        });
    }

    public void delete(final Alarm alarm) {
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mAlarmDao.delete(alarm);
            }
        });
    }

    public void deleteallAlarms() {
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mAlarmDao.deleteall();
            }
        });
    }

    /**
     * Waits for the query on the database thread; null when no alarm has this id.
     */
    public Alarm getAlarmById(final int alarmId) throws InterruptedException, ExecutionException {
        return databaseExecutor.submit(new Callable<Alarm>() {
            @Override
            public Alarm call() {
                return mAlarmDao.getById(alarmId);
            }
        }).get();
    }
}
