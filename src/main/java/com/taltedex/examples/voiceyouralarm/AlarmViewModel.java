/*
 * Gives the UI access to the alarm repository: it forwards each write and hands out a single
 * LiveData list that is fetched once, when the view model is built.
 */
package com.taltedex.examples.voiceyouralarm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class AlarmViewModel extends AndroidViewModel {
    private AlarmRepository Repository;
    private LiveData<List<Alarm>> allAlarms;

    public AlarmViewModel(@NonNull Application application) {
        super(application);
        Repository=new AlarmRepository(application);
        allAlarms=Repository.getAllAlarm();
    }
    public void insert(Alarm mAlarm){
        Repository.Insert(mAlarm);
    }
    public void update(Alarm mAlarm){
        Repository.update(mAlarm);
    }
    public void updateActive(Alarm mAlarm){
        Repository.updateActive(mAlarm);
    }
    public void delete(Alarm mAlarm){
        Repository.delete(mAlarm);
    }
    public void deleteallalarms(){
        Repository.deleteallAlarms();
    }
    public LiveData<List<Alarm>> getAllAlarms() {
        return allAlarms;
    }
    /**
     * Waits for the repository lookup. If the wait is interrupted or the lookup fails, it prints
     * the stack trace and returns a new Alarm rather than throwing.
     */
    public Alarm getAlarmById(int alarmId){
        try {
            return Repository.getAlarmById(alarmId);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return new Alarm();
    }
}
